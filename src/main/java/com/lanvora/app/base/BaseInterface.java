/*
 * Setup hooks that the base activity and fragment classes call once their layout is set.
 */
package com.lanvora.app.base;

public interface BaseInterface {

    /**
     * 初始化布局中的控件
     */
    void initUI();

    /**
     * 初始化数据的操作
     */
    void initData();

    /**
     * 添加监听器
     */
    void addListeners();
}
