/*
 * Plain mutable account record whose strings start empty and isUser starts true, so a new instance
 * has no nulls.
 */
package com.lordeLio.repostForInstagram.Util;

public class UserInfo {
    public String username = "";
    public String firstName = "";
    public String profilePicture = "";
    public String id = "";
    public String lastName = "";
    public boolean isUser = true;

    public UserInfo() {
    }

}
