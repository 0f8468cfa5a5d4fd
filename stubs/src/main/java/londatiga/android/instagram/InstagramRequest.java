// Stand-in for londatiga.android.instagram.InstagramRequest, from the Instagram client library that
// the app carried (a modified copy). It really sends the request, to the API address set by the
// system property "instagram.api".
package londatiga.android.instagram;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * A call to the API with the access token: GET puts the token and the params in the query, POST
 * sends them as a form. The body is returned; an HTTP error or a network failure throws.
 */
public class InstagramRequest {
    private String mAccessToken;

    public InstagramRequest(String accessToken) {
        mAccessToken = accessToken;
    }

    public String createRequest(String method, String endpoint, List<NameValuePair> params) throws Exception {
        List<NameValuePair> all = new ArrayList<NameValuePair>();
        all.add(new BasicNameValuePair("access_token", mAccessToken));
        if (params != null) {
            all.addAll(params);
        }
        return send(method, getApiUrl() + endpoint, all);
    }

    static String getApiUrl() {
        return System.getProperty("instagram.api", "https://api.instagram.com/v1");
    }

    static String send(String method, String url, List<NameValuePair> params) throws IOException {
        StringBuilder query = new StringBuilder();
        for (NameValuePair pair : params) {
            if (query.length() > 0) {
                query.append('&');
            }
            query.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(pair.getValue() == null ? "" : pair.getValue(), "UTF-8"));
        }
        boolean post = "POST".equals(method);
        if (!post && query.length() > 0) {
            url = url + (url.contains("?") ? "&" : "?") + query;
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod(method);
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (post) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = connection.getOutputStream();
                out.write(query.toString().getBytes("UTF-8"));
                out.close();
            }
            int code = connection.getResponseCode();
            if (code >= 400) {
                throw new IOException("HTTP " + code + ": " + read(connection.getErrorStream()));
            }
            return read(connection.getInputStream());
        } finally {
            connection.disconnect();
        }
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }
}
