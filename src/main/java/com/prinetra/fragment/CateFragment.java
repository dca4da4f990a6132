package com.prinetra.fragment;

/** The category tab: the app's 精选 / 分类 page. */
public class CateFragment extends com.lanvora.app.fragment.CateFragment {
}
