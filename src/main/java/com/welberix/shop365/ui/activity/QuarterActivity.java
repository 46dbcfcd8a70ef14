/*
 * Lists service companies, filtered by a category and a search label. loadData sends
 * "GetServeCate", turns each returned category into a RadioButton in categoryGroup, stores the
 * list in categories and then calls requestList. requestList maps the checked button's text to a
 * category id through categories and sends a GetServeCompanyRequest. It then fills the CardAdapter
 * and switches between the list and the empty layout. Category changes, the search key, the search
 * button and refresh all end in requestList. Each card's call button asks for CALL_PHONE and then
 * opens the dialer with that company's phone.
 */
package com.welberix.shop365.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaeger.library.StatusBarUtil;
import com.welberix.shop365.base.BaseActivity;
import com.welberix.shop365.ui.view.ClearEditText;
import com.hjq.bar.TitleBar;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeTextView;
import com.welberix.shop365.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import app.ui.adapter.CardAdapter;
import app.net.ApiResult;
import app.api.request.GetServeCompanyRequest;
import app.shop.model.CompanyData;
import d.l.f.i_2;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class QuarterActivity extends BaseActivity
{
    @Override
    public int getLayoutId()
    {
        return R.layout.activity_quarter;
    }

    @Override
    public boolean isLazyLoad()
    {
        return false;
    }

    private RadioGroup categoryGroup;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private LinearLayout emptyLayout;
    private ClearEditText searchEdit;
    private ShapeTextView searchButton;
    private CardAdapter adapter;
    /**
     * Sent as the category filter. It keeps its last value whenever no category name matches, so
     * it stays "0" until categories holds a match.
     */
    private String categoryId = "0";
    /**
     * Empty until GetServeCate succeeds. requestList searches it by name to find the id to send.
     */
    private List<CompanyData.ServeCategory> categories = new ArrayList<>();

    @Override
    public void initView()
    {
        StatusBarUtil.setColor(this,this.getResources().getColor(R.color.status_bar));
        TitleBar titleBar = findViewById( R.id.title_bar );
        ShapeLinearLayout searchLayout = findViewById(R.id.searchLayout);
        refreshLayout = findViewById(R.id.refreshLayout);
        categoryGroup = findViewById(R.id.category);
        RelativeLayout recyclerLayout = findViewById(R.id.recyclerLayout);
        recyclerView = findViewById(R.id.recyclerView);
        emptyLayout = findViewById(R.id.emptyLayout);
        ImageView emptyImage = findViewById(R.id.empty_image);
        TextView tipContent = findViewById(R.id.tipContent);
        searchEdit = findViewById(R.id.edit_search);
        searchButton = findViewById(R.id.btn_search);
        // Starts with no data; requestList fills it through setNewData.
        adapter = new CardAdapter(null);
        recyclerView.setAdapter(adapter);
        refreshLayout.B(false);
        // onRefresh is registered here, and all it does is call requestList.
        refreshLayout.F(this::onRefresh);
    }

    @Override
    public void loadData()
    {
        d.l.c.l.b_2 apiRequest = d.l.c.b_2.e(this);
        apiRequest.b( "GetServeCate");
        ((d.l.c.l.e_2) apiRequest).p(new d.l.c.j.a_2<ApiResult<CompanyData>>(this)
        {
            @Override
            public void d(Call call)
            {
            }

            @Override
            public void b(ApiResult<CompanyData> result)
            {
                // On a non-zero code no buttons are added and categories keeps its previous list.
                if(result.getCode() != 0)
                {
                    i_2.f(result.getMsg());
                    return;
                }
                categories = result.getData().getServeCate();
                for(CompanyData.ServeCategory category : categories)
                {
                    RadioButton button = (RadioButton) View.inflate(QuarterActivity.this, R.layout.view_radio_quarter, null);
                    button.setText(category.getCateName());
                    // The view id is 999 plus the category id, so category 3 gets id 1002;
                    // requestList finds the checked button through this id. The raw category id is
                    // kept in the tag.
                    button.setId(999 + category.getId());
                    button.setTag(category.getId());
                    RadioGroup.LayoutParams tagParams = new RadioGroup.LayoutParams
                        (LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT );
                    // setMarginEnd takes pixels, so the gap is 20 px whatever the screen density.
                    tagParams.setMarginEnd(20);// 设置标签中间的间距
                    button.setLayoutParams(tagParams);// 把布局参数给它
                    // The button named "全部" starts checked, which matches the name requestList
                    // falls back to when nothing is checked.
                    if(category.getCateName().equals("全部"))
                    {
                        button.setChecked(true);
                    }
                    categoryGroup.addView(button);
                }
            }

            @Override
            public void f(Exception e)
            {
                // Unlike the error handlers in requestList and PropertyActivity, this one does not
                // call super.f before passing the message on.
                i_2.f(e.getMessage());
            }

            @Override
            public void g(Call call) { }
        });
        // Runs right after the category request is issued, not from its callback. If categories is
        // still empty at that point, no name matches and categoryId keeps its current value.
        requestList();
    }

    @Override
    public void initListeners()
    {
        categoryGroup.setOnCheckedChangeListener(this::onCategoryChanged);
        searchEdit.setOnEditorActionListener(this::onEditorAction);
        searchButton.setOnClickListener(this::onSearchClick);
        // Only clicks on callBtn and serviceBtn inside a card reach onItemChildClick.
        adapter.addChildClickViewIds(R.id.callBtn, R.id.serviceBtn);
        adapter.setOnItemChildClickListener(this::onItemChildClick);
    }

    /**
     * 公司分类选项变化，请求数据
     */
    private void onCategoryChanged(RadioGroup group, int checkId)
    {
        requestList();
    }

    /**
     * 监听回车键，以便进行搜索
     */
    private boolean onEditorAction(TextView textView, int actionId, KeyEvent event)
    {
        // IME_NULL is the actionId reported for the Enter key, so Enter and the search action both
        // trigger a search. Blank or whitespace-only text is rejected here, and true is returned
        // in both cases to consume the action.
        if(actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL)
        {
            if(searchEdit.getText().toString().trim().isEmpty())
            {
                i_2.f("搜索内容不能为空");
            }
            else
            {
                requestList();
            }
            return true;
        }
        return false;
    }

    /**
     * 点击搜索按钮
     */
    private void onSearchClick(View view)
    {
        // Sends the trimmed text as it is, so an empty search box queries with an empty label.
        requestList();
    }

    /**
     * 点击拨打电话与预约服务按钮
     */
    private void onItemChildClick(BaseQuickAdapter baseAdapter, View view, int position)
    {
        if(view.getId() == R.id.callBtn)
        {
            // The number is dialled only inside the helper's b callback, after the CALL_PHONE
            // request completes.
            d.l.d.j permissionHelper = d.l.d.j.j(this);
            permissionHelper.e(android.Manifest.permission.CALL_PHONE);
            permissionHelper.f(new d.l.d.d_2() {
                @Override
                public void a(List<String> permissions, boolean allPermanentDenied)
                {
                    // When allPermanentDenied is true, the activity and the denied permissions are
                    // passed to d.l.d.j.h; otherwise only a message goes to i_2.f.
                    if(allPermanentDenied)
                    {
                        i_2.f("被永久拒绝授权，请手动授予电话权限");
                        d.l.d.j.h(QuarterActivity.this, permissions);
                    }
                    else
                    {
                        i_2.f("无法获取电话权限");
                    }
                }

                @Override
                public void b(List<String> permissions, boolean allGranted)
                {
                    try
                    {
                        Intent intent=new Intent(Intent.ACTION_DIAL);
                        // Builds a tel: URI from the card's phone, so "4001234567" becomes
                        // "tel:4001234567". The item is looked up by the position captured at the
                        // tap.
                        intent.setData(Uri.parse("tel:" + adapter.getItem(position).getRelaPhone()));
                        startActivity(intent);
                    }
                    catch(Exception e)
                    {
                        // Reached when startActivity throws, for example ActivityNotFoundException
                        // when no app handles ACTION_DIAL. The message includes the number that
                        // was tried.
                        i_2.f("拨打号码异常:" + adapter.getItem(position).getRelaPhone());
                    }
                }
            } );
        }
        else if(view.getId() == R.id.serviceBtn)
        {
            i_2.f("暂未开通，请电话预约");
        }
    }

    /**
     * 刷新事件监听
     */
    private void onRefresh(d.q.a.b.c.a.f_2 refreshLayout)
    {
        requestList();
    }

    /**
     * 请求服务企业列表
     */
    public final void requestList()
    {
        // With no button checked, the id is -1, findViewById returns null and the name stays "全部".
        RadioButton checkedButton = findViewById(categoryGroup.getCheckedRadioButtonId());
        String category = "全部";
        if(checkedButton != null)
        {
            category = checkedButton.getText().toString();
        }
        // Maps the name to an id and stops at the first match: a checked "家政" button whose
        // category has id 5 sets categoryId to "5".
        for(CompanyData.ServeCategory cate : categories)
        {
            if(category.equals(cate.getCateName()))
            {
                categoryId = cate.getId() + "";
                break;
            }
        }
        d.l.c.l.b_2 apiRequest = d.l.c.b_2.e(this);
        GetServeCompanyRequest params = new GetServeCompanyRequest();
        params.setCateId(categoryId);
        // The label is the trimmed search text and may be empty.
        params.setLabel(searchEdit.getText().toString().trim());
        apiRequest.a(params);
        ((d.l.c.l.e_2) apiRequest).p(new d.l.c.j.a_2<ApiResult<CompanyData>>(this)
        {
            @Override
            public void b(ApiResult<CompanyData> result)
            {
                // t(true) runs on every response, including one with an error code, while f calls
                // t(false).
                refreshLayout.t(true);
                if(result.getCode() != 0)
                {
                    i_2.f(result.getMsg());
                    return;
                }
                adapter.setNewData(result.getData().getCompany());
                // An empty company list hides the RecyclerView and shows emptyLayout; a non-empty
                // list does the reverse.
                if(result.getData().getCompany().isEmpty())
                {
                    emptyLayout.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
                else
                {
                    emptyLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void f(Exception e)
            {
                super.f(e);
                i_2.f(e.getMessage());
                refreshLayout.t(false);
            }
        });
    }
}
