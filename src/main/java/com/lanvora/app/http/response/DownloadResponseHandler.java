/*
 * Callback contract for a file download: completion with the file, failure with a message, and
 * byte progress.
 */
package com.lanvora.app.http.response;

import java.io.File;

public abstract class DownloadResponseHandler{

    public abstract void onFinish(File response);

    public abstract void onFailure(String error_msg);

    public abstract void onProgress(long currentBytes, long totalBytes);
}
