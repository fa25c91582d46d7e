/*
 * Reads the "Token" string from a JSON reply; it stays null if that key is absent.
 */
package com.quanotra.inbit.online_video;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Token_model {
    @SerializedName("Token")
    @Expose
    private String token;

    public String getToken() {
        return token;
    }

}
