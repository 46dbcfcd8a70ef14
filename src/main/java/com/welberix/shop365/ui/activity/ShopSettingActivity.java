/*
 * Lets the user edit a shop's name, phone, region and street address and send them as a
 * SetShopAddress request. initView prefills the fields from a ShopBean extra and posts message 1.
 * On that message the handler starts one background thread that reads city.json, parses it into
 * provinces, fills the index-aligned cities and districts lists, and then posts message 2 to set
 * dataReady. The region view opens the three-level picker only once that flag is set. The picker
 * writes province-city-area text joined by dashes, the form the prefill also uses, and
 * onSubmitClick splits it back into three parts.
 */
package com.welberix.shop365.ui.activity;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.welberix.shop365.base.BaseActivity;
import com.welberix.shop365.http.entity.ShopBean;
import com.welberix.shop365.ui.view.ClearEditText;
import com.hjq.bar.TitleBar;
import com.welberix.shop365.R;

import app.net.ApiResult;
import app.api.request.ShopInfoRequest;
import app.shop.model.Category;
import app.list.decor.AppUtil;
import d.l.f.i_2;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShopSettingActivity extends BaseActivity {
    /**
     * The handler is created with no Looper argument while the activity is being constructed, so
     * its messages are handled on the main thread. Message 2 from the load thread therefore sets
     * dataReady there, after the three lists are filled.
     */
    public Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // The null check keeps a repeated message 1 from starting a second load, which
                    // would append a second set of rows to cities and districts.
                    if (loadThread == null) {
                        loadThread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                initCityData();
                            }
                        });
                        loadThread.start();
                    }
                    break;
                case 2:{
                    dataReady = true;
                }
            }
        }
    };
    /**
     * This is written only by message 2, after this screen's three lists below have been filled.
     */
    public boolean dataReady = false;
    public TitleBar titleBar;
    public ClearEditText shopNameEdit;
    public ClearEditText phoneEdit;
    public ClearEditText addressEdit;
    public TextView regionView;
    public TextView submitButton;
    public ShopBean shopBean;
    /**
     * cities.get(i) holds the cities of provinces.get(i), and districts.get(i).get(j) holds the
     * districts of that province's city j. The picker indexes all three with the same selected
     * positions, so the lists must stay aligned.
     */
    public List<Category> provinces = new ArrayList<>();
    public ArrayList<ArrayList<Category.SubCategory>> cities = new ArrayList<>();
    public ArrayList<ArrayList<ArrayList<Category.SubCategory.LeafCategory>>> districts = new ArrayList<>();
    public Thread loadThread;

    /**
     * All four fields must be nonblank after trimming, checked in the order name, phone, region,
     * address. The phone must then pass AppUtil.isValidPhone. Any failure goes to i_2.f and sends
     * nothing.
     */
    private void onSubmitClick(View view) {
        if (!shopNameEdit.getText().toString().trim().isEmpty()) {
            if (!phoneEdit.getText().toString().trim().isEmpty()) {
                if (!regionView.getText().toString().trim().isEmpty()) {
                    if (!addressEdit.getText().toString().trim().isEmpty()) {
                        if (!AppUtil.isValidPhone(phoneEdit.getText().toString().trim())) {
                            i_2.f("手机号格式不正确");
                            return;
                        }

                        // This reads the province-city-area text written by the picker or by the
                        // prefill in initView. The request takes the first three parts; an empty
                        // area ("A-B-") stays as an empty third part.
                        String[] regionArr = regionView.getText().toString().split("-", -1);
                        ShopInfoRequest request = new ShopInfoRequest();
                        request.setApi("SetShopAddress");
                        d.l.c.l.b_2 httpRequest = d.l.c.b_2.e(ShopSettingActivity.this);
                        request.setShopName(shopNameEdit.getText().toString().trim());
                        request.setPhone(phoneEdit.getText().toString().trim());
                        request.setProvince(regionArr[0]);
                        request.setCity(regionArr[1]);
                        request.setArea(regionArr[2]);
                        request.setAddress(addressEdit.getText().toString().trim());
                        httpRequest.a(request);
                        ((d.l.c.l.e_2) httpRequest).p(new d.l.c.j.a_2<ApiResult<String>>(this){
                            @Override
                            public void b(ApiResult<String> result) {
                                i_2.f(result.getMsg());
                                if (result.getCode() != 0) return;
                                finish();
                            }

                            @Override
                            public void f(Exception e) {
                                super.f(e);
                                i_2.f(e.getMessage());
                            }
                        });
                    }else {
                        i_2.f("请填写完整");
                    }
                }else {
                    i_2.f("请填写完整");
                }
            }else {
                i_2.f("请填写完整");
            }
        }else {
            i_2.f("请填写完整");
        }
    }

    /**
     * The lists may still be filling before dataReady is set, so until then this only passes a
     * wait notice to i_2.f instead of opening the picker.
     */
    private void onRegionClick(View view) {
        if (dataReady) {
            showPickerDialog();
        }else {
            i_2.f("数据初始化中，请稍后");
        }
    }

    /**
     * Lines are joined without their line breaks. On an IOException the trace is printed and the
     * text read so far is returned, which may be empty.
     */
    public String readAsset(Context context, String jsonPath) {
        StringBuilder assetJson = new StringBuilder();
        AssetManager am = context.getAssets();
        try (BufferedReader br = new BufferedReader(new InputStreamReader(am.open(jsonPath)))) {
            String line;
            while ((line = br.readLine()) != null) {
                assetJson.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return assetJson.toString();
    }

    /**
     * 初始化城市数据
     */
    public final void initCityData() {
        // This runs on the load thread. An unreadable asset yields an empty string, which
        // parseCityJson turns into an empty list. The loops below then add nothing, and dataReady
        // is still set with empty lists.
        String json = readAsset(this,"city.json");
        ArrayList<Category> provinceList = parseCityJson(json);
        // provinces is replaced while cities and districts are appended to, so row i of each
        // matches province i only when this runs once.
        provinces = provinceList;
        for (int i = 0; i < provinceList.size(); i++) {
            ArrayList<Category.SubCategory> cityList = new ArrayList<>();
            ArrayList<ArrayList<Category.SubCategory.LeafCategory>> districtList = new ArrayList<>();
            for (int j = 0; j < provinceList.get(i).getChildren().size(); j++) {
                cityList.add(provinceList.get(i).getChildren().get(j));
                ArrayList<Category.SubCategory.LeafCategory> cityDistricts = new ArrayList<>();
                // A city without districts gets one placeholder entry with an empty name, so the
                // picker's third column always has a row. Choosing it gives an empty area part.
                if (provinceList.get(i).getChildren().get(j).getChildren() == null || provinceList.get(i).getChildren().get(j).getChildren().size() == 0) {
                    Category.SubCategory.LeafCategory area = new Category.SubCategory.LeafCategory();
                    area.setCode("未知");
                    area.setName("");
                    cityDistricts.add(area);
                }else {
                    cityDistricts.addAll(provinceList.get(i).getChildren().get(j).getChildren());
                }
                districtList.add(cityDistricts);
            }
            cities.add(cityList);
            districts.add(districtList);
        }
        handler.sendEmptyMessage(2);
    }

    /**
     * 解析城市数据
     */
    public ArrayList<Category> parseCityJson(String cityJson) {
        // Each array element is turned into a Category through Gson, using its string form.
        // Any exception stops the loop, but elements parsed before it stay in the returned list.
        ArrayList<Category> provinceList = new ArrayList<>();
        try {
            JSONArray regionJson = new JSONArray(cityJson);
            Gson gson = new Gson();
            int regionCount = regionJson.length();
            for (int i = 0; i < regionCount; i++) {
                JSONObject regionOneJson = regionJson.optJSONObject(i);
                String regionOneString = regionOneJson.toString();
                Category regionJsonBean = gson.fromJson(regionOneString, Category.class);
                provinceList.add(regionJsonBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The handler has no case for 3, so this message changes no state. dataReady is still
            // set by the message 2 that initCityData sends after using the partial list.
            handler.sendEmptyMessage(3);
        }
        return provinceList;
    }

    /**
     * 显示地址选择
     */
    public final void showPickerDialog() {
        // A new picker is built on each click, so it reads the lists as they are at that moment.
        OptionsPickerBuilder options = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Each part falls back to an empty string when its level is empty. For example,
                // positions 2, 0, 1 give the name of province 2, its city 0 and that city's
                // district 1, joined as "P-C-D".
                String str = (provinces.size() > 0 ? provinces.get(options1).getName() : "") +
                        "-" + (cities.size() > 0 && cities.get(options1).size() > 0 ? cities.get(options1).get(options2).getName() : "") +
                        "-" + (districts.size() > 0 && districts.get(options1).size() > 0 &&
                        districts.get(options1).get(options2).size() > 0 ? districts.get(options1)
                        .get(options2).get(options3).getName() : "");
                regionView.setText(str);
            }
        });
        options.setCancelText("取消");
        options.setSubmitText("确定");
        options.setSubmitColor(getResources().getColor(R.color.picker_button));
        options.setCancelColor(getResources().getColor(R.color.picker_button));
        options.setTitleColor(Color.BLACK);
        options.setTextColorCenter(Color.BLACK);
        options.setContentTextSize(20);
        OptionsPickerView pvOptions = options.build();
        // The three lists are passed as linked levels, so the second and third columns follow the
        // row chosen in the first.
        pvOptions.setPicker(provinces,cities,districts);
        pvOptions.show();
    }

    @Override
    public boolean isLazyLoad() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_shop_setting;
    }

    @Override
    public void initView() {
        // sendEmptyMessage only queues the message, so the handler runs it on a later main-loop
        // pass and the load starts after initView returns.
        handler.sendEmptyMessage(1);
        shopBean = getIntent().getParcelableExtra(BaseActivity.EXTRA_OBJ);
        titleBar = findViewById(R.id.title_bar);
        shopNameEdit = findViewById(R.id.shop_setting_name);
        phoneEdit = findViewById(R.id.shop_setting_phone);
        addressEdit = findViewById(R.id.shop_setting_address);
        regionView = findViewById(R.id.shop_setting_region);
        submitButton = findViewById(R.id.shop_setting_submit);
        titleBar.setTitle("店铺设置");
        if (shopBean!=null) {
            shopNameEdit.setText(shopBean.getShopName());
            phoneEdit.setText(shopBean.getShopPhone());
            // The region is written in the same dash-joined form the picker produces, so
            // onSubmitClick can split a prefilled region without the picker being reopened.
            regionView.setText(shopBean.getShopProvince()+"-"+shopBean.getShopCity()+"-"+shopBean.getShopArea());
            addressEdit.setText(shopBean.getShopAddress());
        }
    }

    @Override
    public void initListeners() {
        submitButton.setOnClickListener(view -> onSubmitClick(view));
        regionView.setOnClickListener(view -> onRegionClick(view));
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This clears messages still queued, such as a message 1 that has not yet started the
        // load. A load thread that is already running is not stopped.
        if (handler!=null) {
            handler.removeCallbacksAndMessages(null);
        }
    }
}
