/*
 * Collects the fee company, account holder name and account number for one living-payment category
 * at one community, then binds them on the server. The category and community arrive as the
 * EXTRA_OBJ and EXTRA_OBJ_OTHER1 parcelables, and the company comes back from
 * LifeCompanySelectActivity through onActivityResult into selectedCompany. submitBinding sends a
 * BindingLiving request built from these values and the two text fields. On success it fills
 * bindResult with the company name and the returned binding_id, closes this screen and opens
 * LifePayActivity with the category, community and bindResult.
 */
package com.welberix.shop365.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.jaeger.library.StatusBarUtil;
import com.welberix.shop365.base.BaseActivity;
import com.welberix.shop365.http.entity.CommunityDataBean;
import com.welberix.shop365.http.entity.LifeBindDataBean;
import com.welberix.shop365.http.entity.LifeCateDataBean;
import com.welberix.shop365.http.entity.LifeCompanyDataBean;
import com.welberix.shop365.ui.dialog.LivingDialog;
import com.welberix.shop365.ui.view.ClearEditText;
import com.hjq.bar.TitleBar;
import com.welberix.shop365.R;
import com.lxj.xpopup.core.BasePopupView;

import app.net.ApiResult;
import app.api.request.LivingPaymentRequest;
import app.list.decor.AppUtil;
import d.l.c.l.b_2;
import d.l.c.l.e_2;
import d.l.f.i_2;
import d.o.b.a_2;

import org.json.JSONObject;

/**
 * 描述：生活缴费绑定
 */
public class LifeBindActivity extends BaseActivity {

    public TextView companyView;
    public TextView livingView;
    public ClearEditText bindNumberEdit;
    public ClearEditText bindNameEdit;
    public TextView submitView;
    public TextView comNameView;
    public TextView amountView;
    public TitleBar titleBar;

    public LifeCateDataBean.LivingListBean livingBean;
    public CommunityDataBean.ComInfoBean comInfo;
    public LifeCompanyDataBean.ComListBean selectedCompany;

    /**
     * Created up front but filled only on a successful binding; it is the third parcelable handed
     * to LifePayActivity.
     */
    public LifeBindDataBean.ComListBean bindResult = new LifeBindDataBean.ComListBean();

    @Override
    public int getLayoutId() {
        return R.layout.activity_life_bind;
    }

    @Override
    public void initView() {

        // Both extras are read before any text is set, since the title, community name and
        // starting amount below all come from them.
        livingBean = getIntent().getParcelableExtra(EXTRA_OBJ);
        comInfo = getIntent().getParcelableExtra(EXTRA_OBJ_OTHER1);
        StatusBarUtil.setTranslucent(this);
        StatusBarUtil.setTransparent(this);
        titleBar = findViewById(R.id.title_bar);


        companyView = findViewById(R.id.life_bind_et_company);
        livingView = findViewById(R.id.life_bind_et_living);
        bindNumberEdit = findViewById(R.id.life_bind_et_bindnumber);
        bindNameEdit = findViewById(R.id.life_bind_et_name);
        submitView = findViewById(R.id.life_bind_tv_submit);
        comNameView = findViewById(R.id.life_bind_tv_comname);
        amountView = findViewById(R.id.life_bind_tv_startamount_tip);
        comNameView.setText(comInfo.getComName());
        titleBar.setTitle(livingBean.getCateName() + "缴纳");
        // Shows the category's start price, formatted by AppUtil, as the minimum amount.
        amountView.setText("缴纳金额" + AppUtil.formatPrice(livingBean.getStartPrice()) + "元起充");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 202 is the request code 0xCA used in openCompanySelect, and 303 is the result code 0x12F
        // that LifeCompanySelectActivity sets when a company is tapped. Any other pair, such as
        // backing out, leaves selectedCompany as it was.
        if (requestCode == 202 && resultCode == 303) {
            selectedCompany = data.getParcelableExtra("data");
            companyView.setText(selectedCompany.getComName());
        }
    }

    @Override
    public void initListeners() {
        companyView.setOnClickListener(this::openCompanySelect);
        livingView.setOnClickListener(this::showLivingDialog);
        submitView.setOnClickListener(this::submitBinding);
    }

    private void openCompanySelect(View v) {
        Intent intent = new Intent(this, LifeCompanySelectActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable(BaseActivity.EXTRA_OBJ, livingBean);
        bundle.putParcelable(BaseActivity.EXTRA_OBJ_OTHER1, comInfo);
        intent.putExtras(bundle);
        // 0xCA equals 202, the value onActivityResult matches.
        startActivityForResult(intent, 0xCA);
    }

    private void showLivingDialog(View v) {
        a_2.a_3 builder = new a_2.a_3(this);
        builder.i(true);
        BasePopupView popupView = new LivingDialog(this);
        builder.d(popupView);
        popupView.J();
    }

    private void submitBinding(View v) {
        // The company check reads the view's text rather than selectedCompany. Name and number are
        // trimmed, so input made only of spaces counts as empty.
        if (companyView.getText().toString().isEmpty() || bindNameEdit.getText().toString().trim().isEmpty() ||
                bindNumberEdit.getText().toString().trim().isEmpty()) {
            i_2.f("请填写完整");
            return;
        }
        LivingPaymentRequest request = new LivingPaymentRequest();
        request.setApi("BindingLiving");
        b_2 apiRequest = d.l.c.b_2.e(this);
        request.setShopId(this.comInfo.getShopId());
        request.setType(this.livingBean.getCateId());
        // selectedCompany is assigned only in onActivityResult, so this step relies on the company
        // text having come from a selection.
        request.setComId(selectedCompany.getId());
        request.setName(this.bindNameEdit.getText().toString().trim());
        request.setInfoNumber(this.bindNumberEdit.getText().toString().trim());
        apiRequest.a(request);
        ((e_2) apiRequest).p(new d.l.c.j.a_2<ApiResult<Object>>(this) {
            public void b(ApiResult<Object> result) {
                JSONObject jsonObject;
                // The server message is shown for success and failure alike; only code 0 goes on
                // to read the binding.
                i_2.f(result.getMsg());
                if (result.getCode() != 0) {
                    return;
                }
                try {
                    // The data is parsed again from its string form. A missing binding_id gives an
                    // empty string through optString, while unparsable data lands in the catch and
                    // shows the binding-error message.
                    jsonObject = new JSONObject(result.getData().toString());
                    bindResult.setCompanyName(companyView.getText().toString());
                    bindResult.setBindingId(jsonObject.optString("binding_id"));
                    // finish() runs before the pay screen starts, so going back from
                    // LifePayActivity does not return to this form.
                    finish();
                    openActivityWithThreeParcelables(LifePayActivity.class, livingBean, comInfo, bindResult);
                } catch (Exception exception) {
                    i_2.f("绑定异常");
                }
            }

            @Override
            public void f(Exception exception) {
                super.f(exception);
                // Network or parse failures show the exception message after the base handling.
                i_2.f(exception.getMessage());
            }
        });
    }

    @Override
    public boolean isLazyLoad() {
        return false;
    }

    @Override
    public void loadData() {

    }
}
