/*
 * Wraps a fixed-size PopupWindow built from a caller-supplied layout that holds the four menu text
 * views. setDrawables switches their icons, labels and colors between day and night styles and
 * dims the activity to half opacity, so it belongs just before the window is shown. Dismissal,
 * through dismiss() or an outside touch, sets the activity back to full opacity. Nothing here
 * shows the window; popWindow is public for that.
 */
package com.lanvora.app.view;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanvora.app.R;

public class PopMenu {
    /**
     * 提供PopupWindow对外设置的渲染视图
     */
    public PopupWindow popWindow;

    /**
     * PopMenu的渲染视图即上下文
     */
    private Activity mContext;
    View view_group;

    /**
     * 收藏
     */
    public final TextView collectionView;

    /**
     * 模式切换
     */
    public final TextView nightSwitcherView;

    /**
     * 分享
     */
    public final TextView shareView;

    /**
     * 重播
     */
    public final TextView againView;

    /**
     * PopMenu的构造器
     *
     * @param context 视图上下文
     * @param resourceId 渲染视图ID
     */
    public PopMenu(final Activity context, final int resourceId) {
        mContext = context;
        Resources resources = mContext.getResources();


        // getDimension returns pixels as a float; the cast truncates, so 120.7 becomes 120.
        int width = (int) resources.getDimension(R.dimen.story_toolbar_menu_width);
        int height = (int) resources.getDimension(R.dimen.story_toolbar_menu_height);
        popWindow = new PopupWindow(LayoutInflater.from(context).inflate(resourceId, null), width, height);

        // Not focusable, so key events such as back go to the activity rather than the menu.
        popWindow.setFocusable(false);
        popWindow.setOutsideTouchable(true);
        // A non-null background lets outside touches dismiss the window on older platform
        // versions.
        popWindow.setBackgroundDrawable(new ColorDrawable());
        View contentView = popWindow.getContentView();
        view_group=  contentView.findViewById(R.id.view_group);
        // A lookup returns null if the layout lacks that id, and the final field then holds null
        // for the object's life.
        collectionView = ((TextView)contentView.findViewById(R.id.story_collection_view));
        nightSwitcherView = ((TextView)contentView.findViewById(R.id.story_night_switcher));
        shareView = (TextView)contentView.findViewById(R.id.share);
        againView = (TextView)contentView.findViewById(R.id.again);

        // Covers dismissal by outside touch, which does not go through dismiss() below.
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        lp.alpha = bgAlpha; //0.0-1.0
        mContext.getWindow().setAttributes(lp);
    }

    /**
     * 按模式设置菜单图标与文字颜色，并调暗背景
     *
     * @param isNight 模式
     */
    public void setDrawables(boolean isNight) {
        backgroundAlpha(0.5f);
        // A true isNight picks the night icons and the label "日间", offering a switch back to day;
        // false picks the day icons and "夜间".
        collectionView.setCompoundDrawablesWithIntrinsicBounds(getDrawable((isNight ? R.drawable.read_popover_icon_directory_night : R.drawable.read_popover_icon_directory)), null, null, null);
        nightSwitcherView.setCompoundDrawablesWithIntrinsicBounds(getDrawable((isNight ? R.drawable.read_popover_icon_sun_night : R.drawable.read_popover_icon_moon)), null, null, null);
        shareView.setCompoundDrawablesWithIntrinsicBounds(getDrawable((isNight ? R.drawable.read_popover_icon_sharing_night : R.drawable.read_popover_icon_sharing)), null, null, null);
        againView.setCompoundDrawablesWithIntrinsicBounds(getDrawable((!isNight ? R.drawable.yyf_again : R.drawable.read_popover_icon_directory_night)), null, null, null);
        nightSwitcherView.setText((isNight ? "日间" : "夜间"));

        // Each text view gets the same color resource for the chosen mode.
        collectionView.setTextColor(mContext.getResources().getColor((isNight ? R.color.storyTitleNight : R.color.storyMenuLight)));
        nightSwitcherView.setTextColor(mContext.getResources().getColor((isNight ? R.color.storyTitleNight : R.color.storyMenuLight)));
        shareView.setTextColor(mContext.getResources().getColor((isNight ? R.color.storyTitleNight : R.color.storyMenuLight)));
        againView.setTextColor(mContext.getResources().getColor((isNight ? R.color.storyTitleNight : R.color.storyMenuLight)));



    }

    /**
     * 获取资源图片
     */
    private Drawable getDrawable(int reourceID) {
        return mContext.getResources().getDrawable(reourceID);
    }

    /**
     * 清除悬浮窗体
     */
    public void dismiss() {
        // Alpha is restored only while the menu is showing, so nothing is undimmed when it is
        // already closed; the dismiss listener then sets 1f a second time.
        if (popWindow.isShowing()) {
            popWindow.dismiss();
            backgroundAlpha(1f);
        }
    }

    /**
     * 悬浮窗体是否正在显示
     *
     * @return 是否正在显示
     */
    public boolean isShowing() {
        return popWindow.isShowing();
    }
}
