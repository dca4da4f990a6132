/*
 * Colours the status bar, then picks light or dark status bar content to match, using whichever
 * device-specific helper works. statusBarFitToAPP colours the bar first and then calls
 * setStatusBarMode with barUtils.isLightRGB of the colour. On Lollipop and later the bar is
 * coloured through the window. On KitKat the bar is made transparent and a coloured view is added
 * instead. setStatusBarMode reads the phone type held in the ImmersionMode singleton and writes
 * its outcome back, so later calls skip probing. A stored helper that fails resets the type to 0,
 * which forces a fresh probe.
 */
package spa.lyh.cn.statusbarlightmode.helpers.immersionmode;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import spa.lyh.cn.statusbarlightmode.ImmersionMode;
import spa.lyh.cn.statusbarlightmode.barutils.barUtils;
import spa.lyh.cn.statusbarlightmode.helpers.lightmode.AndroidMHelper;
import spa.lyh.cn.statusbarlightmode.helpers.lightmode.FlymeHelper;
import spa.lyh.cn.statusbarlightmode.helpers.lightmode.MIUIHelper;

public class ImmersionHelper {

    /**
     * Returns the view added on KitKat; on Lollipop and later, and below KitKat, it returns null.
     */
    public static View statusBarFitToAPP(Activity activity, int color) {
        // Splits the colour into components, e.g. 0xFF336699 gives {51, 102, 153}.
        int[] rgb = new int[]{Color.red(color), Color.green(color), Color.blue(color)};

        View view = ImmersionHelper.changeStatusBarColor(activity, color);
        //根据状态栏颜色改变状态栏里的元素颜色
        if (!setStatusBarMode(activity, barUtils.isLightRGB(rgb))) {
            // A failed first call has reset the stored type to 0, so this retry runs the full
            // probe. E.g. a stored 1 whose MIUI helper fails retries MIUI, Flyme, then AndroidM,
            // and stores 4 if all of them fail.
            setStatusBarMode(activity, barUtils.isLightRGB(rgb));
        }

        return view;
    }

    /**
     * Below KitKat nothing is changed and null is returned.
     */
    private static View changeStatusBarColor(Activity activity, int color) {
        // 高于5.0才能调用该方法
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //    改变Status Bar的颜色
            activity.getWindow().setStatusBarColor(color);

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //这是使布局显示再状态栏下方
            barUtils.transparencyBar(activity);
            //获取根视图，将MyView添加进根视图
            ViewGroup rootView = (ViewGroup) activity.getWindow().getDecorView();
            // A new view is added on every call; it fills the width and is as tall as the status
            // bar.
            View myView = new View(activity);
            ViewGroup.LayoutParams l = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    barUtils.getStatusBarHeight(activity));
            //设置颜色
            myView.setBackgroundColor(color);
            //设置参数
            myView.setLayoutParams(l);
            //将myView添加进跟布局
            rootView.addView(myView);
            return myView;
        }
        return null;
    }

    /**
     * Returns false only when the helper for a stored type 1 to 3 fails, or when type 4 is stored;
     * a probe from type 0 always returns true.
     */
    private static boolean setStatusBarMode(Activity activity, boolean lightMode) {
        switch (ImmersionMode.getInstance().getPhoneType()) {
            case 1:
                if (new MIUIHelper().setLightMode(activity, lightMode)) {
                    ImmersionMode.getInstance().setPhoneType(1);
                    return true;
                } else {
                    ImmersionMode.getInstance().setPhoneType(0);
                    return false;
                }

            case 2:
                if (new FlymeHelper().setLightMode(activity, lightMode)) {
                    ImmersionMode.getInstance().setPhoneType(2);
                    return true;
                } else {
                    ImmersionMode.getInstance().setPhoneType(0);
                    return false;
                }

            case 3:
                if (new AndroidMHelper().setLightMode(activity, lightMode)) {
                    ImmersionMode.getInstance().setPhoneType(3);
                    return true;
                } else {
                    ImmersionMode.getInstance().setPhoneType(0);
                    return false;
                }

            // Type 4, stored after a probe in which every helper failed, skips all helpers.
            case 4:
                return false;

            // Probes MIUI, Flyme, then AndroidM, and stores the type of the first helper that
            // succeeds.
            case 0:
            default:
                if (new MIUIHelper().setLightMode(activity, lightMode)) {
                    ImmersionMode.getInstance().setPhoneType(1);
                    return true;
                }
                if (new FlymeHelper().setLightMode(activity, lightMode)) {
                    ImmersionMode.getInstance().setPhoneType(2);
                    return true;
                }
                if (new AndroidMHelper().setLightMode(activity, lightMode)) {
                    ImmersionMode.getInstance().setPhoneType(3);
                    return true;
                }
                // Reports success even though no helper applied, so the caller does not retry;
                // later calls land in case 4.
                ImmersionMode.getInstance().setPhoneType(4);
                return true;
        }
    }

}
