/*
 * Gson target for one page of a feed response, in which items and ranked_items both decode to
 * lists of Item. The paging keys more_available, next_max_id and max_id sit beside these lists as
 * a flag and two strings. This class only stores those values and does not act on them. status and
 * num_results are stored the same way, with no check against the list sizes.
 */
package com.lordeLio.repostForInstagram.Util;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class FeedUtil {

    @SerializedName("auto_load_more_enabled")
    @Expose
    private Boolean autoLoadMoreEnabled;
    @SerializedName("is_direct_v2_enabled")
    @Expose
    private Boolean isDirectV2Enabled;
    /**
     * The list starts empty so that a response without an items key yields an empty list rather
     * than null. Gson builds the object through the implicit no-arg constructor, so this
     * initializer survives, but an explicit JSON null still replaces it. ranked_items below
     * follows the same rule.
     */
    @SerializedName("items")
    @Expose
    private List<Item> items = new ArrayList<Item>();
    @SerializedName("more_available")
    @Expose
    private Boolean moreAvailable;
    /**
     * max_id and next_max_id are separate keys with separate fields, and getMax_id and
     * getNextMaxId return them independently.
     */
    @SerializedName("max_id")
    @Expose
    private String max_id;
    @SerializedName("ranked_items")
    @Expose
    private List<Item> ranked_items = new ArrayList<Item>();
    @SerializedName("next_max_id")
    @Expose
    private String nextMaxId;
    @SerializedName("num_results")
    @Expose
    private Long numResults;
    @SerializedName("status")
    @Expose
    private String status;

    public Boolean getAutoLoadMoreEnabled() {
        return autoLoadMoreEnabled;
    }

    /**
     * getDirectV2Enabled and getIsDirectV2Enabled read the same field, as do the two matching
     * setters. Either pair gives the same result.
     */
    public Boolean getDirectV2Enabled() {
        return isDirectV2Enabled;
    }

    public Boolean getIsDirectV2Enabled() {
        return isDirectV2Enabled;
    }

    public List<Item> getItems() {
        return items;
    }

    public Boolean getMoreAvailable() {
        return moreAvailable;
    }

    public String getNextMaxId() {
        return nextMaxId;
    }

    public Long getNumResults() {
        return numResults;
    }

    public String getStatus() {
        return status;
    }

    public void setAutoLoadMoreEnabled(Boolean autoLoadMoreEnabled) {
        this.autoLoadMoreEnabled = autoLoadMoreEnabled;
    }

    public void setDirectV2Enabled(Boolean isDirectV2Enabled) {
        this.isDirectV2Enabled = isDirectV2Enabled;
    }

    public void setIsDirectV2Enabled(Boolean isDirectV2Enabled) {
        this.isDirectV2Enabled = isDirectV2Enabled;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }

    public List<Item> getRanked_items() {
        return ranked_items;
    }

    public void setRanked_items(List<Item> ranked_items) {
        this.ranked_items = ranked_items;
    }

    public void setMoreAvailable(Boolean moreAvailable) {
        this.moreAvailable = moreAvailable;
    }

    public void setNextMaxId(String nextMaxId) {
        this.nextMaxId = nextMaxId;
    }

    public void setNumResults(Long numResults) {
        this.numResults = numResults;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMax_id() {
        return max_id;
    }

    public void setMax_id(String max_id) {
        this.max_id = max_id;
    }
}
