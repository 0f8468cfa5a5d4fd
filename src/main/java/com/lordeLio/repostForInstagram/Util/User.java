/*
 * Holds one account's profile as Gson reads it from JSON: each field's @SerializedName names the
 * snake_case key that fills it, and @Expose keeps it included when Gson is built to skip
 * unannotated fields. Gson sets the fields by reflection, not through the setters, and every field
 * is a boxed type, so a key missing from the JSON leaves null rather than zero or false. The
 * accessors only read and write, with no checks. The flags isFavorite, isPrivate, isUnpublished
 * and isVerified each have two getter/setter pairs over one shared field, and most fields are also
 * public, so code can assign them directly.
 */
package com.lordeLio.repostForInstagram.Util;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class User {
    public String getByline() {
        return byline;
    }

    public void setByline(String byline) {
        this.byline = byline;
    }

    /**
     * Returns null, not 0, when follower_count was absent; unboxing it to long at the call site
     * would then throw NullPointerException.
     */
    public Long getFollowerCount() {
        return followerCount;
    }

    public void setFollowerCount(Long followerCount) {
        this.followerCount = followerCount;
    }

    public Long getFollowingCount() {
        return followingCount;
    }

    public void setFollowingCount(Long followingCount) {
        this.followingCount = followingCount;
    }

    public Boolean getHasAnonymousProfilePicture() {
        return hasAnonymousProfilePicture;
    }

    public void setHasAnonymousProfilePicture(Boolean hasAnonymousProfilePicture) {
        this.hasAnonymousProfilePicture = hasAnonymousProfilePicture;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public Long getMediaCount() {
        return mediaCount;
    }

    public void setMediaCount(Long mediaCount) {
        this.mediaCount = mediaCount;
    }

    /**
     * Writes the private unseenCount field; its getter, getUnseenCount, sits after the alias
     * accessors near the end.
     */
    public void setUnseenCount(Long unseenCount) {
        this.unseenCount = unseenCount;
    }

    public String getProfilePicUrl() {
        return profilePicUrl;
    }

    public void setProfilePicUrl(String profilePicUrl) {
        this.profilePicUrl = profilePicUrl;
    }

    public Long getPk() {
        return pk;
    }

    public void setPk(Long pk) {
        this.pk = pk;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Reads the same field as getVerified; because isVerified is public, a direct assignment is
     * also seen here.
     */
    public Boolean getIsVerified() {
        return isVerified;
    }

    public void setIsVerified(Boolean isVerified) {
        this.isVerified = isVerified;
    }

    public Long getGeoMediaCount() {
        return geoMediaCount;
    }

    public void setGeoMediaCount(Long geoMediaCount) {
        this.geoMediaCount = geoMediaCount;
    }

    /**
     * The field is typed Object, so Gson builds its default structure: a JSON object becomes a
     * LinkedTreeMap of nested maps, lists and Double numbers, which callers must cast and walk by
     * key.
     */
    public Object getHdProfilePicUrlInfo() {
        return hdProfilePicUrlInfo;
    }

    public void setHdProfilePicUrlInfo(Object hdProfilePicUrlInfo) {
        this.hdProfilePicUrlInfo = hdProfilePicUrlInfo;
    }

    public Long getUsertagsCount() {
        return usertagsCount;
    }

    public void setUsertagsCount(Long usertagsCount) {
        this.usertagsCount = usertagsCount;
    }

    public Boolean getIsFavorite() {
        return isFavorite;
    }

    public void setIsFavorite(Boolean isFavorite) {
        this.isFavorite = isFavorite;
    }

    public String getExternalUrl() {
        return externalUrl;
    }

    public void setExternalUrl(String externalUrl) {
        this.externalUrl = externalUrl;
    }

    public Boolean getIsPrivate() {
        return isPrivate;
    }

    public void setIsPrivate(Boolean isPrivate) {
        this.isPrivate = isPrivate;
    }

    public String getBiography() {
        return biography;
    }

    public void setBiography(String biography) {
        this.biography = biography;
    }

    public Boolean getHasChaining() {
        return hasChaining;
    }

    public void setHasChaining(Boolean hasChaining) {
        this.hasChaining = hasChaining;
    }

    public Boolean getIsUnpublished() {
        return isUnpublished;
    }

    public void setIsUnpublished(Boolean isUnpublished) {
        this.isUnpublished = isUnpublished;
    }

    public Boolean getIncludeDirectBlacklistStatus() {
        return includeDirectBlacklistStatus;
    }

    public void setIncludeDirectBlacklistStatus(Boolean includeDirectBlacklistStatus) {
        this.includeDirectBlacklistStatus = includeDirectBlacklistStatus;
    }

    /**
     * Holds the nested friendship_status object parsed into FriendshipStatus, or null when the key
     * is absent, so check before reading its members.
     */
    public FriendshipStatus getFriendshipStatus() {
        return friendshipStatus;
    }

    public void setFriendshipStatus(FriendshipStatus friendshipStatus) {
        this.friendshipStatus = friendshipStatus;
    }

    public String getExternalLynxUrl() {
        return externalLynxUrl;
    }

    public void setExternalLynxUrl(String externalLynxUrl) {
        this.externalLynxUrl = externalLynxUrl;
    }

    public Boolean getAutoExpandChaining() {
        return autoExpandChaining;
    }

    public void setAutoExpandChaining(Boolean autoExpandChaining) {
        this.autoExpandChaining = autoExpandChaining;
    }

    /**
     * Second accessor pair for isFavorite; it and getIsFavorite/setIsFavorite share one field, so
     * a write through either is seen by both.
     */
    public Boolean getFavorite() {
        return isFavorite;
    }

    public void setFavorite(Boolean favorite) {
        isFavorite = favorite;
    }

    /**
     * Second accessor pair for isPrivate, sharing the field with getIsPrivate/setIsPrivate.
     */
    public Boolean getPrivate() {
        return isPrivate;
    }

    public void setPrivate(Boolean aPrivate) {
        isPrivate = aPrivate;
    }

    /**
     * Second accessor pair for isUnpublished, sharing the field with
     * getIsUnpublished/setIsUnpublished.
     */
    public Boolean getUnpublished() {
        return isUnpublished;
    }

    public void setUnpublished(Boolean unpublished) {
        isUnpublished = unpublished;
    }

    /**
     * Second accessor pair for isVerified, sharing the field with getIsVerified/setIsVerified.
     */
    public Boolean getVerified() {
        return isVerified;
    }

    public void setVerified(Boolean verified) {
        isVerified = verified;
    }

    /**
     * The only accessor pair for is_business; unlike the other four flags, it has no getIsBusiness
     * form.
     */
    public Boolean getBusiness() {
        return isBusiness;
    }

    public void setBusiness(Boolean business) {
        isBusiness = business;
    }

    public String getSearchSocialContext() {
        return searchSocialContext;
    }

    public void setSearchSocialContext(String searchSocialContext) {
        this.searchSocialContext = searchSocialContext;
    }

    public String getSocialContext() {
        return socialContext;
    }

    public void setSocialContext(String socialContext) {
        this.socialContext = socialContext;
    }

    /**
     * Unlike the Long counts, this is a Double, so a JSON 12 arrives as 12.0 and a fractional
     * value is accepted.
     */
    public Double getMutualFollowersCount() {
        return mutualFollowersCount;
    }

    public void setMutualFollowersCount(Double mutualFollowersCount) {
        this.mutualFollowersCount = mutualFollowersCount;
    }

    public Long getUnseenCount() {
        return unseenCount;
    }

    /**
     * Private and public fields are filled alike, since Gson reads and writes fields by reflection
     * whatever their access.
     */
    @SerializedName("byline")
    @Expose
    private String byline;
    @SerializedName("is_unpublished")
    @Expose
    private Boolean isUnpublished;
    @SerializedName("is_verified")
    @Expose
    public Boolean isVerified;
    @SerializedName("search_social_context")
    @Expose
    private String searchSocialContext;
    @SerializedName("social_context")
    @Expose
    private String socialContext;
    @SerializedName("mutual_followers_count")
    @Expose
    private Double mutualFollowersCount;
    /**
     * As a Long, this field accepts only integral JSON numbers; a value such as 3.5 makes Gson's
     * parse fail instead of rounding.
     */
    @SerializedName("follower_count")
    @Expose
    public Long followerCount;
    @SerializedName("following_count")
    @Expose
    public Long followingCount;
    @SerializedName("has_anonymous_profile_picture")
    @Expose
    public Boolean hasAnonymousProfilePicture;
    @SerializedName("full_name")
    @Expose
    public String fullName;
    @SerializedName("media_count")
    @Expose
    public Long mediaCount;
    @SerializedName("profile_pic_url")
    @Expose
    public String profilePicUrl;
    /**
     * Numeric account key, held as a Long so ids above the int limit of 2,147,483,647 still fit.
     */
    @SerializedName("pk")
    @Expose
    public Long pk;
    @SerializedName("username")
    @Expose
    public String username;
    @SerializedName("unseen_count")
    @Expose
    private Long unseenCount;
    @SerializedName("geo_media_count")
    @Expose
    public Long geoMediaCount;
    /**
     * Typed Object, so the JSON shape is kept without a model class; see getHdProfilePicUrlInfo
     * for what Gson produces.
     */
    @SerializedName("hd_profile_pic_url_info")
    @Expose
    public Object hdProfilePicUrlInfo;
    @SerializedName("usertags_count")
    @Expose
    public Long usertagsCount;
    /**
     * Backs both getIsFavorite and getFavorite; it is public, so a direct assignment is seen
     * through both.
     */
    @SerializedName("is_favorite")
    @Expose
    public Boolean isFavorite;
    @SerializedName("external_url")
    @Expose
    public String externalUrl;
    @SerializedName("is_private")
    @Expose
    public Boolean isPrivate;
    @SerializedName("is_business")
    @Expose
    public Boolean isBusiness;
    @SerializedName("biography")
    @Expose
    public String biography;
    @SerializedName("has_chaining")
    @Expose
    public Boolean hasChaining;
    @SerializedName("include_direct_blacklist_status")
    @Expose
    public Boolean includeDirectBlacklistStatus;
    /**
     * Private, and unlike most fields it can only be reached through its getter and setter.
     */
    @SerializedName("friendship_status")
    @Expose
    private FriendshipStatus friendshipStatus;
    @SerializedName("external_lynx_url")
    @Expose
    public String externalLynxUrl;
    @SerializedName("auto_expand_chaining")
    @Expose
    public Boolean autoExpandChaining;
}
