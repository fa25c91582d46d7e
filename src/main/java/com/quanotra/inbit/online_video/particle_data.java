/*
 * Wraps the "Data" array of a particle reply; getData returns null when the reply has no such key.
 */
package com.quanotra.inbit.online_video;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class particle_data {
    @SerializedName("Data")
    @Expose
    private List<particle_model> data = null;

    public List<particle_model> getData() {
        return data;
    }

}
