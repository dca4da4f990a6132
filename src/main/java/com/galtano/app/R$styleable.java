package com.galtano.app;

/**
 * The styleable that TagView imports under this version's package: the app's own R.styleable.TagView.
 */
public final class R$styleable {
    public static final int[] TagView = com.lanvora.app.R.styleable.TagView;
}
