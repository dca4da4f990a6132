/*
 * Lists followed authors from FavBean items and lets the user unfollow one. Each row's button
 * opens a CustomDialog showing the author's avatar and name. Confirming calls submitFav, which
 * checks login and posts a cancel request built from a REST path template. On a true status it
 * broadcasts three EventBus string events and shows a toast. The context must be an Activity,
 * because the dialog is created through a cast.
 */
package com.lanvora.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanvora.app.R;
import com.lanvora.app.entity.FavBean;
import com.lanvora.app.holder.MsgNoticeHolder;
import com.lanvora.app.http.OkClient;
import com.lanvora.app.http.response.JsonResponseHandler;
import com.lanvora.app.util.AppUtil;
import com.lanvora.app.view.CustomDialog;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class FollowListAdapter<T> extends HolderAdapter<T, MsgNoticeHolder> {

	private Context mContext;

	public FollowListAdapter(Context context, List<T> listData) {
		super(context, listData);
		mContext = context;

	}

	@Override
	public View initConvertView(LayoutInflater mInflater, ViewGroup parent) {
		return inflateWithParent(R.layout.item_follow_list, parent);
	}

	@Override
	public MsgNoticeHolder initHolder(View v) {
		MsgNoticeHolder holder = new MsgNoticeHolder();
		holder.avatar_view = (SimpleDraweeView) v.findViewById(R.id.avatar_view);
		holder.name_view = (TextView) v.findViewById(R.id.name_view);
		holder.content_view = (TextView) v.findViewById(R.id.content_view);
		holder.ll_fav = (TextView) v.findViewById(R.id.ll_fav);
		holder.llayFav = (LinearLayout) v.findViewById(R.id.layout_text);
		return holder;
	}

	@Override
	public void bindData(MsgNoticeHolder holder, T t, int pos) {
		final FavBean item = (FavBean) t;
		// Both branches set the avatar, so a reused row does not keep the previous author's image;
		// null clears it.
		if(!AppUtil.isNull(item.author_head)){
			holder.avatar_view.setImageURI(Uri.parse(item.author_head));
		}else{
			holder.avatar_view.setImageURI(null);
		}
		holder.name_view.setText(item.author);
		// Blank follow text is replaced by an empty string for the same reason.
		if(!AppUtil.isNull(item.getFollowAuthorTxt())){
			holder.content_view.setText(item.getFollowAuthorTxt());
		}else{
			holder.content_view.setText("");
		}
		
		// The listener is set on every bind, so the handler always captures the bean this row
		// currently shows.
		holder.ll_fav.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showTwoDialog((Activity)mContext, "确定不再关注TA?", item.author_head,
						item.author, new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								submitFav(item.fav_uuid);
							}
						});

			}
		});

	}
	public void showTwoDialog(Activity context, String mainMsg ,String midImg,String midTxt, View.OnClickListener posListener) {

		// Only the positive button carries an action; the negative button is given null.
		new CustomDialog(context).setMainTitle(mainMsg).setMidImg(midImg).setMidTxt(midTxt)
				.setPositiveListener(R.string.dialog_confirm_yes, posListener)
				.setNegativeListener(R.string.dialog_confirm_no, null).show();
	}
	/**
	 * Receives item.fav_uuid. It returns early, sending nothing, when AppUtil.checkLogin reports
	 * no login.
	 */
	private void submitFav(final String author_uuid) {
		if (!AppUtil.checkLogin(mContext))
			return;

		Map<String, String> params = new HashMap<String, String>();
		params.put("$type", "2");
		params.put("$fid", author_uuid);

		// params supplies the $fid and $type values that the path template names, with the type
		// fixed at "2".
		final String url = AppUtil.getRestUrl(params, "/fav/cancel/{$fid}/{$type}");

		// The POST body map is empty; the request's data travels in the URL.
		Map<String, String> paramsToken = new HashMap<String, String>();

		OkClient.getInstance().post(mContext, url, paramsToken,
				new JsonResponseHandler() {

					@Override
					public void onFailure(int statusCode, String error) {
						Log.e("GAO", "onFailure, statusCode: " + statusCode+","+error);
					}

					@Override
					public void onSuccess(int statusCode, JSONObject res) {
						Log.e("GAO", url + " onSuccess res: " + res.toString());
						// The events and the toast happen only when the JSON status field is true.
						// A false or missing status is ignored, and failures are only logged.
						if (res.optBoolean("status")) {
							EventBus.getDefault().post("108");
							EventBus.getDefault().post("666");
							// The third event appends the id to "DEL"; for example, id abc gives
							// "DELabc".
							EventBus.getDefault().post("DEL"+author_uuid);
							
							AppUtil.showToast(mContext, "取消关注成功");
						}
					}

				});
	}

}
