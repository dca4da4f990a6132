package com.lanvora.app.util;

/**
 * Stand-in without a cipher. The app hides some strings (GuideActivity's toDec* values) behind an
 * AES scheme whose key and layout are not part of this project; they are deliberately not decoded.
 * This class only gives GuideActivity the members it calls so that it builds: encrypt and decrypt
 * always refuse with an exception, which GuideActivity catches and prints.
 */
public class AESUtil {
    private static final AESUtil INSTANCE = new AESUtil();

    private AESUtil() {
    }

    public static AESUtil getInstance() {
        return INSTANCE;
    }

    public String encrypt(String plain) throws Exception {
        throw new UnsupportedOperationException("AESUtil: no cipher in this build");
    }

    public String decrypt(String cipher) throws Exception {
        throw new UnsupportedOperationException("AESUtil: no decoder in this build");
    }
}
