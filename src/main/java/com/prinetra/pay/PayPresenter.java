package com.prinetra.pay;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.lanvora.app.R;
import com.prinetra.commont.bean.Base_Bean;

import org.mivalor.comment.net.NetExecutor;
import org.mivalor.comment.net.bean.Wf_BaseBean;
import org.mivalor.comment.net.bean.Wf_ClientBean;
import org.mivalor.comment.net.callback.NetCallback;

/**
 * Creates recharge orders on the server for the pay screen.
 */
public class PayPresenter {
    private final Context context;
    private final PayView view;

    public PayPresenter(Context context, PayView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * Asks the server for an order of that amount. The order (its "result", JSON of
     * Bean_Pay_Paypal) goes to onPaypalOrder; a refusal or a failed request to onPayFailure.
     */
    public void createOrder(int original) {
        Wf_ClientBean<Base_Bean> request = new Wf_ClientBean<>(new NetCallback() {
            @Override
            public void onResult(Wf_BaseBean bean) {
                JsonElement order = bean.isSucess()
                        ? JsonParser.parseString(bean.getWf_result()).getAsJsonObject().get("result") : null;
                if (order != null && order.isJsonObject()) {
                    view.onPaypalOrder(order.toString());
                } else {
                    String message = bean.getMessage();
                    view.onPayFailure(TextUtils.isEmpty(message) ? context.getString(R.string.pay_zhifu_shibai) : message);
                }
            }
        });
        request.httptype = Wf_ClientBean.POST;
        request.needCache = false;
        request.url = Base_Bean.URL_PRIVATE + "pay/order?original=" + original;
        request.cls = Base_Bean.class;
        NetExecutor.execute(request);
    }
}
