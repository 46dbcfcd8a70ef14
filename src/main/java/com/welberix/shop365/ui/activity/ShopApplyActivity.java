/*
 * Collects a shop application: name, ID number, area, address and two ID card photos. initView
 * posts message 1, and its handler starts one background thread that parses city.json from assets
 * into the parallel provinces, cities and districts lists. That thread's message 2 sets dataReady,
 * which the area picker needs. Each photo tap goes through pickImage, ImagePickCallback and
 * ImageResultListener to uploadIdImage, which stores the returned URL on applyBean for that side.
 * onSubmitClick checks the fields, copies them into applyBean and opens a HintDialog whose action
 * hands applyBean to ContractActivity.
 */
package com.welberix.shop365.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.welberix.shop365.base.BaseActivity;
import com.welberix.shop365.http.entity.ShoperApplyBean;
import app.net.ApiResult;
import app.shop.model.Category;
import app.shop.model.UploadedFile;
import app.api.request.UploadImageRequest;
import com.welberix.shop365.ui.dialog.HintDialog;
import com.welberix.shop365.ui.view.ClearEditText;
import app.list.decor.AppUtil;
import com.hjq.bar.TitleBar;
import com.welberix.shop365.R;
import com.lxj.xpopup.core.BasePopupView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import d.l.d.e_2;
import d.l.d.j;
import d.l.f.i_2;
import d.o.b.a_2;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 店铺申请
 */

public class ShopApplyActivity extends BaseActivity {
    /**
     * Bound in initView and used by initListeners and the click handlers.
     */
    public ClearEditText nameEdit;
    public ClearEditText idCardEdit;
    public TextView areaView;
    public ClearEditText addressEdit;
    public ImageView frontImage;
    public ImageView backImage;
    public TextView submitView;

    /**
     * Filled in two stages. uploadIdImage sets cardFront and cardBack as each upload succeeds, and
     * onSubmitClick sets the other fields just before the dialog. This is the object passed to
     * ContractActivity.
     */
    public ShoperApplyBean applyBean = new ShoperApplyBean();

    /**
     * Set only by message 2, after this instance's loadCityData has filled its three area lists.
     * The area picker will not open until it is true.
     */
    public boolean dataReady;
    /**
     * Guards against a second loader, so a repeated message 1 never starts another thread and
     * never appends to the area lists twice.
     */
    public Thread loadThread;
    /**
     * Created while the activity is built on the main thread, so handleMessage runs there. The
     * loader thread posts message 2 to it rather than setting dataReady itself.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (loadThread == null) {
                        loadThread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                loadCityData();
                            }
                        });
                        loadThread.start();
                    }
                    break;
                case 2:
                    dataReady = true;
                    break;
            }
        }
    };

    /**
     * Parallel lists that follow the picker's indexes: cities.get(p) holds the cities of
     * provinces.get(p), and districts.get(p).get(c) holds the districts of that city. They are
     * written by the loader thread and read only once dataReady is set.
     */
    public List<Category> provinces = new ArrayList<>();
    public ArrayList<ArrayList<Category.SubCategory>> cities = new ArrayList<ArrayList<Category.SubCategory>>();
    public ArrayList<ArrayList<ArrayList<Category.SubCategory.LeafCategory>>> districts = new ArrayList<ArrayList<ArrayList<Category.SubCategory.LeafCategory>>>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_shop_apply;
    }

    @Override
    public void initView() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.status_bar));
        // Loading can start before the views are bound because loadCityData touches no views.
        handler.sendEmptyMessage(1);
        TitleBar titleBar = findViewById(R.id.title_bar);
        nameEdit = findViewById(R.id.et_name);
        idCardEdit = findViewById(R.id.et_idcard);
        areaView = findViewById(R.id.tv_area);
        addressEdit = findViewById(R.id.et_address);
        frontImage = findViewById(R.id.iv_front);
        backImage = findViewById(R.id.iv_back);
        submitView = findViewById(R.id.tv_submit);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops messages that are already queued, so a queued message 2 or 1 is not handled after
        // destruction. The loader thread itself is not stopped.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void loadData() {

    }

    @Override
    public boolean isLazyLoad() {
        return false;
    }

    @Override
    public void initListeners() {
        submitView.setOnClickListener(this::onSubmitClick);
        areaView.setOnClickListener(this::onAreaClick);
        frontImage.setOnClickListener(this::onFrontImageClick);
        backImage.setOnClickListener(this::onBackImageClick);
    }

    private void onSubmitClick(View view) {
        if (nameEdit.getText().toString().trim().isEmpty()) {
            i_2.f("请输入姓名");
            return;
        }
        String result = AppUtil.checkIdCard(idCardEdit.getText().toString().trim());
        // Only this exact text returned by AppUtil.checkIdCard counts as valid. Any other string
        // is treated as a format error.
        if (!"该身份证有效！".equals(result)) {
            i_2.f("身份证格式不正确");
            return;
        }
        // areaView stays empty until a picker selection is confirmed.
        if (areaView.getText().toString().trim().isEmpty() || addressEdit.getText().toString().trim().isEmpty()) {
            i_2.f("请输入地址");
            return;
        }
        // Each URL is set only after a successful upload, so a failed or cancelled pick leaves the
        // photo missing.
        if (applyBean.getCardFront() == null || applyBean.getCardFront().isEmpty()
            || applyBean.getCardBack() == null || applyBean.getCardBack().isEmpty()) {
            i_2.f("请上传身份证照片");
            return;
        }
        applyBean.setName(nameEdit.getText().toString().trim());
        applyBean.setCardNumber(idCardEdit.getText().toString().trim());
        // Relies on the "province-city-district" text written by showAreaPicker, for example
        // "A-B-C" gives [A, B, C] and "A-B-" (a city without districts) gives [A, B, ""].
        String[] areas = areaView.getText().toString().split("-", -1);
        applyBean.setProvince(areas[0]);
        applyBean.setCity(areas[1]);
        applyBean.setCounty(areas[2]);
        applyBean.setAddress(addressEdit.getText().toString().trim());

        // applyBean is complete by this point, so the dialog's openContract callback passes the
        // finished object.
        a_2.a_3 builder = new a_2.a_3(this);
        builder.i(true);
        BasePopupView popupView = new HintDialog(this, () -> openContract());
        builder.d(popupView);
        popupView.J();
    }

    private void onAreaClick(View view) {
        // Before the loader posts message 2 the lists may be partly built, so the picker stays
        // closed.
        if (dataReady) {
            showAreaPicker();
        } else {
            i_2.f("数据初始化中，请稍后");
        }
    }

    private void onFrontImageClick(View view) {
        // These side strings must match the checks in uploadIdImage exactly.
        pickImage("front");
    }

    private void onBackImageClick(View view) {
        pickImage("back");
    }

    private void openContract() {
        openActivityWithParcelable(ContractActivity.class, applyBean);
    }

    /**
     * Joins lines with no separator, which is harmless for JSON. On an IOException it returns
     * whatever was read before the failure, possibly an empty string.
     */
    public String readAssetText(Context context, String fileName) {
        StringBuilder text= new StringBuilder();
        AssetManager assetManager = context.getAssets();
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                assetManager.open(fileName)))) {
            String line;
            while ((line = bf.readLine()) != null){
                text.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return text.toString();
    }

    /**
     * Runs on loadThread. A city with no districts gets one placeholder leaf with an empty name,
     * so the picker's third column always has an index 0. For example, a city B with no districts
     * in province A gives the text "A-B-".
     */
    public final void loadCityData() {
        String json = readAssetText(this, "city.json");
        ArrayList<Category> category = parseCityData(json);
        // Replaces the list, while cities and districts are appended to. The loadThread guard
        // keeps this to a single run.
        provinces = category;
        for (int i = 0; i < category.size(); i++) {
            ArrayList<Category.SubCategory> cityList = new ArrayList<Category.SubCategory>();
            ArrayList<ArrayList<Category.SubCategory.LeafCategory>> districtList = new ArrayList<>();
            for (int j = 0; j < category.get(i).getChildren().size(); j++) {
                cityList.add(category.get(i).getChildren().get(j));
                ArrayList<Category.SubCategory.LeafCategory> cityDistricts = new ArrayList<>();
                if (category.get(i).getChildren().get(j).getChildren() != null && category.get(i).getChildren().get(j).getChildren().size() != 0) {
                    cityDistricts.addAll(category.get(i).getChildren().get(j).getChildren());
                } else {
                    Category.SubCategory.LeafCategory leafCategory = new Category.SubCategory.LeafCategory();
                    leafCategory.setCode("未知");
                    leafCategory.setName("");
                    cityDistricts.add(leafCategory);
                }
                districtList.add(cityDistricts);
            }

            cities.add(cityList);
            districts.add(districtList);
        }
        // Sent even when parsing failed, so the picker can then open with only the provinces
        // parsed before the failure, or none.
        handler.sendEmptyMessage(2);
    }

    /**
     * Parses the array one element at a time with Gson. Any exception stops parsing, posts message
     * 3 and returns the categories already added. A non-object element makes optJSONObject return
     * null, which throws on toString and lands in that catch.
     */
    public ArrayList<Category> parseCityData(String jsonData) {
        ArrayList<Category> dataList = new ArrayList<>();
        try {
            JSONArray dataArray = new JSONArray(jsonData);
            Gson gson = new Gson();
            for (int i = 0; i < dataArray.length(); i++) {
                JSONObject jsonObject = dataArray.optJSONObject(i);
                Category category = gson.fromJson(jsonObject.toString(), Category.class);
                dataList.add(category);
            }
        } catch (Exception e) {
            e.printStackTrace();
            handler.sendEmptyMessage(3);
        }
        return dataList;
    }

    public final void pickImage(String side) {
        // Requests CAMERA and e_2.a_2.a together. The callback carries side so the picked file
        // reaches the right slot.
        j permissionHelper = j.j(this);
        permissionHelper.e(Manifest.permission.CAMERA);
        permissionHelper.e(e_2.a_2.a);
        permissionHelper.f(new ImagePickCallback(this, side));
    }

    public final void showAreaPicker() {
        OptionsPickerBuilder builder = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // The size checks avoid get on empty lists and yield "" for a missing level. With
                // options (0, 1, 0), the text is provinces[0], then cities[0][1], then
                // districts[0][1][0], joined with "-".
                String province = (provinces.size() > 0 ? provinces.get(options1).getName() : "");
                String city = (cities.size() > 0
                    && cities.get(options1).size() > 0
                    ?
                    cities.get(options1).get(options2).getName()
                    :
                    "");
                String district = (districts.size() > 0
                    && districts.get(options1).size() > 0
                    && districts.get(options1).get(options2).size() > 0 ?
                    districts
                        .get(options1)
                        .get(options2)
                        .get(options3)
                        .getName()
                    :
                    "");
                // Always two dashes, which onSubmitClick relies on when it splits into three
                // parts.
                String area = province + "-" + city + "-" + district;
                areaView.setText(area);
            }
        });
        builder.setCancelText("取消");
        builder.setSubmitText("确定");
        builder.setCancelColor(getResources().getColor(R.color.picker_button));
        builder.setSubmitColor(getResources().getColor(R.color.picker_button));
        builder.setTitleColor(Color.BLACK);
        builder.setTextColorCenter(Color.BLACK);
        builder.setContentTextSize(20);

        OptionsPickerView pickerView = builder.build();
        // The three lists must stay index-aligned for the linked columns to show the right
        // children.
        pickerView.setPicker(provinces, cities, districts);
        pickerView.show();
    }

    public final void uploadIdImage(String side, File imageFile) {
        d.l.c.l.b_2 request = d.l.c.b_2.e(this);
        UploadImageRequest uploadApi = new UploadImageRequest();
        uploadApi.setFile(imageFile);
        request.a(uploadApi);
        ((d.l.c.l.e_2) request).p(new d.l.c.j.e_2<ApiResult<UploadedFile>>() {
                @Override
                public void b(ApiResult<UploadedFile> result) {
                    // Only code 0 counts as success. Any other code passes the server message to
                    // i_2.f and leaves applyBean unchanged.
                    if (result.getCode() != 0) {
                        i_2.f(result.getMsg());
                        return;
                    }
                    if ("front".equals(side)) {
                        applyBean.setCardFront(result.getData().getUrl());
                        // Shows the local file rather than the uploaded URL, so the preview
                        // appears without another download.
                        com.bumptech.glide.Glide.with(ShopApplyActivity.this).load(imageFile).into(frontImage);
                    } else if ("back".equals(side)) {
                        applyBean.setCardBack(result.getData().getUrl());
                        com.bumptech.glide.Glide.with(ShopApplyActivity.this).load(imageFile).into(backImage);
                    }
                }

                @Override
                public void f(Exception e) {
                    // Network or parse failures also leave the side without a URL, so submit will
                    // ask for the photo again.
                    i_2.f(e.getMessage());
                }

                @Override
                public void d(Call call) {
                    d.l.c.j.b_2.b(this, call);
                }

                @Override
                public void e(long current, long total) {
                    d.l.c.j.d_2.a(this, current, total);
                }

                @Override
                public void g(Call call) {
                    d.l.c.j.b_2.a(this, call);
                }

                @Override
                public void onProgress(int progress) {}
            });
    }
}
