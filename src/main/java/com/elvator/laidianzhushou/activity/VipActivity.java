/*
 * Shows the membership price list and starts payment for the selected item. onCreate looks up the
 * views, then wires the buttons, then fills the list from goods cached by DataSaveUtils and
 * remembers one goods id in gid. Choosing a list item or the pay button posts an order for gid and
 * runs the payment SDK on a worker thread, whose result map reaches mHandler on the main thread. A
 * status of 9000 then fetches fresh update data and stores it in SpUtils; other statuses only show
 * a toast.
 */
package com.elvator.laidianzhushou.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.gtdev5.geetolsdk.mylibrary.beans.Gds;
import com.gtdev5.geetolsdk.mylibrary.beans.PayResult;
import com.gtdev5.geetolsdk.mylibrary.beans.UpdateBean;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.http.HttpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.jaeger.library.StatusBarUtil;
import com.elvator.laidianzhushou.R;
import com.elvator.laidianzhushou.adapter.VipAdapter;
import com.elvator.laidianzhushou.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

public class VipActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Message.what tag that ties the payment thread's result to the SDK_PAY_FLAG branch in
     * mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    private ImageView mBack;
    private TextView mCode, name, time, wx_nowBuyBtn, zfb_nowBuyBtn;
    private RecyclerView vipPriceRV;
    /**
     * Goods id sent by postOrder. It starts as the highest-priced item and is replaced by each
     * list click; it stays 0 when no goods are cached.
     */
    private int gid = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.black), 0);
        // initView must run first, because bindListener and initData both dereference the views it
        // assigns.
        initView();
        bindListener();
        initData();
    }

    private void initView() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.black), 0);
        mBack = findViewById(R.id.back);
        mCode = findViewById(R.id.code);
        vipPriceRV = findViewById(R.id.vipPriceRV);
        wx_nowBuyBtn = findViewById(R.id.wx_nowBuyBtn);
        zfb_nowBuyBtn = findViewById(R.id.zfb_nowBuyBtn);
        name = findViewById(R.id.name);
        time = findViewById(R.id.time);
    }

    private void initData() {
        // When this is null or empty, the adapter gets an empty list, gid stays 0 and the button
        // visibility from the layout is left unchanged.
        List<Gds> mGds = DataSaveUtils.getInstance().getAllGds();
        List<Gds> giftGoods = new ArrayList<>();
        if (mGds != null && mGds.size() > 0) {
            giftGoods.addAll(mGds);
            //价格从高到底排序
            Collections.sort(giftGoods, new Comparator<Gds>() {
                @Override
                public int compare(Gds p1, Gds p2) {
                    // Arguments are reversed to sort in descending order. For example, prices 30,
                    // 98, 68 become 98, 68, 30, so index 0 is the 98 item.
                    return Double.valueOf(p2.getPrice()).compareTo(Double.valueOf(p1.getPrice()));
                }
            });
            // The first item after sorting is the most expensive, and it is the default purchase.
            gid = giftGoods.get(0).getGid();
            // The button is shown only if the update config has a non-empty wxid and the item's
            // payway string contains the character 1.
            if (hasWxId(DataSaveUtils.getInstance().getUpdate()) && giftGoods.get(0).getPayway().indexOf("1") != -1) {
                wx_nowBuyBtn.setVisibility(View.VISIBLE);
            } else {
                wx_nowBuyBtn.setVisibility(View.GONE);
            }
        }
        vipPriceRV.setLayoutManager(new LinearLayoutManager(this));
        VipAdapter vipAdapter = new VipAdapter(R.layout.vip_item, giftGoods, vipPriceRV);
        vipPriceRV.setAdapter(vipAdapter);
        // Read once and captured as final so the click listener can use it. Later changes to the
        // cached update are not seen by this listener.
        final UpdateBean updateBean = DataSaveUtils.getInstance().getUpdate();
        // The listener is registered through a static setter on VipAdapter rather than on this
        // adapter instance.
        VipAdapter.setOnNewClick(new VipAdapter.OnNewClick() {
            @Override
            public void OnNewClick(Gds gds) {
                try {
                    gid = gds.getGid();
                    if (hasWxId(updateBean) && gds.getPayway().indexOf("1") != -1) {
                        wx_nowBuyBtn.setVisibility(View.VISIBLE);
                    } else {
                        wx_nowBuyBtn.setVisibility(View.GONE);
                    }
                    // A list click both selects the item and immediately starts the order and
                    // payment flow for it.
                    ToPay();
                } catch (Exception e) {
                    Toast.makeText(VipActivity.this, "支付失败", Toast.LENGTH_LONG).show();
                }
            }
        });
    }


    private void bindListener() {
        mBack.setOnClickListener(this);
        mCode.setOnClickListener(this);
        wx_nowBuyBtn.setOnClickListener(this);
        zfb_nowBuyBtn.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, so membership changes made elsewhere, for example on the code
        // screen, show when the user returns.
        if (DataSaveUtils.getInstance().isVip()) {
            time.setVisibility(View.VISIBLE);
            time.setText(DataSaveUtils.getInstance().getVip().getTime());
        } else {
            time.setVisibility(View.INVISIBLE);
        }
        // When the flag is false the name view keeps whatever text it already had.
        if (SpUtils.getInstance().getBoolean("user_name")) {
            name.setText("用户:" + SpUtils.getInstance().getString("phone_number"));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.code:
                startActivity(new Intent(this, VipCodeActivity.class));
                break;
            case R.id.wx_nowBuyBtn:
                try {
                    WX_ZF();
                } catch (Exception e) {
                    Toast.makeText(VipActivity.this, "支付失败", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.zfb_nowBuyBtn:
                try {
                    ToPay();
                } catch (Exception e) {
                    Toast.makeText(VipActivity.this, "支付失败", Toast.LENGTH_LONG).show();
                }

                break;
        }
    }

    public void ToPay() {
        // Login is required only while this switch is on. Otherwise the order is posted even
        // without a login.
        if (Utils.isOpenBySwt("S2691165")) {
            //如果开满足开关
            if (!SpUtils.getInstance().getBoolean("user_name")) {
                startActivity(new Intent(VipActivity.this, CodeLoginActivity.class));
                Toast.makeText(VipActivity.this, "您还未登录，请先登录。", Toast.LENGTH_LONG).show();
                return;
            }
        }
        // Only onSuccess acts. Request failures and errors are silent, with no toast.
        HttpUtils.getInstance().postOrder(gid, new BaseCallback<String>() {
            @Override
            public void onRequestBefore() {
            }

            @Override
            public void onFailure(Request request, Exception e) {
            }

            @Override
            public void onSuccess(Response response, final String orderInfo) {
                // payV2 blocks until the user finishes paying, so it runs off the main thread. Its
                // result map is posted to mHandler, which handles it on the main thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        mHandler.obtainMessage(SDK_PAY_FLAG, new PayTask(VipActivity.this).payV2(orderInfo, true)).sendToTarget();
                    }
                }).start();
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
            }
        });
    }


    /**
     * Applies the same login gate under a different switch, then shows a toast if the
     * com.tencent.mm package is missing.
     */
    public void WX_ZF() {
        //如果开满足开关
        if (Utils.isOpenBySwt("S0320323")) {
            if (!SpUtils.getInstance().getBoolean("user_name")) {
                startActivity(new Intent(VipActivity.this, CodeLoginActivity.class));
                Toast.makeText(VipActivity.this, "您还未登录，请先登录。", Toast.LENGTH_LONG).show();
                return;
            }
        }
        if (!isWXAppInstalledAndSupported(VipActivity.this)) {
            Toast.makeText(VipActivity.this, "请先安装微信客户端", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Fetches update data and caches its JSON under "app_update", but only when the response is
     * non-null and reports success.
     */
    protected void updateVip() {
        HttpUtils.getInstance().postUpdate(new BaseCallback<UpdateBean>() {

            @Override
            public void onRequestBefore() {

            }

            @Override
            public void onFailure(Request request, Exception e) {
            }

            @Override
            public void onSuccess(Response response, UpdateBean bean) {
                if (bean != null) {
                    if (bean.getIssucc()) {
                        //请求成功
                        SpUtils.getInstance().putString("app_update", new Gson().toJson(bean));
                    }
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
            }
        });
    }


    /**
     * 判断是否有微信
     */
    public static boolean isWXAppInstalledAndSupported(Activity activity) {
        final PackageManager packageManager = activity.getPackageManager();// 获取packagemanager
        // Lists every installed package and compares names one by one, stopping at the first
        // match.
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {

                String pn = pinfo.get(i).packageName;
                // This is an exact, case-sensitive package-name match. A null list or no match
                // returns false.
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns true only when the bean, its config and a non-empty wxid are all present. Any
     * missing link returns false.
     */
    public static boolean hasWxId(UpdateBean bean) {
        if (bean == null) {
            return false;
        }
        if (bean.getConfig() == null) {
            return false;
        }
        if (TextUtils.isEmpty(bean.getConfig().getWxid())) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * The handler is created during field initialisation on the main thread, so handleMessage runs
     * there and can show toasts.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the map that payV2 returned and is wrapped to read its
                    // resultStatus.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    switch (resultStatus) {
                        // Only this status triggers updateVip. Every other value, including
                        // null-free unknown codes, ends in a toast.
                        case "9000":
                            updateVip();
                            break;
                        case "8000":
                            ToastUtils.showShortToast("正在处理中");
                            break;
                        case "4000":
                            ToastUtils.showShortToast("订单支付失败");
                            break;
                        case "5000":
                            ToastUtils.showShortToast("重复请求");
                            break;
                        case "6001":
                            ToastUtils.showShortToast("已取消支付");
                            break;
                        case "6002":
                            ToastUtils.showShortToast("网络连接出错");
                            break;
                        case "6004":
                            ToastUtils.showShortToast("正在处理中");
                            break;
                        // Any status not listed above, for example an empty string, is reported as
                        // a generic payment failure.
                        default:
                            ToastUtils.showShortToast("支付失败");
                            break;
                    }
                }
            }
        }
    };
}
