package com.prinetra.reader.page;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.TextView;

import com.prinetra.reader.QG_Reader;
import com.prinetra.reader.cache.ReaderCache;

import java.util.ArrayList;
import java.util.List;

/**
 * The page view: shows one page of the chapter's text. A tap on the left third turns back, on the
 * right third forward, in the middle opens the reading menu. It also cuts a chapter's text into
 * pages that fit its size (a fixed text size: lines of as many characters as fit the width, as
 * many lines as fit the height).
 */
public class PageManager extends TextView {
    private final QG_Reader reader;
    private int pageWidth, pageHeight;

    public PageManager(QG_Reader reader) {
        super(reader);
        this.reader = reader;
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        setTextColor(Color.rgb(0x33, 0x2b, 0x1f));
        setBackgroundColor(Color.rgb(0xf5, 0xec, 0xd7));
        setGravity(Gravity.TOP | Gravity.START);
        int pad = (int) (getTextSize());
        setPadding(pad, pad, pad, pad);
    }

    /** The size of the area the page fills (the reader's container). */
    public void setPageSize(int width, int height) {
        pageWidth = width;
        pageHeight = height;
    }

    public List<String> paginate(String text) {
        int w = pageWidth > 0 ? pageWidth : getResources().getDisplayMetrics().widthPixels;
        int h = pageHeight > 0 ? pageHeight : getResources().getDisplayMetrics().heightPixels;
        float size = getTextSize();
        float lineHeight = Math.max(getPaint().getFontSpacing(), size * 1.2f);
        int perLine = Math.max(1, (int) ((w - getPaddingLeft() - getPaddingRight()) / size));
        int perPage = Math.max(1, (int) ((h - getPaddingTop() - getPaddingBottom()) / lineHeight));
        List<String> lines = new ArrayList<>();
        for (String para : (text == null ? "" : text).split("\n", -1)) {
            int i = 0;
            do {
                lines.add(para.substring(i, Math.min(para.length(), i + perLine)));
                i += perLine;
            } while (i < para.length());
        }
        List<String> pages = new ArrayList<>();
        for (int i = 0; i < lines.size(); i += perPage) {
            StringBuilder page = new StringBuilder();
            for (int j = i; j < Math.min(lines.size(), i + perPage); j++) {
                page.append(j > i ? "\n" : "").append(lines.get(j));
            }
            pages.add(page.toString());
        }
        return pages;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float x = event.getX() * 3;
            if (x < getWidth()) {
                ReaderCache.getInstance().prevPage();
            } else if (x >= getWidth() * 2) {
                ReaderCache.getInstance().nextPage();
            } else {
                reader.showMenu();
            }
        }
        return true;
    }
}
