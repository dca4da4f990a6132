/*
 * Adds nothing to DefaultItemAnimator, so list items animate exactly as the default does.
 */
package com.lanvora.app.util;

import android.support.v7.widget.DefaultItemAnimator;

public class ItemAnimator extends DefaultItemAnimator {
}
