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
    /**
     * Only the _q or _b suffix, or none, matches, so other Flickr size suffixes such as _m or _z
     * get a 404 here.
     */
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
        for (Background background : seed.backgrounds) {
            writeBackground(background);
        }
        for (Post post : seed.posts) {
            post.id = nextId++;
            post.updated_at = now();
            posts.add(post);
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

    private void writeBackground(Background background) throws IOException {
        Path dir = Files.createDirectories(uploads.resolve("backgrounds/images"));
        ImageIO.write(gradient(Color.decode(background.color), 360, 640), "png", dir.resolve(background.image).toFile());
    }

    private static BufferedImage gradient(Color color, int width, int height) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setPaint(new GradientPaint(0, 0, color, 0, height, color.darker().darker()));
        graphics.fillRect(0, 0, width, height);
        graphics.dispose();
        return image;
    }

    /**
     * A catalogue photo at farm<farm>/<server>/<id>_<secret>[_q|_b].jpg, in the colour of its secret's
     * first six hex digits (_q a 150 px square); null when no photo has those fields.
     */
    private byte[] flickrPhoto(String path) throws IOException {
        Matcher matcher = FLICKR_PHOTO.matcher(path);
        if (!matcher.matches()) return null;
        for (FlickrEntry entry : seed.flickr) {
            JsonObject photo = entry.photo;
            if (photo.get("farm").getAsString().equals(matcher.group(1)) && photo.get("server").getAsString().equals(matcher.group(2))
                    && photo.get("id").getAsString().equals(matcher.group(3)) && photo.get("secret").getAsString().equals(matcher.group(4))) {
                boolean square = "_q".equals(matcher.group(5));
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                // Both _b and no suffix give a 360 by 640 gradient here, whereas on Flickr _b is
                // 1024 px on the longer side and no suffix is 500 px.
                ImageIO.write(gradient(Color.decode("#" + matcher.group(4).substring(0, 6)), square ? 150 : 360, square ? 150 : 640), "jpg", out);
                return out.toByteArray();
            }
        }
        return null;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            Request request = new Request(exchange);
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/api/qop/v1/")) {
                Object answer;
                synchronized (this) {
                    answer = api(path.substring("/api/qop/v1/".length()), request);
                }
                send(exchange, answer == null ? 404 : 200, "application/json; charset=utf-8", gson.toJson(answer));
            } else if (path.startsWith("/services/rest")) {
                // Every path under /services/rest is answered as a photo search, and the method,
                // api_key and format parameters are never read. Flickr instead rejects a missing
                // key, picks the call by method, and wraps JSON in jsonFlickrApi(...) unless
                // nojsoncallback=1 is given.
                send(exchange, 200, "application/json; charset=utf-8", gson.toJson(flickr(request)));
            } else if (path.startsWith("/flickr/")) {
                // Photos are served from this server under /flickr/ with the farm as a path
                // segment, not from Flickr's per-farm hosts, and the bytes are a drawn gradient
                // rather than the photo.
                byte[] photo = flickrPhoto(path.substring("/flickr/".length()));
                if (photo != null) {
                    send(exchange, 200, "image/jpeg", photo);
                } else {
                    send(exchange, 404, "text/plain", "Not found");
                }
            } else if (path.startsWith("/uploads/qop/")) {
                Path file = uploads.resolve(path.substring("/uploads/qop/".length())).normalize();
                if (file.startsWith(uploads) && Files.isRegularFile(file)) {
                    String type = URLConnection.guessContentTypeFromName(file.toString());
                    send(exchange, 200, type != null ? type : "application/octet-stream", Files.readAllBytes(file));
                } else {
                    send(exchange, 404, "text/plain", "Not found");
                }
            } else {
                send(exchange, 404, "text/plain", "Not found");
            }
        } catch (Exception e) {
            send(exchange, 500, "text/plain", e.toString());
        }
    }

    private Object api(String name, Request request) throws IOException {
        int userId = request.intParam("user_id");
        switch (name) {
            case "login-signup": return loginSignUp(request);
            case "get-user-profile": {
                User user = findUser(userId);
                if (user == null) user = findUser(request.param("firebase_id"));
                return user == null ? null : user(user);
            }
            case "update-profile": return updateProfile(request);
            case "get-posts": return getPosts(request);
            case "get-post": {
                Post post = findPost(request.intParam("id"));
                return post == null ? null : post(post, userId);
            }
            case "create-user-post": return createPost(request);
            case "upvote-post": return toggle(postUpvotes, request.intParam("post_id"), userId, "Upvoted.", "Upvote removed.");
            case "mark-post-favourite": return toggle(bookmarks, request.intParam("post_id"), userId, "Post bookmarked.", "Bookmark removed.");
            case "post-notification": return toggle(notifications, request.intParam("post_id"), userId, "Notifications on for this post.", "Notifications off for this post.");
            case "report-post": return report(postReports, request.intParam("post_id"), userId, "post");
            case "delete-post": {
                Post post = findPost(request.intParam("post_id"));
                if (post == null || post.user_id != userId) return insert(0, "You can delete only your own post.", 0);
                posts.remove(post);
                return insert(1, "Post deleted.", 0);
            }
            case "get-comments": return commentPage(request.intParam("post_id"), request.intParam("comment_id"), request.intParam("max_content_id"), userId);
            case "post-user-comment": return postComment(request);
            case "upvote-comment": return toggle(commentUpvotes, request.intParam("comment_id"), userId, "Upvoted.", "Upvote removed.");
            case "report-comment": return report(commentReports, request.intParam("comment_id"), userId, "comment");
            case "delete-comment": {
                Comment comment = findComment(request.intParam("comment_id"));
                if (comment == null || comment.user_id != userId) return insert(0, "You can delete only your own comment.", 0);
                comments.remove(comment);
                return insert(1, "Comment deleted.", 0);
            }
            case "follow-user": return toggle(followers, request.intParam("other_user_id"), userId, "Following.", "Unfollowed.");
            case "get-other-user-profile": return otherUserProfile(request.intParam("other_user_id"), userId);
            case "get-other-user-list": return otherUserList(request);
            case "get-content-by-cat-id":
                return page(filter(seed.contents, c -> c.category_id == request.intParam("category_id")), c -> c.id, request.intParam("max_id"));
            case "get-subcat-by-cat-id":
                return filter(seed.categories, c -> c.parent_id == request.intParam("category_id"));
            case "get-background":
                return page(seed.backgrounds, b -> b.id, request.intParam("id")).stream().map(background -> {
                    Map<String, Object> json = new LinkedHashMap<>();
                    json.put("id", background.id);
                    json.put("url", request.host + "uploads/qop/backgrounds/images/" + background.image);
                    return json;
                }).collect(Collectors.toList());
            default: return null;
        }
    }

    private Map<String, Object> loginSignUp(Request request) {
        String firebaseId = request.param("firebase_id");
        User user = findUser(firebaseId);
        if (user == null) {
            user = new User();
            user.id = nextId++;
            user.firebase_id = firebaseId;
            user.provider_id = request.param("provider_id");
            user.name = request.param("name");
            user.email = request.param("email");
            user.phone = request.param("phone");
            user.photo_url = request.param("photo_url");
            user.is_verified = request.intParam("is_verified");
            users.add(user);
        }
        if (request.intParam("is_verified") == 1) user.is_verified = 1;
        user.player_id = request.param("player_id");
        return userResponse(1, "Welcome " + (user.name != null ? user.name : "User") + ".", user);
    }

    private Map<String, Object> updateProfile(Request request) throws IOException {
        User user = findUser(request.intParam("id"));
        if (user == null) return userResponse(0, "User not found.", null);
        user.name = request.text("name");
        user.email = request.param("email");
        user.phone = request.param("phone");
        user.about_me = request.param("about_me");
        user.player_id = request.param("player_id");
        String photo = save(request.parts.get("photo_url"), "users/images");
        if (photo != null) user.photo_url = photo;
        return userResponse(1, "Profile updated.", user);
    }

    private List<Map<String, Object>> getPosts(Request request) {
        int type = request.intParam("post_page_type"), userId = request.intParam("user_id"), other = request.intParam("other_user_id"), language = request.intParam("language_id");
        List<Post> rows = filter(posts, p -> type == 2 ? set(bookmarks, p.id).contains(userId)
                : type == 3 ? p.user_id == other : p.language_id == language);
        return page(rows, p -> p.id, request.intParam("max_id")).stream().map(p -> post(p, userId)).collect(Collectors.toList());
    }

    private Map<String, Object> createPost(Request request) throws IOException {
        Post post = new Post();
        post.id = nextId++;
        post.user_id = request.intParam("user_id");
        post.language_id = request.intParam("language_id");
        post.description = request.param("description");
        post.image = save(request.parts.get("image"), "posts/images");
        post.updated_at = now();
        posts.add(post);
        return insert(post.id, "Post shared.", 0);
    }

    private List<Map<String, Object>> postComment(Request request) throws IOException {
        Comment parent = findComment(request.intParam("comment_id"));
        Comment comment = new Comment();
        comment.id = nextId++;
        comment.parent_id = request.intParam("comment_id");
        comment.post_id = parent != null ? parent.post_id : request.intParam("post_id");
        comment.user_id = request.intParam("user_id");
        comment.comment = request.text("comment");
        comment.image = save(request.parts.get("image"), "posts/images");
        comment.updated_at = now();
        comments.add(comment);
        return commentPage(request.intParam("post_id"), request.intParam("comment_id"), 0, comment.user_id);
    }

    private List<Map<String, Object>> commentPage(int postId, int commentId, int maxId, int userId) {
        List<Comment> rows = filter(comments, c -> commentId > 0 ? c.parent_id == commentId : c.parent_id == 0 && c.post_id == postId);
        return page(rows, c -> c.id, maxId).stream().map(c -> comment(c, userId)).collect(Collectors.toList());
    }

    private Map<String, Object> otherUserProfile(int otherId, int userId) {
        User user = findUser(otherId);
        if (user == null) return null;
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("name", user.name);
        json.put("about_me", user.about_me);
        json.put("photo_url", user.photo_url);
        json.put("posts_count", String.valueOf(filter(posts, p -> p.user_id == otherId).size()));
        json.put("followers_count", String.valueOf(set(followers, otherId).size()));
        json.put("following_count", String.valueOf(following(otherId).size()));
        json.put("is_user_following", set(followers, otherId).contains(userId) ? 1 : 0);
        return json;
    }

    private List<Map<String, Object>> otherUserList(Request request) {
        int userId = request.intParam("user_id"), otherId = request.intParam("other_user_id");
        Set<Integer> ids = request.intParam("follower_following") == 2 ? following(otherId) : set(followers, otherId);
        return page(filter(users, u -> ids.contains(u.id)), u -> u.id, request.intParam("max_id")).stream().map(user -> {
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("user_id", user.id);
            json.put("name", user.name);
            json.put("photo_url", user.photo_url);
            json.put("is_user_following", set(followers, user.id).contains(userId) ? 1 : 0);
            return json;
        }).collect(Collectors.toList());
    }

    private Map<String, Object> flickr(Request request) {
        // Tags are split at spaces as well as at Flickr's commas, and one shared tag is enough, as
        // with Flickr's tag_mode any; tag_mode, text and other search filters are never read.
        Set<String> tags = words(request.param("tags"));
        List<JsonObject> found = seed.flickr.stream().filter(f -> !Collections.disjoint(words(f.tags), tags))
                .map(f -> f.photo).collect(Collectors.toList());
        // per_page defaults to 100 as on Flickr, but it is not capped at Flickr's limit of 500.
        int perPage = request.params.containsKey("per_page") ? request.intParam("per_page") : 100, page = Math.max(1, request.intParam("page"));
        Map<String, Object> photos = new LinkedHashMap<>();
        photos.put("page", page);
        photos.put("pages", (found.size() + perPage - 1) / perPage);
        photos.put("perpage", perPage);
        photos.put("total", String.valueOf(found.size()));
        photos.put("photo", found.subList(Math.min((page - 1) * perPage, found.size()), Math.min(page * perPage, found.size())));
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("photos", photos);
        json.put("stat", "ok");
        return json;
    }

    private Map<String, Object> user(User user) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("id", user.id);
        json.put("name", user.name);
        json.put("email", user.email);
        json.put("phone", user.phone);
        json.put("photo_url", user.photo_url);
        json.put("about_me", user.about_me);
        json.put("firebase_id", user.firebase_id);
        json.put("provider_id", user.provider_id);
        json.put("player_id", user.player_id);
        json.put("is_verified", user.is_verified);
        json.put("is_ads_enable", 1);
        json.put("posts_count", filter(posts, p -> p.user_id == user.id).size());
        json.put("followers_count", set(followers, user.id).size());
        json.put("following_count", following(user.id).size());
        return json;
    }

    private Map<String, Object> userResponse(int status, String message, User user) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("status", status);
        json.put("message", message);
        json.put("user", user == null ? null : user(user));
        return json;
    }

    private Map<String, Object> post(Post post, int userId) {
        User user = findUser(post.user_id);
        Map<String, Object> upvotes = new LinkedHashMap<>();
        upvotes.put("post_id", post.id);
        upvotes.put("upvotes_count", set(postUpvotes, post.id).size());
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("id", post.id);
        json.put("type", post.type);
        json.put("web_url", post.web_url);
        json.put("android_store_id", post.android_store_id);
        json.put("user_id", post.user_id);
        json.put("name", user != null ? user.name : null);
        json.put("photo_url", user != null ? user.photo_url : null);
        json.put("updated_at", post.updated_at);
        json.put("description", post.description);
        json.put("image", post.image);
        json.put("has_user_bookmarked", set(bookmarks, post.id).contains(userId) ? 1 : 0);
        json.put("has_user_upvote", set(postUpvotes, post.id).contains(userId) ? 1 : 0);
        json.put("upvotes_count", upvotes);
        json.put("comments_count", Collections.singletonMap("comment_count",
                filter(comments, c -> c.post_id == post.id && c.parent_id == 0).size()));
        return json;
    }

    private Map<String, Object> comment(Comment comment, int userId) {
        User user = findUser(comment.user_id);
        Map<String, Object> author = new LinkedHashMap<>();
        author.put("name", user != null ? user.name : null);
        author.put("photo_url", user != null ? user.photo_url : null);
        Map<String, Object> upvotes = new LinkedHashMap<>();
        upvotes.put("comment_id", comment.id);
        upvotes.put("upvotes_count", set(commentUpvotes, comment.id).size());
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("id", comment.id);
        json.put("comment", comment.comment);
        json.put("image", comment.image);
        json.put("updated_at", comment.updated_at);
        json.put("has_user_upvote", set(commentUpvotes, comment.id).contains(userId) ? 1 : 0);
        json.put("upvotes_count", upvotes);
        json.put("comments_count", Collections.singletonMap("comment_count", filter(comments, x -> x.parent_id == comment.id).size()));
        json.put("author", author);
        return json;
    }

    private static Map<String, Object> insert(int isInsert, String message, int currentCount) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("is_insert", isInsert);
        json.put("message", message);
        json.put("current_count", currentCount);
        return json;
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

    private static Set<String> words(String text) {
        return text == null ? Collections.emptySet() : new HashSet<>(Arrays.asList(text.toLowerCase(Locale.ROOT).trim().split("[\\s,]+")));
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
    }

    private static void send(HttpExchange exchange, int code, String type, String body) throws IOException {
        send(exchange, code, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    /** One request: the query string, the multipart parts, and the host the app called. */
    private static class Request {
        final Map<String, String> params = new HashMap<>();
        final Map<String, Part> parts = new HashMap<>();
        final String host;

        Request(HttpExchange exchange) throws IOException {
            host = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
            String query = exchange.getRequestURI().getRawQuery();
            if (query != null) {
                for (String pair : query.split("&")) {
                    int eq = pair.indexOf('=');
                    params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                            eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            InputStream in = exchange.getRequestBody();
            for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/")) {
                readParts(body.toByteArray(), "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
            }
        }

        private void readParts(byte[] body, String delimiter) {
            String text = new String(body, StandardCharsets.ISO_8859_1);
            Pattern name = Pattern.compile("name=\"([^\"]*)\""), filename = Pattern.compile("filename=\"([^\"]*)\"");
            for (int at = text.indexOf(delimiter); at >= 0 && !text.startsWith("--", at + delimiter.length()); ) {
                int headersEnd = text.indexOf("\r\n\r\n", at);
                int next = text.indexOf("\r\n" + delimiter, headersEnd);
                String headers = text.substring(at, headersEnd);
                Matcher nameMatcher = name.matcher(headers), filenameMatcher = filename.matcher(headers);
                if (nameMatcher.find()) {
                    Part part = new Part();
                    part.filename = filenameMatcher.find() ? filenameMatcher.group(1) : null;
                    part.data = Arrays.copyOfRange(body, headersEnd + 4, next);
                    parts.put(nameMatcher.group(1), part);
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
