/*
 * Binds Card items into listitem_card_special rows through HolderAdapter, and bindData casts each
 * item to Card. The title prefers subname and falls back to name when AppUtil.isEmpty reports
 * subname empty. The cover URL is scaled with "app-168".
 */
package com.lanvora.app.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanvora.app.R;
import com.lanvora.app.entity.Card;
import com.lanvora.app.holder.CardHolder;
import com.lanvora.app.util.AppUtil;
import com.lanvora.app.util.Utils;

import java.util.List;

public class SpecialFloorAdapter<T> extends HolderAdapter<T, CardHolder> {


    public SpecialFloorAdapter(Context context, List<T> list) {
        super(context, list);
    }

    @Override
    public View initConvertView(LayoutInflater inflater, ViewGroup group) {
        return inflateWithParent(R.layout.listitem_card_special, group);
    }

    @Override
    public CardHolder initHolder(View view) {
        CardHolder holder = new CardHolder();
        holder.cover_view = (SimpleDraweeView) view.findViewById(R.id.card_image);
        holder.title_view = (TextView) view.findViewById(R.id.card_title);
        holder.comment_count = (TextView) view.findViewById(R.id.comment_count);
        holder.read_count = (TextView) view.findViewById(R.id.read_count);
        return holder;
    }

    /**
     * Example: subname "" and name "Spring" gives "Spring", while subname "Ch.2" gives "Ch.2". A
     * null card yields an empty string.
     */
    private String getSubname(Card card) {
        if (card != null) {
            return AppUtil.isEmpty(card.subname) ? card.name : card.subname;
        }
        return "";
    }

    @Override
    public void bindData(CardHolder holder, T o, int position) {
        // Every list item must be a Card, otherwise the cast throws ClassCastException.
        Card obj = (Card) o;
        holder.cover_view.setImageURI(Uri.parse(Utils.getScaleUrl(obj.cover, "app-168")));
        holder.title_view.setText(getSubname(obj));
        holder.comment_count.setText(obj.comment_count);
        holder.read_count.setText(obj.click_count);
    }

}
