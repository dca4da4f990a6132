/*
 * Lists the open book's chapters in a dialog. Each show rebuilds the title and list from the
 * reader's helper. A tap closes the dialog and hands the chapter at that position to the reader.
 */
package com.prinetra.reader.dialog;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvora.app.R;
import com.prinetra.commont.dbbean.Tr_ChapterBean;
import com.prinetra.reader.QG_Reader;
import com.prinetra.reader.cache.ReaderCache;
import com.prinetra.reader.helper.ReaderHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The reading menu (a tap in the middle of the page): the open chapter's title, the table of
 * contents (a chapter opens through the reader) and the two language buttons, whose clicks the
 * reader handles.
 */
public class ReaderMenuDialog extends Dialog {
    private final QG_Reader reader;
    private final ReaderCache cache;
    private final ListView list;

    /**
     * payMode is taken but not kept. The cache supplies only the title shown at the top.
     */
    public ReaderMenuDialog(QG_Reader reader, ReaderCache cache, String payMode) {
        super(reader);
        this.reader = reader;
        this.cache = cache;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.reader_menu_dialog);
        findViewById(R.id.language_cn).setOnClickListener(reader);
        findViewById(R.id.language_tw).setOnClickListener(reader);
        list = (ListView) findViewById(R.id.reader_menu_list);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog closes before the reader is told, so opening the chapter happens with
                // the menu already gone.
                dismiss();
                ReaderHelper helper = ReaderMenuDialog.this.reader.getReaderHelper();
                // The position indexes a fresh read of the cached list, not the titles shown, so
                // the two agree only while that list is unchanged. chapterAt gives null for an
                // index outside it.
                ReaderMenuDialog.this.reader.onChapterSelected(helper.chapterAt(helper.getChapters(), position));
            }
        });
    }

    /**
     * Each opening rebuilds the adapter, so a chapter list saved since the last opening shows. An
     * empty list gives an empty menu, and a missing open chapter gives an empty title.
     */
    @Override
    public void show() {
        ((TextView) findViewById(R.id.reader_menu_title)).setText(
                cache.getChapter() == null ? "" : cache.getChapter().getTitle());
        List<String> titles = new ArrayList<>();
        for (Tr_ChapterBean c : reader.getReaderHelper().getChapters()) {
            titles.add(c.getTitle());
        }
        list.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, titles));
        super.show();
    }
}
