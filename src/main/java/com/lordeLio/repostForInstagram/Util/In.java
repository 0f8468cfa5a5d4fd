/*
 * Pairs a User with a list of Double positions, both decoded from one JSON entry. position starts
 * as an empty list, so a missing key gives an empty list, and the length of the list is not
 * checked here.
 */
package com.lordeLio.repostForInstagram.Util;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class In {

    @SerializedName("position")
    @Expose
    private List<Double> position = new ArrayList<Double>();
    @SerializedName("user")
    @Expose
    private User user;

    public List<Double> getPosition() {
        return position;
    }

    public User getUser() {
        return user;
    }

    public void setPosition(List<Double> position) {
        this.position = position;
    }

    public void setUser(User user) {
        this.user = user;
    }

}
