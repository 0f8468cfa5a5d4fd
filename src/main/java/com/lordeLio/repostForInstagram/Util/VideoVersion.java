/*
 * Describes one video rendition as Gson reads it from JSON: its pixel height and width, a numeric
 * type code, and the URL to fetch. All fields are boxed, so a missing key leaves null rather than
 * zero, and the accessors only read and write them without checks.
 */
package com.lordeLio.repostForInstagram.Util;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VideoVersion {

    @SerializedName("height")
    @Expose
    private Long height;
    @SerializedName("type")
    @Expose
    private Long type;
    @SerializedName("url")
    @Expose
    private String url;
    @SerializedName("width")
    @Expose
    private Long width;

    public Long getHeight() {
        return height;
    }

    public void setHeight(Long height) {
        this.height = height;
    }

    public Long getType() {
        return type;
    }

    public void setType(Long type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Long getWidth() {
        return width;
    }

    public void setWidth(Long width) {
        this.width = width;
    }

}
