package com.lordeLio.repostForInstagram.Util;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Usertags {

    /**
     * Starts as an empty list, so a missing "in" key leaves getIn null-safe. An explicit JSON
     * null or setIn(null) still makes it null.
     */
    @SerializedName("in")
    @Expose
    private List<In> in = new ArrayList<In>();

    public List<In> getIn() {
        return in;
    }

    public void setIn(List<In> in) {
        this.in = in;
    }
}
