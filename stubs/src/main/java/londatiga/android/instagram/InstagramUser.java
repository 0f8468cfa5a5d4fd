// Stand-in for londatiga.android.instagram.InstagramUser, from the Instagram client library that the
// app carried (a modified copy). Only the fields the app reads and writes.
package londatiga.android.instagram;

/**
 * The signed-in account, or a user shown on the profile screen.
 */
public class InstagramUser {
    public String id;
    public String username;
    public String fullName;
    public String profilPicture;
    public String accessToken;
    public String mediaCount;
    public String followerCount;
    public String followCount;
}
