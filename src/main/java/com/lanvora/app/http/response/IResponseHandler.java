/*
 * Callbacks shared by the JSON, raw and Gson response handlers.
 */
package com.lanvora.app.http.response;

public interface IResponseHandler {
    void onProgress(long currentBytes, long totalBytes);

    void onFailure(int code, String error_msg);
}
