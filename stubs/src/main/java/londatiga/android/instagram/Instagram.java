// Stand-in for londatiga.android.instagram.Instagram, from the Instagram client library that the app
// carried (a modified copy). Sign-in shows no web page: it asks the API address's sign-in
// (POST /oauth/access_token) for the token and the account, and stores the session.
package londatiga.android.instagram;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Signs in with the app's client id, secret and redirect address.
 */
public class Instagram {
    private Context mContext;
    private String mClientId;
    private String mClientSecret;
    private String mRedirectUri;

    public Instagram(Context context, String clientId, String clientSecret, String redirectUri) {
        mContext = context;
        mClientId = clientId;
        mClientSecret = clientSecret;
        mRedirectUri = redirectUri;
    }

    /**
     * Signs in on a background thread, stores the session, then calls the listener on the main
     * thread: onSuccess with the account, or onError with the reason.
     */
    public void authorize(final InstagramAuthListener listener) {
        final Handler handler = new Handler(Looper.getMainLooper());
        // The real library first shows the sign-in page in a dialog and calls onCancel when it is
        // closed; here onCancel is never called.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    List<NameValuePair> params = new ArrayList<NameValuePair>(4);
                    params.add(new BasicNameValuePair("client_id", mClientId));
                    params.add(new BasicNameValuePair("client_secret", mClientSecret));
                    params.add(new BasicNameValuePair("redirect_uri", mRedirectUri));
                    params.add(new BasicNameValuePair("grant_type", "authorization_code"));
                    String response = InstagramRequest.send("POST",
                            InstagramRequest.getApiUrl() + "/oauth/access_token", params);

                    JSONObject json = new JSONObject(response);
                    JSONObject account = json.getJSONObject("user");
                    final InstagramUser user = new InstagramUser();
                    user.accessToken = json.getString("access_token");
                    user.id = account.getString("id");
                    user.username = account.getString("username");
                    user.fullName = account.optString("full_name");
                    user.profilPicture = account.optString("profile_picture");
                    new InstagramSession(mContext).store(user);

                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(user);
                        }
                    });
                } catch (final Exception e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(e.getMessage());
                        }
                    });
                }
            }
        }).start();
    }

    public interface InstagramAuthListener {
        void onSuccess(InstagramUser user);

        void onError(String error);

        void onCancel();
    }
}
