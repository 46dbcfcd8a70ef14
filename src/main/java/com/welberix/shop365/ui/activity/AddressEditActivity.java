/*
 * Edits or creates one delivery address and sends it to the server, with a three-level province,
 * city and district picker filled from a JSON asset. initView reads the address passed in the
 * intent, fills the form and posts message 1 to handler. Handling message 1 starts loadThread,
 * which runs loadCityData; that method fills provinces, cities and districts and then posts
 * message 2, which sets dataReady. Region clicks are refused until dataReady is set. The picker
 * then writes a "province-city-district" string into regionText, and saveAddress splits it back
 * into three request fields.
 */
package com.welberix.shop365.ui.activity;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.welberix.shop365.base.BaseActivity;
import com.welberix.shop365.http.entity.AddressDataBean;
import com.welberix.shop365.ui.view.ClearEditText;
import com.welberix.shop365.ui.view.SwitchView;
import com.hjq.bar.TitleBar;
import com.welberix.shop365.R;

import app.net.ApiResult;
import app.shop.model.Category;
import app.api.request.SaveAddressRequest;
import app.list.decor.AppUtil;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import d.l.c.l.e_2;
import d.l.f.i_2;
import d.o.b.e.c_2;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddressEditActivity extends BaseActivity {
    public RelativeLayout rootLayout;
    public TitleBar titleBar;
    public TextView saveButton;
    public ClearEditText nameEdit;
    public ClearEditText phoneEdit;
    public TextView regionText;
    public ClearEditText detailEdit;
    public SwitchView defaultSwitch;
    /**
     * The three lists are parallel: cities.get(p) holds the cities of provinces.get(p), and
     * districts.get(p).get(c) holds the districts of that city, which is the nesting setPicker
     * uses for its three linked columns.
     */
    public List<Category> provinces = new ArrayList<>();
    public ArrayList<ArrayList<Category.SubCategory>> cities = new ArrayList<>();
    public ArrayList<ArrayList<ArrayList<Category.SubCategory.LeafCategory>>> districts = new ArrayList<>();

    /**
     * Null when the screen opens without an address extra; saving then sends AddAddress, and
     * initView adds no delete label to the title bar.
     */
    public AddressDataBean.AddressListBean address;


    /**
     * Only message 2 sets this true, once this editor's loadCityData has filled its picker lists.
     */
    public boolean dataReady;
    /**
     * Set only the first time message 1 is handled, so a repeated message 1 never starts a second
     * loader.
     */
    public Thread loadThread;
    /**
     * Built with the no-argument constructor, so messages are handled on the looper of the thread
     * that constructs the activity. loadCityData posts message 2 from its background thread, so
     * dataReady is set on that looper's thread only after the lists are complete.
     */
    public android.os.Handler handler = new android.os.Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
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
                    //缓存准备完毕
                    dataReady = true;
                    break;
            }
        }
    };

    private void onRegionClick(View view) {
        // loadCityData fills the lists on another thread, so opening the picker before message 2
        // arrives could show partial or empty columns.
        if (!dataReady) {
            i_2.f("数据初始化中，请稍后");
            return;
        }
        showRegionPicker();
    }

    private void onSaveClick(View view) {
        // Phone format is checked first; only a number that passes goes on to the emptiness checks
        // on name, region and detail.
        if (!AppUtil.isPhoneNumber(phoneEdit.getText().toString().trim())) {
            i_2.f("手机号格式不正确");
            return;
        }
        if (nameEdit.getText().toString().trim().isEmpty() ||
                regionText.getText().toString().trim().isEmpty() ||
                detailEdit.getText().toString().trim().isEmpty()) {
            i_2.f("请填写完整");
            return;
        }
        saveAddress();
    }

    @Override
    public void onTitleClick(View view) {
        // The confirmed delete uses the id of the address given to this screen; initView adds the
        // delete label to the title bar only when that address is non-null.
        new d.o.b.a_2.a_3(this).a("提示", "是否确认删除此地址",
                        new c_2() {
                            @Override
                            public void onConfirm() {
                                deleteAddress(address.getId());
                            }
                        })
                .J();
    }

    public final void saveAddress() {
        // The split must give exactly the three parts written by showRegionPicker or initView. For
        // example, "A-B-C" gives area[0]="A", area[1]="B" and area[2]="C"; "A-B-" (a city without
        // districts) keeps its empty area[2].
        String[] area = regionText.getText().toString().split("-", -1);
        SaveAddressRequest request = new SaveAddressRequest();
        // A null address means a new entry, so AddAddress is sent without an id; otherwise
        // ModifyAddress carries the existing id.
        if (address == null) {
            request.setApi("AddAddress");
        } else {
            request.setApi("ModifyAddress");
            request.setAddressId(address.getId());
        }
        // Stored as "1" or "0", the same value initView compares with "1" to set the switch.
        if (defaultSwitch.isOpened()) {
            request.setIsDefault("1");
        } else {
            request.setIsDefault("0");
        }
        d.l.c.l.b_2 apiRequest = d.l.c.b_2.e(this);
        request.setPhone(phoneEdit.getText().toString().trim());
        request.setSname(nameEdit.getText().toString().trim());
        request.setProvince(area[0]);
        request.setCity(area[1]);
        request.setArea(area[2]);
        request.setAddress(detailEdit.getText().toString().trim());
        apiRequest.a(request);
        ((e_2) apiRequest).p(new d.l.c.j.a_2<ApiResult<String>>(this) {
            @Override
            public void b(ApiResult<String> result) {
                i_2.f(result.getMsg());
                // A nonzero result code keeps the screen open; only code 0 calls finish().
                if (result.getCode() != 0) {
                    return;
                }
                finish();
            }

            @Override
            public void f(Exception e) {
                super.f(e);
                i_2.f(e.getMessage());
            }
        });
    }

    /**
     * Sends DeleteAddress for the given id; as with saving, only a zero result code closes the
     * screen.
     */
    public final void deleteAddress(int addressId) {
        SaveAddressRequest request = new SaveAddressRequest();
        request.setApi("DeleteAddress");
        d.l.c.l.b_2 apiRequest = d.l.c.b_2.e(this);
        request.setAddressId(addressId);
        apiRequest.a(request);
        ((e_2) apiRequest).p(new d.l.c.j.a_2<ApiResult<String>>(this) {
            @Override
            public void b(ApiResult<String> result) {
                i_2.f(result.getMsg());
                if (result.getCode() != 0) {
                    return;
                }
                finish();
            }

            @Override
            public void f(Exception e) {
                super.f(e);
                i_2.f(e.getMessage());
            }
        });
    }

    /**
     * Lines are appended with no newline between them. The reader is closed by try-with-resources,
     * and on IOException the text read so far is returned, possibly empty.
     */
    public String readAssetText(Context context, String fileName) {
        StringBuilder text = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                assetManager.open(fileName)))) {
            String line;
            while ((line = bf.readLine()) != null) {
                text.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return text.toString();
    }

    /**
     * Runs on loadThread. It appends to cities and districts instead of replacing them, so it
     * depends on running only once, which the loadThread null check in handler keeps.
     */
    public final void loadCityData() {
        String json = readAssetText(this, "city.json");
        provinces = parseCityJson(json);
        for (int i = 0; i < provinces.size(); i++) {//遍历省份
            ArrayList<Category.SubCategory> cityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<Category.SubCategory.LeafCategory>> districtList = new ArrayList<>();//该省的所有地区列表（第三极）
            for (int c = 0; c < provinces.get(i).getChildren().size(); c++) {//遍历该省份的所有城市
                cityList.add(provinces.get(i).getChildren().get(c));
                //该城市的所有地区列表
                ArrayList<Category.SubCategory.LeafCategory> cityAreaList = new ArrayList<>();

                // A city with no districts gets one placeholder leaf with an empty name, so the
                // third column is never empty and picking it yields an empty district name.
                if (provinces.get(i).getChildren().get(c).getChildren() == null || provinces.get(i).getChildren().get(c).getChildren().size() == 0) {
                    //添加一个空对象
                    Category.SubCategory.LeafCategory area = new Category.SubCategory.LeafCategory();
                    area.setCode("未知");
                    area.setName("");
                    cityAreaList.add(area);
                } else {
                    cityAreaList.addAll(provinces.get(i).getChildren().get(c).getChildren());
                }
                districtList.add(cityAreaList);
            }
            cities.add(cityList);
            districts.add(districtList);
        }
        // Posted only after all three lists are complete, so dataReady never becomes true while
        // the lists are half built.
        handler.sendEmptyMessage(2);
    }

    /**
     * Each array element is turned back into a string and mapped onto Category by Gson. If the
     * text is not a JSON array, or an element fails to convert, parsing stops and only the
     * provinces converted before the failure are returned; empty or unreadable text gives an empty
     * list.
     */
    public ArrayList<Category> parseCityJson(String json) {
        ArrayList<Category> categories = new ArrayList<>();
        try {
            JSONArray provinceArray = new JSONArray(json);
            Gson gson = new Gson();
            for (int i = 0; i < provinceArray.length(); i++) {
                JSONObject provinceObject = provinceArray.optJSONObject(i);
                categories.add(gson.fromJson(provinceObject.toString(), Category.class));
            }
        } catch (Exception e) {
            e.printStackTrace();
            handler.sendEmptyMessage(3);
        }
        return categories;
    }

    public final void showRegionPicker() {
        OptionsPickerBuilder builder = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Each part falls back to an empty string when its list is empty, so the result
                // always has three parts joined by two hyphens. With no data at all it is "--".
                // The three indexes come straight from the picker columns and follow the nesting
                // of the fields.
                String region = (provinces.size() > 0 ? provinces.get(options1).getName() : "") + "-" +
                        (cities.size() > 0 && cities.get(options1).size() > 0 ? cities.get(options1).get(options2).getName() : "") +
                        "-" + (districts.size() > 0 && districts.get(options1).size() > 0 && districts.get(options1).get(options2).size() > 0 ?
                        districts.get(options1).get(options2).get(options3).getName() : "");
                regionText.setText(region);
            }
        });
        builder.setCancelText("取消");
        builder.setSubmitText("确定");
        builder.setCancelColor(getResources().getColor(R.color.color_main));
        builder.setSubmitColor(getResources().getColor(R.color.color_main));
        builder.setTitleColor(Color.BLACK);
        builder.setTextColorCenter(Color.BLACK);
        builder.setContentTextSize(20);
        OptionsPickerView pickerView = builder.build();


        pickerView.setPicker(provinces, cities, districts);//三级选择器
        pickerView.show();
    }

    @Override
    public void initView() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.color_bar));
        // A null extra leaves the form blank for a new address. A non-null extra is copied into
        // the fields below.
        address = getIntent().getParcelableExtra(EXTRA_OBJ);
        // The message is handled later on the handler's looper, where the city data load is
        // started on its own thread.
        handler.sendEmptyMessage(1);
        titleBar = findViewById(R.id.title_bar);
        rootLayout = findViewById(R.id.root_layout);

        nameEdit = findViewById(R.id.name_edit);
        phoneEdit = findViewById(R.id.phone_edit);
        TextView labelText = findViewById(R.id.address_label);
        defaultSwitch = findViewById(R.id.default_switch);
        saveButton = findViewById(R.id.save_button);
        regionText = findViewById(R.id.expr_txt);
        detailEdit = findViewById(R.id.addr_edit);
        titleBar.setTitle("编辑收货地址");
        rootLayout.setBackgroundColor(0);
        if (address != null) {
            nameEdit.setText(address.getSname());
            phoneEdit.setText(address.getPhone());
            // Uses the same "province-city-district" form that showRegionPicker produces and
            // saveAddress splits.
            regionText.setText(address.getProvince() + "-" + address.getCity() + "-" + address.getArea());
            detailEdit.setText(address.getAddress());
            if ("1".equals(address.getIsDefault())) {
                defaultSwitch.setOpened(true);
            } else {
                defaultSwitch.setOpened(false);
            }
            titleBar.setRightTitle("删除");
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops messages that are still queued when the activity is destroyed, such as a pending
        // message 1 or 2.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initListeners() {
        regionText.setOnClickListener(this::onRegionClick);
        saveButton.setOnClickListener(this::onSaveClick);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_address_edit;
    }

    @Override
    public boolean isLazyLoad() {
        return false;
    }
}
