package org.elrivex.mini.ui.weiget;

/** Told by Wf_PullListView when the user pulls to refresh or reaches the load-more footer. */
public interface PullListViewListener {
    void onRefresh();

    void onLoadMore();
}
