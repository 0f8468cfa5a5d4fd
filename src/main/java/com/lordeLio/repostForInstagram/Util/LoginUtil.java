/*
 * Top-level Gson target for a login response, made of a status string and a LoggedInUser decoded
 * from logged_in_user. The LoggedInUser is null when that key is missing.
 */
package com.lordeLio.repostForInstagram.Util;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginUtil {

    @SerializedName("logged_in_user")
    @Expose
    private LoggedInUser loggedInUser;
    @SerializedName("status")
    @Expose
    private String status;

    public LoggedInUser getLoggedInUser() {
        return loggedInUser;
    }

    public String getStatus() {
        return status;
    }

    public void setLoggedInUser(LoggedInUser loggedInUser) {
        this.loggedInUser = loggedInUser;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
