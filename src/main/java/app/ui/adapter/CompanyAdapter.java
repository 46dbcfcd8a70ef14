/*
 * Lists companies in item_company rows, each showing only the company name from its entry.
 */
package app.ui.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.welberix.shop365.R;
import com.welberix.shop365.http.entity.LifeCompanyDataBean;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class CompanyAdapter extends BaseQuickAdapter<LifeCompanyDataBean.ComListBean, BaseViewHolder> {
    public CompanyAdapter(List<LifeCompanyDataBean.ComListBean> data) {
        super(R.layout.item_company, data);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, LifeCompanyDataBean.ComListBean data) {
        // The name goes straight to the TextView, which shows empty text when given null.
        baseViewHolder.setText(R.id.tv_company_name, data.getComName());
    }
}
