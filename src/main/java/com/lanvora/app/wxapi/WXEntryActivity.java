/*
 * Receives the result that WeChat hands back through the launching intent, answers login and share
 * outcomes with toasts, and closes itself. onCreate builds the IWXAPI with the app id and passes
 * the intent to handleIntent, which calls back onReq or onResp. On a successful login the auth
 * code is appended to the login URL and fetched. The JSON reply's user object is then stored
 * through BaseApplication.setUser, and two string events are posted on the default EventBus.
 * finish() is called right after the request starts, without waiting for its reply.
 */
package com.lanvora.app.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lanvora.app.BaseApplication;
import com.lanvora.app.entity.AppUser;
import com.lanvora.app.http.OkClient;
import com.lanvora.app.http.response.JsonResponseHandler;
import com.lanvora.app.util.AppUtil;
import com.lanvora.app.util.Constant;
import com.lanvora.app.util.LogUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler{
	
	/**
	 * Compared against resp.getType() to tell a login response from a share response.
	 */
	private static final int RETURN_MSG_TYPE_LOGIN = 1; //登录
	private static final int RETURN_MSG_TYPE_SHARE = 2; //分享
	private IWXAPI api;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        api = WXAPIFactory.createWXAPI(this, Constant.WX_APP_ID, false);
        api.handleIntent(getIntent(), this);
    }

	/**
	 * Requests that start from WeChat are ignored.
	 */
	@Override
	public void onReq(BaseReq req) {

	}

	@Override
	public void onResp(BaseResp resp) {
		// Only these three errCodes are handled; any other code matches no case, so no toast is
		// shown and finish() is not called here.
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK://认证成功
			// A successful response whose type is neither 1 nor 2 matches no inner case and does
			// not finish.
			switch (resp.getType()) {
			case RETURN_MSG_TYPE_LOGIN://登录
				// The cast is made only in the login branch, where the response is an auth
				// response.
				String code = ((SendAuth.Resp) resp).code;	
				LogUtils.d("GAO", "#CODE received");
				
				getOpenId(code);
				
				finish();
				break;
			case RETURN_MSG_TYPE_SHARE: //分享
				Toast.makeText(getApplicationContext(), "微信分享成功", Toast.LENGTH_SHORT).show();
				finish();
				break;
			}
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL: //发送取消
			// Every type other than RETURN_MSG_TYPE_SHARE gets the login wording.
			String cancelText = (RETURN_MSG_TYPE_SHARE == resp.getType()) ? "分享取消" : "登录取消";
			Toast.makeText(getApplicationContext(), cancelText, Toast.LENGTH_SHORT).show();
			
			System.out.println("ERR_USER_CANCEL");
			finish();
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED: //发送被拒绝
			// Same type-based wording as the cancel case above.
			String deniedText = (RETURN_MSG_TYPE_SHARE == resp.getType()) ? "分享拒绝" : "登录拒绝";
			Toast.makeText(getApplicationContext(), deniedText, Toast.LENGTH_SHORT).show();
			
			System.out.println("ERR_AUTH_DENIED");
			finish();
			break;
		}
	}

	/**
	 * Appends the code to URL_WX_LOGIN as it is, with no encoding; a failed request is only
	 * logged.
	 */
	private void getOpenId(String code) {
		final String url = Constant.URL_WX_LOGIN + code;
		OkClient.getInstance().get(null, url, null, new JsonResponseHandler() {
			@Override
			public void onFailure(int statusCode, String errString) {
				Log.e("GAO", "onFailure, statusCode: " + statusCode + "," + errString);
			}
			@Override
			public void onSuccess(int statusCode, JSONObject res) {
				LogUtils.d("GAO", " onSuccess res: " + res.toString());
				
				try {
					// getBoolean throws if "status" is absent or not a boolean. A missing "data"
					// or "user" object gives null and then a NullPointerException below. The catch
					// swallows all of these, so no toast appears.
					boolean status = res.getBoolean("status");
					if (status) {
						JSONObject data = res.optJSONObject("data");
						JSONObject userJson = data.optJSONObject("user");
						
						String name = userJson.optString("name");
						
						Gson gson = new Gson();
						AppUser user = gson.fromJson(userJson.toString(), AppUser.class);
						
						// When the nickname is empty, the account name is shown instead.
						if (AppUtil.isEmpty(user.nickname)) {//昵称为空用名字
							user.setNickname(user.name);
						}
						BaseApplication.setUser(user);
						
						Toast.makeText(getApplicationContext(), "登录成功", Toast.LENGTH_LONG).show();

						// Both strings go to every subscriber on the default bus that accepts a
						// String.
						EventBus.getDefault().post("110");//登录成功
						EventBus.getDefault().post("66");
						
					} else {
						// When status is false, the server's "info" text is shown.
						String info = res.optString("info");
						Toast.makeText(getApplicationContext(), info, Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
		});
	}
}
