/*
 * Gson target for a caption JSON object, with each field bound by the string in its
 * @SerializedName. Renaming a Java field leaves decoding intact, but changing an annotation string
 * stops that key from being read. The user key nests a full User object, which is decoded
 * recursively by the same rules. All numeric fields are boxed Longs, so a missing key leaves null
 * rather than zero.
 */
package com.lordeLio.repostForInstagram.Util;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Caption {

    @SerializedName("bit_flags")
    @Expose
    private Long bitFlags;
    @SerializedName("content_type")
    @Expose
    private String contentType;
    /**
     * created_at and created_at_utc are stored as two independent Longs; nothing here converts
     * between them or checks that they agree.
     */
    @SerializedName("created_at")
    @Expose
    private Long createdAt;
    @SerializedName("created_at_utc")
    @Expose
    private Long createdAtUtc;
    @SerializedName("media_id")
    @Expose
    private Long mediaId;
    @SerializedName("pk")
    @Expose
    private Long pk;
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * text is null when the key is absent, not an empty string, so callers that concatenate or
     * measure it have to handle null.
     */
    @SerializedName("text")
    @Expose
    private String text;
    @SerializedName("type")
    @Expose
    private Long type;
    @SerializedName("user")
    @Expose
    private User user;
    /**
     * user_id is kept beside the nested user object, and nothing here keeps the two consistent.
     */
    @SerializedName("user_id")
    @Expose
    private Long userId;

    public Long getBitFlags() {
        return bitFlags;
    }

    public String getContentType() {
        return contentType;
    }

    public Long getCreatedAt() {
        return createdAt;
    }

    public Long getCreatedAtUtc() {
        return createdAtUtc;
    }

    public Long getMediaId() {
        return mediaId;
    }

    public Long getPk() {
        return pk;
    }

    public String getStatus() {
        return status;
    }

    public String getText() {
        return text;
    }

    public Long getType() {
        return type;
    }

    public User getUser() {
        return user;
    }

    public Long getUserId() {
        return userId;
    }

    public void setBitFlags(Long bitFlags) {
        this.bitFlags = bitFlags;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setCreatedAt(Long createdAt) {
        this.createdAt = createdAt;
    }

    public void setCreatedAtUtc(Long createdAtUtc) {
        this.createdAtUtc = createdAtUtc;
    }

    public void setMediaId(Long mediaId) {
        this.mediaId = mediaId;
    }

    public void setPk(Long pk) {
        this.pk = pk;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setType(Long type) {
        this.type = type;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

}
