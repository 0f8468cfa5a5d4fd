// Stand-in for the Instagram API (its sign-in, feeds, search, user info, likes and image host).
// A small local server on a free loopback port; every answer is computed from apistandin/data.json.
package apistandin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Start with {@link #start()} (or {@link #shared()}): it sets the system property "instagram.api"
 * to {@link #url()}. Run {@link #main} to start it alone.
 */
public class ApiServer {
    private static final int PAGE_SIZE = 3;
    private static final Pattern TAG = Pattern.compile("#(\\w+)");
    private static ApiServer sShared;

    private final HttpServer mServer;
    private final Map<Long, JsonObject> mUsers = new LinkedHashMap<>();
    private final List<JsonObject> mMedia = new ArrayList<>();
    private final JsonObject mAccount;
    private final String mToken;

    private ApiServer() throws IOException {
        InputStream in = ApiServer.class.getResourceAsStream("/apistandin/data.json");
        JsonObject data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        in.close();
        for (JsonElement e : data.getAsJsonArray("users"))
            mUsers.put(e.getAsJsonObject().get("pk").getAsLong(), e.getAsJsonObject());
        for (JsonElement e : data.getAsJsonArray("media"))
            mMedia.add(e.getAsJsonObject());
        Collections.sort(mMedia, new Comparator<JsonObject>() { // newest first
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Long.compare(b.get("taken_at").getAsLong(), a.get("taken_at").getAsLong());
            }
        });
        mAccount = userByName(str(data.getAsJsonObject("account"), "username"));
        mToken = str(data.getAsJsonObject("account"), "access_token");
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
    }

    public static ApiServer start() {
        try {
            ApiServer server = new ApiServer();
            server.mServer.start();
            System.setProperty("instagram.api", server.url());
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** One server per JVM, started on first use. */
    public static synchronized ApiServer shared() {
        if (sShared == null)
            sShared = start();
        return sShared;
    }

    public String url() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort();
    }

    public String token() {
        return mToken;
    }

    public void stop() {
        mServer.stop(0);
    }

    public static void main(String[] args) {
        ApiServer server = start();
        System.out.println("instagram.api=" + server.url());
        System.out.println("account=" + str(server.mAccount, "username") + " token=" + server.token());
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String[] p = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "").split("/+");
            Map<String, String> q = parse(ex.getRequestURI().getRawQuery());
            boolean post = "POST".equals(ex.getRequestMethod());
            if (post)
                q.putAll(parse(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8)));
            if (p.length == 2 && p[0].equals("images")) { // like a CDN: no token
                InputStream in = p[1].matches("[\\w.-]+") ? ApiServer.class.getResourceAsStream("/apistandin/images/" + p[1]) : null;
                if (in == null) {
                    send(ex, 404, fail("not_found"));
                } else {
                    send(ex, 200, p[1].endsWith(".mp4") ? "video/mp4" : "image/png", readAll(in));
                }
            } else if (p.length == 2 && p[0].equals("oauth") && p[1].equals("access_token")) { // sign-in
                // Sign-in in this stub needs only a POST that names client_id and client_secret,
                // whatever their values, and always returns the single token and account from
                // data.json; a real OAuth token endpoint checks the client credentials it is sent.
                if (!post || !q.containsKey("client_id") || !q.containsKey("client_secret")) {
                    send(ex, 400, fail("invalid_request"));
                } else {
                    send(ex, 200, obj("access_token", mToken, "user", obj("id", mAccount.get("pk").getAsString(),
                            "username", str(mAccount, "username"), "full_name", str(mAccount, "full_name"),
                            "profile_picture", image(str(mAccount, "picture")))));
                }
            } else if (!mToken.equals(q.get("access_token"))) {
                send(ex, 400, fail("login_required"));
            } else {
                JsonObject out = route(p, q);
                send(ex, out == null ? 404 : 200, out == null ? fail("not_found") : out);
            }
        } catch (RuntimeException e) {
            send(ex, 500, fail(String.valueOf(e)));
        }
    }

    private JsonObject route(String[] p, Map<String, String> q) {
        int n = p.length;
        String maxId = q.containsKey("max_id") ? q.get("max_id") : "";
        String query = q.containsKey("q") ? q.get("q").toLowerCase() : "";
        if (n >= 2 && p[0].equals("feed")) {
            if (n == 2 && (p[1].equals("timeline") || p[1].equals("popular") || p[1].equals("liked")))
                return page(select(p[1], null), maxId);
            if (n == 3 && p[1].equals("tag"))
                return page(select("tag", p[2].toLowerCase()), maxId);
            JsonObject user = n == 3 && p[1].equals("user") ? userByPk(p[2])
                    : n == 4 && p[1].equals("user") && p[3].equals("username") ? userByName(p[2]) : null;
            return user == null ? null : page(select("user", str(user, "pk")), maxId);
        }
        if (n == 2 && p[0].equals("users") && p[1].equals("search")) { // username or full name contains q
            JsonArray users = new JsonArray();
            for (JsonObject u : mUsers.values()) {
                if (str(u, "username").toLowerCase().contains(query) || str(u, "full_name").toLowerCase().contains(query)) {
                    JsonObject o = shortUser(u);
                    o.addProperty("pk", str(u, "pk"));
                    users.add(o);
                }
            }
            return obj("status", "ok", "num_results", users.size(), "users", users);
        }
        if (n == 3 && p[0].equals("users") && (p[2].equals("info") || p[2].equals("usernameinfo"))) {
            JsonObject u = p[2].equals("info") ? userByPk(p[1]) : userByName(p[1]);
            if (u == null)
                return null;
            int followers = 0;
            for (JsonObject other : mUsers.values())
                followers += other.getAsJsonArray("follows").contains(u.get("pk")) ? 1 : 0;
            JsonObject user = shortUser(u);
            user.addProperty("pk", u.get("pk").getAsLong());
            user.add("hd_profile_pic_url_info", obj("url", image(str(u, "picture")), "width", 64, "height", 64));
            user.addProperty("media_count", select("user", str(u, "pk")).size());
            user.addProperty("follower_count", followers);
            user.addProperty("following_count", u.getAsJsonArray("follows").size());
            return obj("status", "ok", "user", user);
        }
        if (n == 2 && p[0].equals("tags") && p[1].equals("search")) { // tags of the captions that contain q
            Map<String, Integer> counts = new TreeMap<>();
            for (JsonObject m : mMedia) {
                for (String tag : tags(m)) {
                    if (tag.contains(query.replace("#", "")))
                        counts.put(tag, counts.containsKey(tag) ? counts.get(tag) + 1 : 1);
                }
            }
            JsonArray results = new JsonArray();
            for (Map.Entry<String, Integer> e : counts.entrySet())
                results.add(obj("name", e.getKey(), "media_count", e.getValue()));
            return obj("status", "ok", "results", results);
        }
        if (n == 3 && p[0].equals("media") && p[2].equals("likes")) { // who liked it
            JsonObject m = mediaById(p[1]);
            if (m == null)
                return null;
            JsonArray data = new JsonArray();
            for (JsonElement pk : m.getAsJsonArray("liked_by")) {
                JsonObject u = mUsers.get(pk.getAsLong());
                data.add(obj("id", pk.getAsString(), "username", str(u, "username"), "full_name", str(u, "full_name"),
                        "profile_picture", image(str(u, "picture"))));
            }
            return obj("meta", obj("code", 200), "data", data);
        }
        return null;
    }

    /** The media of one feed, newest first: kind is timeline, popular, liked, user (arg = pk) or tag (arg = tag). */
    private List<JsonObject> select(String kind, String arg) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : mMedia) {
            JsonArray likers = m.getAsJsonArray("liked_by");
            boolean keep = kind.equals("timeline") ? mAccount.getAsJsonArray("follows").contains(m.get("user"))
                    : kind.equals("popular") ? likers.size() >= 2
                    : kind.equals("liked") ? likers.contains(mAccount.get("pk"))
                    : kind.equals("user") ? str(m, "user").equals(arg)
                    : tags(m).contains(arg);
            if (keep)
                out.add(m);
        }
        return out;
    }

    /** The PAGE_SIZE items after the one whose id is maxId (from the first when maxId is empty). */
    private JsonObject page(List<JsonObject> media, String maxId) {
        int start = maxId.isEmpty() ? 0 : media.size();
        for (int i = 0; i < media.size() && !maxId.isEmpty(); i++) {
            if (id(media.get(i)).equals(maxId))
                start = i + 1;
        }
        int end = Math.min(start + PAGE_SIZE, media.size());
        JsonArray items = new JsonArray();
        for (int i = start; i < end; i++)
            items.add(item(media.get(i)));
        JsonObject out = obj("status", "ok", "items", items, "num_results", items.size(), "more_available", end < media.size());
        if (end > start)
            out.addProperty("next_max_id", id(media.get(end - 1)));
        return out;
    }

    private JsonObject item(JsonObject m) {
        long pk = m.get("pk").getAsLong();
        String picture = image(str(m, "image"));
        JsonObject user = shortUser(mUsers.get(m.get("user").getAsLong()));
        user.addProperty("pk", m.get("user").getAsLong());
        JsonArray candidates = new JsonArray();
        // Both candidates share one URL, declared 640 and 150 square whatever the file's size,
        // where the real service lists a separately sized image for each.
        candidates.add(obj("url", picture, "width", 640, "height", 640));
        candidates.add(obj("url", picture, "width", 150, "height", 150));
        JsonObject item = obj("id", id(m), "pk", pk, "code", Long.toString(pk * 7919, 36).toUpperCase(),
                "taken_at", m.get("taken_at").getAsLong(), "media_type", m.has("video") ? 2 : 1,
                "like_count", m.getAsJsonArray("liked_by").size(),
                "has_liked", m.getAsJsonArray("liked_by").contains(mAccount.get("pk")),
                "caption", obj("text", str(m, "caption")), "user", user,
                "image_versions2", obj("candidates", candidates));
        if (m.has("video")) {
            JsonArray videos = new JsonArray();
            videos.add(obj("url", image(str(m, "video")), "type", 101, "width", 640, "height", 640));
            item.add("video_versions", videos);
        }
        return item;
    }

    private JsonObject shortUser(JsonObject u) {
        return obj("username", str(u, "username"), "full_name", str(u, "full_name"), "profile_pic_url", image(str(u, "picture")));
    }

    private static String id(JsonObject m) {
        return str(m, "pk") + "_" + str(m, "user");
    }

    private static List<String> tags(JsonObject m) {
        List<String> tags = new ArrayList<>();
        Matcher matcher = TAG.matcher(str(m, "caption"));
        while (matcher.find())
            tags.add(matcher.group(1).toLowerCase());
        return tags;
    }

    private JsonObject mediaById(String id) {
        for (JsonObject m : mMedia) {
            if (id(m).equals(id) || str(m, "pk").equals(id))
                return m;
        }
        return null;
    }

    private JsonObject userByPk(String pk) {
        return pk.matches("\\d+") ? mUsers.get(Long.parseLong(pk)) : null;
    }

    private JsonObject userByName(String username) {
        for (JsonObject u : mUsers.values()) {
            if (str(u, "username").equalsIgnoreCase(username))
                return u;
        }
        return null;
    }

    private String image(String name) {
        return url() + "/images/" + name;
    }

    private static String str(JsonObject o, String key) {
        return o.get(key).getAsString();
    }

    /** A JSON object from name, value pairs (String, Number, Boolean or JsonElement values). */
    private static JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            String name = (String) pairs[i];
            Object value = pairs[i + 1];
            if (value instanceof JsonElement) {
                o.add(name, (JsonElement) value);
            } else if (value instanceof Number) {
                o.addProperty(name, (Number) value);
            } else if (value instanceof Boolean) {
                o.addProperty(name, (Boolean) value);
            } else {
                o.addProperty(name, (String) value);
            }
        }
        return o;
    }

    private static JsonObject fail(String message) {
        return obj("status", "fail", "message", message);
    }

    private static Map<String, String> parse(String query) throws IOException {
        Map<String, String> out = new HashMap<>();
        for (String pair : query == null || query.isEmpty() ? new String[0] : query.split("&")) {
            int eq = pair.indexOf('=');
            out.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return out;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n = in.read(buffer); n != -1; n = in.read(buffer))
            out.write(buffer, 0, n);
        in.close();
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, JsonObject body) throws IOException {
        send(ex, code, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }
}
