/*
 * Gson target for four relationship flags decoded from a friendship-status JSON object. Each flag
 * is a boxed Boolean, so an absent key yields null. Unboxing a null flag in a condition throws
 * NullPointerException, whereas Boolean.TRUE.equals(flag) treats it as false.
 */
package com.lordeLio.repostForInstagram.Util;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FriendshipStatus {

    @SerializedName("following")
    @Expose
    private Boolean following;
    @SerializedName("incoming_request")
    @Expose
    private Boolean incomingRequest;
    @SerializedName("is_private")
    @Expose
    private Boolean isPrivate;
    @SerializedName("outgoing_request")
    @Expose
    private Boolean outgoingRequest;

    public Boolean getFollowing() {
        return following;
    }

    public Boolean getIncomingRequest() {
        return incomingRequest;
    }

    public Boolean getIsPrivate() {
        return isPrivate;
    }

    public Boolean getOutgoingRequest() {
        return outgoingRequest;
    }

    public void setFollowing(Boolean following) {
        this.following = following;
    }

    public void setIncomingRequest(Boolean incomingRequest) {
        this.incomingRequest = incomingRequest;
    }

    public void setIsPrivate(Boolean isPrivate) {
        this.isPrivate = isPrivate;
    }

    public void setOutgoingRequest(Boolean outgoingRequest) {
        this.outgoingRequest = outgoingRequest;
    }

}
