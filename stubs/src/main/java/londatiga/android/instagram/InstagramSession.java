// Stand-in for londatiga.android.instagram.InstagramSession, from the Instagram client library that
// the app carried (a modified copy). The session is kept in the app's SharedPreferences.
package londatiga.android.instagram;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The stored session: the signed-in account and its access token.
 */
public class InstagramSession {
    private static final String SHARED = "Instagram_Preferences";
    private static final String USERID = "userid";
    private static final String USERNAME = "username";
    private static final String FULLNAME = "fullname";
    private static final String PROFILPIC = "profilpic";
    private static final String ACCESS_TOKEN = "access_token";

    private SharedPreferences mSharedPref;

    public InstagramSession(Context context) {
        mSharedPref = context.getSharedPreferences(SHARED, Context.MODE_PRIVATE);
    }

    /**
     * Saves the account and its token; the session is active from then on.
     */
    public void store(InstagramUser user) {
        SharedPreferences.Editor editor = mSharedPref.edit();
        editor.putString(USERID, user.id);
        editor.putString(USERNAME, user.username);
        editor.putString(FULLNAME, user.fullName);
        editor.putString(PROFILPIC, user.profilPicture);
        editor.putString(ACCESS_TOKEN, user.accessToken);
        editor.commit();
    }

    /**
     * The stored account, or null when there is no session.
     */
    public InstagramUser getUser() {
        if (getAccessToken() == null) {
            return null;
        }
        InstagramUser user = new InstagramUser();
        user.id = mSharedPref.getString(USERID, null);
        user.username = mSharedPref.getString(USERNAME, null);
        user.fullName = mSharedPref.getString(FULLNAME, null);
        user.profilPicture = mSharedPref.getString(PROFILPIC, null);
        user.accessToken = getAccessToken();
        return user;
    }

    /**
     * The stored token, or null when there is no session.
     */
    public String getAccessToken() {
        return mSharedPref.getString(ACCESS_TOKEN, null);
    }

    public boolean isActive() {
        return getAccessToken() != null;
    }
}
