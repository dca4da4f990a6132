/*
 * A horizontal progress bar that paints a status label over its progress drawable, choosing the
 * text, colour and layout from an int state code. setState stores the code and invalidates. onDraw
 * lets ProgressBar draw the bar, then calls drawState, which sets the shared paint colour, builds
 * the label with getStateText and, for codes 101 to 103, places an icon beside the text. For 102
 * and 103 it also repaints the icon and label white over the filled part, using an off-screen
 * bitmap and SRC_IN. setProgress keeps a copy of the progress that the label text and the
 * highlight width read.
 */
package com.prinetra.customviews;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.lanvora.app.R;
import com.prinetra.reader.util.DisplayUtil;

/**
 * 按状态显示文字和图标的进度按钮
 */
public class CustomProgressBar extends ProgressBar {

    /** 画笔 */
    private Paint paint;
    /** XFermode */
    private PorterDuffXfermode xfermode;

    /** 进度 */
    private int progress;
    /** 当前状态 */
    private int state;

    /**
     * Must be assigned before init runs, because init and the drawing helpers read it for
     * resources and dp/sp conversion.
     */
    private Context context;

    /**
     * CustomProgressBar的构造器
     * 并设置Style为横向的ProgressBar
     * @param context Context
     */
    public CustomProgressBar(Context context) {
        // Passes no attributes but the platform horizontal style attribute, so a bar created in
        // code is horizontal; the XML constructor leaves the style to its attributes.
        super(context, null, android.R.attr.progressBarStyleHorizontal);
        this.context = context;
        init();
    }

    /**
     * CustomProgressBar的构造器
     * @param context Context
     * @param attributeSet AttributeSet
     */
    public CustomProgressBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        init();
    }

    /**
     * 获取偏移量以绘制文字和图片
     * @param contentWidth 内容宽度
     * @param halfTextWidth 文字的半宽
     * @param spaceDp 文字与图片之间的间隔
     * @param isText 是否是文字部分
     * @return 偏移量
     */
    private float calcTextOffset(float contentWidth, float halfTextWidth, float spaceDp, boolean isText) {
        // Example: icon 40px, half text 30px, 5dp at density 2 gives 10px, so width is 110. The
        // text offset is 55-40-10 = 5 and the icon offset is 55-40 = 15.
        float width = DisplayUtil.dpToPx(context, spaceDp) + contentWidth + 2 * halfTextWidth;
        if (isText) {
            return width / 2 - contentWidth - DisplayUtil.dpToPx(context, spaceDp);
        } else {
            return width / 2 - contentWidth;
        }
    }

    /**
     * 初始化成员变量的值
     */
    private void init() {
        setIndeterminate(false);
        setIndeterminateDrawable(ContextCompat.getDrawable(context, android.R.drawable.progress_indeterminate_horizontal));
        setProgressDrawable(ContextCompat.getDrawable(context, R.drawable.aa_loading_progress));

        setMax(getMax());

        //画笔相关设置
        paint = new Paint();
        paint.setDither(true);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setTextSize(DisplayUtil.spToPx(context, 12));
        paint.setTypeface(Typeface.MONOSPACE);

        //初始化PorterDuffXfermode
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
    }

    /**
     * 使paint根据不同的状态选择不同的颜色
     */
    private void setColorForState(int currentState) {
        // With onDraw's mapping only codes 101 to 107 arrive here, so the default case is reached
        // only for 104.
        switch (currentState) {
            case 101:
            case 102:
            case 103:
                paint.setColor(ContextCompat.getColor(context, R.color.main_top_navi_bg_color));
                break;
            case 105:
            case 106:
            case 107:
                paint.setColor(Color.WHITE);
                break;
            default:
                // 其余状态（含104）进度条填满
                setProgress(getMax());
                // Because setProgress is overridden, filling the bar here also sets the progress
                // field to max, and this happens during drawing.
                paint.setColor(Color.WHITE);
                break;
        }
    }

    /**
     * 绘制按钮
     */
    private void drawState(Canvas canvas, int currentState, boolean isStateTextCenter) {
        setColorForState(currentState);

        //绘制文字

        String stateText = getStateText(currentState);
        //状态文字
        Rect textBounds = new Rect();
        // The bounds are relative to the baseline, so centerY is negative. For example, a
        // 40px-high view with bounds from top -12 to bottom 0 gives centerY -6, and the baseline
        // lands at 20 + 6 = 26, which centres the glyphs vertically.
        paint.getTextBounds(stateText, 0, stateText.length(), textBounds);
        // 每次draw的时候需要绘制的居中，需除以2
        if (isStateTextCenter) {
            canvas.drawText(stateText, getWidth() / 2 - textBounds.centerX(),
                    getHeight() / 2 - textBounds.centerY(), paint);
        } else {
            //图标
            Bitmap iconBitmap = loadIcon(currentState);
            //文字的x坐标
            float textX = getWidth() / 2 - calcTextOffset(iconBitmap.getWidth(), textBounds.centerX(), 5, true);
            //文字的y坐标
            float textY = getHeight() / 2 - textBounds.centerY();

            //绘制文字
            canvas.drawText(stateText, textX, textY, paint);
            //图标的X坐标
            float iconBitmapX = getWidth() / 2 - iconBitmap.getWidth() - calcTextOffset(iconBitmap.getWidth(), textBounds.centerX(), 5, false);
            //图标的Y坐标
            float iconBitmapY = getHeight() / 2 - iconBitmap.getHeight() / 2;
            //绘制图标
            canvas.drawBitmap(iconBitmap, iconBitmapX, iconBitmapY, paint);

            // State 101 shows the icon and the label with no highlight; unknown codes never reach
            // this line because onDraw sends them to the centred branch.
            if (currentState == 101) {
                return;
            }

            // A full-size off-screen bitmap is allocated on every draw so the highlight can be
            // built apart from the bar underneath.
            Bitmap progressTempBitmap = Bitmap.createBitmap(getWidth(),getHeight(),Bitmap.Config.ARGB_8888);
            Canvas progressTempCanvas = new Canvas(progressTempBitmap);

            //调用Canvas的drawBitmap以绘制上层的bitmap
            progressTempCanvas.drawBitmap(iconBitmap, iconBitmapX, iconBitmapY, paint);
            // Icon and text are first drawn in the state colour; these pixels form the mask that
            // SRC_IN keeps.
            progressTempCanvas.drawText(stateText, textX, textY, paint);
            //设置Mode为SRC_IN
            paint.setXfermode(xfermode);
            paint.setColor(Color.WHITE);

            //画被白色覆盖的部分
            float progressWidth = (progress * getWidth()) / getMax();
            // The width is computed in int before it becomes a float. For example, progress 30,
            // max 100 and width 200 give 30 * 200 / 100 = 60, so the left 60px of the label turn
            // white.
            progressTempCanvas.drawRect(new RectF(0, 0, progressWidth, getHeight()), paint);

            //清除Mode
            canvas.drawBitmap(progressTempBitmap, 0, 0, null);
            // The paint is shared across draws, so its transfer mode is removed before the next
            // use.
            paint.setXfermode(null);

            //释放图片（图标并不回收）
            if (!iconBitmap.isRecycled()) {
                iconBitmap.isRecycled();
            }

            if (!progressTempBitmap.isRecycled()) {
                // The temporary bitmap is freed here because a new one is made on every draw.
                progressTempBitmap.recycle();
            }
        }
    }

    /**
     * 加载相应的状态按钮图片
     * @param currentState 当前状态
     * @return 当前状态对应的图标
     */
    private Bitmap loadIcon(int currentState) {
        int iconId;
        // Every state decodes the same drawable, and it is decoded afresh on each draw.
        switch (currentState) {
            default:
                iconId = R.drawable.aa_chapterload_color;
                break;
        }
        return BitmapFactory.decodeResource(getResources(), iconId);
    }

    /**
     * 获取按钮上的文字
     * @param currentState 当前状态
     * @return 当前状态对应的文字
     */
    private String getStateText(int currentState) {
        Resources resources = getResources();
        // 102 shows progress over max, for example "30/100"; 103 puts the pb_continue string and a
        // space in front of the same count; 101 and any other code fall through to pb_download.
        switch (currentState) {
            case 102:
                return progress+"/"+getMax();
            case 103:
                return resources.getString(R.string.pb_continue)+" "+progress+"/"+getMax();
            case 104:
                return resources.getString(R.string.pb_open);
            case 105:
                return resources.getString(R.string.pb_login);
            case 106:
                return resources.getString(R.string.pb_vip);
            case 107:
                return resources.getString(R.string.pb_nomoney);
            default:
                return resources.getString(R.string.pb_download);
        }
    }

    /**
     * 获取当前状态
     * @return 当前按钮呈现的状态
     */
    public int getState() {
        return state;
    }

    /**
     * 重写ProgressBar的方法
     * @param canvas 画布
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Codes 101 to 103 use the icon layout, 104 to 107 show centred text only, and any other
        // code is drawn with the 101 text, centred and without an icon.
        switch (state) {
            case 101:
                drawState(canvas, 101, false);
                break;
            case 102:
                drawState(canvas, 102,false);
                break;
            case 103:
                drawState(canvas, 103,false);
                break;
            case 104:
                drawState(canvas, 104,true);
                break;
            case 105:
                drawState(canvas, 105,true);
                break;
            case 106:
                drawState(canvas, 106,true);
                break;
            case 107:
                drawState(canvas, 107,true);
                break;
            default:
                drawState(canvas, 101, true);
                break;
        }
    }

    /**
     * 设置当前进度
     * @param progress 进度
     */
    @Override
    public synchronized void setProgress(int progress) {
        // ProgressBar clamps its own value to 0..max, but the field below keeps the value as
        // given, and the label text and the highlight width read that field.
        super.setProgress(progress);
        this.progress = progress;
    }

    /**
     * 设置按钮的当前状态
     * 注意该方法会强制刷新自定义View,也就是会触发onDraw方法
     * @param state 按钮的状态
     */
    public synchronized void setState(int state) {
        this.state = state;
        // invalidate schedules onDraw, so the new state shows on the next frame; like any
        // invalidate call it is meant for the UI thread.
        invalidate();
    }
}
