/*
 * onSuccess receives the data as undecoded JSON text, so each caller parses it into its own type.
 */
package com.pridatra.catchtoy.callback;

/**
 * The answer of one ApiClient call: code 0 with the envelope's data as JSON text, or the
 * server's error code (-1 when no answer came) with its message.
 */
public interface ApiCallback {
    void onSuccess(int code, String msg, String data);

    void onFailure(int code, String msg);
}
