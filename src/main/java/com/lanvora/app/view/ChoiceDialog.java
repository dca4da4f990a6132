/*
 * Shows a titled list dialog in the ChoiceDialog style as soon as it is constructed. It reports
 * the tapped entry's text and index to the given callback.
 */
package com.lanvora.app.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.lanvora.app.R;

public class ChoiceDialog {

	private Context mContext;
	private ChoiceDialogInterface choiceDialogInterface;

	public interface ChoiceDialogInterface {
		void onSelect(String item, int position);
	}

	public ChoiceDialog(Context context, String title, String[] items,
			ChoiceDialogInterface dialogInterface) {
		mContext = context;
		choiceDialogInterface = dialogInterface;
		showChoiceDialog(title, items);
	}

	private void showChoiceDialog(String title, final String[] items) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.ChoiceDialog);
		builder.setTitle(title);
		builder.setItems(items, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// which is the tapped row's index into items, so items[which] is its label; the
				// callback must be non-null or this call fails.
				choiceDialogInterface.onSelect(items[which], which);
			}
		});
		builder.show();
	}
}
