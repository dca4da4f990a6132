package com.jwenfeng.library.pulltorefresh;

/** Stand-in for the jwenfeng pull-to-refresh library (not served): what PullToRefreshLayout reports. */
public interface BaseRefreshListener {
    /** The list was pulled down at its top. */
    void refresh();

    /** The list was pulled up at its end. */
    void loadMore();
}
