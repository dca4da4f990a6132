package com.lanvora.app.base;

/**
 * Defers lazyLoadData until the view has been built and the fragment is visible to the user.
 */
public abstract class BaseLazyFragment extends BaseFragment {

    private boolean isVisible = false;
    private boolean isInitView = false;
    protected boolean firstLoding = true;

    @Override
    public void initData() {
        isInitView = true;
        lazyLoadData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            isVisible = true;
            lazyLoadData();
        } else {
            isVisible = false;
        }
    }

    private void lazyLoadData() {
        // Loads only while firstLoding is true, the fragment is visible and the view is built. The
        // flag is cleared first, so the initData called here does not load again.
        if (!firstLoding || !isVisible || !isInitView) {
            return;
        }
        firstLoding = false;
        initData();
    }
}
