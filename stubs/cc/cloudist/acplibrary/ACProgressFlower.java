package cc.cloudist.acplibrary;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Stand-in for the cloudist progress dialog (not served): a spinner in the theme colour on a
 * rounded box in the background colour. The fade colour is not drawn.
 */
public class ACProgressFlower extends Dialog {
    private ACProgressFlower(Builder b) {
        super(b.context);
        int pad = (int) (20 * b.context.getResources().getDisplayMetrics().density);
        FrameLayout box = new FrameLayout(b.context);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(b.bgColor);
        bg.setCornerRadius(pad / 2f);
        box.setBackground(bg);
        box.setPadding(pad, pad, pad, pad);
        // A stock indeterminate ProgressBar tinted with the theme colour stands in for the petal
        // animation the library draws itself.
        ProgressBar spinner = new ProgressBar(b.context);
        if (Build.VERSION.SDK_INT >= 21) spinner.setIndeterminateTintList(ColorStateList.valueOf(b.themeColor));
        box.addView(spinner);
        setContentView(box);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public static class Builder {
        private final Context context;
        private int bgColor, themeColor;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder bgColor(int color) {
            bgColor = color;
            return this;
        }

        public Builder themeColor(int color) {
            themeColor = color;
            return this;
        }

        /** Not drawn by this stand-in. */
        public Builder fadeColor(int color) {
            return this;
        }

        public ACProgressFlower build() {
            return new ACProgressFlower(this);
        }
    }
}
