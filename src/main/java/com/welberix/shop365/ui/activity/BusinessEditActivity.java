/*
 * Lets a merchant fill in or edit a shop application form and send it. loadData fetches the shop
 * class list and any existing shop record, and fills the form when the record has a real shop id.
 * initView queues a handler message that starts a background thread to parse the region tree from
 * the city.json asset, and the area picker opens only after that thread reports back through the
 * handler. Photo taps go through a permission check and the picture selector, then uploadPhoto
 * sends the file and stores the returned URL either in shopBean or in the adapter's list.
 * onSubmitClick validates the form into the shared shopBean, then either sends it with
 * submitShopInfo or hands it to ContractActivity.
 */
package com.welberix.shop365.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.google.gson.Gson;
import com.welberix.shop365.base.BaseActivity;
import com.welberix.shop365.http.entity.ShopBean;
import com.welberix.shop365.ui.dialog.SelectPhotoDialog;
import com.welberix.shop365.ui.view.ClearEditText;
import com.hjq.bar.TitleBar;
import com.welberix.shop365.R;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.lxj.xpopup.core.BasePopupView;
import com.makeramen.roundedimageview.RoundedImageView;

import app.ui.adapter.ImagePickerAdapter;
import app.net.ApiResult;
import app.shop.model.Category;
import app.shop.model.UploadedFile;
import app.shop.model.ShopClassData;
import app.api.request.ShopInfoRequest;
import app.api.request.UploadImageRequest;
import app.list.decor.AppUtil;
import app.util.PictureImageEngine;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import d.l.c.j.e_2;
import d.l.d.j;
import d.l.f.i_2;
import d.o.b.e.g_2;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;

public class BusinessEditActivity extends BaseActivity {

    public TitleBar     titleBar;
    public TextView     classView;
    public ClearEditText shopNameInput;
    public ClearEditText contactNameInput;
    public ClearEditText phoneInput;
    public TextView     areaView;
    public ClearEditText addressInput;
    public TextView     qualificationView;
    public RoundedImageView  doorPhotoView;
    public RecyclerView photoRecyclerView;
    public RoundedImageView  environmentPhotoView;
    public TextView submitButton;
    /**
     * Stays null until the class list response in loadData arrives; showClassPicker builds its
     * options from it.
     */
    public List<ShopClassData.ShopClassItem> shopClasses;
    public ImagePickerAdapter         photoAdapter;
    /**
     * The one record the form edits: loadData and onActivityResult replace it whole, and
     * onSubmitClick and uploadPhoto write into it before it is sent or passed on.
     */
    public ShopBean shopBean=new ShopBean();
    /**
     * Cap given to photoAdapter in initView.
     */
    public int maxPhotoCount=6;

    /**
     * Guarded because the three region lists are filled on a background thread; dataInitialized
     * turns true only after handler message 2, so until then no picker opens and a wait message
     * goes to i_2.f instead.
     */
    private void onAreaClick(View view) {
        if (dataInitialized){
            showAreaPicker();
        }else {
            i_2.f("数据初始化中，请稍后");
        }
    }

    /**
     * Request code 100 is the one onActivityResult checks, together with result code 101, to take
     * back the edited shopBean.
     */
    private void onQualificationClick(View view) {
        openActivityForResultWithParcelable(BusinessQualificationsActivity.class, 100, shopBean);
    }

    private void onClassClick(View view) {
        showClassPicker();
    }




    /**
     * Steps run in order: copy the indoor photo list into shopBean, check the required fields,
     * split the area, check qualification and photos, copy the text fields, then send or go on.
     * Each failed check passes a message to i_2.f and returns early, leaving shopBean partly
     * updated.
     */
    private void onSubmitClick(View view) {
    // The adapter's compress paths hold server URLs here, because uploadPhoto and loadData both
    // put the URL into that field before an item reaches the adapter.
    if (photoAdapter!=null){
        List<LocalMedia> list=photoAdapter.getData();
        List<String> contents=new ArrayList<>();
        for (LocalMedia item:list){
            contents.add(item.getCompressPath());
        }
        shopBean.setContents(contents);
    }
        // Only the class text is checked untrimmed, and the contact field is not checked at all.
        if (classView.getText().toString().isEmpty()
                ||shopNameInput.getText().toString().trim().isEmpty()
                ||phoneInput.getText().toString().trim().isEmpty()
                ||areaView.getText().toString().trim().isEmpty()
                ||addressInput.getText().toString().trim().isEmpty()
        ){
            i_2.f("请填写完整");
            return;
        }

        // The area text is "province-city-district", as built by showAreaPicker or loadData. The
        // three parts go to province, city and area in that order, so "A-B-C" gives A, B and C,
        // and "A-B-" (a city without districts) gives A, B and "".
        String[] areas = areaView.getText().toString().split("-", -1);
        shopBean.setShopProvince(areas[0]);
        shopBean.setShopCity(areas[1]);
        shopBean.setShopArea(areas[2]);


        // Same test that onActivityResult and loadData use to set the qualification label.
        if (shopBean.getPermitUrl().isEmpty()
                ||shopBean.getCertificateList().isEmpty()
        ){
            i_2.f("请认证资质");
            return;
        }
        // thumbnails is set only by a door photo upload or by the record loadData received.
        if (shopBean.getThumbnails().isEmpty()){
            i_2.f("请上传门头照");
            return;
        }

        // contents was just rebuilt from the adapter, so this fails whenever the photo list is
        // empty, whatever an environment photo upload stored earlier.
        if (shopBean.getContents().isEmpty()){
            i_2.f("请上传室内环境");
            return;
        }

        // The tag holds the class id, set by showClassPicker or loadData; the visible text is only
        // the name.
        shopBean.setShopClass(classView.getTag().toString());
        // The mapping does not follow the view names: contactNameInput becomes the shop phone and
        // phoneInput the slogan. loadData fills the views with the same mapping in reverse, so
        // change both together.
        shopBean.setShopPhone(contactNameInput.getText().toString().trim());
        shopBean.setShopName(shopNameInput.getText().toString().trim());
        shopBean.setSlogan(phoneInput.getText().toString().trim());
        shopBean.setShopAddress(addressInput.getText().toString().trim());

        // A non-empty shop id other than "-1" marks an existing shop, which is modified directly;
        // any other case goes to ContractActivity with the filled bean instead of being sent here.
        if (shopBean!=null&&shopBean.getShopId()!=null&&!shopBean.getShopId().isEmpty()&&!shopBean.getShopId().equals("-1")) {
            submitShopInfo();
        }else {
            openActivityWithParcelable(ContractActivity.class,shopBean);
        }
    }

    /**
     * Copies shopBean field by field into the request; the API name follows the same shop-id test
     * as onSubmitClick, so when called from there it is ModifyShoperInfo.
     */
    public final void submitShopInfo(){
        ShopInfoRequest request=new ShopInfoRequest();
        if (shopBean!=null&&shopBean.getShopId()!=null&&!shopBean.getShopId().isEmpty()&&!shopBean.getShopId().equals("-1")){
            request.setApi("ModifyShoperInfo");
            request.setShopId(shopBean.getShopId());
        }else {
            request.setApi("RegisterShoper");
        }
        request.setContentsList(shopBean.getContents());
        request.setShopClass(shopBean.getShopClass());
        request.setPhone(shopBean.getShopPhone());
        request.setShopName(shopBean.getShopName());
        request.setSlogan(shopBean.getSlogan());
        request.setAddress(shopBean.getShopAddress());
        request.setCertificateList(shopBean.getCertificateList());
        request.setPermitUrl(shopBean.getPermitUrl());
        request.setThumbnailList(shopBean.getThumbnails());
        request.setProvince(shopBean.getShopProvince());
        request.setCity(shopBean.getShopCity());
        request.setArea(shopBean.getShopArea());
        d.l.c.l.b_2 httpRequest = d.l.c.b_2.e(this);
        httpRequest.a(request);
        ((d.l.c.l.e_2) httpRequest).p(new d.l.c.j.a_2<ApiResult<String>>(this) {
            @Override
            public void b(ApiResult<String> result) {
                i_2.f(result.getMsg());
                // The activity closes only for code 0; any other code leaves the form open after
                // the message has been passed on.
                if (result.getCode()!=0){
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
     * The chosen option's text, not its index, goes to requestPhotoPicker, where "拍照" picks the
     * camera and anything else the gallery. Passing doorPhotoView makes the upload land in
     * thumbnails.
     */
    private void onDoorPhotoClick(View view) {
        d.o.b.a_2.a_3 builder=new d.o.b.a_2.a_3(this);
        BasePopupView dialog=new SelectPhotoDialog(BusinessEditActivity.this,new String[]{"拍照","从手机相册选择"}, new g_2() {
            @Override
            public void a(int i, String s) {
                requestPhotoPicker(s,doorPhotoView);
            }
        });
        builder.d(dialog);
        dialog.J();
    }

    /**
     * Same dialog as the door photo; environmentPhotoView's tag contains "环境", which is how
     * uploadPhoto routes its URL to contents.
     */
    private void onEnvironmentPhotoClick(View view) {
        d.o.b.a_2.a_3 builder=new d.o.b.a_2.a_3(this);
        BasePopupView dialog=new SelectPhotoDialog(BusinessEditActivity.this,new String[]{"拍照","从手机相册选择"}, new g_2() {
            @Override
            public void a(int i, String s) {
                requestPhotoPicker(s,environmentPhotoView);
            }
        });
        builder.d(dialog);
        dialog.J();
    }


    /**
     * Only an empty list is guarded; position is used as the adapter gives it. The mime category
     * picks the preview: 2 opens the video player, 3 the audio player, anything else the image
     * preview at this position over the whole list.
     */
    private void onPhotoItemClick(View view, int position) {
        List<LocalMedia> dataList = photoAdapter.getData();
        if (dataList.size() > 0) {
            LocalMedia media = dataList.get(position);
            String pictureType = media.getMimeType();
            switch (PictureMimeType.getMimeType(pictureType)) {
                // The AndroidQ path is preferred when set, else the plain path.
                case 2:
                    // 预览视频
                    PictureSelector.create(BusinessEditActivity.this)
                            .themeStyle(R.style.picture_default_style)
                            .externalPictureVideo(TextUtils.isEmpty(media.getAndroidQToPath()) ? media.getPath() : media.getAndroidQToPath());
                    break;
                // For a content URI path the AndroidQ path is used, else the path itself.
                case 3:
                    // 预览音频
                    PictureSelector.create(BusinessEditActivity.this)
                            .externalPictureAudio(PictureMimeType.isContent(media.getPath()) ? media.getAndroidQToPath() : media.getPath());
                    break;
                default:
                    // 预览图片
                    PictureSelector.create(BusinessEditActivity.this)
                            .themeStyle(R.style.picture_default_style)
                            .setRequestedOrientation(-1)
                            .isNotPreviewDownload(true)
                            .imageEngine(PictureImageEngine.getInstance())
                            .openExternalPreview(position, dataList);
                    break;
            }
        }
    }

    /**
     * Reads the region lists that loadCityData built, so it must run only after dataInitialized is
     * true, as onAreaClick ensures.
     */
    public final void showAreaPicker() {
        OptionsPickerBuilder pvOptions = new OptionsPickerBuilder(BusinessEditActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int i, int i1, int i2, View view) {
                // Each part falls back to "" when its list is empty, and the text is always built
                // with two dashes; indexes 0,0,0 over province A, city B and the placeholder
                // district give "A-B-".
                String tx = (provinceList.size() > 0 ? provinceList.get(i).getName() : "") + "-" + (cityList.size() > 0 && cityList.get(i).size() > 0 ? cityList.get(i).get(i1).getName() : "") + "-" + (districtList.size() > 0 && districtList.get(i).size() > 0 && districtList.get(i).get(i1).size() > 0 ? districtList.get(i).get(i1).get(i2).getName() : "");
                areaView.setText(tx);
            }
        });
        pvOptions.setCancelText("取消");
        pvOptions.setSubmitText("确定");
        pvOptions.setCancelColor(getResources().getColor(R.color.picker_button));
        pvOptions.setSubmitColor(getResources().getColor(R.color.picker_button));
        pvOptions.setTitleColor(Color.BLACK);
        pvOptions.setTextColorCenter(Color.BLACK);
        pvOptions.setContentTextSize(20);
        OptionsPickerView pvOptions1 = pvOptions.build();
        pvOptions1.setPicker(provinceList, cityList, districtList);
        pvOptions1.show();
    }

    /**
     * Single-column picker over shopClasses: the selection stores the name as text and the id as
     * tag, which onSubmitClick sends. With an empty list both become "", and the empty text then
     * stops onSubmitClick.
     */
    public final void showClassPicker() {
        OptionsPickerBuilder pvOptions = new OptionsPickerBuilder(BusinessEditActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int i, int i1, int i2, View view) {
                String tx = (shopClasses.size() > 0 ? shopClasses.get(i).getClassName() : "") ;
                String id = (shopClasses.size() > 0 ? shopClasses.get(i).getClassId() : "") ;
                classView.setText(tx);
                classView.setTag(id);
            }
        });
        pvOptions.setCancelText("取消");
        pvOptions.setSubmitText("确定");
        pvOptions.setCancelColor(getResources().getColor(R.color.picker_button));
        pvOptions.setSubmitColor(getResources().getColor(R.color.picker_button));
        pvOptions.setTitleColor(Color.BLACK);
        pvOptions.setTextColorCenter(Color.BLACK);
        pvOptions.setContentTextSize(20);
        OptionsPickerView pvOptions1 = pvOptions.build();
        pvOptions1.setPicker(shopClasses);
        pvOptions1.show();
    }

    /**
     * imageView says where the returned URL goes: a non-null view gets a preview of the local file
     * and its URL stored in shopBean, and a null view means the indoor photo list, where the media
     * is appended to the adapter.
     */
    public final void uploadPhoto(LocalMedia media, RoundedImageView imageView){
        // The upload sends the compressed file. If the picker left no compressed path (a GIF, or an
        // image it did not compress) or that file is not on disk, the method returns with no
        // request and no message.
        if (media.getCompressPath() == null) {
            return;
        }
        File file = new File(media.getCompressPath());
        if (!file.exists() || !file.isFile()) {
            return;
        }
        d.l.c.l.b_2 request = d.l.c.b_2.e(this);
        UploadImageRequest uploadRequest=new UploadImageRequest();
        uploadRequest.setFile(file);
        request.a(uploadRequest);
        ((d.l.c.l.e_2)request).p(new e_2<ApiResult<UploadedFile>>() {
                    @Override
                    public void b(ApiResult<UploadedFile> result) {
                        // The loading shown in d is dismissed on both outcomes before anything
                        // else.
                        dismissLoading();
                        i_2.f(result.getMsg());
                        if (result.getCode()!=0){
                            return;
                        }
                        if (imageView!=null){
                            // Glide is skipped for a destroyed activity, but the URL is still
                            // stored.
                            if (!AppUtil.isActivityDestroyed(BusinessEditActivity.this)) {
                                com.bumptech.glide.Glide.with(BusinessEditActivity.this).load(file).into(imageView);
                            }
                            // Routing relies on the tags set in initView: "室内环境" contains "环境" and
                            // "门头照" does not. Either branch replaces the list with this one URL.
                            if (imageView.getTag().toString().contains("环境")) {
                                shopBean.setContents(Arrays.asList(result.getData().getUrl()));
                            } else {
                                shopBean.setThumbnails(Arrays.asList(result.getData().getUrl()));
                            }
                        }else {
                            // The local compress path is replaced with the server URL, so
                            // onSubmitClick later sends URLs straight from the adapter.
                            media.setCompressPath(result.getData().getUrl());
                            if (photoAdapter!=null){
                               // The media is appended to the adapter's list, which is then handed
                               // back to the adapter.
                               List<LocalMedia> list = photoAdapter.getData();
                               list.add(media);
                               photoAdapter.setData(list);
                            }

                        }
                    }

                    @Override
                    public void d(Call call) {
                        showLoading("上传中",false);
                    }

                    @Override
                    public void onProgress(int currentProgress) {

                    }

                    @Override
                    public void f(Exception e) {
                        i_2.f(e.getMessage());
                        dismissLoading();
                    }
                });

    }




    /**
     * Lines are joined with no newline between them. If opening or reading fails, the text read so
     * far, possibly empty, is returned, and parseCityJson then yields an empty or partial list.
     */
    public String readAssetFile(Context context, String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                assetManager.open(fileName)))) {
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_business_edit;
    }

    @Override
    public void initView() {
        // sendEmptyMessage only queues message 1, so the city loader thread starts after initView
        // returns, once the handler gets to it.
        handler.sendEmptyMessage(1);
        RelativeLayout titleBarLayout = (RelativeLayout) findViewById(R.id.titleBarLayout);
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        contactNameInput = (ClearEditText) findViewById(R.id.contactNameInput);
        ImageView arrowIcon = (ImageView) findViewById(R.id.arrowIcon);
        classView = (TextView) findViewById(R.id.classView);
        shopNameInput = (ClearEditText) findViewById(R.id.shopNameInput);
        phoneInput = (ClearEditText) findViewById(R.id.phoneInput);
        areaView = (TextView) findViewById(R.id.areaView);
        addressInput = (ClearEditText) findViewById(R.id.addressInput);
        qualificationView = (TextView) findViewById(R.id.qualificationView);
        doorPhotoView = (RoundedImageView) findViewById(R.id.doorPhotoView);
        photoRecyclerView = (RecyclerView) findViewById(R.id.photoRecyclerView);
        environmentPhotoView = (RoundedImageView) findViewById(R.id.environmentPhotoView);
        submitButton = (TextView) findViewById(R.id.submitButton);
        titleBar.setTitle("申请合作商家");
        // These tags are not just labels: uploadPhoto reads them to decide where an uploaded URL
        // is stored.
        doorPhotoView.setTag("门头照");
        environmentPhotoView.setTag("室内环境");
        // photoAddListener is a field initialised at construction, so it is ready here.
        photoAdapter=new ImagePickerAdapter(this,photoAddListener);
        photoAdapter.setMaxCount(maxPhotoCount);
        photoRecyclerView.setAdapter(photoAdapter);
    }

    /**
     * Written by loadCityData on cityDataThread: provinceList is replaced, while cityList and
     * districtList are appended to, one entry per province in the same order.
     */
    public List<Category> provinceList = new ArrayList<>();//省级
    public ArrayList<ArrayList<Category.SubCategory>> cityList = new ArrayList<>();//市级
    public ArrayList<ArrayList<ArrayList<Category.SubCategory.LeafCategory>>> districtList = new ArrayList<>();//区级
    /**
     * Each instance has its own, set to true only once its own loader has built the lists.
     */
    public boolean dataInitialized;
    /**
     * Adding to the indoor photo list passes a null view, which makes uploadPhoto append to
     * photoAdapter instead of writing to shopBean.
     */
    public final ImagePickerAdapter.AddClickListener photoAddListener=new ImagePickerAdapter.AddClickListener() {
        @Override
        public void onAddClick() {
            d.o.b.a_2.a_3 builder=new d.o.b.a_2.a_3(BusinessEditActivity.this);
            BasePopupView view=new SelectPhotoDialog(BusinessEditActivity.this,new String[]{"拍照","从手机相册选择"}, new g_2() {
                @Override
                public void a(int i, String s) {
                    requestPhotoPicker(s,null);
                }
            });
            builder.d(view);
            view.J();
        }
    };

    /**
     * Runs off the main thread, started once per instance by handler message 1, and reports back
     * with message 2; it touches no views.
     */
    public final void loadCityData() {
        String json = readAssetFile(this, "city.json");//获取assets目录下的json文件数据
        ArrayList<Category> cityData = parseCityJson(json);//先解析json数据,得到省级list
        provinceList = cityData;
        // This runs on cityDataThread. For each province it builds one list of cities and one list
        // of district lists, in the same order as provinceList. That way cityList.get(i) and
        // districtList.get(i).get(i1) line up with the picker's indexes.
        for (int i = 0; i < cityData.size(); i++) {//省级
            ArrayList<Category.SubCategory> provinceCities = new ArrayList<>();//该省的所有城市列表
            ArrayList<ArrayList<Category.SubCategory.LeafCategory>> provinceDistricts = new ArrayList<>();//该省所有城市的区县列表
            for (int c = 0; c < cityData.get(i).getChildren().size(); c++) {//市级
                Category.SubCategory city = cityData.get(i).getChildren().get(c);
                provinceCities.add(city);
                ArrayList<Category.SubCategory.LeafCategory> cityDistricts = new ArrayList<>();
                // A city with a null or empty district list gets one placeholder district named
                // "", so every city has an entry for the third picker column and the area text
                // ends in "-".
                if (cityData.get(i).getChildren().get(c).getChildren()==null||cityData.get(i).getChildren().get(c).getChildren().size() == 0) {
                    Category.SubCategory.LeafCategory cityAreaListBean=new Category.SubCategory.LeafCategory();
                    cityAreaListBean.setCode("未知");
                    cityAreaListBean.setName("");
                    cityDistricts.add(cityAreaListBean);
                } else {
                    cityDistricts.addAll((cityData.get(i).getChildren().get(c).getChildren()));
                }
                provinceDistricts.add(cityDistricts);
            }
            //添加省份数据
            cityList.add(provinceCities);
            districtList.add(provinceDistricts);
        }
        // Sent even when parsing failed and the lists are empty, so dataInitialized can become
        // true with nothing to pick.
        handler.sendEmptyMessage(2);
    }


    @Override
    public void initListeners() {
        // Relies on initView having found the views and created photoAdapter.
        areaView.setOnClickListener(this::onAreaClick);
        qualificationView.setOnClickListener(this::onQualificationClick);
        classView.setOnClickListener(this::onClassClick);
        submitButton.setOnClickListener(this::onSubmitClick);
        doorPhotoView.setOnClickListener(this::onDoorPhotoClick);
        environmentPhotoView.setOnClickListener(this::onEnvironmentPhotoClick);
        photoAdapter.setOnItemClickListener(this::onPhotoItemClick);

    }

    /**
     * Each array element is turned back into a string and given to Gson as one Category. Any
     * exception ends the loop, keeps the provinces already added and sends message 3, which the
     * handler ignores.
     */
    public ArrayList<Category> parseCityJson(String json) {
        ArrayList<Category> data = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(json);
            Gson gson = new Gson();
            for (int i = 0; i < jsonArray.length(); i++) {
                Category province = gson.fromJson(jsonArray.optJSONObject(i).toString(), Category.class);
                data.add(province);
            }
        } catch (Exception e) {
            e.printStackTrace();
            handler.sendEmptyMessage(3);
        }
        return data;
    }

    /**
     * Created without a Looper argument, so it is bound to the thread that builds the activity.
     * Message 1 starts the loader, 2 marks the region data ready, and any other value, such as 3,
     * is ignored.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // The null check keeps the loader to one thread per instance, so cityList and
                    // districtList are filled only once.
                    if (cityDataThread == null) {
                        cityDataThread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                loadCityData();
                            }
                        });
                        cityDataThread.start();
                    }
                    break;
                case 2:
                    // Set on the handler's thread after the loader's lists are complete, so
                    // onAreaClick sees full lists once this is true.
                    dataInitialized = true;
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Used only to tell message 1 whether a loader was already started.
     */
    public Thread cityDataThread;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 is the code onQualificationClick uses; 101 marks the qualifications screen returning
        // a bean under "shop".
        if (requestCode==100&&resultCode==101){
            // The returned bean replaces shopBean whole, and later steps work on that copy.
            shopBean=data.getParcelableExtra("shop");
            if (shopBean.getPermitUrl().isEmpty()
                    ||shopBean.getCertificateList().isEmpty()
            ){
               qualificationView.setText("");
            }else {
               qualificationView.setText("已认证");
            }
        }
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops queued messages, so a late message 2 from the loader is not handled; the loader
        // thread itself is not stopped.
        if (handler!=null){
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void loadData() {
        // Both requests are sent one after the other without waiting, so their responses may
        // arrive in either order; each writes different fields.
        d.l.c.l.b_2 classRequest = d.l.c.b_2.e(this);
        classRequest.b("GetShopeClassList");
        ((d.l.c.l.e_2) classRequest).p(new d.l.c.j.a_2<ApiResult<ShopClassData>>(this) {
            @Override
            public void b(ApiResult<ShopClassData> response) {
                shopClasses = response.getData().getShopClassList();

            }
        });
        d.l.c.l.b_2 infoRequest = d.l.c.b_2.e(this);
        infoRequest.b("GetShoperInfo");
        ((d.l.c.l.e_2) infoRequest).p(new d.l.c.j.a_2<ApiResult<ShopBean>>(this) {
            @Override
            public void b(ApiResult<ShopBean> response) {
                if (response.getCode() != 0) {
                    return;
                }
                shopBean = response.getData();
                // Only a record with a real shop id (non-empty, not "-1") fills the form;
                // otherwise shopBean is still replaced by the response data.
                if (shopBean!=null&&shopBean.getShopId()!=null&&!shopBean.getShopId().isEmpty()&&!shopBean.getShopId().equals("-1")){
                    shopNameInput.setText(shopBean.getShopName());
                    contactNameInput.setText(shopBean.getShopPhone());
                    phoneInput.setText(shopBean.getSlogan());
                    // Built in the same "province-city-district" form that onSubmitClick splits.
                    areaView.setText(shopBean.getShopProvince()+"-"+shopBean.getShopCity()+"-"+shopBean.getShopArea());
                    addressInput.setText(shopBean.getShopAddress());
                    classView.setText(shopBean.getShopClass());
                    classView.setTag(shopBean.getShopClassId());
                    if (shopBean.getPermitUrl().isEmpty()
                            ||shopBean.getCertificateList().isEmpty()
                    ){
                        qualificationView.setText("");
                    }else {
                        qualificationView.setText("已认证");
                    }
                    // Only the first thumbnail URL is shown.
                    if (!shopBean.getThumbnails().isEmpty()){
                        com.bumptech.glide.Glide.with(BusinessEditActivity.this).load(shopBean.getThumbnails().get(0)).placeholder(R.drawable.image_placeholder).error(R.drawable.image_placeholder).into(doorPhotoView);
                    }
                    if (!shopBean.getContents().isEmpty()){
                        List<LocalMedia> list=new ArrayList<>();
                        for (String url:shopBean.getContents()){
                            // Each URL becomes a compressed LocalMedia with the URL in its
                            // compress path, the same shape uploadPhoto produces, so onSubmitClick
                            // sends these back unchanged.
                            LocalMedia media=new LocalMedia();
                            media.setCompressPath(url);
                            media.setCompressed(true);
                            list.add(media);
                        }
                        photoAdapter.setData(list);
                    }
                }
            }
        });
    }

    @Override
    public boolean isLazyLoad() {
        return false;
    }

    /**
     * Asks for the camera permission and a second one from d.l.d.e_2.a_2 before opening either
     * picker. A picker opens only when all are granted, and imageView is passed through to
     * uploadPhoto unchanged.
     */
    public final void requestPhotoPicker(String type,RoundedImageView imageView) {

        j permissionRequest = j.j(this);
        permissionRequest.e(Manifest.permission.CAMERA);
        permissionRequest.e(d.l.d.e_2.a_2.a);
        permissionRequest.f(new d.l.d.d_2() {

            @Override
            public void a(List<String> denied, boolean never) {
                // A permanent denial hands the denied list to j.h; otherwise only a message goes
                // to i_2.f.
                if (never) {
                    i_2.f("被永久拒绝授权，请手动授予文件读取权限");
                    j.h(BusinessEditActivity.this, denied);
                } else {
                    i_2.f("无法读取相册");
                }
            }

            @Override
            public void b(List<String> granted, boolean all) {
                if (all) {

                    // The option text from SelectPhotoDialog picks the source: "拍照" opens the
                    // camera, and any other text opens the gallery.
                    if ("拍照".equals(type)) {
                        // Camera path: one image, cropped with a 1:1 starting ratio that
                        // free-style cropping lets the user change, then compressed.
                        PictureSelector.create(BusinessEditActivity.this)
                                .openCamera(PictureMimeType.ofImage())
                                .isEnableCrop(true)
                                .isCompress(true)
                                .withAspectRatio(1, 1)
                                .freeStyleCropEnabled(true)
                                .circleDimmedLayer(false)
                                .minimumCompressSize(100)
                                .showCropFrame(true)
                                .showCropGrid(false)
                                .imageEngine(PictureImageEngine.getInstance())
                                .forResult(new OnResultCallbackListener<LocalMedia>() {
                                    /**
                                     * 结果回调
                                     *
                                     * @param result 已选择的媒体文件
                                     */
                                    @Override
                                    public void onResult(List<LocalMedia> result) {
                                        if (result.isEmpty()){
                                            return;
                                        }
                                        // Only the first item is uploaded.
                                        uploadPhoto(result.get(0),imageView);
                                    }

                                    /**
                                     * 取消
                                     */
                                    @Override
                                    public void onCancel() {

                                    }
                                });
                    } else {
                        // Gallery path: exactly one item, with cropping and compression on and
                        // GIFs allowed; see uploadPhoto for items left without a compress path.
                        PictureSelector.create(BusinessEditActivity.this)
                                .openGallery(1)
                                .maxSelectNum(1)
                                .minSelectNum(1)
                                .imageSpanCount(3)
                                .selectionMode(1)
                                .isPreviewImage(true)
                                .previewImage(true)
                                .previewVideo(false)
                                .isPreviewVideo(false)
                                .isEnablePreviewAudio(false)
                                .isCamera(true)
                                .isZoomAnim(true)
                                .isEnableCrop(true)
                                .isCompress(true)
                                .synOrAsy(true)
                                .withAspectRatio(1, 1)
                                .hideBottomControls(true)
                                .isGif(true)
                                .isNotPreviewDownload(true)
                                .freeStyleCropEnabled(true)
                                .circleDimmedLayer(false)
                                .showCropFrame(true)
                                .showCropGrid(false)
                                .isOpenClickSound(false)
                                .selectionMedia(null)
                                .minimumCompressSize(100)
                                .imageEngine(PictureImageEngine.getInstance())
                                .forResult(new OnResultCallbackListener<LocalMedia>() {
                                    /**
                                     * 结果回调
                                     *
                                     * @param result 已选择的媒体文件
                                     */
                                    @Override
                                    public void onResult(List<LocalMedia> result) {
                                        if (result.isEmpty()){
                                            return;
                                        }
                                        // Only the first item is uploaded.
                                        uploadPhoto(result.get(0),imageView);
                                    }

                                    /**
                                     * 取消
                                     */
                                    @Override
                                    public void onCancel() {

                                    }
                                });
                    }


                } else {
                    // Reached when only some permissions were granted; no picker opens.
                    i_2.f("获取部分权限成功，但部分权限未正常授予");
                }
            }
        });
    }

}
