/*
 * Wraps the category response: Gson fills the list from the JSON key Data, and it stays null when
 * that key is absent.
 */
package com.quanotra.inbit.online_video;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Cat_data {
    @SerializedName("Data")
    @Expose
    private List<Cat_model> data = null;

    public List<Cat_model> getData() {
        return data;
    }

    public void setData(List<Cat_model> data) {
        this.data = data;
    }

}
