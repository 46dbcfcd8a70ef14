/*
 * Lets the user exchange an amount. The amount passed in through the intent is shown and can be
 * copied into the input. The fee line and the submit button follow the input as it changes.
 * Submitting sends "Convert" with the typed value and closes the screen on success. The list below
 * shows the entries returned by "GetConvertLog", loaded through loadData.
 */
package com.welberix.shop365.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaeger.library.StatusBarUtil;
import com.welberix.shop365.base.BaseActivity;
import com.welberix.shop365.ui.view.ClearEditText;
import com.hjq.bar.TitleBar;
import com.welberix.shop365.R;

import app.ui.adapter.SummaryAdapter;
import app.net.ApiResult;
import app.shop.model.LogData;
import app.api.request.AdvertRequest;
import app.list.decor.AppUtil;
import d.l.c.j.a_2;
import d.l.c.l.b_2;
import d.l.c.l.e_2;
import d.l.f.i_2;

public class OneWoolExchangeActivity extends BaseActivity {

    public RelativeLayout container;
    public TitleBar titleBar;
    public TextView amountText;
    public TextView fillButton;
    public ClearEditText inputEdit;
    public TextView feeText;
    public TextView submitButton;
    public RecyclerView recyclerView;
    /**
     * Taken from EXTRA_OBJ, which OneWoolActivity fills with the rate text it displays. Here it is
     * only shown, never parsed.
     */
    public String amount;
    public SummaryAdapter adapter;

    @Override
    public void initView() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.color_FF5A2B));
        amount = getIntent().getStringExtra(EXTRA_OBJ);

        container = (RelativeLayout)findViewById(R.id.main_container);
        titleBar = (TitleBar)findViewById(R.id.title_bar);
        amountText = (TextView)findViewById(R.id.exchange_amount_text);
        fillButton = (TextView)findViewById(R.id.exchange_amount_fill);
        inputEdit = (ClearEditText)findViewById(R.id.recharge_amount_edit);
        feeText = (TextView)findViewById(R.id.exchange_fee_method);
        submitButton = (TextView)findViewById(R.id.exchange_button);
        LinearLayout linearLayout = (LinearLayout)findViewById(R.id.favourable_refush);
        recyclerView = (RecyclerView)findViewById(R.id.favourable_list);
        LinearLayout emptyView = (LinearLayout)findViewById(R.id.empty_layout);
        ImageView emptyImage = (ImageView)findViewById(R.id.empty_image);
        TextView emptyText = (TextView)findViewById(R.id.empty_text);

        // 0 is a fully transparent color, so the container draws no background of its own.
        container.setBackgroundColor(0);
        titleBar.setTitle("兑换生活缴费抵扣券");
        // -1 is 0xFFFFFFFF, opaque white.
        titleBar.setTitleColor(-1);
        titleBar.setLeftIcon(null);
        titleBar.setLeftIcon(R.mipmap.exchange_icon);
        titleBar.setTitleGravity(Gravity.START);
        titleBar.setTitleIconGravity(Gravity.START);

        amountText.setText(amount);

        // Starts with no data; loadData fills it through setNewData when the log request succeeds.
        adapter = new SummaryAdapter(null);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initListeners() {
        fillButton.setOnClickListener((view) ->{
            onFillClick(view);
        });

        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int count, int lengthAfter) {

            }

            // Runs after every edit, including text set by onFillClick. A positive number enables
            // submit and shows a 1% fee: typing 250 gives 250 × 0.01 = 2.5, formatted by
            // AppUtil.formatMoney after "¥". Zero or a negative number disables submit and shows
            // "¥0.00". Text that Double.parseDouble rejects, such as "" or "abc", reaches the same
            // state through the catch.
            @Override
            public void afterTextChanged(Editable editable) {
                try{
                    if(Double.parseDouble(editable.toString()) > 0){
                        submitButton.setBackgroundResource(R.mipmap.icon_buy_normal);
                        submitButton.setEnabled(true);
                        feeText.setText("¥" + AppUtil.formatMoney(Double.parseDouble(editable.toString()) * 0.01));
                    }else{
                        submitButton.setBackgroundResource(R.mipmap.icon_buy_disable);
                        submitButton.setEnabled(false);
                        feeText.setText("¥0.00");
                    }
                }catch (Exception e){
                    submitButton.setBackgroundResource(R.mipmap.icon_buy_disable);
                    submitButton.setEnabled(false);
                    feeText.setText("¥0.00");
                }
            }
        });

        submitButton.setOnClickListener((view)->{
            onSubmitClick(view);
        });
    }

    @Override
    public void loadData() {
        b_2 apiRequest = d.l.c.b_2.e(this);
        AdvertRequest advertRequest = new AdvertRequest();
        advertRequest.setApi("GetConvertLog");
        apiRequest.a(advertRequest);
        ((e_2) apiRequest).p(new a_2<ApiResult<LogData>>(this) {
            @Override
            public void f(Exception e) {
                super.f(e);
                i_2.f(e.getMessage());
            }

            @Override
            public void b(ApiResult<LogData> result) {
                if (result.getCode() != 0) {
                    i_2.f(result.getMsg());
                    return;
                }

                adapter.setNewData(result.getData().getLogs());
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_one_wool_exchange;
    }

    @Override
    public boolean isLazyLoad() {
        return false;
    }

    @Override
    public void onRightClick(View v){
        // Closes the screen without submitting anything.
        finish();
    }

    private void onFillClick(View v){
        // Copies the displayed amount into the input, which fires the TextWatcher and so updates
        // the fee and the submit button. The cursor then moves to the end of the text.
        inputEdit.setText(amountText.getText().toString());
        inputEdit.setSelection(inputEdit.getText().toString().length());
    }

    private void onSubmitClick(View v){
        b_2 apiRequest = d.l.c.b_2.e(this);
        AdvertRequest advertRequest = new AdvertRequest();
        advertRequest.setApi("Convert");
        // The value is sent trimmed. Once the TextWatcher has run, clicks only arrive while the
        // input parses to a positive number, because a disabled view does not deliver clicks.
        advertRequest.setAdver(inputEdit.getText().toString().trim());
        apiRequest.a(advertRequest);
        ((e_2) apiRequest).p(new a_2<ApiResult<Object>>(this) {
            @Override
            public void f(Exception e) {
                super.f(e);
                i_2.f(e.getMessage());
            }

            @Override
            public void b(ApiResult<Object> result) {
                // The server message goes to i_2.f whatever the code. The screen closes only on
                // code 0, so a failed exchange keeps the input for another try.
                i_2.f(result.getMsg());
                if (result.getCode() != 0) {
                    return;
                }
                OneWoolExchangeActivity.this.finish();
            }
        });
    }
}
