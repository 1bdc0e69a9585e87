/*
 * Exposes the game server's endpoints as static methods. Each builds an OkHttp request, sends it
 * and hands the parsed envelope to an ApiCallback. Every call passes through request() for the url
 * and token header, then call() to choose the thread, then answer(), which runs the request
 * synchronously and parses the body into an Answer whose run() dispatches to the callback. Relay
 * subclasses store results in AppContext, UserManager, PreferenceHelper or AppUpdateHelper before
 * passing them on. The shared client, Gson instance and thread pool are static and may be used
 * from any thread.
 */
package com.pridatra.catchtoy.api;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pridatra.catchtoy.AppContext;
import com.pridatra.catchtoy.R;
import com.pridatra.catchtoy.bean.CustomMenu;
import com.pridatra.catchtoy.bean.GuestInfo;
import com.pridatra.catchtoy.bean.HomeRoomCategoryEntity;
import com.pridatra.catchtoy.bean.ThemeInfo;
import com.pridatra.catchtoy.bean.UserInfo;
import com.pridatra.catchtoy.callback.ApiCallback;
import com.pridatra.catchtoy.helper.PreferenceHelper;
import com.pridatra.catchtoy.manager.UserManager;
import com.pridatra.catchtoy.update.AppUpdateHelper;

import java.io.File;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The game server's HTTP API; answers come as {"code":0,"msg":"","data":...}. A call made on the
 * main thread runs on a worker and answers on the main thread; elsewhere it runs and answers there.
 */
public class ApiClient {
    /**
     * One client serves all calls, so connections and dispatcher threads are shared across
     * requests.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Gson GSON = new Gson();
    /**
     * The cached pool starts a thread per concurrent request and reuses idle ones; its daemon
     * threads do not keep the process alive.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "api-client");
            thread.setDaemon(true);
            return thread;
        }
    });

    /**
     * The server address (ends with '/'): the stored override, else the built-in resource.
     */
    public static String getBaseUrl() {
        String url = PreferenceHelper.getInstance().getServerUrl();
        if (TextUtils.isEmpty(url)) {
            url = AppContext.getContext().getString(R.string.server_url);
        }
        // Ensures exactly one trailing slash, so an address ending in "api" becomes "api/" and
        // paths such as user/info append directly.
        return url.endsWith("/") ? url : url + "/";
    }

    public static void fetchGuestInfo() {
        get("user/guest", new Relay(null) {
            @Override
            public void onSuccess(int code, String msg, String data) {
                AppContext.getInstance().guestInfo = GSON.fromJson(data, GuestInfo.class);
            }
        });
    }

    public static void sendEmailCode(String email, ApiCallback cb) {
        post("user/email_code", cb, "email", email);
    }

    public static void loginByEmail(String email, String code, ApiCallback cb) {
        post("user/email_login", cb, "email", email, "code", code);
    }

    /**
     * Sent with a null callback, so the answer is parsed and then dropped in Answer.run.
     */
    public static void reportLogin(String name) {
        post("user/report_login", null, "name", name);
    }

    public static void fetchUserInfo() {
        get("user/info", new Relay(null) {
            @Override
            public void onSuccess(int code, String msg, String data) {
                // Only a successful answer updates the user; a failure leaves the stored UserInfo
                // unchanged.
                UserManager.getInstance().setUserInfo(GSON.fromJson(data, UserInfo.class));
            }
        });
    }

    /**
     * Code 401 from the server means the stored token is unknown or expired: the user is logged out.
     */
    public static void requestUserState() {
        get("user/state", new Relay(null) {
            @Override
            public void onFailure(int code, String msg) {
                // Only a logged-in user is logged out, so a 401 while logged out changes nothing;
                // other failure codes and every success are ignored.
                if (code == 401 && UserManager.getInstance().isLogin()) {
                    UserManager.getInstance().logout();
                }
            }
        });
    }

    public static void updateUserProfile(File file, String nick, ApiCallback cb) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // The avatar part is added only when a file is given and is labeled image/jpeg whatever
        // the file holds.
        if (file != null) {
            body.addFormDataPart("avatar", file.getName(),
                RequestBody.create(MediaType.parse("image/jpeg"), file));
        }
        // A null nick is sent as an empty nickname, so the field is always present in the form.
        body.addFormDataPart("nickname", nick == null ? "" : nick);
        call(request("user/update").post(body.build()).build(), cb);
    }

    public static void uploadPushToken(String token, ApiCallback cb) {
        post("user/push_token", cb, "push_token", token);
    }

    public static void requestStartupConfig(ApiCallback cb) {
        get("app/startup_config", new Relay(cb) {
            @Override
            public void onSuccess(int code, String msg, String data) {
                JsonObject config = GSON.fromJson(data, JsonObject.class);
                AppContext.getInstance().showFeedback = config.get("showFeedback").getAsBoolean();
                AppUpdateHelper.setStartupConfig(config.get("newestVersion").getAsInt(),
                    config.get("downloadUrl").getAsString());
                // The side effects above run before the caller's onSuccess, so the caller already
                // sees showFeedback and the update data set.
                super.onSuccess(code, msg, data);
            }
        });
    }

    public static void requestHomeConfig() {
        get("app/home_config", new Relay(null) {
            @Override
            public void onSuccess(int code, String msg, String data) {
                JsonObject config = GSON.fromJson(data, JsonObject.class);
                // The theme object is parsed into ThemeInfo, while the activities value is stored
                // as raw JSON text for later parsing.
                PreferenceHelper.getInstance().saveThemeInfo(GSON.fromJson(config.get("theme"), ThemeInfo.class));
                PreferenceHelper.getInstance().saveActivitiesJson(config.get("activities").toString());
            }
        });
    }

    public static void requestByType(int type) {
        get("app/menus?type=" + type, new Relay(null) {
            @Override
            public void onSuccess(int code, String msg, String data) {
                // A TypeToken is needed because the element type of a generic List is lost at
                // runtime; Gson would otherwise not build CustomMenu objects.
                List<CustomMenu> menus = GSON.fromJson(data, new TypeToken<List<CustomMenu>>() {
                }.getType());
                UserManager.getInstance().setCustomMenus(menus);
            }
        });
    }

    public static void reportAppOpen() {
        post("app/open", null);
    }

    public static void requestActivities(ApiCallback cb) {
        get("home/activities", cb);
    }

    public static void requestNotifications(ApiCallback cb) {
        get("home/notices", cb);
    }

    public static void requestRoomCategories(ApiCallback cb) {
        get("home/categories", new Relay(cb) {
            @Override
            public void onSuccess(int code, String msg, String data) {
                List<HomeRoomCategoryEntity> categories = GSON.fromJson(data,
                    new TypeToken<List<HomeRoomCategoryEntity>>() {
                    }.getType());
                UserManager.getInstance().setRoomCategories(categories);
                // Categories are stored in UserManager before the caller is told, as in the
                // startup config.
                super.onSuccess(code, msg, data);
            }
        });
    }

    public static void getToys(ApiCallback cb) {
        get("goods/list", cb);
    }

    public static void getToys(int categoryId, ApiCallback cb) {
        get("goods/list?categoryId=" + categoryId, cb);
    }

    public static void getRoomList(int goodsId, ApiCallback cb) {
        get("room/list?goodsId=" + goodsId, cb);
    }

    public static void getRandomRoom(ApiCallback cb) {
        get("room/random", cb);
    }

    public static void getRoomId(String roomId, ApiCallback cb) {
        get("room/info?roomId=" + roomId, cb);
    }

    public static void fetchPopupActivity(ApiCallback cb) {
        get("activity/popup", cb);
    }

    public static void fetchNewPopupActivity(ApiCallback cb) {
        get("activity/new_popup", cb);
    }

    public static void fetchActivityConfig(ApiCallback cb) {
        get("activity/config", cb);
    }

    public static void getPlayerShowList(ApiCallback cb, int page) {
        get("show/list?page=" + page, cb);
    }

    public static void commentPlayerShow(String showId, String replyUserId, String content, ApiCallback cb) {
        post("show/comment", cb, "showId", showId, "replyUserId", replyUserId, "content", content);
    }

    private static void get(String path, ApiCallback cb) {
        // GET requests carry their parameters only in the path built by the caller.
        call(request(path).get().build(), cb);
    }

    // form fields as name, value pairs; a null value is sent empty
    private static void post(String path, ApiCallback cb, String... fields) {
        FormBody.Builder body = new FormBody.Builder();
        // Steps through the fields two at a time, a name then its value, so callers must pass an
        // even count. For example ("email", e, "code", c) gives two form fields, and no fields
        // give an empty form.
        for (int i = 0; i < fields.length; i += 2) {
            body.add(fields[i], fields[i + 1] == null ? "" : fields[i + 1]);
        }
        call(request(path).post(body.build()).build(), cb);
    }

    private static Request.Builder request(String path) {
        // The base url is read on every request, so a changed override takes effect on the next
        // call.
        Request.Builder builder = new Request.Builder().url(getBaseUrl() + path);
        String token = UserManager.getInstance().getToken();
        // The token header is sent only when a token exists, so requests made while logged out go
        // without it.
        if (!TextUtils.isEmpty(token)) {
            builder.header("token", token);
        }
        return builder;
    }

    private static void call(final Request request, final ApiCallback cb) {
        // Off the main thread the request blocks the calling thread, and the callback runs on that
        // same thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            answer(request, cb).run();
            return;
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // On the main thread the network work moves to the pool, and the finished Answer
                // is posted back to the main thread so callbacks can update views.
                new Handler(Looper.getMainLooper()).post(answer(request, cb));
            }
        });
    }

    /**
     * Runs the request; the Answer, when run, gives the outcome to cb.
     */
    private static Answer answer(Request request, ApiCallback cb) {
        Answer answer;
        // Try-with-resources closes the response and its body whether parsing succeeds or throws.
        try (Response response = CLIENT.newCall(request).execute()) {
            answer = GSON.fromJson(response.body().string(), Answer.class);
            // Gson returns null for an empty body; the code stays -1 and msg carries the status,
            // e.g. "HTTP 502".
            if (answer == null) {
                answer = new Answer();
                answer.msg = "HTTP " + response.code();
            }
        } catch (Exception e) {
            answer = new Answer();
            // Network errors, bodies that are not JSON and a missing body all end here with code
            // -1; a null exception message becomes the text "null".
            answer.msg = String.valueOf(e.getMessage());
        }
        // The callback is attached only after parsing; transient keeps Gson from reading or
        // writing it.
        answer.cb = cb;
        return answer;
    }

    /**
     * The envelope; code stays -1 when there is none.
     */
    private static class Answer implements Runnable {
        /**
         * With the -1 default, anything other than a parsed code of 0 ends in onFailure.
         */
        int code = -1;
        String msg;
        JsonElement data;
        transient ApiCallback cb;

        @Override
        public void run() {
            if (cb == null) {
                return;
            }
            String text = msg == null ? "" : msg;
            // Only 0 counts as success, so a server code of 401 or the default -1 both go to
            // onFailure.
            if (code != 0) {
                cb.onFailure(code, text);
            } else if (data == null || data.isJsonNull()) {
                // Success without data gives the callback a null data string rather than "null".
                cb.onSuccess(code, text, null);
            } else {
                // A JSON string is unwrapped so callers get its text without quotes; objects,
                // arrays, numbers and booleans arrive as their JSON text, e.g. {"a":1} as that
                // string.
                cb.onSuccess(code, text, data.isJsonPrimitive() && data.getAsJsonPrimitive().isString()
                    ? data.getAsString() : data.toString());
            }
        }
    }

    /**
     * Passes the answer on to cb (which may be null); subclasses add the side effects.
     */
    private static class Relay implements ApiCallback {
        private final ApiCallback cb;

        /**
         * A null cb makes this a sink, which is how the fire-and-forget requests above discard
         * their answers.
         */
        Relay(ApiCallback cb) {
            this.cb = cb;
        }

        @Override
        public void onSuccess(int code, String msg, String data) {
            if (cb != null) {
                cb.onSuccess(code, msg, data);
            }
        }

        @Override
        public void onFailure(int code, String msg) {
            if (cb != null) {
                cb.onFailure(code, msg);
            }
        }
    }
}
