/*
 * Builds a one-line debug string from the current API base URL and the stored user id, ending with
 * a newline.
 */
package com.pridatra.catchtoy.common;

import com.pridatra.catchtoy.api.ApiClient;
import com.pridatra.catchtoy.helper.PreferenceHelper;

public class TextHelper {

    /** The server address and the stored user id, for the profile's debug toast. */
    public static String getDebugText() {
        return "server: " + ApiClient.getBaseUrl() + " user: " + PreferenceHelper.getInstance().getUserId() + "\n";
    }
}
