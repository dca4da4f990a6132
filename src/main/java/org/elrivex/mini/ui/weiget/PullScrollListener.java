package org.elrivex.mini.ui.weiget;

import android.view.View;
import android.widget.AbsListView;

/** A scroll listener that also hears each step of Wf_PullListView's header/footer scroll-back. */
public interface PullScrollListener extends AbsListView.OnScrollListener {
    void onPullScrolling(View view);
}
