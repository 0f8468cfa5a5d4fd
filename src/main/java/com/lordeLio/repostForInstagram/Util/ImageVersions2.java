package com.lordeLio.repostForInstagram.Util;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model of "image_versions2": the renditions of one picture, largest first as the API sends
 * them. Starts as an empty list, but an explicit JSON null makes it null.
 */
public class ImageVersions2 {

    /**
     * Readers must check for null as well as empty, as StoryInfo.fromItem does.
     */
    @SerializedName("candidates")
    @Expose
    private List<Candidate> candidates = new ArrayList<Candidate>();

    public List<Candidate> getCandidates() {
        return candidates;
    }

    public void setCandidates(List<Candidate> candidates) {
        this.candidates = candidates;
    }
}
