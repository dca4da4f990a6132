package org.elrivex.mini.ui.weiget;

/** Scrolls the header from one visible height to another (posted with a delay by resetHeader). */
class DelayedScrollTask implements Runnable {
    private final Wf_PullListView list;
    private final int from;
    private final int to;

    DelayedScrollTask(Wf_PullListView list, int from, int to) {
        this.list = list;
        this.from = from;
        this.to = to;
    }

    @Override
    public void run() {
        list.scroller.startScroll(0, from, 0, to - from, Wf_PullListView.SCROLL_DURATION);
        list.invalidate();
    }
}
