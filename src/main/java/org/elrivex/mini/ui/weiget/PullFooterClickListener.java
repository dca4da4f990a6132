package org.elrivex.mini.ui.weiget;

import android.view.View;

/** A tap on the footer loads more. */
class PullFooterClickListener implements View.OnClickListener {
    private final Wf_PullListView list;

    PullFooterClickListener(Wf_PullListView list) {
        this.list = list;
    }

    @Override
    public void onClick(View v) {
        list.startLoadMore();
    }
}
