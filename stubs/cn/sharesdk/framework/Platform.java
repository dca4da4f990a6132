package cn.sharesdk.framework;

import java.util.HashMap;

/**
 * Stand-in for a ShareSDK share target (QQ, QZone, SinaWeibo...; not served). No share service can
 * be had here, so share() reports an error to the listener.
 */
public class Platform {
    public static final int ACTION_SHARE = 9;
    private final String name;
    private PlatformActionListener listener;

    public Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void share(HashMap<String, Object> params) {
        if (listener != null) listener.onError(this, ACTION_SHARE, new IllegalStateException("share service not available: " + name));
    }
}
