/*
 * Owns at most one game WebSocket for the app and shares it among all listeners. sendMessage and
 * addListener both call connect, which opens a socket lazily and replaces it when the session
 * token has changed since it was opened. OkHttp callbacks run on OkHttp's threads: they clear the
 * stored socket through forget when it closes or fails, and they hand events to dispatch, which
 * posts to the main thread. The methods that touch webSocket are synchronized, so a callback
 * clearing it cannot interleave with connect.
 */
package com.pridatra.catchtoy.network.websocket;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.pridatra.catchtoy.api.ApiClient;
import com.pridatra.catchtoy.manager.UserManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * The game's WebSocket: the server address with scheme ws, path "ws", with the session token.
 * It connects on first use (and again after it was closed or failed); every text frame goes to
 * the listeners as type 0, a failure as type -1, on the main thread.
 */
public class WSManager {
    private static final WSManager INSTANCE = new WSManager();

    /**
     * One client is shared by every socket this manager opens.
     */
    private final OkHttpClient client = new OkHttpClient();
    private final List<WsListener> listeners = new CopyOnWriteArrayList<>();
    private WebSocket webSocket;
    /**
     * Holds the token the current socket was opened with; connect compares against it to spot a
     * login, a logout or a user switch.
     */
    private String connectedToken;

    public static WSManager getInstance() {
        return INSTANCE;
    }

    /**
     * Sends a text frame; frames sent before the socket opens are queued by OkHttp.
     */
    public synchronized void sendMessage(String text) {
        connect();
        // connect has just run under the same lock and leaves webSocket non-null, so the send
        // cannot hit a null field.
        webSocket.send(text);
    }

    public synchronized void addListener(WsListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        // Registering a listener is also what opens the socket, so a screen receives messages
        // without having to send first.
        connect();
    }

    public void removeListener(WsListener listener) {
        listeners.remove(listener);
    }

    public synchronized void disconnect() {
        if (webSocket != null) {
            // 1000 is the normal-closure code, and nulling the field makes the next connect open a
            // new socket.
            webSocket.close(1000, null);
            webSocket = null;
        }
    }

    // a socket opened with another token (before login, or for another user) is replaced
    private void connect() {
        String token = UserManager.getInstance().getToken();
        // TextUtils.equals treats two nulls as equal, so a missing token matches a socket opened
        // without one.
        if (webSocket != null && TextUtils.equals(token, connectedToken)) {
            return;
        }
        disconnect();
        connectedToken = token;
        // Only the leading "http" is replaced, so http becomes ws and https becomes wss while the
        // rest of the base url is kept.
        String url = ApiClient.getBaseUrl().replaceFirst("^http", "ws") + "ws?token=" + token;
        webSocket = client.newWebSocket(new Request.Builder().url(url).build(), new WebSocketListener() {
            @Override
            public void onMessage(WebSocket ws, String text) {
                dispatch(0, text);
            }

            @Override
            public void onClosing(WebSocket ws, int code, String reason) {
                // Answers the server's close with a normal close and drops the socket, so the next
                // use reconnects.
                ws.close(1000, null);
                forget(ws);
            }

            @Override
            public void onClosed(WebSocket ws, int code, String reason) {
                forget(ws);
            }

            @Override
            public void onFailure(WebSocket ws, Throwable t, Response response) {
                // After a failure, the socket is only reconnected by the next sendMessage or
                // addListener call.
                forget(ws);
                // String.valueOf turns a null message into the text "null" instead of throwing.
                dispatch(-1, String.valueOf(t.getMessage()));
            }
        });
    }

    private synchronized void forget(WebSocket ws) {
        // This is an identity check, so a callback from a socket that connect has already replaced
        // cannot clear the newer one.
        if (webSocket == ws) {
            webSocket = null;
        }
    }

    private void dispatch(final int type, final String text) {
        // Listeners are read when the posted runnable runs, so one removed in between is not
        // called.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (WsListener listener : listeners) {
                    listener.onWsMessage(type, text);
                }
            }
        });
    }

    public interface WsListener {
        void onWsMessage(int type, String text);
    }
}
