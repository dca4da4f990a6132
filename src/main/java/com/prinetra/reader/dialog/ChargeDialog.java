package com.prinetra.reader.dialog;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.lanvora.app.R;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.bean.Bean_Chapter;
import com.prinetra.main.QG_PayActivity;
import com.prinetra.reader.QG_Reader;

/**
 * A paid chapter the user has not bought: its title and price, "buy" (with the user's points on
 * the server: pay mode "1", then the chapter is asked for again; without enough points it stays
 * closed and this dialog comes back) or "recharge" (QG_PayActivity; back from it, the chapter is
 * asked for again).
 */
public class ChargeDialog extends Dialog implements View.OnClickListener {
    private final QG_Reader reader;
    private final Bean_Book priceBook;
    private final Bean_Chapter chapter;
    private final int type;

    public ChargeDialog(QG_Reader reader, Bean_Book priceBook, Bean_Chapter chapter, int type) {
        super(reader);
        this.reader = reader;
        this.priceBook = priceBook;
        this.chapter = chapter;
        this.type = type;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.reader_charge_dialog);
        findViewById(R.id.reader_charge_buy).setOnClickListener(this);
        findViewById(R.id.reader_charge_recharge).setOnClickListener(this);
    }

    @Override
    public void show() {
        Bean_Book book = priceBook != null ? priceBook : reader.getBook();
        ((TextView) findViewById(R.id.reader_charge_title)).setText(chapter.getTitle());
        ((TextView) findViewById(R.id.reader_charge_price)).setText(getContext().getString(R.string.reader_charge_price,
                book == null || book.getPrice() == null ? "" : book.getPrice()));
        super.show();
        reader.logPayWindowShow();
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (v.getId() == R.id.reader_charge_buy) {
            reader.logPayButtonClick();
            reader.setPayMode("1");
            reader.requestChapterByType(type, String.valueOf(chapter.getChapterid()));
        } else {
            reader.pendingRetry = true;
            QG_PayActivity.launch(reader);
        }
    }
}
