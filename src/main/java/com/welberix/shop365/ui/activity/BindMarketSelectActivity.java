/*
 * Lets the user pick a community market near their position and hands the chosen shop back to the
 * screen that opened it. initView seeds the coordinates from intent extras and builds the location
 * client. Once both location permissions come back in the b callback, location starts. Each fix
 * goes through onLocationChanged to requestShopList, which stops location after the first non-zero
 * fix and fills the list from the "GetShoperList" reply. Tapping a row ends the screen with result
 * code 614. onDestroy releases the location client.
 */
package com.welberix.shop365.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.welberix.shop365.base.BaseActivity;
import com.hjq.bar.TitleBar;
import com.hjq.shape.view.ShapeTextView;
import com.welberix.shop365.R;

import app.ui.adapter.ShopLocationAdapter;
import app.net.ApiResult;
import app.shop.model.ShopListData;
import app.api.request.GetShopListRequest;
import com.chad.library.adapter.base.BaseQuickAdapter;
import d.l.c.l.b_2;
import d.l.c.l.e_2;
import d.l.d.d_2;
import d.l.d.j;
import d.l.f.i_2;

import java.util.List;

import okhttp3.Call;

public class BindMarketSelectActivity extends BaseActivity {
    /**
     * Coordinates are kept as text, and "0.0" means no position yet. A fix of exactly 0.0 also
     * becomes "0.0" through string concatenation, so it counts as no position.
     */
    public String longitude = "0.0";
    public String latitude = "0.0";
    /**
     * Created by initView through initLocation, and set back to null by destroyLocation.
     */
    public AMapLocationClient locationClient = null;
    public AMapLocationClientOption locationOption = null;
    public LinearLayout containerLayout;
    public RecyclerView shopList;
    public LinearLayout emptyLayout;
    public TextView titleText;
    public ShopLocationAdapter adapter;
    public ShapeTextView locateButton;

    /**
     * The position comes from the adapter's click listener. The item goes back under the extra
     * "shop" with result code 614.
     */
    private void onShopSelected(BaseQuickAdapter source, View view, int position) {
        Intent intent = new Intent();
        intent.putExtra("shop", adapter.getItem(position));
        setResult(614, intent);
        finish();
    }

    /**
     * A null fix keeps the earlier coordinates, either the extras or a previous fix, but still
     * sends a request.
     */
    private void onLocationChanged(AMapLocation location) {
        if (location != null) {
            this.longitude = "" + location.getLongitude();
            this.latitude = "" + location.getLatitude();
        }
        requestShopList();
    }

    /**
     * The null guard lets repeated calls do nothing. The option is dropped as well, so a later
     * initLocation builds a fresh one.
     */
    public final void destroyLocation() {
        if (locationClient != null) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }

    public final void requestShopList() {
        // Location stops after the first fix that is non-zero on both axes. Example: a fix of
        // 120.15, 30.28 gives "120.15" and "30.28", so location stops if the client is running.
        // isStarted is only checked when both coordinates are non-zero, because of short-circuit
        // evaluation.
        if (!this.longitude.equals("0.0") && !this.latitude.equals("0.0") && locationClient.isStarted()) {
            locationClient.stopLocation();
        }
        GetShopListRequest request = new GetShopListRequest();
        request.setApi("GetShoperList");
        b_2 apiRequest = d.l.c.b_2.e(this);
        request.setX(this.longitude);
        request.setY(this.latitude);
        // BusinessActivity sends the same request without this field.
        request.setIsCom("1");

        apiRequest.a(request);
        ((e_2) apiRequest).p(new d.l.c.j.a_2<ApiResult<ShopListData>>(this) {
            @Override
            public void g(Call call) {
            }

            @Override
            public void b(ApiResult<ShopListData> result) {
                // A non-zero code closes the loading state and passes the server message to i_2.f.
                if (result.getCode() != 0) {
                    dismissLoading();
                    i_2.f(result.getMsg());
                } else {
                    // The list is applied even when it is empty or null, so rows from an earlier
                    // reply are always replaced.
                    adapter.setNewData(result.getData().getShopList());
                    if (result.getData().getShopList() != null && !result.getData().getShopList().isEmpty()) {
                        emptyLayout.setVisibility(View.GONE);
                        shopList.setVisibility(View.VISIBLE);
                        dismissLoading();
                    } else {
                        // This reads the coordinates the request was sent with, not the fields,
                        // which a later fix may have changed. With "0.0" neither layout changes
                        // and loading stays up until a real fix triggers another request.
                        if (!request.getX().equals("0.0") && !request.getY().equals("0.0")) {
                            emptyLayout.setVisibility(View.VISIBLE);
                            shopList.setVisibility(View.GONE);
                            dismissLoading();
                        }
                    }
                }
            }

            @Override
            public void f(Exception e) {
                // A failed call closes the loading state before the exception message goes to
                // i_2.f.
                dismissLoading();
                i_2.f(e.getMessage());
            }
        });
    }

    /**
     * An existing option is reused, but a new client is built on each call. Location is not
     * started here; the permission callback in initView starts it.
     */
    public final void initLocation() {
        if (locationOption == null) {
            locationOption = new AMapLocationClientOption();
        }
        //初始化定位
        locationClient = new AMapLocationClient(getApplicationContext());
        //设置定位回调监听
        locationClient.setLocationOption(locationOption);
        locationClient.setLocationListener(aMapLocation -> {
            onLocationChanged(aMapLocation);
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_shop_location;
    }

    @Override
    public boolean isLazyLoad() {
        return false;
    }

    @Override
    public void initView() {
        // These extras replace the "0.0" defaults. They are what gets sent if location only
        // reports null.
        this.longitude = getIntent().getStringExtra(EXTRA_OBJ);
        this.latitude = getIntent().getStringExtra(EXTRA_OBJ_OTHER1);
        TitleBar titleBar = findViewById(R.id.title_bar);
        containerLayout = findViewById(R.id.container_layout);
        shopList = findViewById(R.id.shop_list);
        emptyLayout = findViewById(R.id.empty_layout);
        ImageView emptyImage = findViewById(R.id.empty_image);
        TextView emptyText = findViewById(R.id.empty_text);
        titleText = findViewById(R.id.title_text);
        locateButton = findViewById(R.id.locate_button);
        containerLayout.setBackgroundColor(Color.WHITE);
        // This must run before the permission callback, which calls startLocation on this client.
        initLocation();// 初始化定位
        adapter = new ShopLocationAdapter(null);
        shopList.setAdapter(adapter);
        // 设置标题文本
        titleText.setText("选择社区超市");
        locateButton.setText("选择临近社区超市地点");

        // Both location permissions go to the object from j.j(this). Its b callback shows loading
        // and starts location. Its a callback only passes a message to i_2.f, and calls j.h with
        // the denied list when deniedForever is true, so no list is requested after a denial.
        j permissionRequest = j.j(this);
        permissionRequest.e(Manifest.permission.ACCESS_COARSE_LOCATION);
        permissionRequest.e(Manifest.permission.ACCESS_FINE_LOCATION);
        permissionRequest.f(new d_2() {
            @Override
            public void b(List<String> permissions, boolean allGranted) {
                showLoading("加载中", false);
                locationClient.startLocation();
            }

            @Override
            public void a(List<String> deniedList, boolean deniedForever) {
                if (deniedForever) {
                    i_2.f("请手动授予定位权限");
                    j.h(BindMarketSelectActivity.this, deniedList);
                } else {
                    i_2.f("无法获取定位");
                }
            }
        });
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The client is released after the base teardown, and only if initLocation created it.
        destroyLocation();
    }

    @Override
    public void initListeners() {
        adapter.setOnItemClickListener((source, view, position) -> {
            onShopSelected(source, view, position);
        });
    }
}
