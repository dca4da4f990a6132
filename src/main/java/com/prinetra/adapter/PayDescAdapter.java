package com.prinetra.adapter;

import android.content.Context;
import android.text.TextUtils;

/**
 * The chosen channel's description, a row per line (lines split at newlines or at the
 * full-width semicolon the server's samples use).
 */
public class PayDescAdapter extends PayBaseAdapter {
    private final String[] lines;

    public PayDescAdapter(Context context, String desc) {
        lines = TextUtils.isEmpty(desc) ? new String[0] : desc.split("[\n；]");
    }

    @Override
    public int getItemCount() {
        return lines.length;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.bind(lines[position], null, false);
    }
}
