/*
 * Shows the user's saved addresses, fetched with GetAddress, and lets the user pick, edit, delete
 * or mark one as default. When the intent's EXTRA_OBJ string is null or empty, tapping a row
 * returns that address to the caller under "address" with result code 101 and closes the screen;
 * any other value makes row taps do nothing. Setting a default or deleting sends a request and, on
 * result code 0, calls loadData to fetch the whole list again, which also updates the empty
 * layout. The manage button switches the adapter's edit mode, using its own label to tell which
 * mode is on.
 */
package com.welberix.shop365.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaeger.library.StatusBarUtil;
import com.welberix.shop365.base.BaseActivity;
import com.welberix.shop365.http.entity.AddressDataBean;
import com.hjq.bar.TitleBar;
import com.hjq.shape.view.ShapeTextView;
import com.welberix.shop365.R;

import app.ui.adapter.AddressAdapter;
import app.net.ApiResult;
import app.api.request.SaveAddressRequest;
import com.chad.library.adapter.base.BaseQuickAdapter;
import d.l.c.l.e_2;
import d.l.f.i_2;
import d.o.b.e.c_2;

public class AddressListActivity extends BaseActivity {
    public RecyclerView addressList;
    public LinearLayout emptyLayout;
    public TextView addButton;
    public ShapeTextView manageButton;
    public AddressAdapter adapter;


    private void onManageClick(View view) {
        // While the empty layout is shown there are no rows to edit, so the button does nothing.
        if (emptyLayout.getVisibility() == View.VISIBLE) {
            return;
        }
        // The button label is the only record of the current mode: "管理" switches edit mode on and
        // shows "完成", and any other label switches it off and restores "管理".
        if (manageButton.getText().toString().equals("管理")) {
            manageButton.setText("完成");
            adapter.setEditMode(true);
        }else {
            manageButton.setText("管理");
            adapter.setEditMode(false);
        }
    }

    private void onAddClick(View view) {
        openActivity(AddressEditActivity.class);
    }

    private void onItemClick(String type, BaseQuickAdapter adapter, View view, int pos) {
        // type is captured from the intent in initView; only a null or empty value turns a row tap
        // into a selection returned to the caller.
        if (type != null && !type.isEmpty()) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("address", this.adapter.getItem(pos));
        setResult(101, intent);
        finish();
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int pos) {
        // These ids must stay the same as those passed to addChildClickViewIds in initView.
        if (view.getId() == R.id.dis_default_layout) {
            setDefaultAddress(this.adapter.getItem(pos).getId());
        } else if (view.getId() == R.id.TV_Delete) {
            // The item is looked up by the position captured at tap time, and only when the dialog
            // is confirmed.
            new d.o.b.a_2.a_3(this).a("提示", "是否确认删除此地址",
                            new c_2() {
                                @Override
                                public void onConfirm() {
                                    deleteAddress(AddressListActivity.this.adapter.getItem(pos).getId());
                                }
                            })
                    .J();
        } else if (view.getId() == R.id.TV_Edit) {
            // The edit screen gets the row's address, so it saves with ModifyAddress and shows its
            // delete label.
            openActivityWithParcelable(AddressEditActivity.class, this.adapter.getItem(pos));
        }
    }

    /**
     * Sends SetDefaultAddress for the id. Result code 0 fetches the list again so the rows show
     * the server's new default; a nonzero code returns without reloading.
     */
    public final void setDefaultAddress(int addressId) {
        SaveAddressRequest request = new SaveAddressRequest();
        request.setApi("SetDefaultAddress");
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
                loadData();
            }

            @Override
            public void f(Exception e) {
                super.f(e);
                i_2.f(e.getMessage());
            }
        });
    }

    /**
     * Follows the same flow as setDefaultAddress but sends DeleteAddress. On success this screen
     * stays open and reloads, while the edit screen's delete closes that screen.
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
                loadData();
            }

            @Override
            public void f(Exception e) {
                super.f(e);
                i_2.f(e.getMessage());
            }
        });
    }

    @Override
    public void initView() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.color_bar));
        String type = getIntent().getStringExtra(EXTRA_OBJ);
        TitleBar titleBar = findViewById(R.id.title_bar);
        emptyLayout = findViewById(R.id.empty_layout);
        ImageView emptyImage = findViewById(R.id.img_emptry);
        TextView emptyText = findViewById(R.id.text_empty);
        addressList = findViewById(R.id.recycler_view);
        addButton = findViewById(R.id.add_button);
        manageButton = findViewById(R.id.mana_button);
        // Starts with no data; rows arrive when loadAddressList calls setNewData.
        adapter = new AddressAdapter(null);
        addressList.setAdapter(adapter);
        // The lambda captures type, so every row tap checks the same intent value.
        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(type, adapter, view, position));
        adapter.addChildClickViewIds(R.id.dis_default_layout, R.id.TV_Delete, R.id.TV_Edit);
        adapter.setOnItemChildClickListener((adapter, view, position) -> onItemChildClick(adapter, view, position));
    }

    @Override
    public void loadData() {
        loadAddressList(false);
    }

    @Override
    public void initListeners() {
        manageButton.setOnClickListener(this::onManageClick);
        addButton.setOnClickListener(this::onAddClick);
    }

    /**
     * Each call replaces the adapter's rows with the full returned list and shows the empty layout
     * only when that list is empty. A nonzero code leaves the rows and the empty layout unchanged.
     */
    public final void loadAddressList(boolean isLoadMore) {
        d.l.c.l.b_2 apiRequest = d.l.c.b_2.e(AddressListActivity.this);
        apiRequest.b("GetAddress");
        ((e_2) apiRequest).p(new d.l.c.j.a_2<ApiResult<AddressDataBean>>(AddressListActivity.this) {
            @Override
            public void b(ApiResult<AddressDataBean> result) {
                if (result.getCode() != 0) {
                    i_2.f(result.getMsg());
                    return;
                }
                adapter.setNewData(result.getData().getAddressList());
                if (result.getData().getAddressList().isEmpty()) {
                    emptyLayout.setVisibility(View.VISIBLE);
                } else {
                    emptyLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void f(Exception e) {
                super.f(e);
                i_2.f(e.getMessage());
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_address_list;
    }

    @Override
    public boolean isLazyLoad() {
        return true;
    }

}
