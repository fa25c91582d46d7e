/*
 * Holds one particle category read by Gson from the keys "ID", "Category" and "Icon". It has no
 * setters, so its values come only from deserialization.
 */
package com.quanotra.inbit.online_video;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class particle_cat_model {
    /**
     * Integer, so a reply without "ID" makes getId return null rather than 0.
     */
    @SerializedName("ID")
    @Expose
    private Integer id;
    @SerializedName("Category")
    @Expose
    private String category;
    @SerializedName("Icon")
    @Expose
    private String icon;

    public Integer getId() {
        return id;
    }

    public String getCategory() {
        return category;
    }

    public String getIcon() {
        return icon;
    }

}
