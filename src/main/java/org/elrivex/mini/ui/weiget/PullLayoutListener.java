package org.elrivex.mini.ui.weiget;

import android.view.ViewTreeObserver;

/** After the first layout, keeps the header content's height as the list's refresh threshold. */
class PullLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final Wf_PullListView list;

    PullLayoutListener(Wf_PullListView list) {
        this.list = list;
    }

    @Override
    public void onGlobalLayout() {
        list.headerContentHeight = list.headerContent.getHeight();
        list.headerContent.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
