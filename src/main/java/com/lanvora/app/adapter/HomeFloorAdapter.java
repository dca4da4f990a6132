/*
 * Binds card data into the home floor's card rows on top of HolderAdapter: the row layout is
 * inflated once per recycled view, the holder caches its six views, and bindData fills them per
 * position. Items are cast to Card, so the list must hold Card objects whatever T is. The prompt
 * label is set in two passes: first from subinfo's type, then overwritten by the reading-progress
 * percentage whenever any progress exists.
 */
package com.lanvora.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanvora.app.BaseApplication;
import com.lanvora.app.R;
import com.lanvora.app.entity.Card;
import com.lanvora.app.holder.CardHolder;
import com.lanvora.app.util.AppUtil;
import com.lanvora.app.util.Utils;

import java.util.List;

public class HomeFloorAdapter<T> extends HolderAdapter<T, CardHolder> {

    public HomeFloorAdapter(Context context, List<T> listData) {
        super(context, listData);
    }

    @Override
    public View initConvertView(LayoutInflater layoutInflater, ViewGroup parent) {
        // The parent is passed so the row is inflated against the list it will sit in.
        return inflateWithParent(R.layout.listitem_card_topic, parent);
    }

    @Override
    public CardHolder initHolder(View contentView) {
        CardHolder holder = new CardHolder();
        holder.cover_view = (SimpleDraweeView) contentView.findViewById(R.id.card_image);
        holder.title_view = (TextView) contentView.findViewById(R.id.card_title);
        holder.cate_view = (TextView) contentView.findViewById(R.id.card_cate);
        holder.author_view = (TextView) contentView.findViewById(R.id.card_author);
        holder.read_count = (TextView) contentView.findViewById(R.id.read_count);

        holder.card_prompt = (TextView) contentView.findViewById(R.id.card_prompt);
        return holder;
    }

    /**
     * The title is subname when it is non-empty, otherwise name; a null card gives an empty
     * string.
     */
    private String getSubname(Card card) {
        if (card != null) {
            return AppUtil.isEmpty(card.subname) ? card.name : card.subname;
        }
        return "";
    }

    @Override
    public void bindData(CardHolder holder, T mdata, int pos) {
        Card data = (Card) mdata;
        holder.cover_view.setImageURI(Uri.parse(Utils.getScaleUrl(data.cover, "app-168")));

        holder.title_view.setText(getSubname(data));

        // Timing cards show special_name as the tag and timing_name in the author slot, with light
        // tag backgrounds. Other cards put back the layout's plain look (no backgrounds, and the
        // tag's own text color, which no branch changes), since the row may have shown a timing card.
        if (data.is_timing) {
            holder.cate_view.setText("# " + data.special_name);
            holder.author_view.setText(data.timing_name);
            holder.author_view.setBackgroundResource(R.drawable.solid_tag_light);
            holder.author_view.setTextColor(Color.parseColor("#ffffff"));
            holder.cate_view.setBackgroundResource(R.drawable.bg_tag_gradient_light);
            holder.cate_view.setCompoundDrawables(null, null, null, null);
        } else {
            holder.cate_view.setText(data.custom_tag);
            holder.author_view.setText("by" + data.author_name);
            holder.author_view.setBackgroundResource(0);
            holder.author_view.setTextColor(holder.cate_view.getTextColors());
            holder.cate_view.setBackgroundResource(0);
        }

        holder.read_count.setText(data.click_count);

        // A non-numeric subinfo.type parses to 0 and falls to the default, which hides the prompt.
        // Types 1, 3 and 4 show subinfo.title, each on its own background.
        if (data.subinfo != null) {
            int type = 0;
            try {
                type = Integer.parseInt(data.subinfo.type);
            } catch (Exception e) {
            }
            switch (type) {
                case 1:
                    holder.card_prompt.setVisibility(View.VISIBLE);
                    holder.card_prompt.setText(data.subinfo.title);
                    holder.card_prompt.setBackgroundResource(R.drawable.read_prompt_bg);
                    break;
                case 3:
                    holder.card_prompt.setVisibility(View.VISIBLE);
                    holder.card_prompt.setText(data.subinfo.title);
                    holder.card_prompt.setBackgroundResource(R.drawable.prompt_yellow);
                    break;
                case 4:
                    holder.card_prompt.setVisibility(View.VISIBLE);
                    holder.card_prompt.setText(data.subinfo.title);
                    holder.card_prompt.setBackgroundResource(R.drawable.prompt_green);
                    break;
                default:
                    holder.card_prompt.setVisibility(View.GONE);
                    break;
            }
        } else {
            holder.card_prompt.setVisibility(View.GONE);
        }

        try {
            // Percentage of the read sum over content_count. For example, sum 1 of 200 gives 100 /
            // 200 = 0, which is raised to 1 because something was read; sum 5 of 4 gives 125,
            // which is capped at 100. A content_count of 0 throws, and the catch leaves the prompt
            // as the subinfo pass set it.
            int sum = BaseApplication.sumIndexMap(data.uuid);
            int rate = sum * 100 / data.content_count;
            if (rate > 100) {
                rate = 100;
            } else if (sum > 0 && rate == 0) {
                rate = 1;
            }
            // Only real progress replaces the subinfo prompt. With rate 0, the prompt keeps its
            // earlier visibility and text.
            if (rate > 0) {
                holder.card_prompt.setVisibility(View.VISIBLE);
                holder.card_prompt.setBackgroundResource(R.drawable.read_prompt_bg);
                String value = String.format("已读%d%%", rate);
                holder.card_prompt.setText(value);
            }
        } catch (Exception e) {
        }
    }

}
