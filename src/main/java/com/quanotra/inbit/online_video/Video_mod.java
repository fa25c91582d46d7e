/*
 * Holds one page of the video list response: a status, paging counters and the entries under the
 * Data key, each parsed into Video_data.
 */
package com.quanotra.inbit.online_video;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Video_mod {
    /**
     * Int fields read 0 when the response omits their key.
     */
    @SerializedName("Status")
    @Expose
    private int status;
    /**
     * Keys here contain spaces and a slash, such as Total Records and Records/Page, so each needs
     * its exact name in SerializedName.
     */
    @SerializedName("Total Records")
    @Expose
    private int totalRecords;
    @SerializedName("Records/Page")
    @Expose
    private int recordsPage;
    @SerializedName("Total Pages")
    @Expose
    private int totalPages;
    @SerializedName("Current Page")
    @Expose
    private int currentPage;
    /**
     * Stays null when the response has no Data key, so iterating it then throws
     * NullPointerException.
     */
    @SerializedName("Data")
    @Expose
    private List<Video_data> data = null;

    public int getStatus() {
        return status;
    }

    /**
     * Setters take Integer and unbox into int, so passing null throws NullPointerException.
     */
    public void setStatus(Integer status) {
        this.status = status;
    }

    public int getTotalRecords() {
        return totalRecords;
    }

    public void setTotalRecords(Integer totalRecords) {
        this.totalRecords = totalRecords;
    }

    public int getRecordsPage() {
        return recordsPage;
    }

    public void setRecordsPage(Integer recordsPage) {
        this.recordsPage = recordsPage;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(Integer totalPages) {
        this.totalPages = totalPages;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(Integer currentPage) {
        this.currentPage = currentPage;
    }

    public List<Video_data> getData() {
        return data;
    }

    public void setData(List<Video_data> dataList) {
        this.data = dataList;
    }
}
