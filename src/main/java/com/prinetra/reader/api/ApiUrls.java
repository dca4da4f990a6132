package com.prinetra.reader.api;

import com.galtano.app.config.AppConfig;

/** Addresses of the server's images the reader loads. */
public class ApiUrls {
    /** The author's avatar, an image the server names after the author's id. */
    public static String authorAvatar(String authorId) {
        return AppConfig.getHost() + "/img/" + authorId + ".png";
    }
}
