/*
 * Checks FindCateAdapter against a GridView: each row shows its Cate's name, and only the checked
 * category shows cate_image. The adapter is built on the caller's own list. Changes to that list
 * followed by notifyDataSetChanged show in the count, and a row passed back in as convertView is
 * redrawn from the new state.
 */
package com.lanvora.app.adapter;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.lanvora.app.R;
import com.lanvora.app.entity.Cate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The Find page's category grid: rows come from the list the page owns and refills. */
@RunWith(RobolectricTestRunner.class)
public class FindCateAdapterTest {

    /**
     * Builds a Cate with its fields set directly.
     */
    private static Cate cate(int id, String name, boolean check) {
        Cate c = new Cate();
        c.id = id;
        c.name = name;
        c.check = check;
        return c;
    }

    @Test
    public void gridShowsTheOwnersListAndMarksTheCheckedCategory() {
        GridView grid = new GridView(RuntimeEnvironment.getApplication());
        List<Cate> cates = new ArrayList<>(Arrays.asList(cate(1, "Love", false), cate(2, "Myth", true)));
        // Given the list itself; the later count of 3 depends on the adapter reading this same
        // list.
        FindCateAdapter<Cate> adapter = new FindCateAdapter<>(RuntimeEnvironment.getApplication(), cates);
        grid.setAdapter(adapter);

        View first = adapter.getView(0, null, grid);
        View second = adapter.getView(1, null, grid);
        assertEquals("Love", ((TextView) first.findViewById(R.id.cate_title)).getText().toString());
        // Unchecked rows hide the mark with INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, first.findViewById(R.id.cate_image).getVisibility());
        assertEquals(View.VISIBLE, second.findViewById(R.id.cate_image).getVisibility());

        // FindFragment refills the same list and notifies; a recycled row takes the new state.
        cates.add(cate(3, "Sea", false));
        cates.get(1).setCheck(false);
        adapter.notifyDataSetChanged();
        assertEquals(3, grid.getAdapter().getCount());
        // Passing the old second view as convertView checks that a reused row clears its mark.
        View recycled = adapter.getView(1, second, grid);
        assertEquals(View.INVISIBLE, recycled.findViewById(R.id.cate_image).getVisibility());
    }
}
