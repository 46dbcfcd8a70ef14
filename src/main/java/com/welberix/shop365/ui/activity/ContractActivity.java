/*
 * Runs the contract-signing step of a shop application. initView picks one of two request objects
 * from the launching intent and fills the contract text and today's date. The user signs in
 * SignActivity; onActivityResult saves the returned image to a file and uploads it, and the
 * returned URL is stored as the signature on whichever request object exists. Tapping submit then
 * takes one of two paths. If applyBean is null, shop info is registered or modified. Otherwise the
 * application is saved, the deposit is collected through MarginDialog, and a pay password is then
 * requested through PassDialog.
 */
package com.welberix.shop365.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.welberix.shop365.R;
import com.welberix.shop365.base.BaseActivity;
import com.welberix.shop365.http.entity.ShopBean;
import com.welberix.shop365.http.entity.ShoperApplyBean;
import com.welberix.shop365.ui.dialog.MarginDialog;
import com.welberix.shop365.ui.dialog.PassDialog;
import com.lxj.xpopup.core.BasePopupView;

import app.net.ApiResult;
import app.shop.model.ApplyInfo;
import app.shop.model.UploadedFile;
import app.api.request.PayDepositRequest;
import app.api.request.SaveApplyRequest;
import app.api.request.ShopInfoRequest;
import app.api.request.UploadImageRequest;
import app.list.decor.AppUtil;

import d.l.c.j.a_2;
import d.l.c.j.d_2;
import d.l.c.l.b_2;
import d.l.c.l.e_2;
import d.l.f.i_2;
import d.o.b.e.g_2;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * Signing, uploading and submitting must happen in that order, because submit reads the signature
 * that uploadSignature wrote back into the request object.
 */
public class ContractActivity extends BaseActivity {

    public ImageView signImageView;
    public NestedScrollView contentScrollView;
    public TextView signButton;
    public TextView resignButton;
    public TextView submitButton;
    public TextView dateText;
    public TextView contractText;
    public ImageView scrollArrow;
    public TextView scrollHint;
    /**
     * Prints a four-digit year, then a two-digit month and day, each followed by its padded 年, 月
     * or 日 character; used only for dateText in initView.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat( "yyyy  年  MM  月  dd 日" );
    public ShopBean shopBean;
    /**
     * Set from the intent extra only when that extra has this type. When it is non-null, it
     * selects the application and deposit path in both initView and onSubmitClick.
     */
    public ShoperApplyBean applyBean;
    /**
     * Kept in a field so the listener created in showPayPasswordDialog can reach the dialog it
     * belongs to and dismiss passDialog.m.
     */
    public PassDialog passDialog = null;

    /**
     * Filled only by the GetShopInfo response in initView's applyBean branch, so it stays null
     * until that response arrives. It is passed unchanged to MarginDialog and on into the payment
     * request as its amount.
     */
    public String deposit;

    /**
     * Both branches take the signature from the request object, so a contract submitted before any
     * upload has succeeded carries whatever signature that object held beforehand.
     */
    private void onSubmitClick( View v ) {
        if ( applyBean == null ) {
        submitShopInfo();
        }
        else {
            // Every field is copied from applyBean as it stands, including the signature URL set
            // by uploadSignature.
            b_2 request = d.l.c.b_2.e( this );
            SaveApplyRequest body = new SaveApplyRequest();
            body.setAddress( applyBean.getAddress() );
            body.setCardBack( applyBean.getCardBack() );
            body.setCardFront( applyBean.getCardFront() );
            body.setCardNumber( applyBean.getCardNumber() );
            body.setCity( applyBean.getCity() );
            body.setCounty( applyBean.getCounty() );
            body.setProvince( applyBean.getProvince() );
            body.setSignature( applyBean.getSignature() );
            body.setName( applyBean.getName() );
            request.a( body );
            e_2 apiCall = (e_2) request;
            apiCall.p( new a_2<ApiResult<ApplyInfo>>( this ) {
                @Override
                public void b( ApiResult<ApplyInfo> res ) {
                    // A nonzero code only shows the message and ends the flow, so no deposit
                    // dialog opens.
                    if ( res.getCode() != 0 ) {
                        i_2.f( res.getMsg() );
                        return;
                    }
                    try {
                        d.o.b.a_2.a_3 builder = new d.o.b.a_2.a_3( ContractActivity.this );
                        builder.j( Boolean.TRUE );

                        // MarginDialog gets the deposit loaded in initView. The text its listener
                        // returns becomes payMode, and the applyId comes from the saved
                        // application, so the two prompts chain in this order: MarginDialog, then
                        // PassDialog, then submitRegistration.
                        BasePopupView dialog = new MarginDialog( ContractActivity.this, deposit,
                                ( index, text ) -> {
                                    showPayPasswordDialog( res.getData().getApplyId(), deposit, text );
                                } );

                        builder.d( dialog );
                        dialog.J();

                    } catch ( Exception e ) {
                        i_2.f( "处理异常，请稍后" );
                    }
                }
                @Override
                public void f( Exception e ) {
                    super.f( e );
                    i_2.f( e.getMessage() );
                }
            } );
        }
    }

    /**
     * Both buttons launch SignActivity with request code 100, which is the only code
     * onActivityResult handles. Re-signing therefore repeats the same save and upload and replaces
     * the stored signature.
     */
    private void onSignClick( View v ) {
        openActivityForResult( SignActivity.class,  100 );
    }

    private void onResignClick( View v ) {
        openActivityForResult( SignActivity.class,  100 );
    }

    /**
     * Sends every shop field from shopBean in one request. The only difference between the two
     * cases is the api name and whether shopId is set.
     */
    public final void submitShopInfo() {

        ShopInfoRequest body = new ShopInfoRequest();
        // 如果已有店铺的信息 使用修改接口 否则使用新建接口
        if ( shopBean != null && shopBean.getShopId() != null && !shopBean.getShopId().isEmpty() && !shopBean.getShopId().equals( "-1" )  ) {
            // A usable id must be non-null, non-empty and not "-1". For example, a shopId of "-1"
            // falls through to RegisterShoper, while "42" produces ModifyShoperInfo with shopId
            // 42.
            body.setApi( "ModifyShoperInfo" );
            body.setShopId( shopBean.getShopId() );
        }
        else {
            body.setApi( "RegisterShoper" );
        }
        // shopBean is read here without a null check; this method is reached from onSubmitClick
        // whenever applyBean is null.
        body.setContentsList( shopBean.getContents() );
        body.setShopClass( shopBean.getShopClass() );
        body.setPhone( shopBean.getShopPhone() );
        body.setShopName( shopBean.getShopName() );
        body.setSlogan( shopBean.getSlogan() );
        body.setAddress( shopBean.getShopAddress() );
        body.setCertificateList( shopBean.getCertificateList() );
        body.setPermitUrl( shopBean.getPermitUrl() );
        body.setThumbnailList( shopBean.getThumbnails() );
        body.setSignature( shopBean.getSignature() );
        body.setProvince( shopBean.getShopProvince() );
        body.setCity( shopBean.getShopCity() );
        body.setArea( shopBean.getShopArea() );
        b_2 request = d.l.c.b_2.e( this );

        request.a( body );
        e_2 apiCall = (e_2) request;

        apiCall.p( new a_2<ApiResult<String>>( this ) {
            @Override
            public void b( ApiResult<String> apiResult ) {
                // The server message is shown for both success and failure. The early return on a
                // nonzero code is the last statement, so both outcomes end the same way and
                // nothing else follows.
                i_2.f( apiResult.getMsg() );
                if ( apiResult.getCode() != 0 ) {
                    return;
                }
            }
            @Override
            public void f( Exception e ) {
                super.f( e );
                i_2.f( e.getMessage() );
            }
        } );
    }

    /**
     * Returns null when data is null. Otherwise the whole array is decoded, with options applied
     * only when they are given.
     */
    public final Bitmap decodeBitmap( byte[] data , BitmapFactory.Options options){
        Bitmap bmp = null;
        if ( data != null) {
            if ( options != null) {
                bmp = BitmapFactory.decodeByteArray( data, 0 ,data.length,options);
            } else{
                bmp = BitmapFactory.decodeByteArray( data, 0 ,data.length);
            }
        }
        return bmp;
    }

    /**
     * Takes the application id, the deposit amount, the password typed in PassDialog and the mode
     * chosen in MarginDialog, and sends them as one PayDepositRequest.
     */
    public final void submitRegistration( String applyId, String deposit, String payPassword, String payMode ) {
        b_2 request = d.l.c.b_2.e( this );
        PayDepositRequest payDepositReq = new PayDepositRequest();
        payDepositReq.setPayMode( payMode );
        payDepositReq.setAmount( deposit );
        payDepositReq.setApplyId( applyId );
        payDepositReq.setPayPassword( payPassword );

        request.a( payDepositReq );
        e_2 apiCall = (e_2) request;
        apiCall.p( new a_2<ApiResult<Object>>( this ) {
            @Override
            public void b( ApiResult<Object> res ) {
                i_2.f( res.getMsg() );
                if ( res.getCode() != 0 ) {
                    return;
                }
                // Only a zero code reaches here. The string event goes to the default EventBus,
                // and MainActivity is opened with the shops navigation id as its index.
                EventBus.getDefault().post( "注册店家成功" );
                openActivityWithIndex( MainActivity.class, R.id.navigation_shops );
            }
            @Override
            public void f( Exception e ) {
                super.f( e );
                i_2.f( e.getMessage() );
            }
        } );

    }

    /**
     * The payMode parameter here is the text returned by MarginDialog's listener, not a value
     * chosen on this screen.
     */
    public final void showPayPasswordDialog( String applyId, String deposit, String payMode ) {
        i_2.f( "请输入支付密码" );
        passDialog = new PassDialog( this, new g_2() {
            @Override
            public void a(int position, String text) {
                // Each check guards the next dereference, so the dismissal is skipped when the
                // dialog or its inner window is missing or already hidden.
                if( passDialog != null && passDialog.m != null && passDialog.m.isShowing()) {
                    passDialog.m.dismiss();
                }
                // The text typed in the dialog is used as the pay password. The other three values
                // are captured from this method's arguments.
                submitRegistration( applyId, deposit, text, payMode );
            }
        } );
        d.o.b.a_2.a_3 builder = new d.o.b.a_2.a_3(this);
        builder.f(Boolean.TRUE);
        builder.d(passDialog);
        passDialog.J();
    }

    /**
     * Uploads the saved signature file. On a zero result code, the returned URL becomes the
     * signature of applyBean, or, failing that, of shopBean.
     */
    public final void uploadSignature( File file ) {
        b_2 request = d.l.c.b_2.e( this );
        UploadImageRequest body = new UploadImageRequest();
        body.setFile( file );
        request.a( body );
        e_2 apiCall = (e_2) request;

        apiCall.p( new d.l.c.j.e_2<ApiResult<UploadedFile>> () {
            @Override
            public void d( Call call ) {
                // Shows the loading indicator with the text 签名中. Both b and f call dismissLoading,
                // so the indicator closes on either outcome.
                showLoading( "签名中", false );
            }

            @Override
            public void onProgress( int progress ) {
            }

            @Override
            public void b( ApiResult<UploadedFile> res ) {
                dismissLoading();
                if ( res.getCode() != 0 ) {
                    i_2.f( res.getMsg() );
                    return;
                }
                // applyBean takes priority, matching the branch order in onSubmitClick and
                // initView. If neither object exists, the URL is discarded.
                if ( applyBean != null ) {
                    applyBean.setSignature( res.getData().getUrl() );
                }
                else if ( shopBean != null ) {
                    shopBean.setSignature( res.getData().getUrl() );
                }
            }
            @Override
            public void f( Exception e ) {
                i_2.f( e.getMessage() );
                dismissLoading();
            }

            // The byte counts are forwarded unchanged to d_2.a together with this handler
            // instance.
            @Override
            public void e(long bytesWritten, long totalBytes) {
                d_2.a( this, bytesWritten, totalBytes );
            }

            // The call is forwarded to d.l.c.j.b_2.a together with this handler instance.
            @Override
            public void g(Call call) {
                d.l.c.j.b_2.a( this, call );
            }

        } );

    }

    @Override
    public void initView() {
        try {
            // The same extra is read into both fields. When its class does not match the target
            // type, the generic cast throws, the exception is ignored and that field stays null.
            // Only the field whose type matches receives the object.
            applyBean = getIntent().getParcelableExtra( EXTRA_OBJ );
        } catch ( Exception ignored) {}

        try {
            shopBean = getIntent().getParcelableExtra( EXTRA_OBJ );
        } catch ( Exception ignored) {}

        LinearLayout contentLayout = findViewById( R.id.view_content );
        signImageView = findViewById( R.id.image_sign );
        signButton = findViewById( R.id.button_sign );
        resignButton = findViewById( R.id.button_resign );
        submitButton = findViewById( R.id.button_submit );
        scrollArrow = findViewById( R.id.image_arrow );
        scrollHint = findViewById( R.id.tv_hint );
        dateText = findViewById( R.id.tv_date );
        contentScrollView = findViewById( R.id.view_nested_scroll );
        contractText = findViewById( R.id.tv_contract_content );

        // The text is shown straight away with party B and the deposit left blank, so the screen
        // has content while GetShopInfo is pending.
        if ( applyBean != null ) {
            contractText.setText( "甲方：示例商贸集团\n" +
                    "乙方："  + "\n" +
                    "示例商贸集团作为电子商务平台，面向社会公开招募入驻商家，乙方在悉知甲方的电子商务平台运营规则的前提下，自愿加盟该电子商务平台并承诺：\n" +
                    "1、充分了解甲方的电子商务平台运营规则并自愿加盟成为店长资格\n" +
                    "2、乙方有电子商务平台销售经验\n" +
                    "3、乙方对自己上传的商品进行质量保证和售后服务\n" +
                    "4、乙方确保销售产品符合法律法规\n\n" +
                    "根据民法典及相关法律的规定，甲乙双方本着平等、互惠的原则就乙方向甲方申请加盟甲方提供的电子商务平台的相关事宜进行洽谈，经友好协商，达成如下协议：\n" +
                    "一、保证金：\n" +
                    "1、乙方加盟甲方电子商务平台（示例优选APP），需向甲方缴纳保证金（ "+
                    " ）元。\n" +
                    "2、交付保证金后即时获得甲方电子商务平台的“店长”身份及该身份的相关权益。\n" +
                    "3、甲方按照如下规则对乙方的加盟保证金做分批返还：\n" +
                    "第1个月，月底\t无\n" +
                    "第2个月，月底\t5%\n" +
                    "第3个月，月底\t6%\n" +
                    "第4个月，月底\t7%\n" +
                    "第5个月，月底\t8%\n" +
                    "第6个月，月底\t9%\n" +
                    "第7个月，月底\t10%\n" +
                    "第8个月，月底\t11%\n" +
                    "第9个月，月底\t12%\n" +
                    "第10个月，月底\t13%\n" +
                    "第11个月，月底\t14%\n" +
                    "第12个月，月底\t15%\n" +
                    "第13个月，月底\t40%\n" +
                    "第1个月的说明：按照合同签订日期开始计算，以下自然月以此类推。\n" +
                    "二、店长权益：\n" +
                    "1、甲方就自身提供的电子商务平台中提供“店长“的虚拟身份\n" +
                    "2、店长的虚拟身份享有以下权益：\n" +
                    "\uf06c商城合作商家开店及供货资格\n" +
                    "\uf06c业务员购物券接收资格，享受购物券转入手续费利润\n" +
                    "\uf06c商品家园销售奖励（分享奖励的50%）\n" +
                    "\uf06c购物券转出操作免手续费\n\n" +
                    "三、法律法规\n" +
                    "1、甲方就该虚拟身份所做出的权益享有修改权，本着平台良性发展的角度，即在店长身份签署生效后也可做出相关合理调整。\n" +
                    "2、就店长权益章节中的第2点中提到的购物券为虚拟资产，不作为法律货币，仅在甲方提供的示例优选商店APP中可以作为消费抵扣使用。\n" +
                    "3、乙方在甲方提供的电子商务平台中不得以任何理由销售虚假产品、违禁商品以及法律法规不允许的任何服务。\n" +
                    "4、乙方需对自身销售的产品负有法律责任。\n" +
                    "5、乙方需确保自身身份年满18周岁，具有独立法律身份，且在操作甲方电子商务平台的时候不得雇佣任何中华人民共和国以外的他国公民以及未满18周岁的不具备独立法律个体的自然人。\n" +
                    "6、乙方在操作甲方提供的电子商务平台时不得使用外挂等三方软件\n\n" +
                    "四、合同有效期\n" +
                    "店长身份为1年有效，合同签署日开始计算，满1年后合同自动解约，节约后将不具备任何法律效益。\n\n" +
                    "五、平台权益\n" +
                    "1、平台（甲方）有权利和义务对乙方上传销售的商品和服务做监督审核，当甲方发现乙方上传到商品不符合平台规定时有权利对乙方上传销售的商品做出变更和下架处理。\n" +
                    "2、对店长身份的最终解释权和变更权归甲方所有，甲方有权随时做出变更。\n\n" +
                    "六、违约责任和处理办法\n" +
                    "1、乙方不得非法经营，一经发现，甲方有权提前终止合同并扣除剩余保证金。\n" +
                    "2、乙方不得以任何理由提前节约，如遇不可抗力原因，可与甲方进行协商处理。但需要支付违约金额，保证金额全额的25%。\n" +
                    "\n\n" +
                    "甲方签字：示例商贸集团\n\n\n"  );
            b_2 request = d.l.c.b_2.d( this );
            request.b( "GetShopInfo" );
            d.l.c.l.d_2 apiCall = (d.l.c.l.d_2) request;

            apiCall.k( new a_2<ApiResult<Object>>( this ) {
                @Override
                public void b( ApiResult<Object> res ) {

                    try {
                        // The data object is turned back into a string and parsed with org.json.
                        // optString yields an empty string when the deposit key is absent, instead
                        // of throwing.
                        String json = res.getData().toString();

                        JSONObject resObj = new JSONObject(json);
                        deposit = resObj.optString( "deposit" );

                        // This is the same contract as the placeholder, now with the applicant's
                        // name and the formatted deposit filled in. Any parsing failure above
                        // skips this line, so the placeholder stays visible and deposit may stay
                        // null.
                        contractText.setText( "甲方：示例商贸集团\n" +
                                "乙方："  + applyBean.getName() + "\n" +
                                "示例商贸集团作为电子商务平台，面向社会公开招募入驻商家，乙方在悉知甲方的电子商务平台运营规则的前提下，自愿加盟该电子商务平台并承诺：\n" +
                                "1、充分了解甲方的电子商务平台运营规则并自愿加盟成为店长资格\n" +
                                "2、乙方有电子商务平台销售经验\n" +
                                "3、乙方对自己上传的商品进行质量保证和售后服务\n" +
                                "4、乙方确保销售产品符合法律法规\n\n" +
                                "根据民法典及相关法律的规定，甲乙双方本着平等、互惠的原则就乙方向甲方申请加盟甲方提供的电子商务平台的相关事宜进行洽谈，经友好协商，达成如下协议：\n" +
                                "一、保证金：\n" +
                                "1、乙方加盟甲方电子商务平台（示例优选APP），需向甲方缴纳保证金（ " +
                                AppUtil.formatAmount( deposit ) +
                                " ）元。\n" +
                                "2、交付保证金后即时获得甲方电子商务平台的“店长”身份及该身份的相关权益。\n" +
                                "3、甲方按照如下规则对乙方的加盟保证金做分批返还：\n" +
                                "第1个月，月底\t无\n" +
                                "第2个月，月底\t5%\n" +
                                "第3个月，月底\t6%\n" +
                                "第4个月，月底\t7%\n" +
                                "第5个月，月底\t8%\n" +
                                "第6个月，月底\t9%\n" +
                                "第7个月，月底\t10%\n" +
                                "第8个月，月底\t11%\n" +
                                "第9个月，月底\t12%\n" +
                                "第10个月，月底\t13%\n" +
                                "第11个月，月底\t14%\n" +
                                "第12个月，月底\t15%\n" +
                                "第13个月，月底\t40%\n" +
                                "第1个月的说明：按照合同签订日期开始计算，以下自然月以此类推。\n" +
                                "二、店长权益：\n" +
                                "1、甲方就自身提供的电子商务平台中提供“店长“的虚拟身份\n" +
                                "2、店长的虚拟身份享有以下权益：\n" +
                                "\uf06c商城合作商家开店及供货资格\n" +
                                "\uf06c业务员购物券接收资格，享受购物券转入手续费利润\n" +
                                "\uf06c商品家园销售奖励（分享奖励的50%）\n" +
                                "\uf06c购物券转出操作免手续费\n\n" +
                                "三、法律法规\n" +
                                "1、甲方就该虚拟身份所做出的权益享有修改权，本着平台良性发展的角度，即在店长身份签署生效后也可做出相关合理调整。\n" +
                                "2、就店长权益章节中的第2点中提到的购物券为虚拟资产，不作为法律货币，仅在甲方提供的示例优选商店APP中可以作为消费抵扣使用。\n" +
                                "3、乙方在甲方提供的电子商务平台中不得以任何理由销售虚假产品、违禁商品以及法律法规不允许的任何服务。\n" +
                                "4、乙方需对自身销售的产品负有法律责任。\n" +
                                "5、乙方需确保自身身份年满18周岁，具有独立法律身份，且在操作甲方电子商务平台的时候不得雇佣任何中华人民共和国以外的他国公民以及未满18周岁的不具备独立法律个体的自然人。\n" +
                                "6、乙方在操作甲方提供的电子商务平台时不得使用外挂等三方软件\n\n" +
                                "四、合同有效期\n" +
                                "店长身份为1年有效，合同签署日开始计算，满1年后合同自动解约，节约后将不具备任何法律效益。\n\n" +
                                "五、平台权益\n" +
                                "1、平台（甲方）有权利和义务对乙方上传销售的商品和服务做监督审核，当甲方发现乙方上传到商品不符合平台规定时有权利对乙方上传销售的商品做出变更和下架处理。\n" +
                                "2、对店长身份的最终解释权和变更权归甲方所有，甲方有权随时做出变更。\n\n" +
                                "六、违约责任和处理办法\n" +
                                "1、乙方不得非法经营，一经发现，甲方有权提前终止合同并扣除剩余保证金。\n" +
                                "2、乙方不得以任何理由提前节约，如遇不可抗力原因，可与甲方进行协商处理。但需要支付违约金额，保证金额全额的25%。\n" +
                                "\n\n" +
                                "甲方签字：示例商贸集团\n\n\n"  );

                    } catch (Exception ignored) {

                    }
                }
            } );


        } else if ( shopBean != null ) {
                // With shopBean, the deposit section is left out and the remaining sections are
                // renumbered one to four. The breach clause takes the shop's goods off sale
                // instead of deducting the deposit, and no server request is made.
                contractText.setText( "甲方：示例商贸集团\n" +
                        "乙方："  + shopBean.getShopName() + "\n" +
                        "示例商贸集团作为电子商务平台，面向社会公开招募入驻商家，乙方在悉知甲方的电子商务平台运营规则的前提下，自愿加盟该电子商务平台并承诺：\n" +
                        "1、充分了解甲方的电子商务平台运营规则并自愿加盟成为店长资格\n" +
                        "2、乙方有电子商务平台销售经验\n" +
                        "3、乙方对自己上传的商品进行质量保证和售后服务\n" +
                        "4、乙方确保销售产品符合法律法规\n\n" +
                        "根据民法典及相关法律的规定，甲乙双方本着平等、互惠的原则就乙方向甲方申请加盟甲方提供的电子商务平台的相关事宜进行洽谈，经友好协商，达成如下协议：\n" +
                        "一、店长权益：\n" +
                        "1、甲方就自身提供的电子商务平台中提供“店长“的虚拟身份\n" +
                        "2、店长的虚拟身份享有以下权益：\n" +
                        "\uf06c商城合作商家开店及供货资格\n" +
                        "\uf06c业务员购物券接收资格，享受购物券转入手续费利润\n" +
                        "\uf06c商品家园销售奖励（分享奖励的50%）\n" +
                        "\uf06c购物券转出操作免手续费\n\n" +
                        "二、法律法规\n" +
                        "1、甲方就该虚拟身份所做出的权益享有修改权，本着平台良性发展的角度，即在店长身份签署生效后也可做出相关合理调整。\n" +
                        "2、就店长权益章节中的第2点中提到的购物券为虚拟资产，不作为法律货币，仅在甲方提供的示例优选商店APP中可以作为消费抵扣使用。\n" +
                        "3、乙方在甲方提供的电子商务平台中不得以任何理由销售虚假产品、违禁商品以及法律法规不允许的任何服务。\n" +
                        "4、乙方需对自身销售的产品负有法律责任。\n" +
                        "5、乙方需确保自身身份年满18周岁，具有独立法律身份，且在操作甲方电子商务平台的时候不得雇佣任何中华人民共和国以外的他国公民以及未满18周岁的不具备独立法律个体的自然人。\n" +
                        "6、乙方在操作甲方提供的电子商务平台时不得使用外挂等三方软件\n\n" +
                        "三、平台权益\n" +
                        "1、平台（甲方）有权利和义务对乙方上传销售的商品和服务做监督审核，当甲方发现乙方上传到商品不符合平台规定时有权利对乙方上传销售的商品做出变更和下架处理。\n" +
                        "2、对店长身份的最终解释权和变更权归甲方所有，甲方有权随时做出变更。\n\n" +
                        "四、违约责任和处理办法\n" +
                        "1、乙方不得非法经营，一经发现，甲方有权提前终止合同并下架乙方商品。\n" +
                        "2、乙方不得以任何理由提前节约，如遇不可抗力原因，可与甲方进行协商处理。\n" +
                        "\n\n" +
                        "甲方签字：示例商贸集团\n\n\n"  );
        }
        // Runs for both branches and when neither object is present, so the date always shows the
        // day the screen was built.
        dateText.setText( dateFormat.format( new Date() ) );
    }

    /**
     * Left empty; all loading happens in initView.
     */
    @Override
    public void loadData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_contract;
    }

    /**
     * Returns false, the fixed answer to BaseActivity's lazy-load query.
     */
    @Override
    public boolean isLazyLoad() {
        return false;
    }

    /**
     * Handles only request code 100 together with result code 999. Any other pair, such as a
     * cancelled signing, leaves the buttons and the signature unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == 999) {
            // The signature arrives as a byte array under the key bitmap and is decoded without
            // options.
            byte[] bis = data.getByteArrayExtra("bitmap");
            Bitmap bitmap = decodeBitmap(bis, null);
            signImageView.setImageBitmap( bitmap );
            // After a signature is accepted, the sign button is hidden and the resign and submit
            // buttons are shown. This is the only place where submit is revealed.
            signButton.setVisibility( View.GONE );
            resignButton.setVisibility( View.VISIBLE );
            submitButton.setVisibility( View.VISIBLE );

            File file = null;
            try {
                // The file always lives at sign.png in the app's external files directory, so each
                // new signature overwrites the previous one.
                String tempFilePath = getExternalFilesDir(null).toString();
                file = new File(tempFilePath, "sign.png");
                if ( !file.exists() ) {
                    file.getParentFile().mkdirs();
                    file.createNewFile();
                }
                // Opening the stream truncates any earlier content. The bitmap is then compressed
                // at quality 100 and flushed before the stream is closed.
                FileOutputStream fos = new FileOutputStream( file );
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                fos.close();
            } catch ( IOException e ) {
                Log.e("tag", "saveBitmap: " + e.getMessage());
                // A write failure is logged and no upload is attempted, even though the image is
                // already on screen and submit is visible.
                return;
            }

            // The upload starts only after the file has been written and closed.
            uploadSignature( file );

        }
    }

    @Override
    public void initListeners() {
        // Method references connect the buttons to the three click handlers. initListeners needs
        // the views that initView assigned, so it depends on them being set first.
        submitButton.setOnClickListener( this::onSubmitClick );
        signButton.setOnClickListener( this::onSignClick );
        resignButton.setOnClickListener( this::onResignClick );

        contentScrollView.setOnScrollChangeListener(new androidx.core.widget.NestedScrollView.OnScrollChangeListener(){
            @Override
            public void onScrollChange(androidx.core.widget.NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The direction logs compare positions in the same event and do not change any
                // view.
                if (scrollY > oldScrollY) {
                    Log.i("nestedScrollView", "Scroll DOWN");
                }
                if (scrollY < oldScrollY) {
                    Log.i("nestedScrollView", "Scroll UP");
                }


                // At the top, the hint and arrow invite the user to swipe up to see more.
                if (scrollY == 0) {
                    Log.i("nestedScrollView", "TOP SCROLL");
                    scrollHint.setText( "上划查看更多" );
                    scrollArrow.setImageResource( R.drawable.ic_up );
                }

                // The bottom offset is the child's measured height minus the viewport's height;
                // for example, a 3000-pixel child in a 1200-pixel view reaches the bottom at
                // scrollY 1800. This is an exact equality check, so only a position that lands
                // exactly on that offset switches the hint to 下滑查看更多 and the arrow to ic_down.
                if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                    Log.i("nestedScrollView", "BOTTOM SCROLL");
                    scrollHint.setText( "下滑查看更多" );
                    scrollArrow.setImageResource( R.drawable.ic_down );
                }
            }
        });
    }
}
