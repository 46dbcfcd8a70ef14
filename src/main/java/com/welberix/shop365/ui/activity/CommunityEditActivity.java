/*
 * Binds the user to a shop and community with a house address, or changes an existing binding.
 * loadData fetches the current binding with "GetBindingCom" and fills shop, shopCom, comInfo and
 * the form. Tapping the shop or community name opens a selection screen, and its result comes back
 * through onActivityResult, replacing shop, shopCom or shopComList. submitCommunity validates the
 * form and posts a SaveHouseAddressRequest. On success it stores bindCom and any token in MMKV,
 * finishes, and opens MainActivity.
 */
package com.welberix.shop365.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.jaeger.library.StatusBarUtil;
import com.welberix.shop365.base.BaseActivity;
import com.welberix.shop365.http.entity.CommunityDataBean;
import com.welberix.shop365.http.entity.ShopBean;
import com.welberix.shop365.ui.view.ClearEditText;
import com.hjq.bar.TitleBar;
import com.welberix.shop365.R;
import com.tencent.mmkv.MMKV;

import d.l.f.i_2;
import app.net.ApiResult;
import app.api.request.SaveHouseAddressRequest;

import java.util.List;

public class CommunityEditActivity extends BaseActivity {
    public TextView shopNameView;
    public TextView communityNameView;
    public ClearEditText unitEdit;
    public ClearEditText houseNumberEdit;
    public ClearEditText ownerNameEdit;
    public ClearEditText levelEdit;

    public MMKV mmkv;
    /**
     * Set only after a successful submit, from the params map, before it is copied into MMKV.
     */
    public String token;

    public TextView submitView;

    /**
     * Null until loadData succeeds or a shop is picked; submitCommunity returns early while it is
     * null.
     */
    public ShopBean shop;
    /**
     * Community choices passed to the community picker, taken from comInfo on load or from the
     * chosen shop.
     */
    public List<ShopBean.ShopComBean> shopComList;
    public ShopBean.ShopComBean shopCom;
    public ClearEditText buildingNoEdit;
    public CommunityDataBean.ComInfoBean comInfo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_community_edit;
    }

    @Override
    public void initView() {
        mmkv = MMKV.defaultMMKV();
        StatusBarUtil.setColor(this, getResources().getColor(R.color.baseBg));
        TitleBar titleBar = findViewById(R.id.title_bar);
        shopNameView = findViewById(R.id.shopNameView);
        communityNameView = findViewById(R.id.communityNameView);
        buildingNoEdit = findViewById(R.id.houseEdit);
        unitEdit = findViewById(R.id.ownerNameEdit);
        levelEdit = findViewById(R.id.unitEdit);
        houseNumberEdit = findViewById(R.id.phoneEdit);
        ownerNameEdit = findViewById(R.id.buildingEdit);
        submitView = findViewById(R.id.submitView);
    }

    @Override
    public boolean isLazyLoad() {
        return false;
    }

    @Override
    public void loadData() {
        d.l.c.l.b_2 apiRequest = d.l.c.b_2.e(CommunityEditActivity.this);
        apiRequest.b("GetBindingCom");
        ((d.l.c.l.e_2) apiRequest).p(new d.l.c.j.a_2<ApiResult<CommunityDataBean>>(this) {
            @Override
            public void b(ApiResult<CommunityDataBean> res) {
                // On a non-zero code the form stays empty and shop stays null, so a submit does
                // nothing until a shop is picked.
                if (res.getCode() != 0) {
                    return;
                }
                // Fresh beans carrying only the ids the submit request needs.
                shop = new ShopBean();
                shopCom = new ShopBean.ShopComBean();
                comInfo = res.getData().getComInfo();
                shop.setShopId(comInfo.getShopId());
                shopCom.setCommunityId(comInfo.getComId());
                shopNameView.setText(comInfo.getShopName());
                communityNameView.setText(comInfo.getComName());
                // Each field is loaded from the same key it is later saved to in submitCommunity.
                buildingNoEdit.setText(comInfo.getBuildingNo());
                houseNumberEdit.setText(comInfo.getHouseNumber());
                levelEdit.setText(comInfo.getLevel());
                unitEdit.setText(comInfo.getUnit());
                ownerNameEdit.setText(comInfo.getName());
                // The button label changes once an existing binding has been loaded.
                submitView.setText("更换绑定");
                shopComList = comInfo.getComList();
            }
        });
    }

    @Override
    public void initListeners() {
        shopNameView.setOnClickListener(this::openMarketSelect);
        communityNameView.setOnClickListener(this::openCommunitySelect);
        submitView.setOnClickListener(this::submitCommunity);
    }

    private void openMarketSelect(View view) {
        // The result for request 503 is accepted in onActivityResult only with result code 614.
        openActivityForResult(BindMarketSelectActivity.class, 503);
    }

    private void openCommunitySelect(View view) {
        // Passes the current shopComList to the picker; the result for request 614 is accepted
        // only with result code 503.
        openActivityForResultWithList(BindCommunitySelectActivity.class, 614, shopComList);
    }

    private void submitCommunity(View view) {
        // Shop and community are checked by their shown text, not their objects. Level and unit
        // may be left blank.
        if (shopNameView.getText().toString().isEmpty()
                || communityNameView.getText().toString().isEmpty()
                || ownerNameEdit.getText().toString().trim().isEmpty()
                || buildingNoEdit.getText().toString().trim().isEmpty()
                || houseNumberEdit.getText().toString().trim().isEmpty()) {
            i_2.f("请填写完整");
            return;
        }
        // Returns without a message, unlike the check above.
        if (shop == null) return;
        SaveHouseAddressRequest request = new SaveHouseAddressRequest();
        // With a shop id such as "12" the request uses "ModityCom". A null, empty or "-1" id, or
        // no comInfo at all, selects "BindingCom".
        if (comInfo != null && comInfo.getShopId() != null && !comInfo.getShopId().isEmpty() && !comInfo.getShopId().equals("-1")) {
            request.setApi("ModityCom");
        } else {
            request.setApi("BindingCom");
        }
        d.l.c.l.b_2 apiRequest = d.l.c.b_2.e(CommunityEditActivity.this);
        request.setName(ownerNameEdit.getText().toString().trim());
        request.setBuildingNo(buildingNoEdit.getText().toString().trim());
        request.setHouseNumber(houseNumberEdit.getText().toString().trim());
        request.setLevel(levelEdit.getText().toString().trim());
        request.setUnit(unitEdit.getText().toString().trim());
        // The ids come from the loaded or picked shop and community, not from the displayed text.
        request.setShopId(shop.getShopId());
        request.setComId(shopCom.getCommunityId());
        apiRequest.a(request);
        ((d.l.c.l.e_2) apiRequest).p(new d.l.c.j.a_2<ApiResult<Object>>(this) {
            @Override
            public void b(ApiResult<Object> res) {
                // The message is passed on before the code check, so failures show it too.
                i_2.f(res.getMsg());
                if (res.getCode() != 0) {
                    return;
                }
                mmkv.encode("bindCom", 1);
                // The token is written only when non-empty, so an existing stored token is not
                // replaced with null or blank.
                token = (String) d.l.c.a_2.e().getParams().get("token");
                if (token != null && !token.isEmpty()) {
                    mmkv.encode("token", token);
                }
                // Finish this screen first, then open MainActivity.
                finish();
                openActivity(MainActivity.class);
            }

            @Override
            public void f(Exception e) {
                super.f(e);
                i_2.f(e.getMessage());
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A new shop clears the community text and replaces shopComList with that shop's
        // communities, so a community from the previous shop cannot stay selected.
        if (requestCode == 503 && resultCode == 614) {
            shop = data.getParcelableExtra("shop");
            if (shop != null) {
                shopNameView.setText(shop.getShopName());
                communityNameView.setText("");
                shopComList = shop.getCommunityName();
            }
        } else if (requestCode == 614 && resultCode == 503) {
            // The picked community arrives under the "shop" extra key, the same key the shop
            // picker uses.
            shopCom = data.getParcelableExtra("shop");
            if (shopCom != null) {
                communityNameView.setText(shopCom.getName());
            }
        }
    }
}
