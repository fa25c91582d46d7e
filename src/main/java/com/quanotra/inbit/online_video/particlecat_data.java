/*
 * Wraps the particle category response: a status, a category count from the Total Category key,
 * whose space needs the explicit SerializedName, and the list of particle_cat_model entries under
 * Data.
 */
package com.quanotra.inbit.online_video;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class particlecat_data {
    /**
     * Boxed Integer, so a missing key leaves null and unboxing it to int throws
     * NullPointerException.
     */
    @SerializedName("Status")
    @Expose
    private Integer status;
    @SerializedName("Total Category")
    @Expose
    private Integer totalCategory;
    @SerializedName("Data")
    @Expose
    private List<particle_cat_model> data = null;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getTotalCategory() {
        return totalCategory;
    }

    public void setTotalCategory(Integer totalCategory) {
        this.totalCategory = totalCategory;
    }

    public List<particle_cat_model> getData() {
        return data;
    }

    public void setData(List<particle_cat_model> data) {
        this.data = data;
    }

}
