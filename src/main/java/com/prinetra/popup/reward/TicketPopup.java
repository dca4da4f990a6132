/*
 * Builds the ticket-vote popup from a book bean: kind "ticket", the book's novel id, and a title
 * that embeds the book name.
 */
package com.prinetra.popup.reward;

import android.app.Activity;

import com.lanvora.app.R;
import com.prinetra.commont.bean.Bean_Book;

/** Vote a monthly ticket for the book. */
public class TicketPopup extends RewardPopup {
    public TicketPopup(Activity activity, Bean_Book book) {
        super(activity, "ticket", book.getNovelid(), activity.getString(R.string.reader_ticket_title, book.getBookname()));
    }
}
