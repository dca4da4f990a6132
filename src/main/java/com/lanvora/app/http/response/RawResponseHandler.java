/*
 * Handler whose success callback receives the body as a String; progress is ignored.
 */
package com.lanvora.app.http.response;

public abstract class RawResponseHandler implements IResponseHandler {

    @Override
    public void onProgress(long currentBytes, long totalBytes) {

    }

    public abstract void onSuccess(int code, String response);

}
