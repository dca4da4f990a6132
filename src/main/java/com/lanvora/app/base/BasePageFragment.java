/*
 * Adds pull-to-refresh paging to the lazy-loading fragment. addListeners binds the layout's
 * pull_layout. Pulling down reloads from page 1 with fetchData(true), and pulling up asks for the
 * next page with fetchData(false) unless pageEnd is set. Subclasses implement fetchData and call
 * finishLoad or finishPull when a request ends. Tapping a status view shown through setStatusView
 * reloads from page 1.
 */
package com.lanvora.app.base;

import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.lanvora.app.R;
import com.lanvora.app.util.Constant;

public abstract class BasePageFragment extends BaseLazyFragment  {

    protected PullToRefreshLayout pullToRefreshLayout;
    protected int pageSize = 15;
    protected boolean pageEnd = false;
    protected int pageIndex = 1;
    /**
     * This field hides the one of the same name in BaseLazyFragment, so setting it here does not
     * change the check in that class's lazy load.
     */
    protected boolean firstLoding = true;
    protected int status = 0;

    public abstract void fetchData(boolean clear);

    /**
     * Example: on page 3 with pageEnd false, a pull-up moves pageIndex to 4 and requests that page
     * without clearing. With pageEnd true it only stops the load-more indicator.
     */
    protected void pagePullUp() {
        if (pageEnd) {
            finishPull();
        } else {
            pageIndex++;
            fetchData(false);
        }
    }

    @Override
    public void addListeners() {
        pullToRefreshLayout = (PullToRefreshLayout) rootView.findViewById(R.id.pull_layout);
        pullToRefreshLayout.setRefreshListener(
                new BaseRefreshListener() {
                    @Override
                    public void refresh() {
                        pagePullDown();

                    }

                    @Override
                    public void loadMore() {
                        pagePullUp();
                    }
                });
    }

    protected void pagePullDown() {
        pageIndex = 1;
        fetchData(true);
        firstLoding = false;
    }

    public void finishPull() {
        if (pullToRefreshLayout != null) {
            pullToRefreshLayout.finishLoadMore();
        }
    }

    public void finishLoad(final boolean down) {
        // The indicator stops 500 ms later. new Handler() binds to the calling thread's Looper, so
        // call this from a thread that has one, such as the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (down)
                    pullToRefreshLayout.finishRefresh();
                else
                    pullToRefreshLayout.finishLoadMore();
            }
        }, 500);

    }

    protected void setStatusView(int loading_state) {
        pullToRefreshLayout.showView(loading_state);
        pullToRefreshLayout.getView(loading_state).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pagePullDown();
            }
        });
    }
    protected void setStatusView(int loading_state,String str) {
        pullToRefreshLayout.showView(loading_state);
        View view = pullToRefreshLayout.getView(loading_state);
        TextView error_notice = (TextView) (((View) view.getParent()).findViewById(R.id.error_notice));
        if(error_notice!=null){
            error_notice.setText(Constant.getEmptyString(str));
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pagePullDown();
            }
        });
    }
}
