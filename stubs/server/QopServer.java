// Stand-in for the app's own server (api/qop/v1/..., uploads/qop/...) and for Flickr's flickr.photos.search.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.Set;
import java.util.function.Predicate;
import java.util.function.ToIntFunction;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

/**
 * Users, posts, comments, upvotes, bookmarks, follows, reports and uploads live in memory; categories,
 * contents, backgrounds and the Flickr catalogue come from seed.json. Every value is read from the
 * query string, files and the multipart text fields from the parts.
 */
public class QopServer {
    private static final int PAGE = 10;
    private static final Pattern FLICKR_PHOTO = Pattern.compile("farm(\\d+)/([^/]+)/([^_/]+)_([^_/.]+)(_[qb])?\\.jpg");

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final HttpServer http;
    private final Path uploads;
    private final Seed seed;
    private int nextId = 1;
    private final List<User> users = new ArrayList<>();
    private final List<Post> posts = new ArrayList<>();
    private final List<Comment> comments = new ArrayList<>();
    private final Map<Integer, Set<Integer>> postUpvotes = new HashMap<>(), bookmarks = new HashMap<>(),
            notifications = new HashMap<>(), postReports = new HashMap<>(), commentUpvotes = new HashMap<>(),
            commentReports = new HashMap<>(), followers = new HashMap<>();

    public static void main(String[] args) throws IOException {
        QopServer server = start(Integer.getInteger("qop.port", 8089));
        System.out.println("QopServer at http://127.0.0.1:" + server.port() + "/");
    }

    public static QopServer start(int port) throws IOException {
        return new QopServer(port);
    }

    private QopServer(int port) throws IOException {
        try (Reader in = readSeed()) {
            seed = gson.fromJson(in, Seed.class);
        }
        seed.contents.sort((a, b) -> a.id - b.id);
        seed.backgrounds.sort((a, b) -> a.id - b.id);
        uploads = Files.createTempDirectory("qop-uploads");
        for (Background b : seed.backgrounds) {
            writeBackground(b);
        }
        for (Post p : seed.posts) {
            p.id = nextId++;
            p.updated_at = now();
            posts.add(p);
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(task -> {
            Thread thread = new Thread(task, "qop-server");
            thread.setDaemon(true);
            return thread;
        }));
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private static Reader readSeed() throws IOException {
        InputStream in = QopServer.class.getResourceAsStream("/server/seed.json");
        return new InputStreamReader(in != null ? in : new FileInputStream("stubs/server/seed.json"), StandardCharsets.UTF_8);
    }

    private void writeBackground(Background b) throws IOException {
        Path dir = Files.createDirectories(uploads.resolve("backgrounds/images"));
        ImageIO.write(gradient(Color.decode(b.color), 360, 640), "png", dir.resolve(b.image).toFile());
    }

    private static BufferedImage gradient(Color color, int width, int height) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setPaint(new GradientPaint(0, 0, color, 0, height, color.darker().darker()));
        g.fillRect(0, 0, width, height);
        g.dispose();
        return image;
    }

    /**
     * A catalogue photo at farm<farm>/<server>/<id>_<secret>[_q|_b].jpg, in the colour of its secret's
     * first six hex digits (_q a 150 px square); null when no photo has those fields.
     */
    private byte[] flickrPhoto(String path) throws IOException {
        Matcher m = FLICKR_PHOTO.matcher(path);
        if (!m.matches()) return null;
        for (FlickrEntry f : seed.flickr) {
            JsonObject p = f.photo;
            if (p.get("farm").getAsString().equals(m.group(1)) && p.get("server").getAsString().equals(m.group(2))
                    && p.get("id").getAsString().equals(m.group(3)) && p.get("secret").getAsString().equals(m.group(4))) {
                boolean square = "_q".equals(m.group(5));
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                ImageIO.write(gradient(Color.decode("#" + m.group(4).substring(0, 6)), square ? 150 : 360, square ? 150 : 640), "jpg", out);
                return out.toByteArray();
            }
        }
        return null;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            Req r = new Req(ex);
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/api/qop/v1/")) {
                Object answer;
                synchronized (this) {
                    answer = api(path.substring("/api/qop/v1/".length()), r);
                }
                send(ex, answer == null ? 404 : 200, "application/json; charset=utf-8", gson.toJson(answer));
            } else if (path.startsWith("/services/rest")) {
                send(ex, 200, "application/json; charset=utf-8", gson.toJson(flickr(r)));
            } else if (path.startsWith("/flickr/")) {
                byte[] photo = flickrPhoto(path.substring("/flickr/".length()));
                if (photo != null) {
                    send(ex, 200, "image/jpeg", photo);
                } else {
                    send(ex, 404, "text/plain", "Not found");
                }
            } else if (path.startsWith("/uploads/qop/")) {
                Path file = uploads.resolve(path.substring("/uploads/qop/".length())).normalize();
                if (file.startsWith(uploads) && Files.isRegularFile(file)) {
                    String type = URLConnection.guessContentTypeFromName(file.toString());
                    send(ex, 200, type != null ? type : "application/octet-stream", Files.readAllBytes(file));
                } else {
                    send(ex, 404, "text/plain", "Not found");
                }
            } else {
                send(ex, 404, "text/plain", "Not found");
            }
        } catch (Exception e) {
            send(ex, 500, "text/plain", e.toString());
        }
    }

    private Object api(String name, Req r) throws IOException {
        int userId = r.intParam("user_id");
        switch (name) {
            case "login-signup": return loginSignUp(r);
            case "get-user-profile": {
                User u = findUser(userId);
                if (u == null) u = findUser(r.param("firebase_id"));
                return u == null ? null : user(u);
            }
            case "update-profile": return updateProfile(r);
            case "get-posts": return getPosts(r);
            case "get-post": {
                Post p = findPost(r.intParam("id"));
                return p == null ? null : post(p, userId);
            }
            case "create-user-post": return createPost(r);
            case "upvote-post": return toggle(postUpvotes, r.intParam("post_id"), userId, "Upvoted.", "Upvote removed.");
            case "mark-post-favourite": return toggle(bookmarks, r.intParam("post_id"), userId, "Post bookmarked.", "Bookmark removed.");
            case "post-notification": return toggle(notifications, r.intParam("post_id"), userId, "Notifications on for this post.", "Notifications off for this post.");
            case "report-post": return report(postReports, r.intParam("post_id"), userId, "post");
            case "delete-post": {
                Post p = findPost(r.intParam("post_id"));
                if (p == null || p.user_id != userId) return insert(0, "You can delete only your own post.", 0);
                posts.remove(p);
                return insert(1, "Post deleted.", 0);
            }
            case "get-comments": return commentPage(r.intParam("post_id"), r.intParam("comment_id"), r.intParam("max_content_id"), userId);
            case "post-user-comment": return postComment(r);
            case "upvote-comment": return toggle(commentUpvotes, r.intParam("comment_id"), userId, "Upvoted.", "Upvote removed.");
            case "report-comment": return report(commentReports, r.intParam("comment_id"), userId, "comment");
            case "delete-comment": {
                Comment c = findComment(r.intParam("comment_id"));
                if (c == null || c.user_id != userId) return insert(0, "You can delete only your own comment.", 0);
                comments.remove(c);
                return insert(1, "Comment deleted.", 0);
            }
            case "follow-user": return toggle(followers, r.intParam("other_user_id"), userId, "Following.", "Unfollowed.");
            case "get-other-user-profile": return otherUserProfile(r.intParam("other_user_id"), userId);
            case "get-other-user-list": return otherUserList(r);
            case "get-content-by-cat-id":
                return page(filter(seed.contents, c -> c.category_id == r.intParam("category_id")), c -> c.id, r.intParam("max_id"));
            case "get-subcat-by-cat-id":
                return filter(seed.categories, c -> c.parent_id == r.intParam("category_id"));
            case "get-background":
                return page(seed.backgrounds, b -> b.id, r.intParam("id")).stream().map(b -> {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("id", b.id);
                    m.put("url", r.host + "uploads/qop/backgrounds/images/" + b.image);
                    return m;
                }).collect(Collectors.toList());
            default: return null;
        }
    }

    private Map<String, Object> loginSignUp(Req r) {
        String firebaseId = r.param("firebase_id");
        User u = findUser(firebaseId);
        if (u == null) {
            u = new User();
            u.id = nextId++;
            u.firebase_id = firebaseId;
            u.provider_id = r.param("provider_id");
            u.name = r.param("name");
            u.email = r.param("email");
            u.phone = r.param("phone");
            u.photo_url = r.param("photo_url");
            u.is_verified = r.intParam("is_verified");
            users.add(u);
        }
        if (r.intParam("is_verified") == 1) u.is_verified = 1;
        u.player_id = r.param("player_id");
        return userResponse(1, "Welcome " + (u.name != null ? u.name : "User") + ".", u);
    }

    private Map<String, Object> updateProfile(Req r) throws IOException {
        User u = findUser(r.intParam("id"));
        if (u == null) return userResponse(0, "User not found.", null);
        u.name = r.text("name");
        u.email = r.param("email");
        u.phone = r.param("phone");
        u.about_me = r.param("about_me");
        u.player_id = r.param("player_id");
        String photo = save(r.parts.get("photo_url"), "users/images");
        if (photo != null) u.photo_url = photo;
        return userResponse(1, "Profile updated.", u);
    }

    private List<Map<String, Object>> getPosts(Req r) {
        int type = r.intParam("post_page_type"), userId = r.intParam("user_id"), other = r.intParam("other_user_id"), language = r.intParam("language_id");
        List<Post> rows = filter(posts, p -> type == 2 ? set(bookmarks, p.id).contains(userId)
                : type == 3 ? p.user_id == other : p.language_id == language);
        return page(rows, p -> p.id, r.intParam("max_id")).stream().map(p -> post(p, userId)).collect(Collectors.toList());
    }

    private Map<String, Object> createPost(Req r) throws IOException {
        Post p = new Post();
        p.id = nextId++;
        p.user_id = r.intParam("user_id");
        p.language_id = r.intParam("language_id");
        p.description = r.param("description");
        p.image = save(r.parts.get("image"), "posts/images");
        p.updated_at = now();
        posts.add(p);
        return insert(p.id, "Post shared.", 0);
    }

    private List<Map<String, Object>> postComment(Req r) throws IOException {
        Comment parent = findComment(r.intParam("comment_id"));
        Comment c = new Comment();
        c.id = nextId++;
        c.parent_id = r.intParam("comment_id");
        c.post_id = parent != null ? parent.post_id : r.intParam("post_id");
        c.user_id = r.intParam("user_id");
        c.comment = r.text("comment");
        c.image = save(r.parts.get("image"), "posts/images");
        c.updated_at = now();
        comments.add(c);
        return commentPage(r.intParam("post_id"), r.intParam("comment_id"), 0, c.user_id);
    }

    private List<Map<String, Object>> commentPage(int postId, int commentId, int maxId, int userId) {
        List<Comment> rows = filter(comments, c -> commentId > 0 ? c.parent_id == commentId : c.parent_id == 0 && c.post_id == postId);
        return page(rows, c -> c.id, maxId).stream().map(c -> comment(c, userId)).collect(Collectors.toList());
    }

    private Map<String, Object> otherUserProfile(int otherId, int userId) {
        User u = findUser(otherId);
        if (u == null) return null;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("name", u.name);
        m.put("about_me", u.about_me);
        m.put("photo_url", u.photo_url);
        m.put("posts_count", String.valueOf(filter(posts, p -> p.user_id == otherId).size()));
        m.put("followers_count", String.valueOf(set(followers, otherId).size()));
        m.put("following_count", String.valueOf(following(otherId).size()));
        m.put("is_user_following", set(followers, otherId).contains(userId) ? 1 : 0);
        return m;
    }

    private List<Map<String, Object>> otherUserList(Req r) {
        int userId = r.intParam("user_id"), otherId = r.intParam("other_user_id");
        Set<Integer> ids = r.intParam("follower_following") == 2 ? following(otherId) : set(followers, otherId);
        return page(filter(users, u -> ids.contains(u.id)), u -> u.id, r.intParam("max_id")).stream().map(u -> {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("user_id", u.id);
            m.put("name", u.name);
            m.put("photo_url", u.photo_url);
            m.put("is_user_following", set(followers, u.id).contains(userId) ? 1 : 0);
            return m;
        }).collect(Collectors.toList());
    }

    private Map<String, Object> flickr(Req r) {
        Set<String> tags = words(r.param("tags"));
        List<JsonObject> found = seed.flickr.stream().filter(f -> !Collections.disjoint(words(f.tags), tags))
                .map(f -> f.photo).collect(Collectors.toList());
        int perPage = r.params.containsKey("per_page") ? r.intParam("per_page") : 100, page = Math.max(1, r.intParam("page"));
        Map<String, Object> photos = new LinkedHashMap<>();
        photos.put("page", page);
        photos.put("pages", (found.size() + perPage - 1) / perPage);
        photos.put("perpage", perPage);
        photos.put("total", String.valueOf(found.size()));
        photos.put("photo", found.subList(Math.min((page - 1) * perPage, found.size()), Math.min(page * perPage, found.size())));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("photos", photos);
        m.put("stat", "ok");
        return m;
    }

    private Map<String, Object> user(User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", u.id);
        m.put("name", u.name);
        m.put("email", u.email);
        m.put("phone", u.phone);
        m.put("photo_url", u.photo_url);
        m.put("about_me", u.about_me);
        m.put("firebase_id", u.firebase_id);
        m.put("provider_id", u.provider_id);
        m.put("player_id", u.player_id);
        m.put("is_verified", u.is_verified);
        m.put("is_ads_enable", 1);
        m.put("posts_count", filter(posts, p -> p.user_id == u.id).size());
        m.put("followers_count", set(followers, u.id).size());
        m.put("following_count", following(u.id).size());
        return m;
    }

    private Map<String, Object> userResponse(int status, String message, User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", status);
        m.put("message", message);
        m.put("user", u == null ? null : user(u));
        return m;
    }

    private Map<String, Object> post(Post p, int userId) {
        User u = findUser(p.user_id);
        Map<String, Object> upvotes = new LinkedHashMap<>();
        upvotes.put("post_id", p.id);
        upvotes.put("upvotes_count", set(postUpvotes, p.id).size());
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", p.id);
        m.put("type", p.type);
        m.put("web_url", p.web_url);
        m.put("android_store_id", p.android_store_id);
        m.put("user_id", p.user_id);
        m.put("name", u != null ? u.name : null);
        m.put("photo_url", u != null ? u.photo_url : null);
        m.put("updated_at", p.updated_at);
        m.put("description", p.description);
        m.put("image", p.image);
        m.put("has_user_bookmarked", set(bookmarks, p.id).contains(userId) ? 1 : 0);
        m.put("has_user_upvote", set(postUpvotes, p.id).contains(userId) ? 1 : 0);
        m.put("upvotes_count", upvotes);
        m.put("comments_count", Collections.singletonMap("comment_count",
                filter(comments, c -> c.post_id == p.id && c.parent_id == 0).size()));
        return m;
    }

    private Map<String, Object> comment(Comment c, int userId) {
        User u = findUser(c.user_id);
        Map<String, Object> author = new LinkedHashMap<>();
        author.put("name", u != null ? u.name : null);
        author.put("photo_url", u != null ? u.photo_url : null);
        Map<String, Object> upvotes = new LinkedHashMap<>();
        upvotes.put("comment_id", c.id);
        upvotes.put("upvotes_count", set(commentUpvotes, c.id).size());
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", c.id);
        m.put("comment", c.comment);
        m.put("image", c.image);
        m.put("updated_at", c.updated_at);
        m.put("has_user_upvote", set(commentUpvotes, c.id).contains(userId) ? 1 : 0);
        m.put("upvotes_count", upvotes);
        m.put("comments_count", Collections.singletonMap("comment_count", filter(comments, x -> x.parent_id == c.id).size()));
        m.put("author", author);
        return m;
    }

    private static Map<String, Object> insert(int isInsert, String message, int currentCount) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("is_insert", isInsert);
        m.put("message", message);
        m.put("current_count", currentCount);
        return m;
    }

    private static Map<String, Object> toggle(Map<Integer, Set<Integer>> table, int id, int userId, String on, String off) {
        Set<Integer> set = table.computeIfAbsent(id, k -> new HashSet<>());
        boolean added = set.add(userId);
        if (!added) set.remove(userId);
        return insert(added ? 1 : -1, added ? on : off, set.size());
    }

    private static Map<String, Object> report(Map<Integer, Set<Integer>> table, int id, int userId, String what) {
        Set<Integer> set = table.computeIfAbsent(id, k -> new HashSet<>());
        boolean added = set.add(userId);
        return insert(added ? 1 : 0, added ? "Thank you, the " + what + " is reported." : "You have already reported this " + what + ".", set.size());
    }

    private static Set<Integer> set(Map<Integer, Set<Integer>> table, int id) {
        return table.getOrDefault(id, Collections.emptySet());
    }

    private Set<Integer> following(int userId) {
        return followers.keySet().stream().filter(id -> followers.get(id).contains(userId)).collect(Collectors.toSet());
    }

    private User findUser(int id) {
        return users.stream().filter(u -> u.id == id).findFirst().orElse(null);
    }

    private User findUser(String firebaseId) {
        return users.stream().filter(u -> firebaseId != null && firebaseId.equals(u.firebase_id)).findFirst().orElse(null);
    }

    private Post findPost(int id) {
        return posts.stream().filter(p -> p.id == id).findFirst().orElse(null);
    }

    private Comment findComment(int id) {
        return comments.stream().filter(c -> c.id == id).findFirst().orElse(null);
    }

    private static <T> List<T> filter(List<T> rows, Predicate<T> keep) {
        return rows.stream().filter(keep).collect(Collectors.toList());
    }

    /** Newest first: up to PAGE rows with ids below maxId (0 = from the newest). */
    private static <T> List<T> page(List<T> rows, ToIntFunction<T> id, int maxId) {
        List<T> out = new ArrayList<>();
        for (int i = rows.size() - 1; i >= 0 && out.size() < PAGE; i--) {
            if (maxId == 0 || id.applyAsInt(rows.get(i)) < maxId) out.add(rows.get(i));
        }
        return out;
    }

    private String save(Part part, String dir) throws IOException {
        if (part == null || part.filename == null) return null;
        int dot = part.filename.lastIndexOf('.');
        String name = (nextId++) + (dot >= 0 ? part.filename.substring(dot) : ".jpg");
        Files.write(Files.createDirectories(uploads.resolve(dir)).resolve(name), part.data);
        return name;
    }

    private static Set<String> words(String s) {
        return s == null ? Collections.emptySet() : new HashSet<>(Arrays.asList(s.toLowerCase(Locale.ROOT).trim().split("[\\s,]+")));
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
    }

    private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        send(ex, code, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    /** One request: the query string, the multipart parts, and the host the app called. */
    private static class Req {
        final Map<String, String> params = new HashMap<>();
        final Map<String, Part> parts = new HashMap<>();
        final String host;

        Req(HttpExchange ex) throws IOException {
            host = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
            String query = ex.getRequestURI().getRawQuery();
            if (query != null) {
                for (String pair : query.split("&")) {
                    int eq = pair.indexOf('=');
                    params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                            eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            InputStream in = ex.getRequestBody();
            for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/")) {
                readParts(body.toByteArray(), "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
            }
        }

        private void readParts(byte[] body, String delimiter) {
            String s = new String(body, StandardCharsets.ISO_8859_1);
            Pattern name = Pattern.compile("name=\"([^\"]*)\""), filename = Pattern.compile("filename=\"([^\"]*)\"");
            for (int at = s.indexOf(delimiter); at >= 0 && !s.startsWith("--", at + delimiter.length()); ) {
                int headersEnd = s.indexOf("\r\n\r\n", at);
                int next = s.indexOf("\r\n" + delimiter, headersEnd);
                String headers = s.substring(at, headersEnd);
                Matcher n = name.matcher(headers), f = filename.matcher(headers);
                if (n.find()) {
                    Part part = new Part();
                    part.filename = f.find() ? f.group(1) : null;
                    part.data = Arrays.copyOfRange(body, headersEnd + 4, next);
                    parts.put(n.group(1), part);
                }
                at = next + 2;
            }
        }

        int intParam(String key) {
            return params.containsKey(key) ? Integer.parseInt(params.get(key)) : 0;
        }

        String param(String key) {
            return params.get(key);
        }

        String text(String key) {
            Part part = parts.get(key);
            return part == null ? null : new String(part.data, StandardCharsets.UTF_8);
        }
    }

    private static class Part {
        String filename;
        byte[] data;
    }

    private static class Seed {
        List<Category> categories;
        List<Content> contents;
        List<Background> backgrounds;
        List<FlickrEntry> flickr;
        List<Post> posts;
    }

    private static class Category {
        int id;
        String title;
        int parent_id;
    }

    private static class Content {
        int id;
        String description;
        int category_id;
        int parent_id;
    }

    private static class Background {
        int id;
        String image;
        String color;
    }

    private static class FlickrEntry {
        String tags;
        JsonObject photo;
    }

    private static class User {
        int id, is_verified;
        String firebase_id, provider_id, name, email, phone, photo_url, about_me, player_id;
    }

    private static class Post {
        int id, user_id, language_id, type = 1;
        String description, image, updated_at, web_url, android_store_id;
    }

    private static class Comment {
        int id, post_id, parent_id, user_id;
        String comment, image, updated_at;
    }
}
