/*
 * Handler whose success callback receives the response as a JSONObject; progress is ignored.
 */
package com.lanvora.app.http.response;

import org.json.JSONObject;

public abstract class JsonResponseHandler implements IResponseHandler {

    @Override
    public void onProgress(long currentBytes, long totalBytes) {

    }

    public abstract void onSuccess(int code, JSONObject response);
}
