/*
 * Static helpers for filling {name} placeholders in URL templates, for reading and clearing the
 * login state held as a Cookie string in the "SET" preferences, for string null checks, toasts and
 * a timed loading dialog, for network state, list joining and a date picker, and for image loading
 * with view sizing. The image helpers work as a pair: showRoundImage sizes the view through
 * matchAll before loading and, when no size was given, sizes it again from the loaded bitmap.
 * Login state is only a non-empty Cookie value, which setLogout removes along with the cached
 * user, index and history data.
 */
package com.lanvora.app.util;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cc.cloudist.acplibrary.ACProgressFlower;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.lanvora.app.BaseApplication;
import com.lanvora.app.R;
import com.lanvora.app.activity.LoginDialog;
import com.lanvora.app.entity.ImageSize;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class AppUtil {

    /**
     * The lookbehind and lookahead keep the braces out of each match, and the reluctant +? stops
     * at the first closing brace. So "/a/{id}/b/{name}" gives ["id", "name"], while "{}" yields
     * nothing because at least one character is needed.
     */
    public static List<String> getParaList(String url) {
        List<String> list = new ArrayList<String>();
        Pattern pattern = Pattern.compile("(?<=\\{)(.+?)(?=\\})");
        Matcher matcher = pattern.matcher(url);
        while (matcher.find()) {
            list.add(matcher.group());
        }
        return list;
    }

    /**
     * Fails as a whole: the first placeholder with no map entry makes the result null. Each
     * replace swaps every occurrence, so "/u/{id}" with id=7 gives "/u/7", and a repeated
     * placeholder is already filled on its first pass.
     */
    public static String getRestUrl(Map<String, String> map, String url) {
        List<String> paraList = getParaList(url);
        for (String para : paraList) {
            String value = map.get(para);
            if (value == null) {
                return null;
            }
            url = url.replace("{" + para + "}", value);
        }
        return url;
    }

    //用来判断用户是不是登录了
    public static boolean isLogin() {
        // Logged in means the stored Cookie is non-empty; a missing key reads as the "" default
        // and counts as logged out.
        SpUtil sp = SpUtil.getInstance(BaseApplication.getAppContext(), "SET");
        String value = sp.getString("Cookie", "");
        if (value != null && !value.equals(""))
            return true;
        return false;
    }

    /**
     * SINGLE_TOP keeps a repeated call from stacking another LoginDialog when one is already on
     * top; false tells the caller to stop the action that needed a login.
     */
    public static boolean checkLogin(Context context) {
        if (!isLogin()) {
            Intent intent = new Intent(context, LoginDialog.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(intent);
            return false;
        }
        return true;
    }

    public static void setLogout() {
        SpUtil sp = SpUtil.getInstance(BaseApplication.getAppContext(), "SET");
        // Removing the Cookie first makes isLogin false from here on; the user and the stored and
        // in-memory index and history data are then reset to empty.
        sp.delString("Cookie");
        BaseApplication.saveHistroy();

        Log.e("这里走了存的空", "1112");
        BaseApplication.setUser(null);
        BaseApplication.delIndexSp();
        BaseApplication.delHistorySp();
        BaseApplication.historyMap = new JSONObject();
        BaseApplication.indexMap = new HashMap();
    }

    //判断是否需要刷新
    public static boolean needRefresh() {
        SpUtil sp = SpUtil.getInstance(BaseApplication.getAppContext(), "SET");
        // A missing Stamp is read as "0"; whether a refresh is due is decided by
        // Utils.expireFromHour with 3 as its hour argument.
        String stamp = sp.getString("Stamp", "0");
        return Utils.expireFromHour(stamp, 3);
    }

    /**
     * 判断应用是否安装了（检查 /data/data/ 下的包目录）
     *
     * @param uri 应用包名
     */
    public static boolean isInstallByread(String uri) {
        return new File("/data/data/" + uri).exists();
    }


    /**
     * True for null, empty or whitespace-only text and for "null" or "(null)" in any letter case
     * with surrounding spaces, so " NULL " counts as null.
     */
    public static boolean isNull(String str) {
        return isEmpty(str) || (str.trim()
                .equalsIgnoreCase("null")) || str.trim().equalsIgnoreCase(
                "(null)");
    }

    /**
     * Returns the original, untrimmed string whenever isNull is false.
     */
    public static String filterNull(String str) {
        return isNull(str) ? "" : str;
    }

    public static boolean isEmpty(String str) {
        // Whitespace-only text counts as empty because of the trim check.
        return (str == null) || (str.length() == 0) || (str.trim().length() == 0);
    }

    /**
     * 获取版本号
     *
     * @return 当前应用的版本号
     */
    public static String getVersion(Context context) {
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // This text is what checkUpdate then sends in the update URL.
            return "Unknown";
        }
    }

    public static void showToast(Context context, final String toast) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The toast runs on the main thread, so this can be called from threads that have
                // no Looper.
                Toast.makeText(context, toast, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 显示自定义toast
     */
    public static void showXToast(Context context, String content) {
        // Unlike showToast, the Toast is built on the calling thread, which must have a Looper.
        // The layout must hold a TextView with id tv_toast.
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.layout_custom_toast, null);

        TextView text = (TextView) layout.findViewById(R.id.tv_toast);
        text.setText(content);

        Toast toast = new Toast(context);
        toast.setView(layout);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * 显示y自定义toast
     */
    public static void showYToast(Context context, String content) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Same as showXToast but with the dialog_hint layout, which must also hold a tv_toast
        // TextView.
        View layout = inflater.inflate(R.layout.dialog_hint, null);

        TextView text = (TextView) layout.findViewById(R.id.tv_toast);
        text.setText(content);

        Toast toast = new Toast(context);
        toast.setView(layout);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * 显示loading对话框
     *
     * @param duration    持续时间（秒）
     * @param listener    完成之后的操作
     */
    public static void showLoadingDialog(Context context, String loadMessage, int duration, final LoadFinishListener listener) {
        final Dialog mProgressDialog = new ACProgressFlower.Builder(context)
                .bgColor(context.getResources().getColor(R.color.loading_color_bg))
                .themeColor(context.getResources().getColor(R.color.loading_color_theme))
                .fadeColor(context.getResources().getColor(R.color.loading_color_fade)).build();
        // No dimming behind the spinner; back cancels it but touches outside do not.
        mProgressDialog.getWindow().setDimAmount(0);
        mProgressDialog.setCancelable(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.show();
        // new Handler() binds to the calling thread's Looper, so this method must be called on a
        // thread that has one, normally the main thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The listener runs when the time is up even if the user cancelled the dialog
                // earlier; the isShowing check only avoids dismissing it twice. A duration of 2
                // waits 2000 ms.
                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                listener.onFinish();
            }
        }, duration * 1000);
    }


    public interface LoadFinishListener {
        void onFinish();
    }

    /**
     * 判断当前网络连接
     */
    public static boolean isConnected(Context context) {
        // Reports an active network that is connected; isNetworkConnected below checks isAvailable
        // instead and accepts a null context.
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 用某个字符作为分隔符拼接一个List
     */
    public static String join(List<String> list, String pre) {
        if (list == null || list.size() == 0) {
            return "";
        } else {
            // A separator follows every element and the last character is then cut off, so ["a",
            // "b"] with "," gives "a,b", and an empty or null list gives "".
            StringBuffer sb = new StringBuffer();
            for (String str : list) {
                sb.append(str + pre);
            }
            return sb.toString().substring(0, sb.toString().length() - 1);
        }
    }

    /**
     * 显示日期选择对话框 year-month-day
     */
    public static void showDateDialog(Context context, final DateDialogInterface dateDialogInterface) {
        Calendar c = Calendar.getInstance();
        new DatePickerDialog(context,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        // The picker starts on the current date. monthOfYear counts from 0, hence
                        // the + 1. Parts are not zero-padded, so month index 2 and day 5 end in
                        // "-3-5".
                        String date = String.format("%d-%d-%d", year, monthOfYear + 1, dayOfMonth);
                        dateDialogInterface.onSelect(date);
                    }
                }
                , c.get(Calendar.YEAR), c.get(Calendar.MONTH),
                c.get(Calendar.DAY_OF_MONTH))
                .show();
    }

    public interface DateDialogInterface {
        void onSelect(String date);
    }

    /**
     * 显示圆角的图片
     *
     * @param size      图片的长宽
     */
    public static void showRoundImage(final Context context, ImageView imageView, String url, final ImageSize size) {
        // The view gets its size before loading, a 400 by 400 placeholder when size is missing.
        // The image is drawn with 4 dp rounded corners, and failures and empty URLs show
        // find_default.
        matchAll(context, imageView, url, size);
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                .showImageOnFail(R.drawable.find_default)
                .showImageForEmptyUri(R.drawable.find_default)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .displayer(new RoundedBitmapDisplayer(FormatUtil.dip2px(context, 4.0F)));
        ImageLoader loader = BaseApplication.getImageLoader();
        // Without a given size the view is sized again from the image once it has loaded.
        loader.displayImage(url, imageView, builder.build(), new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // This is the same test matchAll uses to treat a size as missing, so exactly the
                // calls that got the placeholder are resized from the bitmap's own width and
                // height.
                if (size == null || size.width == null || size.width <= 0 || size.height == null || size.height <= 0) {
                    ImageSize loaded = new ImageSize();
                    loaded.width = loadedImage.getWidth();
                    loaded.height = loadedImage.getHeight();
                    matchAll(context, (ImageView) view, imageUri, loaded);
                }
            }
        });
    }

    /**
     * 显示圆角的图片
     *
     * @param pix       圆角的弧度
     */
    public static void showRoundImage(Context context, ImageView imageView, String url, int pix) {
        // Leaves the view's size alone; pix is converted from dp to pixels for the corner radius.
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .displayer(new RoundedBitmapDisplayer(FormatUtil.dip2px(context, pix)));
        ImageLoader loader = BaseApplication.getImageLoader();
        loader.displayImage(url, imageView, builder.build(), null);
    }

    /**
     * 按图片宽高比和屏幕尺寸设置ImageView的大小
     *
     * @param size      图片长宽
     */
    public static void matchAll(Context context, ImageView imageView, String url, ImageSize size) {
        url = url.trim();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int screenW = dm.widthPixels;
        int screenH = dm.heightPixels;


        //图片的高和宽
        int width = 0, height = 0;
        if (size != null) {
            // A null or non-positive dimension counts as not given, and then a placeholder size
            // holds until showRoundImage has loaded the image.
            if (size.width != null && size.width > 0)
                width = size.width;
            if (size.height != null && size.height > 0)
                height = size.height;
        }

        if (width > 0 && height > 0) {
            //尺寸已经传过来了
            Log.e("GAO", "0) : " + width + "/" + height);
        } else {
            //没有传尺寸,先占一块固定大小的位置,图片加载完后再按它的尺寸设置
            width = 100 * 4;
            height = 100 * 4;
            Log.e("GAO", "1) : " + width + "/" + height);
        }

        //图片的宽高比 1处于正方形
        float ratio = ((float) width) / height;
        // height is above zero by now; a ratio of exactly 1, as for the placeholder, takes the
        // height branch.
        if (ratio > 1) {
            //如果图片很宽,那么就按计算出的宽来定
            //用宽来计算高(等比例)
            screenW = screenW - 150;
            // Wide images are capped at the screen width less 150 px: on a 1080 px screen, a 2000
            // by 1000 image (ratio 2) becomes 930 by 465.
            if (width > screenW) {
                width = screenW;
                height = (int) (width / ratio);
            }
        } else {
            //如果图片的高比较大,那就按计算出高来定
            //用高来计算宽(等比例)
            int h = screenH - screenH / 3;
            // Tall or square images are capped at two thirds of the screen height: on a 1920 px
            // screen the cap is 1920 - 640 = 1280, so 800 by 1600 becomes 640 by 1280.
            if (height > h) {
                height = h;
                width = (int) (height * ratio);
            }
        }
        Log.e("GAO", "3) : " + width + "/" + height);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);
        imageView.setLayoutParams(lp);
    }

    /**
     * 按图片宽高比和屏幕尺寸设置ImageView的大小,并显示圆角图片
     */
    public static void setImageViewMathParent(Context context, ImageView imageView, String url) {
        // loadImageSync blocks until the bitmap is loaded; when it gives null, the view is left
        // unchanged.
        Bitmap bitmap = BaseApplication.getImageLoader().loadImageSync(url);
        ViewGroup.LayoutParams linearParams = imageView.getLayoutParams();
        if (bitmap == null)
            return;
        float bit_w = bitmap.getWidth();
        float bit_h = bitmap.getHeight();
        float scale = bit_w / bit_h;

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);

        int screenW = dm.widthPixels;
        int screenH = dm.heightPixels;

        // The division is done in integers before the float conversion: on a 1080 by 1920 screen,
        // allowWidth is 360 and allowHeight is 1440.
        float allowWidth = 1 * screenW / 3;
        float allowHeight = 3 * screenH / 4;

        // Landscape images get a third of the screen width, so 800 by 400 becomes 360 by 180.
        // Square and portrait images get three quarters of the height, so 600 by 800 becomes 1080
        // by 1440.
        if (bit_w > bit_h) {
            linearParams.width = (int) allowWidth;
            linearParams.height = (int) (allowWidth / scale);
        } else {
            linearParams.width = (int) (scale * allowHeight);
            linearParams.height = (int) allowHeight;
        }

        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setAdjustViewBounds(true);
        imageView.setLayoutParams(linearParams);


        // Once the view is sized, the image is shown again through displayImage, with rounded
        // corners and the avatar placeholder while loading or on failure.
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.placeholder_avatar_30)
                .showImageOnFail(R.drawable.placeholder_avatar_30)
                .showImageForEmptyUri(R.drawable.placeholder_avatar_30)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .displayer(new RoundedBitmapDisplayer(FormatUtil.dip2px(context, 4.0F)));
        BaseApplication.getImageLoader().displayImage(url, imageView, builder.build(), null);
    }


    /**
     * @Description: 判断网络是否有效
     */
    public static boolean isNetworkConnected(Context context) {
        // A null context or no active network gives false.
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }
}
