/*
 * A stand-in of the game's HTTP and WebSocket server, for tests and the start. It is not the real
 * server: it holds a few categories, toys, rooms, activities, notices, player shows and users in
 * memory and computes every answer from them and from the request. Built on okhttp's MockWebServer;
 * binds 127.0.0.1. Run: java standin.StandInServer [port] (default 8090).
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;
import okio.ByteString;

public class StandInServer {
    private static final int PAGE_SIZE = 2;
    private static final int ROOM_FREE = 0;
    private static final Set<String> TOKEN_PATHS = new HashSet<>(Arrays.asList("user/report_login", "user/info", "user/state",
            "user/update", "user/push_token", "show/comment"));

    /** A player; Gson writes every non-transient field. */
    static class User {
        int id;
        String nickname, avatar = "";
        int total_coin = 100, vip;
        String pushToken, loginName;
        transient byte[] avatarBytes;
    }

    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final Random random = new Random();
    private final MockWebServer server = new MockWebServer();
    private String base;

    private final JsonArray categories = new JsonArray(), toys = new JsonArray(), rooms = new JsonArray();
    private final JsonArray activities = new JsonArray(), notices = new JsonArray(), shows = new JsonArray();
    private final Map<Integer, JsonArray> menus = new HashMap<>();
    private final Map<String, User> users = new HashMap<>(), emailUsers = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, Set<WebSocket>> wsRooms = new LinkedHashMap<>();
    private int nextUserId = 1000, opens, newestVersion, activityType;
    private long[] activityTimes = new long[0];
    private boolean showFeedback = true, popup = true, failAll;
    private JsonElement theme = JsonNull.INSTANCE;

    public String start(int port) throws IOException {
        Logger.getLogger(MockWebServer.class.getName()).setLevel(Level.WARNING);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return handle(request);
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), port);
        base = "http://127.0.0.1:" + server.getPort() + "/";
        synchronized (this) {
            seed();
        }
        return base;
    }

    public String url() {
        return base;
    }

    public void shutdown() throws IOException {
        server.shutdown();
    }

    public static void main(String[] args) throws Exception {
        StandInServer s = new StandInServer();
        System.out.println("stand-in server at " + s.start(args.length > 0 ? Integer.parseInt(args[0]) : 8090));
        Thread.currentThread().join();
    }

    // ---- setters for tests ----
    public synchronized String codeFor(String email) { return codes.get(email); }
    public synchronized void forgetToken(String token) { users.remove(token); }
    public synchronized int appOpens() { return opens; }
    public synchronized void setTheme(String json) { theme = json == null ? JsonNull.INSTANCE : JsonParser.parseString(json); }
    public synchronized void setNewestVersion(int v) { newestVersion = v; }
    public synchronized void setShowFeedback(boolean b) { showFeedback = b; }
    public synchronized void setPopup(boolean b) { popup = b; }
    public synchronized void setActivityConfig(int type, long... seconds) { activityType = type; activityTimes = seconds.clone(); }
    public synchronized void failAll(boolean b) { failAll = b; }
    public synchronized void clearToys() {
        while (toys.size() > 0) toys.remove(0);
        clearRooms(0);
    }

    /** Removes the rooms of one toy (0: of every toy). */
    public synchronized void clearRooms(int goodsId) {
        for (Iterator<JsonElement> it = rooms.iterator(); it.hasNext(); ) {
            int owner = it.next().getAsJsonObject().get("goodsId").getAsInt();
            if (goodsId == 0 || owner == goodsId) it.remove();
        }
    }

    public synchronized void pushToRoom(String roomCode, String json) {
        for (WebSocket ws : wsRooms.getOrDefault(roomCode, new LinkedHashSet<>())) ws.send(json);
    }

    // ---- data ----
    private void seed() {
        String[][] cats = {{"Plush", "img/cat1.png", "#FF5722", "#666666"}, {"Figures", "", "#3F51B5", "#666666"}, {"Gadgets", "", "", ""}};
        for (int i = 0; i < cats.length; i++) {
            String img = cats[i][1].isEmpty() ? "" : base + cats[i][1];
            categories.add(obj("id", i + 1, "name", cats[i][0], "img_left", img, "img_select", img,
                    "color_select", cats[i][2], "color_unselect", cats[i][3]));
        }
        String[] names = {"Teddy Bear", "Bunny", "Robot", "Dragon", "Toy Car", "Yo-yo"};
        int roomId = 101;
        for (int i = 0; i < names.length; i++) {
            toys.add(obj("id", i + 1, "name", names[i], "image", base + "img/toy" + (i + 1) + ".png", "coin", 10 * (i + 1), "categoryId", i / 2 + 1));
            int count = i == names.length - 1 ? 0 : 2 + i % 2;   // the last toy has no room
            for (int r = 0; r < count; r++) {
                rooms.add(obj("roomId", roomId++, "name", names[i] + " #" + (r + 1), "status", r % 2, "goodsId", i + 1));
            }
        }
        activities.add(obj("id", 1, "title", "Double coins week", "image", base + "img/act1.png", "url", base + "wap/act1.html"));
        activities.add(obj("id", 2, "title", "New toys", "image", base + "img/act2.png", "url", base + "wap/act2.html"));
        notices.add(obj("content", "Welcome to the claw machines"));
        notices.add(obj("content", "New toys every Monday"));
        String[] who = {"Ann", "Bob", "Cid", "Dee", "Eve"};
        for (int i = 0; i < who.length; i++) {
            JsonObject s = obj("id", String.valueOf(i + 1), "nickname", who[i], "content", who[i] + " caught a toy!");
            JsonArray cs = new JsonArray();
            for (int k = 0; k <= i % 3; k++) {
                cs.add(obj("user_id", String.valueOf(k + 1), "nickname", who[(i + k + 1) % who.length], "content", "Well done, " + who[i]));
            }
            s.add("comments", cs);
            shows.add(s);
        }
        JsonArray m = new JsonArray();
        m.add(obj("title", "Help", "url", base + "wap/help.html"));
        m.add(obj("title", "About", "url", base + "wap/about.html"));
        menus.put(2, m);
    }

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v == null || v instanceof JsonElement) o.add((String) kv[i], (JsonElement) v);
            else if (v instanceof Number) o.addProperty((String) kv[i], (Number) v);
            else if (v instanceof Boolean) o.addProperty((String) kv[i], (Boolean) v);
            else o.addProperty((String) kv[i], (String) v);
        }
        return o;
    }

    private User newUser(String nickname) {
        User u = new User();
        u.id = ++nextUserId;
        u.nickname = nickname != null ? nickname : "Guest" + u.id;
        return u;
    }

    private JsonObject findById(JsonArray list, String key, String id) {
        for (JsonElement e : list) if (e.getAsJsonObject().get(key).getAsString().equals(id)) return e.getAsJsonObject();
        return null;
    }

    private JsonArray roomsOf(int goodsId) {
        JsonArray out = new JsonArray();
        for (JsonElement r : rooms) if (r.getAsJsonObject().get("goodsId").getAsInt() == goodsId) out.add(r);
        return out;
    }

    /** RoomInfo {roomId, name, goodsId} of a room. */
    private static JsonObject roomInfo(JsonObject room) {
        JsonObject o = room.deepCopy();
        o.remove("status");
        return o;
    }

    // ---- HTTP ----
    private MockResponse ok(Object data) {
        return envelope(0, "", data instanceof JsonElement ? (JsonElement) data : gson.toJsonTree(data));
    }

    private MockResponse error(int code, String msg) {
        return envelope(code, msg, null);
    }

    private MockResponse envelope(int code, String msg, JsonElement data) {
        String json = gson.toJson(obj("code", code, "msg", msg, "data", data));
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(json);
    }

    private MockResponse handle(RecordedRequest req) {
        String path = req.getRequestUrl().encodedPath().substring(1);
        String token = req.getHeader("token") != null ? req.getHeader("token") : req.getRequestUrl().queryParameter("token");
        if (path.equals("ws")) return new MockResponse().withWebSocketUpgrade(client(token));
        Map<String, byte[]> files = new HashMap<>();
        synchronized (this) {
            if (failAll) return error(500, "server failure");
            try {
                return route(path, params(req, files), files, users.get(token));
            } catch (NumberFormatException | IOException e) {
                return error(1, "bad request: " + e.getMessage());
            }
        }
    }

    private MockResponse route(String path, Map<String, String> p, Map<String, byte[]> files, User user) throws IOException {
        if (path.startsWith("img/")) return image(path);
        if (path.startsWith("avatar/")) return avatar(path);
        if (path.startsWith("wap/")) return new MockResponse().setHeader("Content-Type", "text/html").setBody("<html><body><h1>" + path.substring(4) + "</h1></body></html>");
        if (user == null && TOKEN_PATHS.contains(path)) return error(401, "unknown token");
        switch (path) {
            case "user/guest": {
                String t = UUID.randomUUID().toString();
                users.put(t, newUser(null));
                return ok(obj("guestToken", t));
            }
            case "user/email_code": {
                String email = p.getOrDefault("email", "");
                if (email.isEmpty()) return error(1, "email empty");
                codes.put(email, String.format("%06d", random.nextInt(1000000)));
                System.out.println("email code for " + email + ": " + codes.get(email));
                return ok(obj("email", email));
            }
            case "user/email_login": {
                String email = p.getOrDefault("email", "");
                if (codes.get(email) == null || !codes.get(email).equals(p.get("code"))) return error(1, "wrong code");
                codes.remove(email);
                String t = UUID.randomUUID().toString();
                users.put(t, emailUsers.computeIfAbsent(email, e -> newUser(e.split("@")[0])));
                return ok(obj("appToken", t));
            }
            case "user/report_login":
                user.loginName = p.get("name");
                return ok(user);
            case "user/info":
                return ok(user);
            case "user/state":
                return ok(obj("state", "ok"));
            case "user/update": {
                String nick = p.getOrDefault("nickname", "").trim();
                byte[] avatar = files.get("avatar");
                if (nick.isEmpty() && avatar == null) return error(1, "nickname empty");
                if (!nick.isEmpty()) user.nickname = nick;
                if (avatar != null) {
                    user.avatarBytes = avatar;
                    user.avatar = base + "avatar/" + user.id + ".jpg";
                }
                return ok(user);
            }
            case "user/push_token":
                user.pushToken = p.get("push_token");
                return ok(user);
            case "app/startup_config":
                return ok(obj("showFeedback", showFeedback, "newestVersion", newestVersion, "downloadUrl", base + "download/catchtoy.apk"));
            case "app/home_config":
                return ok(obj("theme", theme, "activities", activities));
            case "app/menus":
                return ok(menus.getOrDefault(Integer.parseInt(p.getOrDefault("type", "0")), new JsonArray()));
            case "app/open":
                return ok(obj("opens", ++opens));
            case "home/activities":
                return ok(activities);
            case "home/notices":
                return ok(notices);
            case "home/categories":
                return ok(categories);
            case "goods/list": {
                int cat = Integer.parseInt(p.getOrDefault("categoryId", "0"));
                JsonArray out = new JsonArray();
                for (JsonElement e : toys) {
                    JsonObject t = e.getAsJsonObject().deepCopy();
                    t.addProperty("totalRoomNumber", roomsOf(t.get("id").getAsInt()).size());
                    if (cat == 0 || t.get("categoryId").getAsInt() == cat) out.add(t);
                }
                return ok(out);
            }
            case "room/list": {
                String id = p.getOrDefault("goodsId", "");
                if (findById(toys, "id", id) == null) return error(1, "no such toy");
                return ok(obj("roomList", roomsOf(Integer.parseInt(id))));
            }
            case "room/random": {
                List<JsonElement> free = new ArrayList<>();
                for (JsonElement r : rooms) if (r.getAsJsonObject().get("status").getAsInt() == ROOM_FREE) free.add(r);
                if (free.isEmpty()) return error(1, "no free room");
                return ok(obj("roomId", free.get(random.nextInt(free.size())).getAsJsonObject().get("roomId").getAsInt()));
            }
            case "room/info": {
                JsonObject r = findById(rooms, "roomId", p.getOrDefault("roomId", ""));
                if (r == null) return error(1, "no such room");
                return ok(roomInfo(r));
            }
            case "activity/popup":
            case "activity/new_popup":
                if (!popup || activities.size() == 0) return error(1, "no activity");
                return ok(activities.get(path.equals("activity/popup") ? 0 : activities.size() - 1));
            case "activity/config":
                return ok(obj("type", activityType, "time", gson.toJsonTree(activityTimes)));
            case "show/list": {
                int page = Math.max(1, Integer.parseInt(p.getOrDefault("page", "1")));
                JsonArray slice = new JsonArray();
                for (int i = (page - 1) * PAGE_SIZE; i < Math.min(shows.size(), page * PAGE_SIZE); i++) slice.add(shows.get(i));
                return ok(obj("showList", slice, "pages", obj("pageCount", (shows.size() + PAGE_SIZE - 1) / PAGE_SIZE)));
            }
            case "show/comment": {
                String content = p.getOrDefault("content", "").trim();
                if (content.isEmpty()) return error(1, "content empty");
                JsonObject show = findById(shows, "id", p.getOrDefault("showId", ""));
                if (show == null) return error(1, "no such show");
                show.getAsJsonArray("comments").add(obj("user_id", String.valueOf(user.id), "nickname", user.nickname, "content", content));
                return ok(show);
            }
            default:
                return error(404, "no such endpoint: " + path);
        }
    }

    /** A small solid-colour PNG whose colour follows the requested name. */
    private MockResponse image(String path) throws IOException {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[64 * 64];
        Arrays.fill(pixels, path.hashCode() | 0x404040);
        img.setRGB(0, 0, 64, 64, pixels, 0, 64);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(out.toByteArray()));
    }

    private MockResponse avatar(String path) {
        for (User u : users.values()) {
            if (u.avatarBytes != null && path.equals("avatar/" + u.id + ".jpg")) {
                return new MockResponse().setHeader("Content-Type", "image/jpeg").setBody(new Buffer().write(u.avatarBytes));
            }
        }
        return new MockResponse().setResponseCode(404);
    }

    /** Query, form and multipart fields by name; multipart file parts also go to files. */
    private static Map<String, String> params(RecordedRequest req, Map<String, byte[]> files) throws IOException {
        Map<String, String> p = new HashMap<>();
        for (String n : req.getRequestUrl().queryParameterNames()) p.put(n, req.getRequestUrl().queryParameter(n));
        String type = req.getHeader("Content-Type") == null ? "" : req.getHeader("Content-Type");
        Buffer body = req.getBody().clone();
        if (type.startsWith("application/x-www-form-urlencoded")) {
            for (String pair : body.readUtf8().split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) p.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        } else if (type.startsWith("multipart/")) {
            ByteString delimiter = ByteString.encodeUtf8("\r\n--" + type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"));
            Buffer b = new Buffer().writeUtf8("\r\n").write(body.readByteString());
            long at = b.indexOf(delimiter);
            while (at >= 0) {
                b.skip(at + delimiter.size());
                long next = b.indexOf(delimiter);
                if (next < 0) break;
                long headSize = b.indexOf(ByteString.encodeUtf8("\r\n\r\n")) + 4;
                String head = b.readUtf8(headSize);
                byte[] content = b.readByteArray(next - headSize);
                String name = head.replaceAll("(?s).*?[; ]name=\"([^\"]*)\".*", "$1");
                if (head.contains("filename=")) files.put(name, content);
                else p.put(name, new String(content, StandardCharsets.UTF_8));
                at = 0;
            }
        }
        return p;
    }

    // ---- WebSocket ----
    /** One connection; its token comes from the upgrade request. */
    private WebSocketListener client(String token) {
        return new WebSocketListener() {
            @Override
            public void onMessage(WebSocket ws, String text) {
                try {
                    JsonObject pack = JsonParser.parseString(text).getAsJsonObject();
                    if ("appClientRoom".equals(pack.get("action").getAsString())) join(ws, token, pack.getAsJsonObject("data"));
                } catch (RuntimeException e) {
                    System.out.println("ws: ignored " + text);
                }
            }

            @Override
            public void onClosing(WebSocket ws, int code, String reason) {
                ws.close(1000, null);
                leave(ws);
            }

            @Override
            public void onFailure(WebSocket ws, Throwable t, Response response) {
                leave(ws);
            }
        };
    }

    /** Registers ws in its room; a goods room also gets a userWait (to ws) and a broadcast (to all). */
    private synchronized void join(WebSocket ws, String token, JsonObject data) {
        String roomCode = data.get("roomCode").getAsString();
        User user = users.get(token);
        boolean named = data.has("nickname") && !data.get("nickname").isJsonNull();
        String nick = named ? data.get("nickname").getAsString() : user != null ? user.nickname : "someone";
        leave(ws);
        wsRooms.computeIfAbsent(roomCode, k -> new LinkedHashSet<>()).add(ws);
        if (!roomCode.matches("goods:\\d+")) return;
        JsonArray own = roomsOf(Integer.parseInt(roomCode.substring(6)));
        if (own.size() > 0) {
            JsonObject pick = own.get(0).getAsJsonObject();
            for (JsonElement r : own) if (r.getAsJsonObject().get("status").getAsInt() == ROOM_FREE) { pick = r.getAsJsonObject(); break; }
            JsonObject wait = roomInfo(pick);
            wait.addProperty("seconds", 10);
            ws.send(gson.toJson(obj("action", "userWait", "data", wait)));
        }
        pushToRoom(roomCode, gson.toJson(obj("action", "broadcast", "nickname", nick, "content", nick + " joined")));
    }

    private synchronized void leave(WebSocket ws) {
        for (Set<WebSocket> members : wsRooms.values()) members.remove(ws);
    }
}
