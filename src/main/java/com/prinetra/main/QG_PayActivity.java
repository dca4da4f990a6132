/*
 * Runs a recharge screen that loads payment options from the network and starts purchases.
 * onCreate shows the loading state and sends the pay-list request. onPayListLoaded keeps the
 * enabled channels, takes the one flagged as selected, fills the four lists and passes the
 * channels to checkPayList, which prepares the type-2 event manager and the type-1 PayHelper.
 * submitPay branches on selectedPayType, either creating an order through the presenter or
 * querying inventory through PayHelper. Purchase results come back through onActivityResult.
 * Success events reach onEventMainThread, which shows totalPoint in the result dialog and reports
 * orderId.
 */
package com.prinetra.main;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvora.app.R;
import com.prinetra.adapter.ActivityAdapter;
import com.prinetra.adapter.PayDescAdapter;
import com.prinetra.adapter.PayAdapter;
import com.prinetra.adapter.PayTypeAdapter;
import com.prinetra.dialog.ChapterHelper;
import com.prinetra.dialog.LoadingDialog;
import com.prinetra.dialog.ResultDialog;
import com.prinetra.commont.bean.ActivitylistBean;
import com.prinetra.commont.bean.Bean_Pay_List_Item;
import com.prinetra.commont.bean.Bean_Pay_Paypal;
import com.prinetra.commont.bean.ErrorBean;
import com.prinetra.commont.bean.ListBean$Pay_List;
import com.prinetra.pay.PayPresenter;
import com.prinetra.pay.PayView;
import com.prinetra.pay.PayEventManager;
import com.prinetra.event.PaySuccess;
import com.prinetra.fragment.util.BackPressHelper;
import com.prinetra.manager.LanguageManager;
import com.prinetra.reader.QG_Reader;
import com.prinetra.request.ErrorRetryRequest;
import com.prinetra.request.PayListRequest;
import com.prinetra.request.PaySuccessRequest;
import com.umeng.analytics.MobclickAgent;
import com.wang.avi.AVLoadingIndicatorView;
import com.zhy.autolayout.AutoLayoutActivity;
import com.gyf.barlibrary.ImmersionBar;
import com.billing.PayHelper;
import com.billing.PayRequest;
import com.billing.PayException;
import com.prinetra.utils.AppContext;
import org.elrivex.mini.utils.ActivityUtils;
import org.elrivex.mini.utils.JsonUtils;
import org.elrivex.mini.utils.NetworkUtils;
import org.elrivex.mini.utils.ToastUtils;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.mivalor.comment.net.NetExecutor;
import org.mivalor.comment.net.bean.Wf_BaseBean;
import org.mivalor.comment.net.callback.ClientListener;

public class QG_PayActivity extends AutoLayoutActivity implements View.OnClickListener,
        PayView, ClientListener {

    /**
     * The type constants are compared with selectedPayType, which holds a list item's getType(): 1
     * matches the item whose key builds PayHelper in checkPayList, and 2 matches the item whose
     * key initializes PayEventManager.
     */
    private static int TYPE_NONE = 0;
    private static int TYPE_GOOGLE = 1;
    private static int TYPE_ALIPAY = 2;
    private static int TYPE_WECHAT = 3;
    View loadingContent;
    AVLoadingIndicatorView loadingIndicator;
    protected View noResultView;
    TextView noResultText;

    RecyclerView activityList;
    RecyclerView payList;
    RecyclerView payTypeList;
    RecyclerView payDescList;
    LinearLayout payContent;
    ResultDialog resultDialog;
    ChapterHelper payDialog;
    LoadingDialog loadingDialog;

    PayHelper payHelper;
    PayPresenter presenter;
    /**
     * Stays -1 until onPayListLoaded finds an item with selected == 1, and submitPay starts
     * nothing while it matches neither branch.
     */
    int selectedPayType = -1;
    boolean googleInitialized = false;
    /**
     * Copied from selectedItem in submitPay, so the success dialog shows the points for the amount
     * that was submitted.
     */
    int totalPoint = 0;
    ActivitylistBean selectedItem = null;
    int selectedIndex = 1;
    /**
     * While this is empty, onEventMainThread shows the dialog but sends no PaySuccessRequest.
     */
    String orderId = "";

    /**
     * A null context is ignored, and the enter animation is applied right after the start.
     */
    public static void launch(Activity context) {
        if (context != null) {
            context.startActivity(new Intent(context, QG_PayActivity.class));
            ActivityUtils.enterAnim(context);
        }
    }

    ActivityAdapter activityAdapter;
    PayAdapter payAdapter;
    protected ImmersionBar statusBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Orientation is fixed before super.onCreate, so the window is set up in that orientation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        statusBar = ImmersionBar.with(this);
        statusBar.fitsSystemWindows(true)
                .d(false)
                .statusBarColor(R.color.WHITE)
                .statusBarDarkFont(true)
                .init();

        initViews();
        // The loading state is shown before the request, which keeps payContent hidden until
        // onPayListLoaded decides between content and the retry view.
        showLoading();
        requestPayList();
        // A new single-thread executor is made on each onCreate to run LoadPayListTask away from
        // the main thread.
        ExecutorService threadExecutor=Executors.newSingleThreadExecutor();
        threadExecutor.execute(new LoadPayListTask(QG_PayActivity.this));

    }


    /**
     * Consumes a completed purchase through PayHelper, and PaymentCallback receives mobileOrderId.
     * If PayHelper throws, that order id is shown in a toast.
     */
    final void startPaymentWithPayment(PayRequest payRequest, boolean isPaying ,
                                              String g_p_key,String mobileOrderId) {
        try {
            payHelper.consume(payRequest, new PaymentCallback(this, mobileOrderId));
        } catch (PayException e) {
            e.printStackTrace();
            ToastUtils.showText(mobileOrderId);
        }
    }
    /**
     * price is passed both to the billing flow and to PayRequestCallback, and order_id goes along
     * with the purchase. A PayException shows the pay-failed text.
     */
    private void startPay(final String price, final String order_id) {
        try {
            // 144 is the request code of the purchase flow, handled in onActivityResult
            payHelper.launchPurchase(QG_PayActivity.this, price, 144, new PayRequestCallback(this, price), order_id);
        } catch (PayException e) {
            e.printStackTrace();
            ToastUtils.show(false, AppContext.get().getString(R.string.pay_zhifu_shibai));
        }
    }
    /**
     * Called from onCreate and from a tap on the retry view, and each call sends a new request.
     */
    private void requestPayList() {
        NetExecutor.execute(new PayListRequest(this));
    }

    /**
     * Must run before showLoading, which uses the views found here. The amount list is a
     * two-column grid. Nested scrolling is off on all four lists, so they move with the outer
     * scroll container.
     */
    private void initViews() {
        loadingContent = findViewById(R.id.nomal_loadingcontent);
        loadingIndicator = (AVLoadingIndicatorView) findViewById(R.id.nomal_loading_img);
        noResultView = findViewById(R.id.zz_quanzi_noresult);
        noResultView.setOnClickListener(this);
        noResultText = (TextView) findViewById(R.id.zz_quanzi_noresult_txt);
        activityList = (RecyclerView) findViewById(R.id.activity_rv);
        payList = (RecyclerView) findViewById(R.id.pay_list_rv);
        payTypeList = (RecyclerView) findViewById(R.id.pay_type_rv);
        payDescList = (RecyclerView) findViewById(R.id.pay_desc);
        payContent = (LinearLayout) findViewById(R.id.pay_list);
        findViewById(R.id.pay_commit).setOnClickListener(this);
        findViewById(R.id.zz_nav_left).setOnClickListener(this);
        noResultView.setOnClickListener(this);
        payList.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false));
        payList.setNestedScrollingEnabled(false);
        activityList.setLayoutManager(new LinearLayoutManager(this));
        activityList.setNestedScrollingEnabled(false);
        payTypeList.setLayoutManager(new LinearLayoutManager(this));
        payTypeList.setNestedScrollingEnabled(false);
        payDescList.setLayoutManager(new LinearLayoutManager(this));
        payDescList.setNestedScrollingEnabled(false);
        presenter = new PayPresenter(this,this);
        resultDialog = new PayResultDialog(this, this);
        // The button label depends on whether QG_Reader.instance is set at the time this screen is
        // built.
        resultDialog.setButtonText(QG_Reader.instance!=null ?
                getString(R.string.dia_suceess_back) : getString(R.string.update_ok));
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setMessage(getString(R.string.pay_paying));
    }

    /**
     * Checks, in order: network connection, then a chosen amount, then the channel in
     * selectedPayType. Each failed check ends the call with a toast.
     */
    public void submitPay() {
        if (!NetworkUtils.getInstance(this).isConnected()) {
            ToastUtils.show(false, AppContext.get().getString(R.string.normal_network_error));
            return;
        }
        if (selectedItem == null) {
            ToastUtils.show(false, "请选择充值金额");
            return;
        }
        totalPoint = selectedItem.getTotalpoint();
        if (selectedPayType == TYPE_ALIPAY) {
            // The order is created from the item's original value, and the order response is
            // handled in onPaypalOrder.
            presenter.createOrder(selectedItem.getOriginal());
        }
        else if (selectedPayType == TYPE_GOOGLE) {
            // PayHelper is only used once setup has marked it initialized. Otherwise a toast
            // reports the init error.
            if (googleInitialized) {
                // The original value is turned into a string so that PayOrderCallback can match it
                // against the inventory.
                final String orderText = selectedItem.getOriginal() + "";
                try {
                    payHelper.queryInventory(new PayOrderCallback(this, orderText));
                } catch (PayException e) {
                    e.printStackTrace();
                }
            }
            else {
                ToastUtils.show(false, AppContext.get().getString(R.string.pay_google_initerror));
            }
        }
    }

    /**
     * The request is sent only for a logged-in user, and the amount goes along to
     * ActivityListCallback.
     */
    public void requestActivities(int amount) {
        accountManager = LanguageManager.getInstance();
        if (accountManager.isLoggedIn()) {
            NetExecutor.execute(new ErrorRetryRequest(new ActivityListCallback(this, amount)));
        }
    }

    @Override
    public void onPayFailure(String msg) {
        ToastUtils.show(false, msg);
    }

    LanguageManager accountManager;
    /**
     * For the enabled channels: when several items share a type, the last one wins for both its
     * key and, for type 1, activeList. For example, items of types [1, 2, 1] leave the second
     * type-1 item as activeList.
     */
    public void checkPayList(ArrayList<Bean_Pay_List_Item> list) {
        String g_p_key = "";
        String a_p_key = "";
        Bean_Pay_List_Item activeList = null;
        for (Bean_Pay_List_Item item : list) {
            if (item.getType() == 1) {
                g_p_key = item.getKey();
                activeList = item;
            }
            else if (item.getType()==2) {
                a_p_key=item.getKey();
            }
        }
        // Registering here is what delivers PaySuccess events to onEventMainThread, and onDestroy
        // undoes it.
        if (!TextUtils.isEmpty(a_p_key)) {
            PayEventManager.init(a_p_key);
            PayEventManager.getInstance().register(this);
        }

        // dealList is the type-1 item's pay list, or null when no type-1 channel is enabled.
        ArrayList<ActivitylistBean> dealList = activeList != null ? activeList.getPaylist() : null;
        // The null check keeps a retry from building a second PayHelper. With no type-1 key,
        // payHelper stays null and Google purchases remain unavailable.
        if (payHelper == null && !TextUtils.isEmpty(g_p_key)) {
            payHelper = new PayHelper(this, g_p_key);
            payHelper.setDebugEnabled(true);
            payHelper.startSetup(new PayTypeCallback(this, dealList));
        }
    }

    @Override
    public void onPayListLoaded(Wf_BaseBean baseBean) {
        // On success, disabled items (enable == 0) are skipped, and the last enabled item with
        // selected == 1 sets both selectedPayType and initialItem. The activity, amount and
        // description lists all come from that item, while the type list shows every enabled
        // channel.
        if (baseBean.isSucess() && !(baseBean instanceof ErrorBean)) {
            try {
                ListBean$Pay_List listbean = (ListBean$Pay_List) baseBean;
                ArrayList<Bean_Pay_List_Item> items = listbean.getResult().getList();
                ArrayList<Bean_Pay_List_Item> enablePayList = new ArrayList<>();
                Bean_Pay_List_Item initialItem = null;
                for (Bean_Pay_List_Item item : items) {
                    if (item.getEnable() == 0) {
                        continue;
                    }
                    enablePayList.add(item);
                    if (item.getSelected() == 1) {
                        selectedPayType = item.getType();
                        initialItem = item;
                    }
                }
                checkPayList(enablePayList);
                activityAdapter = new ActivityAdapter(this, initialItem.getActivitylist());
                activityAdapter.setOnItemClickListener(new ActivityClickListener(this));
                activityList.setAdapter(activityAdapter);
                payAdapter = new PayAdapter(this, initialItem.getPaylist());
                payAdapter.setOnItemClickListener(new PayClickListener(this));
                payList.setAdapter(payAdapter);
                PayTypeAdapter payTypeAdapter = new PayTypeAdapter(this, enablePayList);
                payTypeAdapter.setOnItemClickListener(new PayTypeClickListener(this, enablePayList));
                payTypeList.setAdapter(payTypeAdapter);
                PayDescAdapter payDescAdapter = new PayDescAdapter(this, initialItem.getDesc());
                payDescList.setAdapter(payDescAdapter);

                // The return skips the no-result handling below. An exception anywhere in this
                // block instead falls through to it.
                showContent();
                return;
            } catch (Exception e) {
            }
        }
        else {
            // The message depends on the connection: "load error" while connected, "network error"
            // otherwise.
            String errorstr = AppContext.get().getString(NetworkUtils.getInstance(this).isConnected() ? R.string.normal_load_error : R.string.normal_network_error);
            showError(errorstr);
        }
        // showContent first hides the loading spinner, then showNoResult hides payContent again.
        // The result is only the retry view on screen.
        showContent();
        showNoResult();
    }

    public void showLoading() {
        loadingContent.setVisibility(View.VISIBLE);
        payContent.setVisibility(View.GONE);
        loadingIndicator.show();
    }

    @Override
    public void onPaypalOrder(String response) {
        // A response that does not parse ends the call with no message.
        final Bean_Pay_Paypal payprice = JsonUtils.fromJson(response, Bean_Pay_Paypal.class);
        if (payprice == null) {
            return;
        }
        if (!googleInitialized) {
            ToastUtils.show(false, AppContext.get().getString(R.string.pay_google_initerror));
            return;
        }
        // The total is turned into a string to serve as the price, and the code is used as the
        // order id.
        startPay("" + payprice.getTotal(), payprice.getCode());
    }

    public void showContent() {
        loadingContent.setVisibility(View.GONE);
        payContent.setVisibility(View.VISIBLE);
        loadingIndicator.hide();
    }

    /**
     * Only sets the text; the view becomes visible through showNoResult.
     */
    public void showError(String errorstr) {
        noResultText.setText(errorstr);
    }

    public void showNoResult() {
        noResultView.setVisibility(View.VISIBLE);
        payContent.setVisibility(View.GONE);
    }

    public void hideNoResult() {
        noResultView.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than 144 go to PayEventManager with PaySuccessCallback, and 144 goes to
        // PayHelper.
        if (requestCode != 144) {
            PayEventManager.getInstance().handleActivityResult(this, requestCode, resultCode, data, new PaySuccessCallback(this));
        }
        else {
            // payHelper is null when no type-1 key was found or after onDestroy, and then the
            // result is dropped.
            if (payHelper == null) {
                return;
            }
            payHelper.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // BackPressHelper gets the first chance, and the screen closes with the exit animation
        // only when it does not consume the press.
        if (!BackPressHelper.handleBack(this)) {
            finish();
            ActivityUtils.exitAnim(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.zz_nav_left:
                finish();
                ActivityUtils.exitAnim(this);
                break;
            case R.id.pay_commit:
                submitPay();
                break;
            case R.id.zz_quanzi_noresult:
                // The retry view is hidden and the spinner shown before the request is sent again,
                // matching the state onCreate starts from.
                hideNoResult();
                showLoading();
                requestPayList();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops PaySuccess events from reaching this finished activity.
        PayEventManager.getInstance().unregister(this);
        if (payHelper != null) {
            try {
                payHelper.dispose();
            } catch (PayException e) {
                e.printStackTrace();
            }
        }
        // Set to null even when dispose throws, so a late onActivityResult returns early.
        payHelper = null;
        if (statusBar != null) {
            statusBar.destroy();
        }
    }

    /**
     * The points are set before showing, and the isShowing check keeps a repeated event from
     * showing the dialog twice while it still gets the new values.
     */
    public void onEventMainThread(PaySuccess event) {
        resultDialog.setPoint("" + totalPoint);
        resultDialog.setSuccess(true);
        if (!resultDialog.isShowing()) {
            resultDialog.show();
        }
        if (!TextUtils.isEmpty(orderId)) {
            try {
                NetExecutor.execute(new PaySuccessRequest(orderId,new PaySuccessCallbackTwo(this)));
            } catch (Exception e) {
            }
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // MobclickAgent pause and resume are paired with the lifecycle so that session time is
        // counted only while the screen is visible.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
