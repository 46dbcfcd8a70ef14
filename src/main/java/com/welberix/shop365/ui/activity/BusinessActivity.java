/*
 * Shows the partner shops near the user's position. The header background is chosen from the
 * stored "isShop" value, and tapping the header opens BusinessEditActivity. initView builds the
 * location client and asks for both location permissions. Each fix goes through onLocationChanged
 * to requestShopList, which stops location after the first non-zero fix and fills the list from
 * the "GetShoperList" reply. If the permissions are denied, the list is requested once with the
 * default "0.0" coordinates. Tapping a shop opens BusinessDetailActivity, except for community
 * markets.
 */
package com.welberix.shop365.ui.activity;

import android.Manifest;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.welberix.shop365.base.BaseActivity;
import com.welberix.shop365.http.entity.ShopBean;
import com.hjq.bar.TitleBar;
import com.welberix.shop365.R;
import com.tencent.mmkv.MMKV;

import app.ui.adapter.ShopAdapter;
import app.net.ApiResult;
import app.shop.model.ShopListData;
import app.api.request.GetShopListRequest;
import app.list.decor.UniformSpacingDecoration;
import com.chad.library.adapter.base.BaseQuickAdapter;
import d.l.c.l.b_2;
import d.l.c.l.e_2;
import d.l.d.d_2;
import d.l.d.j;
import d.l.f.i_2;
import d.o.b.e.c_2;

import java.util.List;

import okhttp3.Call;

public class BusinessActivity extends BaseActivity {
    /**
     * Coordinates are kept as text, with "0.0" meaning no position. A fix of exactly 0.0 becomes
     * "0.0" and counts the same way.
     */
    public String longitude = "0.0";
    public String latitude = "0.0";
    /**
     * Created by initLocation and set back to null by destroyLocation.
     */
    public AMapLocationClient locationClient = null;
    public TitleBar titleBar;
    public AMapLocationClientOption locationOption = null;
    public RecyclerView shopList;
    public LinearLayout emptyLayout;
    public ShopAdapter adapter;
    public MMKV storage;
    public RelativeLayout shopHeader;

    private void openBusinessEdit(View view) {
        openActivity(BusinessEditActivity.class);
    }

    /**
     * A null fix keeps the previous coordinates but still sends a request.
     */
    private void onLocationChanged(AMapLocation location) {
        if (location != null) {
            this.longitude = "" + location.getLongitude();
            this.latitude = "" + location.getLatitude();
        }
        requestShopList();
    }

    private void onShopClick(BaseQuickAdapter source, View view, int position) {
        ShopBean item = adapter.getItem(position);
        // A shop whose class contains "社区超市" ignores the tap. Every other shop opens its detail
        // screen, which receives the item as a Parcelable.
        if (item.getShopClass().contains("社区超市")) {
            return;
        }
        openActivityWithParcelable(BusinessDetailActivity.class, item);
    }

    /**
     * The null guard lets repeated calls do nothing.
     */
    public final void destroyLocation() {
        if (locationClient != null) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }

    /**
     * An existing option is reused, but a new client is built on each call. Location is started
     * later, by the permission callback.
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

    public final void requestShopList() {
        // Location stops after the first fix that is non-zero on both axes. isStarted is only
        // reached when both coordinates are non-zero, because of short-circuit evaluation.
        if (!this.longitude.equals("0.0") && !this.latitude.equals("0.0") && locationClient.isStarted()) {
            locationClient.stopLocation();
        }
        // This request leaves out the IsCom field that BindMarketSelectActivity sets.
        GetShopListRequest request = new GetShopListRequest();
        request.setX(this.longitude);
        request.setY(this.latitude);
        request.setApi("GetShoperList");
        b_2 apiRequest = d.l.c.b_2.e(this);
        apiRequest.a(request);
        ((e_2) apiRequest).p(new d.l.c.j.a_2<ApiResult<ShopListData>>(this) {
            @Override
            public void g(Call call) {
            }

            @Override
            public void d(Call call) {
            }

            @Override
            public void b(ApiResult<ShopListData> result) {
                // A non-zero code closes the loading state and passes the message to i_2.f.
                if (result.getCode() != 0) {
                    dismissLoading();
                    i_2.f(result.getMsg());
                } else {
                    // The list is applied before the check, so stale rows are always replaced.
                    adapter.setNewData(result.getData().getShopList());
                    if (!result.getData().getShopList().isEmpty()) {
                        emptyLayout.setVisibility(View.GONE);
                        shopList.setVisibility(View.VISIBLE);
                        dismissLoading();
                    } else {
                        // Uses the coordinates the request was sent with. With "0.0", as after a
                        // denial, an empty reply leaves both layouts as they were.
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
                // The message is shown first, then the loading state closes.
                i_2.f(e.getMessage());
                dismissLoading();
            }
        });
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_business;
    }

    @Override
    public boolean isLazyLoad() {
        return false;
    }

    @Override
    public void initView() {
        this.storage = MMKV.defaultMMKV();
        // Must run before the permission callback, which calls startLocation on this client.
        initLocation();
        titleBar = findViewById(R.id.title_bar);
        shopList = findViewById(R.id.shop_list);
        emptyLayout = findViewById(R.id.empty_layout);
        ImageView emptyImage = findViewById(R.id.empty_image);
        TextView emptyText = findViewById(R.id.empty_text);
        shopHeader = findViewById(R.id.shop_header);
        // "isShop" equal to 0 selects bg_shop_header2. Any other value selects bg_shop_header1.
        if (storage.decodeInt("isShop")==0) {
            shopHeader.setBackgroundResource(R.mipmap.bg_shop_header2);
        } else {
            shopHeader.setBackgroundResource(R.mipmap.bg_shop_header1);
        }
        titleBar.setTitle("合作商家");
        adapter = new ShopAdapter(null);
        shopList.setAdapter(adapter);
        // Adds a UniformSpacingDecoration built with 12 around the shop rows.
        shopList.addItemDecoration(new UniformSpacingDecoration(12));
        // Set here rather than in initListeners; the listener only reads the adapter, which exists
        // by this point.
        adapter.setOnItemClickListener((source, view, position) -> {
            onShopClick(source, view, position);
        });
        // Both location permissions go to the object from j.j(this). The b callback shows loading
        // and starts location. The a callback may offer a settings prompt, and always falls back
        // to a list request.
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
                    // Shown only when deniedForever is true. Confirming passes the denied list to
                    // j.h.
                    new d.o.b.a_2.a_3(BusinessActivity.this).a("温馨提示", "定位被永久拒绝授权，是否去设置", new c_2() {
                        @Override
                        public void onConfirm() {
                            j.h(BusinessActivity.this, deniedList);
                        }
                    });
                }
                // 没有定位权限时按默认坐标请求列表
                requestShopList();
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The client is released after the base teardown.
        destroyLocation();
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initListeners() {
        // The header is found in initView, which must run before this listener is attached.
        shopHeader.setOnClickListener(v -> {
            openBusinessEdit(v);
        });

    }


}
