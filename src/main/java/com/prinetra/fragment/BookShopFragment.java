package com.prinetra.fragment;

/** The bookshop tab: the app's home page (推荐 floors, 关注 timeline). */
public class BookShopFragment extends com.lanvora.app.fragment.HomeFragment {
}
