package com.zhy.autolayout;

import android.os.Bundle;

/**
 * Stand-in for an activity base whose library name is not known (not served). stateSaved tells a
 * subclass that its state was saved before (so onCreate is a restore when it reads true under
 * stateSavedKey); subclasses write it under stateSavedKey in onSaveInstanceState and read it back
 * in onCreate.
 */
public class SavedStateActivity extends AutoLayoutActivity {
    protected boolean stateSaved;
    protected final String stateSavedKey = "c_2.restored";

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        stateSaved = true;
        super.onSaveInstanceState(outState);
    }
}
