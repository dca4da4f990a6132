package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

/**
 * Stand-in for the magicindicator line (not served): a line at the bottom under the current title,
 * moving between titles as the pager scrolls. MODE_EXACTLY draws it 20dp wide; otherwise it spans
 * the title.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {
    public static final int MODE_EXACTLY = 2;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mode;
    private LinearLayout titles;
    private int position;
    private float offset;

    public LinePagerIndicator(Context context) {
        super(context);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setColors(Integer... colors) {
        if (colors.length > 0) paint.setColor(colors[0]);
    }

    @Override
    public void onPageScrolled(LinearLayout titles, int position, float offset) {
        this.titles = titles;
        this.position = position;
        this.offset = offset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (titles == null || position >= titles.getChildCount()) return;
        View a = titles.getChildAt(position);
        View b = position + 1 < titles.getChildCount() ? titles.getChildAt(position + 1) : a;
        float center = (a.getLeft() + a.getRight()) / 2f * (1 - offset) + (b.getLeft() + b.getRight()) / 2f * offset;
        float half = mode == MODE_EXACTLY ? 10 * getResources().getDisplayMetrics().density
                : (a.getWidth() * (1 - offset) + b.getWidth() * offset) / 2f;
        float h = 3 * getResources().getDisplayMetrics().density;
        canvas.drawRect(center - half, getHeight() - h, center + half, getHeight(), paint);
    }
}
