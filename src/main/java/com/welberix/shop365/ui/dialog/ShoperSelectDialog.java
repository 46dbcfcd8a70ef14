/*
 * Shows a bottom sheet listing ShopBean entries through ShopOrderAdapter. Tapping a shop sends its
 * position and phone number, not its name, to shopSelectListener and then calls s(). The close
 * button calls s() directly.
 */
package com.welberix.shop365.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welberix.shop365.R;
import com.welberix.shop365.http.entity.ShopBean;
import com.lxj.xpopup.core.BottomPopupView;

import com.lxj.xpopup.interfaces.OnSelectListener;
import app.ui.adapter.ShopOrderAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

//选择店铺弹窗
public class ShoperSelectDialog extends BottomPopupView {
    public List<ShopBean> shops;
    public OnSelectListener shopSelectListener;

    public ShoperSelectDialog(@NonNull Context context, OnSelectListener shopSelectListener,List<ShopBean> shops) {
        super(context);
        this.shopSelectListener=shopSelectListener;
        this.shops=shops;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_shop_select;
    }

    @Override
    public void D() {
        super.D();

        RecyclerView recyclerView=findViewById(R.id.recyclerview);
        ImageView closeBt=findViewById(R.id.close_bt);

        closeBt.setOnClickListener(this::onCloseClick);

        ShopOrderAdapter adapter=new ShopOrderAdapter(shops);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(this::onShopSelected);
    }
    /**
     * The cast holds because D() registers this handler only on a ShopOrderAdapter. With no
     * shopSelectListener, a tap does nothing at all, not even s(), so the sheet stays open.
     */
    private void onShopSelected(BaseQuickAdapter baseAdapter, View view, int position) {
        if(shopSelectListener!=null) {
            ShopOrderAdapter adapter = (ShopOrderAdapter) baseAdapter;
            // Example: tapping the third row sends 2 and that shop's getShopPhone() value.
            shopSelectListener.onSelect(position, adapter.getItem(position).getShopPhone());

            s();
        }
    }

    private void onCloseClick(View view) {
        s();
    }

    private void getData() {

    }
}
