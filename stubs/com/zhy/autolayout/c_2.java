package com.zhy.autolayout;

import android.os.Bundle;

/**
 * Stand-in for the obfuscated activity base c_2 (not served). V tells a subclass that its state was
 * saved before (so onCreate is a restore when it reads true under key U); subclasses write it under
 * U in onSaveInstanceState and read it back in onCreate.
 */
public class c_2 extends AutoLayoutActivity {
    protected boolean V;
    protected final String U = "c_2.restored";

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        V = true;
        super.onSaveInstanceState(outState);
    }
}
