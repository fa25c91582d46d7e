/*
 * Holds one category as Gson reads it from the JSON keys "Index Number", "Category" and "Icon".
 * Setters let a caller fill it without JSON, and each field stays null when its key is absent.
 */
package com.quanotra.inbit.online_video;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Built from the category response, or by hand from a category table row.
 */
public class Cat_model {
    /**
     * Integer rather than int, so a reply or row with no index leaves null here, not 0.
     */
    @SerializedName("Index Number")
    @Expose
    private Integer indexNumber;
    @SerializedName("Category")
    @Expose
    private String category;
    @SerializedName("Icon")
    @Expose
    private String icon;

    public Integer getIndexNumber() {
        return indexNumber;
    }

    public void setIndexNumber(Integer indexNumber) {
        this.indexNumber = indexNumber;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

}
