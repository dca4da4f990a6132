package com.common.lib.image;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/** Loads a bitmap by URL through the image loader BaseApplication sets up. */
public class ImageFetcher {
    /** Gets the bitmap on the main thread, or null when it could not be loaded. */
    public interface LoadListener {
        void onLoaded(Bitmap bitmap);
    }

    private static final ImageFetcher INSTANCE = new ImageFetcher();

    public static ImageFetcher getInstance() {
        return INSTANCE;
    }

    public void load(String url, final LoadListener listener) {
        ImageLoader.getInstance().loadImage(url, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String uri, View view, Bitmap bitmap) {
                listener.onLoaded(bitmap);
            }

            @Override
            public void onLoadingFailed(String uri, View view, FailReason reason) {
                listener.onLoaded(null);
            }

            @Override
            public void onLoadingCancelled(String uri, View view) {
                listener.onLoaded(null);
            }
        });
    }
}
