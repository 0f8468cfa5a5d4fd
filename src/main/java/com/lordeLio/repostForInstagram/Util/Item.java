/*
 * Gson target for one media entry in a feed and the element type of both FeedUtil lists. Scalar
 * keys map to boxed fields, and nested objects decode by the same annotation rules into
 * ImageVersions2, Usertags, User, Caption and a list of VideoVersion. The four list fields start
 * empty, so absent keys give empty lists rather than null. No method here derives or validates
 * anything: every getter returns the stored reference and every setter replaces it.
 */
package com.lordeLio.repostForInstagram.Util;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Item {

    /**
     * taken_at and device_timestamp are separate Longs with no conversion here, so their units are
     * whatever the JSON carries.
     */
    @SerializedName("taken_at")
    @Expose
    private Long takenAt;
    @SerializedName("pk")
    @Expose
    private Long pk;
    /**
     * view_count is the only numeric field decoded as Double rather than Long. A fractional JSON
     * value such as 12.5 is therefore kept, where a Long field would fail to parse it.
     */
    @SerializedName("view_count")
    @Expose
    private Double viewCount;
    /**
     * id is a String while pk is a Long. The two are stored independently, and nothing here checks
     * that they match.
     */
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("device_timestamp")
    @Expose
    private Long deviceTimestamp;
    /**
     * media_type is a raw Long with no mapping to named cases here, so callers compare the number
     * themselves.
     */
    @SerializedName("media_type")
    @Expose
    private Long mediaType;
    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("client_cache_key")
    @Expose
    private String clientCacheKey;
    @SerializedName("filter_type")
    @Expose
    private Long filterType;
    /**
     * image_versions2 decodes into its own ImageVersions2 object. Unlike the list fields, it stays
     * null when the key is absent.
     */
    @SerializedName("image_versions2")
    @Expose
    private ImageVersions2 imageVersions2;
    /**
     * original_width and original_height are boxed Longs, so any comparison between them, such as
     * choosing an orientation, has to handle null before unboxing.
     */
    @SerializedName("original_width")
    @Expose
    private Long originalWidth;
    @SerializedName("original_height")
    @Expose
    private Long originalHeight;
    /**
     * usertags nests a Usertags object and is null when the key is absent.
     */
    @SerializedName("usertags")
    @Expose
    private Usertags usertags;
    @SerializedName("organic_tracking_token")
    @Expose
    private String organicTrackingToken;
    @SerializedName("user")
    @Expose
    private User user;
    @SerializedName("photo_of_you")
    @Expose
    private Boolean photoOfYou;
    @SerializedName("caption_is_edited")
    @Expose
    private Boolean captionIsEdited;
    @SerializedName("like_count")
    @Expose
    private Long likeCount;
    @SerializedName("has_liked")
    @Expose
    private Boolean hasLiked;
    @SerializedName("max_num_visible_preview_comments")
    @Expose
    private Long maxNumVisiblePreviewComments;
    /**
     * comments and likers are List<Object>, so Gson fills them with its generic types rather than
     * typed classes. JSON objects become maps and JSON numbers become Double.
     */
    @SerializedName("comments")
    @Expose
    private List<Object> comments = new ArrayList<Object>();
    @SerializedName("comment_count")
    @Expose
    private Long commentCount;
    @SerializedName("has_more_comments")
    @Expose
    private Boolean hasMoreComments;
    /**
     * next_max_id is a Long here, while FeedUtil stores a key of the same name as a String, so
     * values from the two are not interchangeable.
     */
    @SerializedName("next_max_id")
    @Expose
    private Long nextMaxId;
    /**
     * caption is null when its JSON value is null or missing, so getCaption().getText() needs a
     * null check on the caption first.
     */
    @SerializedName("caption")
    @Expose
    private Caption caption;
    @SerializedName("has_audio")
    @Expose
    private Boolean hasAudio;
    @SerializedName("likers")
    @Expose
    private List<Object> likers = new ArrayList<Object>();
    /**
     * video_versions starts empty, so an item without the key gives an empty list. Checking
     * isEmpty is enough unless the JSON holds an explicit null.
     */
    @SerializedName("video_versions")
    @Expose
    private List<VideoVersion> videoVersions = new ArrayList<VideoVersion>();

    public Caption getCaption() {
        return caption;
    }

    public Boolean getCaptionIsEdited() {
        return captionIsEdited;
    }

    public String getClientCacheKey() {
        return clientCacheKey;
    }

    public String getCode() {
        return code;
    }

    public Long getCommentCount() {
        return commentCount;
    }

    public List<Object> getComments() {
        return comments;
    }

    public Long getDeviceTimestamp() {
        return deviceTimestamp;
    }

    public Long getFilterType() {
        return filterType;
    }

    public Boolean getHasAudio() {
        return hasAudio;
    }

    public Boolean getHasLiked() {
        return hasLiked;
    }

    public Boolean getHasMoreComments() {
        return hasMoreComments;
    }

    public String getId() {
        return id;
    }

    public ImageVersions2 getImageVersions2() {
        return imageVersions2;
    }

    public Long getLikeCount() {
        return likeCount;
    }

    public List<Object> getLikers() {
        return likers;
    }

    public Long getMaxNumVisiblePreviewComments() {
        return maxNumVisiblePreviewComments;
    }

    public Long getMediaType() {
        return mediaType;
    }

    public Long getNextMaxId() {
        return nextMaxId;
    }

    public String getOrganicTrackingToken() {
        return organicTrackingToken;
    }

    public Long getOriginalHeight() {
        return originalHeight;
    }

    public Long getOriginalWidth() {
        return originalWidth;
    }

    public Boolean getPhotoOfYou() {
        return photoOfYou;
    }

    public Long getPk() {
        return pk;
    }

    public Long getTakenAt() {
        return takenAt;
    }

    public User getUser() {
        return user;
    }

    public Usertags getUsertags() {
        return usertags;
    }

    public List<VideoVersion> getVideoVersions() {
        return videoVersions;
    }

    public Double getViewCount() {
        return viewCount;
    }

    public void setCaption(Caption caption) {
        this.caption = caption;
    }

    public void setCaptionIsEdited(Boolean captionIsEdited) {
        this.captionIsEdited = captionIsEdited;
    }

    public void setClientCacheKey(String clientCacheKey) {
        this.clientCacheKey = clientCacheKey;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCommentCount(Long commentCount) {
        this.commentCount = commentCount;
    }

    public void setComments(List<Object> comments) {
        this.comments = comments;
    }

    public void setDeviceTimestamp(Long deviceTimestamp) {
        this.deviceTimestamp = deviceTimestamp;
    }

    public void setFilterType(Long filterType) {
        this.filterType = filterType;
    }

    public void setHasAudio(Boolean hasAudio) {
        this.hasAudio = hasAudio;
    }

    public void setHasLiked(Boolean hasLiked) {
        this.hasLiked = hasLiked;
    }

    public void setHasMoreComments(Boolean hasMoreComments) {
        this.hasMoreComments = hasMoreComments;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageVersions2(ImageVersions2 imageVersions2) {
        this.imageVersions2 = imageVersions2;
    }

    public void setLikeCount(Long likeCount) {
        this.likeCount = likeCount;
    }

    public void setLikers(List<Object> likers) {
        this.likers = likers;
    }

    public void setMaxNumVisiblePreviewComments(Long maxNumVisiblePreviewComments) {
        this.maxNumVisiblePreviewComments = maxNumVisiblePreviewComments;
    }

    public void setMediaType(Long mediaType) {
        this.mediaType = mediaType;
    }

    public void setNextMaxId(Long nextMaxId) {
        this.nextMaxId = nextMaxId;
    }

    public void setOrganicTrackingToken(String organicTrackingToken) {
        this.organicTrackingToken = organicTrackingToken;
    }

    public void setOriginalHeight(Long originalHeight) {
        this.originalHeight = originalHeight;
    }

    public void setOriginalWidth(Long originalWidth) {
        this.originalWidth = originalWidth;
    }

    public void setPhotoOfYou(Boolean photoOfYou) {
        this.photoOfYou = photoOfYou;
    }

    public void setPk(Long pk) {
        this.pk = pk;
    }

    public void setTakenAt(Long takenAt) {
        this.takenAt = takenAt;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public void setUsertags(Usertags usertags) {
        this.usertags = usertags;
    }

    public void setVideoVersions(List<VideoVersion> videoVersions) {
        this.videoVersions = videoVersions;
    }

    public void setViewCount(Double viewCount) {
        this.viewCount = viewCount;
    }

}
