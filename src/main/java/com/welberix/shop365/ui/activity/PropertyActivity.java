/*
 * Shows the user's asset balances and sends the user to the screens that move them. initView binds
 * the views and opens the default MMKV store. loadData sends a "GetFee" request; its result fills
 * the amount labels and is kept in withdrawData. initListeners wires each tappable view to a
 * handler. Transfer and both withdraw actions first read "paypass" from MMKV and send the user to
 * PayPassActivity when it is 0; otherwise withdrawData is handed to the next screen, so those
 * screens get whatever the last successful load stored.
 */
package com.welberix.shop365.ui.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.welberix.shop365.base.BaseActivity;
import com.welberix.shop365.http.entity.WithdrawDataBean;
import com.welberix.shop365.ui.dialog.TipDialog;
import com.hjq.bar.TitleBar;
import com.welberix.shop365.R;
import com.tencent.mmkv.MMKV;

import app.net.ApiResult;
import app.list.decor.AppUtil;
import d.l.f.i_2;

public class PropertyActivity extends BaseActivity
{
    /**
     * Set only from a GetFee response whose code is 0, and null until then. It is passed as is to
     * TransferActivity and WithdrawActivity.
     */
    private WithdrawDataBean withdrawData;

    @Override
    public int getLayoutId()
    {
        return R.layout.activity_property;
    }

    @Override
    public boolean isLazyLoad()
    {
        return true;
    }

    /**
     * Bound in initView. The amount views are written only on loadData's success path, and
     * onChargeClick also reads balanceAmountView's text back.
     */
    private TextView detailView,balanceAmountView,balanceView,availableAmountView,frozenAmountView,totalAmountView,buyStorageCardView,chargeView,goLifeView,giftAmountView,storageAmountView,couponAmountView,transferView,couponView,voucherAmountView,storageCardAmountView;
    private ImageView tipView;
    private MMKV mmkv;

    @Override
    public void initView()
    {
        // Kept in a field because the paypass checks in onTransferClick and startWithdraw both
        // read from this same store.
        mmkv = MMKV.defaultMMKV();
        StatusBarUtil.setColor(this,this.getResources().getColor(R.color.status_bar));
        TitleBar titleBar = findViewById( R.id.title_bar );
        detailView = findViewById(R.id.detail);  // 去资金明细
        balanceAmountView = findViewById(R.id.balanceAmount);
        balanceView = findViewById(R.id.balance);
        availableAmountView = findViewById(R.id.availableAmount);
        frozenAmountView = findViewById(R.id.frozenAmount);
        totalAmountView = findViewById(R.id.totalAmount);
        buyStorageCardView = findViewById(R.id.buyStorageCard);
        chargeView = findViewById(R.id.charge);
        goLifeView = findViewById(R.id.go_life);
        tipView = findViewById(R.id.tip);
        giftAmountView = findViewById(R.id.giftAmount);
        storageAmountView = findViewById(R.id.storageAmount);
        couponAmountView = findViewById(R.id.couponAmount);
        transferView = findViewById(R.id.transfer);
        couponView = findViewById(R.id.coupon);
        voucherAmountView = findViewById(R.id.voucherAmount);
        storageCardAmountView = findViewById(R.id.storageCardAmount);
    }

    @Override
    public void loadData()
    {
        d.l.c.l.b_2 request= d.l.c.b_2.e(this);
        request.b( "GetFee");
        ((d.l.c.l.e_2) request).p(new d.l.c.j.a_2<ApiResult<WithdrawDataBean>>(this)
        {
            @Override
            public void b(ApiResult<WithdrawDataBean> result)
            {
                // A non-zero code passes the server message to i_2.f and returns before
                // withdrawData or any label changes, so the screen keeps its previous values.
                if(result.getCode() != 0)
                {
                    i_2.f(result.getMsg());
                    return;
                }
                withdrawData = result.getData();
                // Each amount is turned into a string, formatted by AppUtil.formatAmount and
                // prefixed with "¥". Balance and available both show getUsdt, and coupon and
                // voucher both show getCoupon.
                balanceAmountView.setText("¥" + AppUtil.formatAmount(withdrawData.getUsdt() + ""));
                availableAmountView.setText("¥" + AppUtil.formatAmount(withdrawData.getUsdt() + ""));
                frozenAmountView.setText("¥" + AppUtil.formatAmount(withdrawData.getUsdtFreezing() + ""));
                // The parenthesised sum is formed before the string conversion, so storage 10.5
                // and storageFreezing 2 give formatAmount the single value 12.5, not two numbers
                // joined together.
                totalAmountView.setText("¥" + AppUtil.formatAmount((withdrawData.getStorage() + withdrawData.getStorageFreezing()) + ""));
                giftAmountView.setText("¥" + AppUtil.formatAmount(withdrawData.getStorage() + ""));
                storageAmountView.setText("¥" + AppUtil.formatAmount(withdrawData.getStorageFreezing() + ""));
                couponAmountView.setText("¥" + AppUtil.formatAmount(withdrawData.getCoupon() + ""));
                voucherAmountView.setText("¥" + AppUtil.formatAmount(withdrawData.getCoupon() + ""));
                storageCardAmountView.setText("¥" + AppUtil.formatAmount(withdrawData.getCouponFreezing() + ""));
            }

            @Override
            public void f(Exception e)
            {
                // super.f runs first, then the exception message goes to i_2.f.
                super.f(e);
                i_2.f(e.getMessage());
            }
        });
    }

    @Override
    public void initListeners()
    {
        detailView.setOnClickListener(this::onDetailClick);                      // 去资金明细
        balanceView.setOnClickListener(this::onBalanceClick);                     // 余额账户去提现
        chargeView.setOnClickListener(this::onChargeClick);                      // 储备去充值
        buyStorageCardView.setOnClickListener(this::onStorageCardClick);                 // 去购买储备卡
        tipView.setOnClickListener(this::onTipClick);                         // 点击问号提示
        goLifeView.setOnClickListener(this::onLifeClick);                        // 去生活
        couponView.setOnClickListener(this::onCouponClick);                      // 抵扣券
        transferView.setOnClickListener(this::onTransferClick);                    // 转账
    }

    // 点击问号提示
    private void onTipClick(View view)
    {
        // 点击问号后弹出tip框，提示框展示在点击的问号上方
        d.o.b.a_2.a_3 builder = new d.o.b.a_2.a_3(this);
        builder.i(true);
        builder.o(d.o.b.d.c_2.Top);
        builder.l(true);
        builder.e(view);
        builder.j(false);
        TipDialog tipDialog = new TipDialog(this);
        // This is an ARGB string: alpha 0x50 over black, which gives a partly transparent mask
        // behind the tip.
        tipDialog.setMaskColor(Color.parseColor("#50000000"));
        builder.d(tipDialog);
        tipDialog.show();
    }

    // 去购买储备卡
    private void onStorageCardClick(View view)
    {
        openActivity(StorageCardListActivity.class);
    }

    // 储备去充值
    private void onChargeClick(View view)
    {
        // The amount comes from the text on screen, not from withdrawData: "¥12.50" becomes
        // "12.50". Before a successful load, this is whatever text the layout gave the view.
        openActivityWithSerializable(AccountChargeActivity.class, balanceAmountView.getText().toString().replace("¥",""));
    }

    // 转账
    private void onTransferClick(View view)
    {
        // Transfer needs a payment password first. When mmkv.decodeInt("paypass") returns 0, the user is
        // sent to PayPassActivity instead, with no transfer.
        if (mmkv.decodeInt("paypass") == 0)
        {
            i_2.f("请先设置支付密码");
            openActivity(PayPassActivity.class);
            return;
        }
        // withdrawData travels as a Parcelable, so TransferActivity receives the fee data from the
        // last successful load.
        openActivityWithParcelable(TransferActivity.class, withdrawData);
    }

    // 余额账户去提现
    private void onBalanceClick(View view)
    {
        // The type string "余额" is the only thing that differs from onCouponClick, which passes
        // "抵扣券".
        startWithdraw("余额");
    }

    // 去资金明细
    private void onDetailClick(View view)
    {
        openActivity(PropertyListActivity.class);
    }

    // 去生活
    private void onLifeClick(View view)
    {
        openActivity(LifeActivity.class);
    }

    // 抵扣券提现
    private void onCouponClick(View view)
    {
        startWithdraw("抵扣券");
    }

    public final void startWithdraw(String type)
    {
        // This is the same paypass guard as in onTransferClick: a stored 0 redirects to
        // PayPassActivity and no withdraw screen opens.
        if (mmkv.decodeInt("paypass") == 0)
        {
            i_2.f("请先设置支付密码");
            openActivity(PayPassActivity.class);
            return;
        }
        // Hands WithdrawActivity the type string, withdrawData and null for the second Parcelable
        // slot.
        openActivityWithStringAndTwoParcelables(WithdrawActivity.class, type, withdrawData, null);
    }

    @Override
    public void onTitleClick(View v) { }
}
