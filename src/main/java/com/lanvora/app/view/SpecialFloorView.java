/*
 * Renders one card as a titled two-column grid. setData sets the header title and makes its "more"
 * action open SpecialActivity for the card's category. It also attaches a SpecialFloorAdapter over
 * the card's data, fixes the grid height so all rows show, and opens PhoneticsActivity for a
 * tapped item. refreshView only redraws the existing adapter, so setData must run first.
 */
package com.lanvora.app.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import com.lanvora.app.R;
import com.lanvora.app.activity.PhoneticsActivity;
import com.lanvora.app.activity.SpecialActivity;
import com.lanvora.app.adapter.SpecialFloorAdapter;
import com.lanvora.app.entity.CardResult;

/**
 * Description :  card 的底层布局
 */
public class SpecialFloorView extends LinearLayout {

    private GridView gridView;
    private SpecialFloorAdapter dataAdapter;
    private CardResult cardResult;
    private Context mContext;
    private SpecialHeadView headView;

    public SpecialFloorView(Context context, boolean isSetMinHeight) {
        super(context);
        initView(context);
    }

    public SpecialFloorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        inflate(context, R.layout.special_floor_layout, this);
        // Both lookups require special_floor_layout to contain these ids, because setData uses the
        // views without checks.
        gridView = (GridView) findViewById(R.id.grid_view);
        headView = (SpecialHeadView) findViewById(R.id.head_view);

    }

    public void setData(final CardResult result) {
        this.cardResult = result;
        gridView.setNumColumns(2);
        headView.setTitle(cardResult.title);
        headView.setMoreClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext,SpecialActivity.class);
                intent.putExtra("special_id",cardResult.category_id);
                // The concatenation turns a null title into the text "null" rather than a null
                // extra.
                intent.putExtra("title",""+cardResult.title);
                mContext.startActivity(intent);

            }
        });

        dataAdapter = new SpecialFloorAdapter(mContext, cardResult.data);
        gridView.setAdapter(dataAdapter);


        // Must follow setAdapter, because the height is measured from the adapter's item views.
        setListViewHeightBasedOnChildren(gridView);
        dataAdapter.notifyDataSetChanged();

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, PhoneticsActivity.class);
                // Reads the list at click time, so position indexes whatever cardResult.data holds
                // at that moment.
                intent.putExtra("book_id", cardResult.data.get(position).uuid);
                mContext.startActivity(intent);
            }
        });
    }

    public void refreshView(){
        dataAdapter.notifyDataSetChanged();
    }

    /**
     * Gives the grid a fixed height so it lays out every row instead of scrolling. Each measured
     * cell uses unbounded specs (0 is UNSPECIFIED) plus 24 px per row. For example, five items of
     * 200 px measure positions 0, 2 and 4, giving 3 × 224 = 672. An empty adapter gives height 0,
     * and no adapter leaves the params untouched.
     */
    public static void setListViewHeightBasedOnChildren(GridView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            return;
        }

        // 两列布局，每行只测量第一个格子
        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i=i+2) {
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight()+24;

        }

        // The cast requires the grid's parent to supply margin-capable params; the margins are raw
        // pixels.
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight;

        ((ViewGroup.MarginLayoutParams)params).setMargins(10, 10, 10, 10);
        listView.setLayoutParams(params);
    }




}
