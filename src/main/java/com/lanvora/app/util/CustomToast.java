/*
 * Shows messages through one shared Toast that is reused rather than recreated, and hides it after
 * a caller-given delay in milliseconds through a Handler.
 */
package com.lanvora.app.util;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

public class CustomToast {

    private static Toast mToast;
    private static Handler mHandler = new Handler();
    private static Runnable cancelRunnable  = new Runnable() {
        @Override
        public void run() {
            mToast.cancel();
        }
    };

    public static void showToast(Context context,String content,int duration){
        // Dropping the pending cancel first means rapid calls each restart the timer, so the
        // latest text gets its full delay.
        mHandler.removeCallbacks(cancelRunnable);
        if(mToast != null){
            mToast.setText(content);
        }else{
            mToast = Toast.makeText(context,content,Toast.LENGTH_SHORT);
        }
        mHandler.postDelayed(cancelRunnable,duration);
        mToast.show();
    }

    public static void showToast(Context context,int contentID,int duration){
        String content = context.getResources().getString(contentID);
        showToast(context,content,duration);
    }



}
