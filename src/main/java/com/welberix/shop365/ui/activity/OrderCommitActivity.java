/*
 * Drives the checkout screen: it turns intent extras into one cart view, shows either a delivery
 * address or a pickup shop, totals the goods plus freight, and then creates and pays orders.
 * initView normalizes cartList, goodsInfoList and goodsInfo, and loadData starts requests (bound
 * community, then default address, then freight; shop info; start price) whose replies fill fields
 * and views in whatever order they arrive. Submitting runs through onSubmitClick, createOrder for
 * new purchases, checkPasswordAndSubmit and submitPayOrder. That last step either completes a
 * balance or union payment, or hands off to Alipay, whose result returns through payHandler, or to
 * WeChat, whose result returns through a local broadcast. The price TextViews double as state:
 * their text is parsed back into numbers, so it must stay numeric apart from the "¥" prefix. When
 * sourceFlag contains "order", existing orders are paid, and their ids, freight and address come
 * from goodsInfo.
 */
package com.welberix.shop365.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.welberix.shop365.R;
import com.welberix.shop365.base.BaseActivity;
import com.welberix.shop365.http.entity.AddressDataBean;
import com.welberix.shop365.http.entity.CartDataBean;
import com.welberix.shop365.http.entity.CommunityDataBean;
import com.welberix.shop365.http.entity.GoodsInfoBean;
import com.welberix.shop365.http.entity.ShopBean;
import com.welberix.shop365.ui.dialog.PassDialog;
import com.welberix.shop365.ui.dialog.PostRulesDialog;
import com.welberix.shop365.ui.view.ClearEditText;
import com.welberix.shop365.ui.view.SmoothCheckBox;
import com.hjq.bar.TitleBar;
import com.hjq.shape.view.ShapeTextView;
import com.lxj.xpopup.core.BasePopupView;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mmkv.MMKV;

import app.ui.adapter.CartAdapter;
import app.ui.adapter.GoodsCountAdapter;
import app.net.ApiResult;
import app.shop.model.CartUpdateRequest;
import app.shop.model.OrderIdListData;
import app.shop.model.PayData;
import app.shop.model.WxPayParams;
import app.api.request.GetShippingFeeRequest;
import app.api.request.GetShopListRequest;
import app.api.request.LivingPaymentRequest;
import app.api.request.SubmitOrderRequest;
import app.list.decor.AppUtil;
import app.list.decor.BackgroundExecutor;
import app.shop.core.util.PayResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import d.l.c.l.b_2;
import d.l.c.l.e_2;
import d.l.d.d_2;
import d.l.d.j;
import d.l.f.i_2;
import d.o.b.e.g_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

/**
 *    desc   : 提交订单
 */
public class OrderCommitActivity extends BaseActivity {
    // 控件声明
    public TitleBar titleBar;
    /**
     * Holds the goods sum as formatted text; fetchFreight parses this text back with
     * Double.parseDouble, so it must stay a plain number.
     */
    public TextView totalPriceText;
    /**
     * Goods sum plus freight, written by recalculateTotals and by fetchFreight.
     */
    public TextView finalPriceText;
    public ShapeTextView submitButton;
    public TextView deliveryTab;
    public TextView pickupTab;
    public TextView addressText;
    public TextView shopNameText;
    public ClearEditText remarkEditText;
    public TextView shopAddressText;
    public TextView freeDeliveryHintText;
    /**
     * Freight shown with a "¥" prefix; recalculateTotals strips the "¥" and parses the rest, so
     * anything else in this text makes the total update fail silently.
     */
    public TextView payAmountText;
    public RelativeLayout addressLayout;
    public RelativeLayout pickupLayout;
    public RecyclerView goodsRecyclerView;

    public SmoothCheckBox alipayCheckBox;
    public SmoothCheckBox wechatCheckBox;
    public SmoothCheckBox balanceCheckBox;
    public SmoothCheckBox unionCheckBox;
    public TextView recipientNameText;
    public TextView recipientPhoneText;
    public TextView communityLabel;
    public TextView phoneCallView;

    public ImageView postRulesIcon;
    public TextView goodsNameText;

    /**
     * Only read for the "paypass" int that gates balance payment.
     */
    public MMKV kvStore;
    /**
     * Reference goods entry: supplies the name shown, the shop id and, in the order flow, remark,
     * order ids, freight, delivery mode and address.
     */
    public GoodsInfoBean goodsInfo;
    /**
     * Null until loadDefaultAddress succeeds or an address is picked; fetchFreight, createOrder
     * and submitPayOrder call address.getId() whenever the recipient text lacks "业主姓名".
     */
    public AddressDataBean.AddressListBean address;
    public CommunityDataBean.ComInfoBean community;
    /**
     * Set by fetchShopInfo; onCallClick dials its phone and falls back to the seller phone on
     * goodsInfo while this is null.
     */
    public ShopBean shop;

    public ArrayList<GoodsInfoBean> goodsInfoList;
    /**
     * Not attached to any view here; its data is the goods list used for totals, freight goods ids
     * and cart lines in createOrder.
     */
    public GoodsCountAdapter goodsAdapter;
    public ArrayList<CartDataBean> cartList;
    /**
     * The adapter actually shown in goodsRecyclerView, one row per cart group.
     */
    public CartAdapter cartAdapter;

    /**
     * Comma-separated order ids sent to PayOrders. In the order flow (sourceFlag contains "order")
     * they come from the existing order. In the goodsDetail and cart flows the string starts empty
     * and createOrder appends each new id with a trailing comma; a later submit pays these. For example, two new ids give
     * "31,32,", which split(",") turns into ["31", "32"] because trailing empty strings are
     * dropped.
     */
    public String orderIds = "";
    /**
     * Read from the "intentFlag" extra; many methods call contains on it, so the caller must
     * supply it.
     */
    public String sourceFlag;
    /**
     * Also chooses shopFlag "0" or "1" and whether address or shop id is sent in the order
     * requests.
     */
    public int deliveryMode = 0; // 0=送货上门, 1=门店自提
    /**
     * Starts at "-1", is replaced in initView by the goods shop id and later by the shop id from
     * fetchShopInfo; sent as shopId for start price, freight and pickup orders.
     */
    public String pickupId = "-1";
    /**
     * Freight as text; kept when switching to pickup so the delivery tab can show it again.
     */
    public String freightFee = "0";
    public String deliveryRules = "";
    /**
     * Both start as "0" and "" and are filled only by a successful GetStartPrice reply;
     * onRulesClick shows whatever they hold at click time.
     */
    public String startPrice = "0";
    /**
     * Set true only by freight reply code -1 and cleared by code 0; any other code leaves the
     * previous value.
     */
    public boolean outOfRange = false;
    /**
     * Kept in a field so the password callback can dismiss the dialog it belongs to.
     */
    public PassDialog passDialog = null;

    /**
     * Both null whenever no WeChat receiver is registered; unregisterWechatReceiver checks both
     * before acting.
     */
    public LocalBroadcastManager localBroadcastManager = null;
    public WechatPayResultReceiver wechatReceiver = null;

    @Override
    public boolean isLazyLoad() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.order_commit_layout;
    }

    /**
     * Reads extras, binds views and normalizes the goods data so later code can rely on cartList
     * holding at least one group and goodsInfo being set.
     */
    @Override
    public void initView() {
        kvStore = MMKV.defaultMMKV();

        sourceFlag = getIntent().getStringExtra("intentFlag");
        goodsInfo = (GoodsInfoBean) getIntent().getParcelableExtra("goodsInfo");
        goodsInfoList = getIntent().getParcelableArrayListExtra("goodsInfoList");
        cartList = getIntent().getParcelableArrayListExtra("cartList");

        titleBar = findViewById(R.id.title_bar);
        totalPriceText = findViewById(R.id.checkedGoodsPrice);
        finalPriceText = findViewById(R.id.yushou_checkedGoodsPrice);
        submitButton = findViewById(R.id.submitOrder);
        deliveryTab = findViewById(R.id.ll_songhuo);
        pickupTab = findViewById(R.id.ll_shangmenziti);
        addressText = findViewById(R.id.checkedAddressText);
        shopNameText = findViewById(R.id.address_shopName);
        remarkEditText = findViewById(R.id.address_remark);
        shopAddressText = findViewById(R.id.address_shopAddress);
        freeDeliveryHintText = findViewById(R.id.tv_zuidizifei);
        payAmountText = findViewById(R.id.tv_kaipaopeisongfei);
        phoneCallView = findViewById(R.id.address_calling);
        goodsNameText = findViewById(R.id.address_goods_name);
        postRulesIcon = findViewById(R.id.sdv_fapiao_xiangqing);
        recipientNameText = findViewById(R.id.checkedReceiptText);
        goodsRecyclerView = findViewById(R.id.rv_commit);
        recipientPhoneText = findViewById(R.id.checkedReceiptPhone);
        addressLayout = findViewById(R.id.rl_checkedAddress);
        pickupLayout = findViewById(R.id.checkedReceiptShopInfo);

        // 支付方式相关控件
        alipayCheckBox = findViewById(R.id.alipay_checkbox);
        wechatCheckBox = findViewById(R.id.wechat_checkbox);
        balanceCheckBox = findViewById(R.id.yue_zhifu_checkbox);
        unionCheckBox = findViewById(R.id.union_checkbox);
        communityLabel = findViewById(R.id.checkedAddressText_shorename);

        titleBar.setTitle("订单支付");

        // With no cart, a single group is built so CartAdapter always has one row.
        if (cartList == null || cartList.isEmpty()) {
            // cartList为空时，用商品信息构造一个
            cartList = new ArrayList<>();
            // A single-goods purchase is wrapped in a one-element list; a goodsInfoList extra
            // takes precedence over goodsInfo.
            CartDataBean cartData = new CartDataBean();
            if (goodsInfoList != null && !goodsInfoList.isEmpty()) {
                cartData.setList(goodsInfoList);
            } else {
                cartData.setList(Arrays.asList(new GoodsInfoBean[]{goodsInfo}));
            }
            cartList.add(cartData);
        } else {
            // cartList不为空，但goodsInfo或goodsInfoList为空，需要重新构建
            if (goodsInfo == null || goodsInfoList == null) {
                // 从cartList中提取goodsInfo和goodsInfoList
                goodsInfoList = new ArrayList<>();
                // Rebuilds both values by flattening every group, even if only one of them was
                // missing. Example: groups holding 2 and 1 goods give a 3-entry list whose first
                // entry becomes goodsInfo.
                for (CartDataBean cartData : cartList) {
                    goodsInfoList.addAll(cartData.getList());
                }
                goodsInfo = goodsInfoList.get(0);
            }
        }

        goodsNameText.setText(goodsInfo.getGoodsName());

        // Order flow: the screen reflects an existing order, so ids and freight are copied from it
        // and freight is shown before loadData computes totals. New purchases only take the shop
        // id; freight arrives later from fetchFreight.
        if (sourceFlag.contains("order")) {
            remarkEditText.setText(goodsInfo.getRemark());
            orderIds = goodsInfo.getOrderId();
            pickupId = goodsInfo.getShopId() + "";
            freightFee = goodsInfo.getShippingFee();
            payAmountText.setText("¥" + AppUtil.formatPrice(freightFee));
        } else {
            pickupId = goodsInfo.getShopId() + "";
        }

        // The trailing null argument is passed through unchanged.
        goodsAdapter = new GoodsCountAdapter(goodsInfoList, sourceFlag, null);
        cartAdapter = new CartAdapter(cartList);
        goodsRecyclerView.setAdapter(cartAdapter);
    }

    /**
     * Wires every click and check listener; at the end, a pickup-mode goods entry or an address
     * reading "其他" switches the screen to pickup by clicking the tab.
     */
    @Override
    public void initListeners() {
        cartAdapter.setOnItemClickListener((adapter, view, position) ->
                onCartItemClick(adapter, view, position));
        // Quantity changes in goodsAdapter recompute both totals.
        goodsAdapter.setOnCalcListener(() -> updateTotalPrice());
        deliveryTab.setOnClickListener(view -> onDeliveryTabClick(view));
        pickupTab.setOnClickListener(view -> onPickupTabClick(view));
        addressLayout.setOnClickListener(view -> onAddressClick(view));
        phoneCallView.setOnClickListener(view -> onCallClick(view));
        submitButton.setOnClickListener(view -> onSubmitClick(view));

        // 初始化支付方式checkbox监听器
        alipayCheckBox.setOnCheckedChangeListener(new PayTypeCheckListener(alipayCheckBox));
        wechatCheckBox.setOnCheckedChangeListener(new PayTypeCheckListener(wechatCheckBox));
        balanceCheckBox.setOnCheckedChangeListener(new PayTypeCheckListener(balanceCheckBox));
        unionCheckBox.setOnCheckedChangeListener(new PayTypeCheckListener(unionCheckBox));

        // performClick runs onPickupTabClick, which also zeroes the shown freight and recomputes
        // totals.
        if (addressText.getText().toString().equals("其他") || goodsInfo.getDeliveryMode() == 1) {
            pickupTab.performClick();
        }

        postRulesIcon.setOnClickListener(this::onRulesClick);
    }

    /**
     * loadOrderData only starts requests, so recalculateTotals runs right away on the goods and on
     * whatever freight text is already shown.
     */
    @Override
    public void loadData() {
        loadOrderData();
        recalculateTotals();

        // Sent with pickupId as it stands now, which may still be the goods shop id because the
        // fetchShopInfo reply may not have arrived.
        LivingPaymentRequest request = new LivingPaymentRequest();
        request.setApi("GetStartPrice");
        request.setShopId(pickupId);


        b_2 apiRequest = d.l.c.b_2.e(this);
        apiRequest.a(request);

        ((e_2) apiRequest).p(new d.l.c.j.a_2<ApiResult<Object>>(this) {
            @Override
            public void d(Call call) {
            }

            @Override
            public void b(ApiResult<Object> result) {
                // On a nonzero code the rules dialog keeps showing "0" and an empty rule text.
                if (result.getCode() != 0) {
                    return;
                }

                try {
                    // optString returns "" for missing keys, so missing fields leave gaps in the
                    // text. Example: free_distance 3, amount_per 2 and the_farthest_distance 10
                    // give "路程3公里以内免费，3公里以外，每增加1公里增加2块钱费用，配送辛苦请您体谅。10公里以外不配送。".
                    JSONObject obj = new JSONObject(result.getData().toString());
                    startPrice = obj.optString("start_price");

                    deliveryRules = "路程" + obj.optString("free_distance") + "公里以内免费，" +
                            obj.optString("free_distance") + "公里以外，每增加1公里增加" +
                            obj.optString("amount_per") + "块钱费用，配送辛苦请您体谅。" +
                            obj.optString("the_farthest_distance") + "公里以外不配送。";

                    freeDeliveryHintText.setText("示例小店满" + AppUtil.formatPrice(startPrice) +
                            "元配送到家");
                } catch (Exception ignored) {
                }
            }

            @Override
            public void f(Exception e) {
            }

            @Override
            public void g(Call call) {
            }
        });
    }

    /**
     * Fills the address or pickup section and starts the requests that follow from it; the three
     * paths differ in which chain they start.
     */
    public final void loadOrderData() {
        if (sourceFlag.contains("order")) {
            // Only the field is set here; the pickup tab itself is switched in initListeners.
            deliveryMode = goodsInfo.getDeliveryMode();
            if (deliveryMode == 0) {
                // 配送信息
                try {
                    // A positive numeric address id shows the personal-address form; zero or
                    // negative shows the community form. A null or non-numeric id makes parseInt
                    // throw, and the catch falls back to the personal-address form.
                    if (Integer.parseInt(goodsInfo.getAddressId()) > 0) {
                        addressText.setText(goodsInfo.getSellAddress());
                        recipientNameText.setText(goodsInfo.getSellAddress());
                        recipientPhoneText.setText(goodsInfo.getSellName() + "　" + goodsInfo.getSellPhone());
                    } else {
                        // The "业主姓名" prefix written here is the marker that makes freight and
                        // order requests send address id "-1".
                        addressText.setText(goodsInfo.getComName());
                        recipientNameText.setText("业主姓名：" + goodsInfo.getSellName());
                        recipientPhoneText.setText(goodsInfo.getComAddress());
                        communityLabel.setText("| " + goodsInfo.getComName());
                    }
                } catch (Exception ignored) {
                    addressText.setText(goodsInfo.getSellAddress());
                    recipientNameText.setText(goodsInfo.getSellAddress());
                    recipientPhoneText.setText(goodsInfo.getSellName() + "　" + goodsInfo.getSellPhone());
                }

                // Freight is not requested on this path, so the order's own shipping fee stays on
                // screen.
                fetchShopInfo();
            } else {
                // 自提信息
                shopNameText.setText(goodsInfo.getSellName() + " | " + goodsInfo.getSellPhone());
                shopAddressText.setText(goodsInfo.getSellProvince() + goodsInfo.getSellCity() + goodsInfo.getSellArea() +
                        goodsInfo.getSellAddress());
                // Leads to fetchFreight, which in the order flow updates freightFee but returns
                // before touching any text.
                loadDefaultAddress();
            }
        } else {
            // Both requests run at once; the community chain ends in fetchFreight, which reads
            // pickupId whether or not fetchShopInfo has replied yet.
            loadBindingCommunity();
            fetchShopInfo();
        }
    }

    /**
     * Opens PostRulesDialog with the start price and rule text as they are at click time.
     */
    private void onRulesClick(View view) {
        d.o.b.a_2.a_3 dialogBuilder = new d.o.b.a_2.a_3(
                this);
        dialogBuilder.i(true);
        BasePopupView popupView = new PostRulesDialog(this, startPrice, deliveryRules);
        dialogBuilder.d(popupView);
        popupView.J();
    }

    public final void recalculateTotals() {
        // Any parse failure, such as a bad price string or an empty freight text, aborts the whole
        // update and leaves both totals as they were.
        try {
            double total = 0.0;

            for (GoodsInfoBean item : goodsAdapter.getData()) {
                // Every entry carries its quantity in goodsNum: the buy count of goodsDetail, the
                // cart count of cart and order entries.
                int quantity = item.getGoodsNum();

                // isDiscount 1 selects the discount price; every other value uses the usdt price.
                double price = item.getIsDiscount() == 1 ?
                        Double.parseDouble(item.getDiscountPrice()) :
                        Double.parseDouble(item.getUsdtPrice());
                // Example: "12.50" times 2 plus "3" times 1 gives 28.0; with "¥5.00" shown as
                // freight, the final price is 33.0 before formatting.
                total += price * quantity;
            }

            totalPriceText.setText(AppUtil.formatPrice(total + ""));
            String actualPayText = payAmountText.getText().toString().replace("¥", "");
            finalPriceText.setText(AppUtil.formatPrice(String.valueOf(
                    total + Double.parseDouble(actualPayText))));
        } catch (Exception ignored) {
        }
    }

    /**
     * Runs from goodsAdapter's calc listener.
     */
    private void updateTotalPrice() {
        recalculateTotals();
    }

    /**
     * Opens GoodsBagListActivity with the tapped cart group as its parcelable.
     */
    private void onCartItemClick(BaseQuickAdapter adapter, View view, int position) {
        CartDataBean cartData = this.cartAdapter.getItem(position);
        openActivityWithParcelable(GoodsBagListActivity.class, cartData);
    }

    /**
     * 送货上门点击事件
     */
    private void onDeliveryTabClick(View view) {
        // Text size is in sp and padding in pixels; the active tab gets the larger size and
        // padding.
        deliveryTab.setTextColor(getResources().getColor(R.color.white));
        pickupTab.setTextColor(getResources().getColor(R.color.black_333333));
        deliveryTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        pickupTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        deliveryTab.setTextSize(16);
        pickupTab.setTextSize(14);
        deliveryTab.setPadding(11, 11, 11, 11);
        pickupTab.setPadding(9, 9, 9, 9);
        deliveryTab.setBackgroundResource(R.drawable.bg_left_corner_theme);
        pickupTab.setBackgroundResource(R.drawable.bg_right_full);
        addressLayout.setVisibility(View.VISIBLE);
        pickupLayout.setVisibility(View.GONE);
        // Shows the last fetched freight again, since switching to pickup never clears freightFee.
        deliveryMode = 0;
        payAmountText.setText("¥" + AppUtil.formatPrice(freightFee));
        recalculateTotals();
    }

    /**
     * 上门自提点击事件
     */
    private void onPickupTabClick(View view) {
        pickupTab.setTextColor(getResources().getColor(R.color.white));
        deliveryTab.setTextColor(getResources().getColor(R.color.black_333333));
        pickupTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        deliveryTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        pickupTab.setTextSize(16);
        deliveryTab.setTextSize(14);
        pickupTab.setPadding(11, 11, 11, 11);
        deliveryTab.setPadding(9, 9, 9, 9);
        pickupTab.setBackgroundResource(R.drawable.bg_right_corner_theme);
        deliveryTab.setBackgroundResource(R.drawable.bg_left_full);
        pickupLayout.setVisibility(View.VISIBLE);
        addressLayout.setVisibility(View.GONE);
        deliveryMode = 1;
        // Pickup has no freight on screen; freightFee is kept for a later switch back.
        payAmountText.setText("¥0.00");
        recalculateTotals();
    }

    /**
     * 地址信息点击事件
     */
    private void onAddressClick(View view) {
        // onActivityResult accepts request code 100 only together with result code 101.
        openActivityForResult(AddressListActivity.class, 100);
    }

    /**
     * 联系门店商家点击事件
     */
    private void onCallClick(View view) {
        // Requests CALL_PHONE; callback a gets the denied list and a never flag and only shows a
        // message or calls j.h, while callback b dials.
        j permissionHelper = j.j(this);
        permissionHelper.e("android.permission.CALL_PHONE");
        permissionHelper.f(new d_2() {
            @Override
            public void a(List<String> permissions, boolean never) {
                if (never) {
                    i_2.f("被永久拒绝授权，请手动授予电话权限");
                    // 如果是被永久拒绝就跳转到应用权限系统设置页面
                    j.h(OrderCommitActivity.this, permissions);
                } else {
                    i_2.f("无法获取电话权限");
                }
            }

            @Override
            public void b(List<String> permissions, boolean all) {
                // ACTION_DIAL opens the dialer with the number filled in; the shop phone is used
                // once fetchShopInfo has replied, else the seller phone.
                String phoneNumber = "";
                try {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    if (shop == null) {
                        phoneNumber = goodsInfo.getSellPhone();
                    } else {
                        phoneNumber = shop.getShopPhone();
                    }
                    intent.setData(Uri.parse("tel:" + phoneNumber));
                    OrderCommitActivity.this.startActivity(intent);
                } catch (Exception e) {
                    i_2.f("拨打号码异常:" + phoneNumber);
                }
            }
        });
    }

    /**
     * 提交订单点击事件
     */
    private void onSubmitClick(View view) {
        // Checks run in this order: a payment method, a stored pay password for balance payment,
        // delivery range, a delivery address, then the repeated-click guard.
        if (!alipayCheckBox.isChecked() && !wechatCheckBox.isChecked() && !balanceCheckBox.isChecked() && !unionCheckBox.isChecked()) {
            i_2.f("请选择付款方式");
            return;
        }

        // decodeInt returns 0 for a missing key, so no stored value counts as no pay password;
        // this only blocks balance payment.
        if (kvStore.decodeInt("paypass") == 0 && balanceCheckBox.isChecked()) {
            i_2.f("请先设置支付密码");
            openActivity(PayPassActivity.class);
            return;
        }

        // The range check applies only while the delivery section is visible, so pickup ignores
        // outOfRange.
        if (addressLayout.getVisibility() == View.VISIBLE && outOfRange) {
            i_2.f("当前地址超出配送范围");
            return;
        }

        // A new purchase delivered home sends the address's id, so one must be loaded or picked.
        if (deliveryMode == 0 && !sourceFlag.contains("order") && address == null) {
            i_2.f("请选择收货地址");
            return;
        }

        if (AppUtil.isFastClick()) {
            i_2.f("短时间请勿重复提交");
            return;
        }

        // New purchases create the order first and pay from its callback. The order flow already
        // holds order ids and goes straight to payment, and so does a new purchase whose order
        // was created by an earlier submit on this screen.
        if (!sourceFlag.contains("order") && orderIds.isEmpty()) {
            createOrder();
        } else {
            checkPasswordAndSubmit();
        }
    }

    /**
     * Looks up the shop for the first goods entry and, on code 0, stores it, replaces pickupId and
     * fills the pickup section. Whichever of this reply and fetchFreight runs first decides which
     * shop id the freight request carries.
     */
    public final void fetchShopInfo() {
        b_2 request = d.l.c.b_2.e(this);
        GetShopListRequest shopRequest = new GetShopListRequest();
        shopRequest.setGoodsId(goodsInfoList.get(0).getGoodsId());
        request.a(shopRequest);

        ((e_2) request).p(new d.l.c.j.a_2<ApiResult<ShopBean>>(this) {
            @Override
            public void d(Call call) {
            }

            @Override
            public void b(ApiResult<ShopBean> result) {
                if (result.getCode() != 0) {
                    return;
                }
                shop = result.getData();
                // Later freight, pickup order and payment requests use this server-side id.
                pickupId = shop.getShopId();
                shopNameText.setText(shop.getShopName() + " | " + shop.getShopPhone());
                shopAddressText.setText(shop.getShopAddress());
            }

            @Override
            public void f(Exception e) {
            }

            @Override
            public void g(Call call) {
            }
        });
    }

    /**
     * On success stores the default address and shows it in the personal form, with no "业主姓名"
     * marker, so fetchFreight sends this address's id. On a nonzero code only the message is
     * shown; address stays null and no freight is requested.
     */
    public final void loadDefaultAddress() {
        b_2 request = d.l.c.b_2.e(this);
        request.b("GetDefaultAddress");

        ((e_2) request).p(new d.l.c.j.a_2<ApiResult<AddressDataBean>>(this) {
            @Override
            public void d(Call call) {
            }

            @Override
            public void b(ApiResult<AddressDataBean> result) {
                if (result.getCode() != 0) {
                    i_2.f(result.getMsg());
                    return;
                }
                address = result.getData().getAddress();
                addressText.setText(address.getProvince() + address.getCity() + address.getArea() + address.getAddress());
                recipientNameText.setText(address.getAddress());
                recipientPhoneText.setText(address.getSname() + "　" + address.getPhone());
                fetchFreight();
            }

            @Override
            public void f(Exception e) {
            }

            @Override
            public void g(Call call) {
            }
        });
    }

    /**
     * On success shows the bound community name and then loads the default address. On a nonzero
     * code the chain stops, so address stays null until one is picked and onSubmitClick blocks a
     * delivered new purchase.
     */
    public final void loadBindingCommunity() {
        b_2 request = d.l.c.b_2.e(this);
        request.b("GetBindingCom");

        ((e_2) request).p(new d.l.c.j.a_2<ApiResult<CommunityDataBean>>(this) {
            @Override
            public void d(Call call) {
            }

            @Override
            public void b(ApiResult<CommunityDataBean> result) {
                if (result.getCode() != 0) {
                    return;
                }
                community = result.getData().getComInfo();
                communityLabel.setText("| " + community.getName());
                loadDefaultAddress();
            }

            @Override
            public void f(Exception e) {
            }

            @Override
            public void g(Call call) {
            }
        });
    }

    /**
     * Requests freight for the current goods, shop and address and refreshes the freight, total
     * and range state from the reply.
     */
    public final void fetchFreight() {
        StringBuffer goodsIds = new StringBuffer();
        for (GoodsInfoBean item : goodsAdapter.getData()) {
            goodsIds.append(item.getGoodsId() + ",");
        }

        String finalAddress = "";
        // The community form, marked by "业主姓名", sends "-1"; any other form needs address to be
        // loaded.
        if (!recipientNameText.getText().toString().contains("业主姓名")) {
            finalAddress += address.getId() + "";
        } else {
            finalAddress = "-1";
        }

        b_2 request = d.l.c.b_2.e(this);

        GetShippingFeeRequest feeRequest = new GetShippingFeeRequest();
        feeRequest.setShopId(pickupId);
        // Drops the trailing comma: goods ids 7 and 9 build "7,9," and send "7,9". At least one
        // goods entry is needed, since an empty buffer makes substring(0, -1) throw.
        feeRequest.setGoodsIds(goodsIds.substring(0, goodsIds.length() - 1));
        feeRequest.setAddressId(finalAddress);

        request.a(feeRequest);
        ((e_2) request).p(new d.l.c.j.a_2<ApiResult<Object>>(this) {
            @Override
            public void b(ApiResult<Object> result) {
                // Code -1 flags the address as out of range; any other nonzero code keeps the
                // previous flag and fee.
                if (result.getCode() != 0) {
                    if (result.getCode() == -1) {
                        outOfRange = true;
                        i_2.f("当前地址超出配送范围");
                    }
                    return;
                }
                try {
                    // Cleared before parsing, so a reply with code 0 lifts the block even if its
                    // data cannot be parsed.
                    outOfRange = false;
                    JSONObject obj = new JSONObject(result.getData().toString());
                    freightFee = obj.optString("fee");
                    // The order flow records the fee but keeps the order's freight and totals on
                    // screen.
                    if (sourceFlag.contains("order")) {
                        return;
                    }
                    payAmountText.setText("¥" + AppUtil.formatPrice(freightFee));
                    String totalPriceStr = totalPriceText.getText().toString();
                    // Example: totalPriceText "28.00" and fee "5" give 33.0 before formatting.
                    finalPriceText.setText(AppUtil.formatPrice(String.valueOf(
                            Double.parseDouble(totalPriceStr) + Double.parseDouble(
                                    freightFee))));
                } catch (Exception ignored) {
                }
            }
        });
    }

    /**
     * The goodsDetail flow sends CreateOrder with the goods id and the first entry's quantity;
     * every other flow sends NewCreateOrder with one cart id and quantity pair per goods entry and
     * amount "1".
     */
    public final void createOrder() {
        SubmitOrderRequest orderRequest = new SubmitOrderRequest();

        if (!sourceFlag.contains("goodsDetail")) {
            List<CartUpdateRequest> cartItems = new ArrayList<>();
            for (GoodsInfoBean item : goodsAdapter.getData()) {
                cartItems.add(new CartUpdateRequest(item.getCartId(), item.getGoodsNum() + ""));
            }
            orderRequest.setApi("NewCreateOrder");
            orderRequest.setCart(cartItems);
            orderRequest.setAmount("1");
        } else {
            orderRequest.setApi("CreateOrder");
            orderRequest.setGoodsId(goodsInfo.getGoodsId());
            orderRequest.setAmount(goodsAdapter.getData().get(0).getGoodsNum() + "");
        }

        // Same address or shop choice as in submitPayOrder; the order-flow branch reuses the
        // order's address id.
        if (deliveryMode == 0) {
            orderRequest.setShopFlag("0");
            if (sourceFlag.contains("order")) {
                orderRequest.setAddressId(goodsInfo.getAddressId() + "");
            } else if (!recipientNameText.getText().toString().contains("业主姓名")) {
                orderRequest.setAddressId(address.getId() + "");
            } else {
                orderRequest.setAddressId("-1");
            }
        } else {
            orderRequest.setShopFlag("1");
            orderRequest.setShopId(pickupId);
        }

        // 添加支付方式参数
        if (balanceCheckBox.isChecked()) orderRequest.setPayMode("1");
        // With the balance line above, the codes are balance 1, WeChat 2, Alipay 3 and union 5;
        // the listener keeps one box checked, and if several were checked the last matching line
        // wins.
        if (wechatCheckBox.isChecked()) orderRequest.setPayMode("2");
        if (alipayCheckBox.isChecked()) orderRequest.setPayMode("3");
        if (unionCheckBox.isChecked()) orderRequest.setPayMode("5");

        b_2 request = d.l.c.b_2.e(this);
        // Called only while orderIds is empty, and "".split(",") yields one empty string, so the
        // list sent holds a single "" entry.
        orderRequest.setOrderIds(Arrays.asList(orderIds.split(",")));
        orderRequest.setRemark(remarkEditText.getText().toString().trim());
        request.a(orderRequest);

        ((e_2) request).p(new d.l.c.j.a_2<ApiResult<OrderIdListData>>(this) {
            @Override
            public void b(ApiResult<OrderIdListData> result) {
                if (result.getCode() != 0) {
                    i_2.f(result.getMsg());
                    return;
                }

                // Posts a plain String event through the default EventBus before the ids are
                // stored.
                org.greenrobot.eventbus.EventBus.getDefault().post("订单创建成功");
                // Only the first submit creates orders, so these are the ids PayOrders receives.
                for (String orderId : result.getData().getOrderIdList()) {
                    // Example: ids 31 and 32 turn "" into "31,32,".
                    orderIds += orderId + ",";
                }

                // Payment follows straight away with the ids just stored.
                checkPasswordAndSubmit();
            }

            @Override
            public void f(Exception e) {
                // After the superclass handling, the exception message is shown.
                super.f(e);
                i_2.f(e.getMessage());
            }
        });
    }

    /**
     * Alipay and WeChat go to PayOrders with an empty password; balance and union both first
     * collect a password through PassDialog.
     */
    public final void checkPasswordAndSubmit() {
        if (alipayCheckBox.isChecked()) {
            submitPayOrder("");
        } else if (wechatCheckBox.isChecked()) {
            submitPayOrder("");
        } else {
            i_2.f("请输入支付密码");
            // The dialog callback dismisses its inner popup if it is showing and then submits the
            // entered text as the password.
            passDialog = new PassDialog(this, new g_2() {
                @Override
                public void a(int position, String text) {
                    if (passDialog != null && passDialog.m != null &&
                            passDialog.m.isShowing()) {
                        passDialog.m.dismiss();
                    }
                    submitPayOrder(text);
                }
            });
            d.o.b.a_2.a_3 dialogBuilder =
                    new d.o.b.a_2.a_3(this);
            dialogBuilder.f(Boolean.TRUE);
            BasePopupView popupView = passDialog;
            dialogBuilder.d(popupView);
            popupView.J();
        }
    }

    /**
     * Sends PayOrders for every id in orderIds with the same delivery fields, pay mode and remark
     * as createOrder, plus the password.
     */
    public final void submitPayOrder(String password) {
        SubmitOrderRequest orderRequest = new SubmitOrderRequest();
        orderRequest.setApi("PayOrders");

        if (deliveryMode == 0) {
            orderRequest.setShopFlag("0");
            if (sourceFlag.contains("order")) {
                orderRequest.setAddressId(goodsInfo.getAddressId() + "");
            } else if (!recipientNameText.getText().toString().contains("业主姓名")) {
                orderRequest.setAddressId(address.getId() + "");
            } else {
                orderRequest.setAddressId("-1");
            }
        } else {
            orderRequest.setShopFlag("1");
            orderRequest.setShopId(pickupId);
        }

        // 添加支付方式参数
        if (balanceCheckBox.isChecked()) orderRequest.setPayMode("1");
        if (wechatCheckBox.isChecked()) orderRequest.setPayMode("2");
        if (alipayCheckBox.isChecked()) orderRequest.setPayMode("3");
        if (unionCheckBox.isChecked()) orderRequest.setPayMode("5");

        b_2 request = d.l.c.b_2.e(this);
        orderRequest.setOrderIds(Arrays.asList(orderIds.split(",")));
        orderRequest.setPayPassword(password);
        orderRequest.setRemark(remarkEditText.getText().toString().trim());
        request.a(orderRequest);

        ((e_2) request).p(new d.l.c.j.a_2<ApiResult<PayData>>(this) {
            @Override
            public void b(ApiResult<PayData> result) {
                // Nonzero codes show the message unless it contains "支付信息". Code 700 also posts a
                // price-refresh event, and code 5 still launches WeChat or Alipay with the
                // returned data.
                if (result.getCode() != 0) {
                    if (result.getMsg() != null && !result.getMsg().contains("支付信息")) {
                        i_2.f(result.getMsg());
                    }
                    if (result.getCode() == 700) {
                        org.greenrobot.eventbus.EventBus.getDefault().post("订单刷新价格");
                    }

                    if (result.getCode() == 5) {
                        if (wechatCheckBox.isChecked()) {
                            payByWechat(result.getData().getPayRes());
                        } else if (alipayCheckBox.isChecked()) {
                            payByAlipay(result.getData().getPayInfo());
                        }
                    } else if (result.getMsg() != null && !result.getMsg().contains("改变")) {
                        // Any other failure closes the screen for the order list, unless the
                        // message contains "改变", which keeps the user here.
                        finish();
                        openActivity(OrderListActivity.class);
                    }
                    return;
                }

                // On success WeChat and Alipay need a client hand-off; balance and union payment
                // are complete here, so the result screen opens and a success event is posted.
                if (wechatCheckBox.isChecked()) {
                    payByWechat(result.getData().getPayRes());
                } else if (alipayCheckBox.isChecked()) {
                    payByAlipay(result.getData().getPayInfo());
                } else {
                    finish();
                    openActivity(PayResultActivity.class);
                    org.greenrobot.eventbus.EventBus.getDefault().post("订单支付成功");
                }
            }

            @Override
            public void f(Exception e) {
                super.f(e);
                i_2.f(e.getMessage());
            }
        });
    }

    /**
     * The field is initialized when the activity is constructed on the main thread, so results
     * sent from the background Alipay task are handled on the UI thread.
     */
    public Handler payHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what 0, sent by payByAlipay, is handled.
            if (msg.what != 0) {
                return;
            }
            BackgroundExecutor.shutdown();
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
            String resultStatus = payResult.getResultStatus();
            int result = -1;
            // 支付宝返回的状态码
            switch (resultStatus) {
                // Only status 9000 maps to 0 and 6001 to 1; the other listed codes and any
                // unlisted status end in the default failure branch.
                case "9000":
                    result = 0;
                    break;
                case "8000":
                    result = 3;
                    break;
                case "4000":
                    result = 2;
                    break;
                case "6001":
                    result = 1;
                    break;
                case "6002":
                    result = 4;
                    break;
                case "6004":
                    result = 5;
                    break;
            }

            // Success always closes the screen and posts a success event, and opens the order list
            // only for new purchases. Cancel or failure closes the screen only for new purchases,
            // so in the order flow the user stays here and can pay again.
            switch (result) {
                case 0:
                    i_2.f("支付成功");
                    org.greenrobot.eventbus.EventBus.getDefault().post("订单支付成功");
                    finish();

                    if (!sourceFlag.contains("order")) {
                        openActivity(OrderListActivity.class);
                    }
                    break;
                case 1:
                    i_2.f("取消支付");
                    if (!sourceFlag.contains("order")) {
                        finish();
                        openActivity(OrderListActivity.class);
                    }
                    break;
                default:
                    i_2.f("支付失败");
                    if (!sourceFlag.contains("order")) {
                        finish();
                        openActivity(OrderListActivity.class);
                    }
                    break;
            }
            // Passing null clears every pending message and callback on this handler.
            payHandler.removeCallbacksAndMessages(null);
        }
    };

    /**
     * payV2 blocks until Alipay returns, so it runs on BackgroundExecutor; true asks the SDK to
     * show its loading view. The result map reaches payHandler as message 0.
     */
    public void payByAlipay(String aliPay) {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final String orderInfo = aliPay;
                PayTask alipay = new PayTask(OrderCommitActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = payHandler.obtainMessage();
                msg.what = 0;
                msg.obj = result;
                payHandler.sendMessage(msg);
            }
        });
    }

    /**
     * A receiver is registered just before each WeChat request and removed after the first result,
     * before the next attempt or when the screen is destroyed, so at most one is registered.
     */
    public final void registerWechatReceiver() {
        // Removing any earlier receiver first keeps a repeated WeChat attempt from leaving two
        // registered.
        unregisterWechatReceiver();
        localBroadcastManager = LocalBroadcastManager.getInstance(getApplicationContext());
        wechatReceiver = new WechatPayResultReceiver();
        IntentFilter filter = new IntentFilter("com.welberix.shop365.WECHAT_PAY_RESULT_ACTION");
        localBroadcastManager.registerReceiver(wechatReceiver, filter);
    }

    /**
     * Clearing both fields makes later calls do nothing.
     */
    public final void unregisterWechatReceiver() {
        if (localBroadcastManager != null && wechatReceiver != null) {
            localBroadcastManager.unregisterReceiver(wechatReceiver);
            localBroadcastManager = null;
            wechatReceiver = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops broadcasts from reaching a destroyed screen.
        unregisterWechatReceiver();
    }

    // 内部BroadcastReceiver类
    public class WechatPayResultReceiver extends BroadcastReceiver {
        public WechatPayResultReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra reads as -100, which falls into the failure branch.
            int errCode = intent.getIntExtra("com.welberix.shop365.WECHAT_PAY_RESULT_EXTRA",
                    -100);
            // Same outcomes as the Alipay handler: success always closes and posts, and cancel or
            // failure closes only for new purchases.
            switch (errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    i_2.f("支付成功");
                    finish();
                    org.greenrobot.eventbus.EventBus.getDefault().post("订单支付成功");
                    if (!sourceFlag.contains("order")) {
                        openActivity(OrderListActivity.class);
                    }
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    i_2.f("取消支付");
                    if (!sourceFlag.contains("order")) {
                        finish();
                        openActivity(OrderListActivity.class);
                    }
                    break;
                default:
                    i_2.f("支付失败");
                    if (!sourceFlag.contains("order")) {
                        finish();
                        openActivity(OrderListActivity.class);
                    }
                    break;
            }
            // One result per registration; a retry registers a new receiver in payByWechat.
            unregisterWechatReceiver();
        }
    }

    /**
     * Does nothing for null parameters; otherwise it builds the PayReq from the server fields with
     * the fixed package value "Sign=WXPay".
     */
    public void payByWechat(WxPayParams wxPayData) {
        if (wxPayData == null) return;
        PayReq request = new PayReq();
        request.appId = wxPayData.getAppid();
        request.partnerId = wxPayData.getMchId();
        request.prepayId = wxPayData.getPrepayId();
        request.packageValue = "Sign=WXPay";
        request.nonceStr = wxPayData.getNonceStr();
        request.timeStamp = wxPayData.getTimeStamp();
        request.sign = wxPayData.getSign();

        // The true argument turns on signature checking; without an installed WeChat client only a
        // message is shown and no receiver is registered.
        IWXAPI api = WXAPIFactory.createWXAPI(getApplicationContext(), wxPayData.getAppid(), true);
        if (!api.isWXAppInstalled()) {
            i_2.f("没有安装微信客户端");
            return;
        } else api.registerApp(wxPayData.getAppid());

        // 在这里注册BroadcastReceiver的实例来处理微信支付结果的广播
        registerWechatReceiver();
        // The receiver is registered before this send so an early result broadcast is not missed.
        api.sendReq(request);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The picked address must arrive as the "address" parcelable; it is shown in the personal
        // form, so freight and order requests send its id, and the refetch sets or clears
        // outOfRange.
        if (requestCode == 100 && resultCode == 101) {
            address = data.getParcelableExtra("address");
            addressText.setText(address.getProvince() + address.getCity() + address.getArea() + address.getAddress());
            recipientNameText.setText(address.getAddress());
            recipientPhoneText.setText(address.getSname() + "　" + address.getPhone());
            fetchFreight();
        }
    }

    /**
     * Keeps the four payment boxes exclusive: checking one unchecks the other three, while
     * unchecking changes nothing, so none may be checked, which onSubmitClick rejects.
     */
    public class PayTypeCheckListener implements SmoothCheckBox.OnCheckedChangeListener {

        public PayTypeCheckListener(SmoothCheckBox checkBox) {
        }

        @Override
        public void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked) {
            // Boxes are matched by view id, and only a check event with isChecked true changes the
            // others.
            if (checkBox.getId() == alipayCheckBox.getId() && isChecked) {
                wechatCheckBox.setChecked(false);
                balanceCheckBox.setChecked(false);
                unionCheckBox.setChecked(false);
            } else if (checkBox.getId() == wechatCheckBox.getId() && isChecked) {
                alipayCheckBox.setChecked(false);
                balanceCheckBox.setChecked(false);
                unionCheckBox.setChecked(false);
            } else if (checkBox.getId() == balanceCheckBox.getId() && isChecked) {
                alipayCheckBox.setChecked(false);
                wechatCheckBox.setChecked(false);
                unionCheckBox.setChecked(false);
            } else if (checkBox.getId() == unionCheckBox.getId() && isChecked) {
                alipayCheckBox.setChecked(false);
                wechatCheckBox.setChecked(false);
                balanceCheckBox.setChecked(false);
            }
        }
    }
}
