/*
 * Holds one entry decoded by Gson from a JSON object with height, url and width keys. Because
 * height and width are boxed Longs, a missing key leaves them null, and unboxing them without a
 * check throws.
 */
package com.lordeLio.repostForInstagram.Util;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Candidate {

    @SerializedName("height")
    @Expose
    private Long height;
    @SerializedName("url")
    @Expose
    private String url;
    @SerializedName("width")
    @Expose
    private Long width;

    public Long getHeight() {
        return height;
    }

    public String getUrl() {
        return url;
    }

    public Long getWidth() {
        return width;
    }

    public void setHeight(Long height) {
        this.height = height;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWidth(Long width) {
        this.width = width;
    }

}
