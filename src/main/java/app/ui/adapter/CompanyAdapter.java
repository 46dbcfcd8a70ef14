package app.ui.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.welberix.shop365.R;
import com.welberix.shop365.http.entity.LifeCompanyDataBean;

import d.g.a.a.a.a_2;

import java.util.List;

public class CompanyAdapter extends a_2<LifeCompanyDataBean.ComListBean, BaseViewHolder> {
    public CompanyAdapter(List<LifeCompanyDataBean.ComListBean> data) {
        super(R.layout.item_company, data);
    }

    @Override
    public void h(BaseViewHolder baseViewHolder, LifeCompanyDataBean.ComListBean data) {
        baseViewHolder.setText(R.id.tv_company_name, data.getComName());
    }
}
