/*
 * Pairs the category view, which receives the fetched OtherCatgoryBean, with the presenter that
 * fetches it; IPersenter is typed on this View.
 */
package com.quaranor.view.other.catgory;

import com.quaranor.interfaces.IBaseView;
import com.quaranor.interfaces.IPersenter;
import com.quaranor.model.bean.home.catgory.OtherCatgoryBean;

public interface CatgoryContract {
    interface View extends IBaseView {
        void catgoryData(OtherCatgoryBean bean);
    }

    interface Persenter extends IPersenter<View> {
        void getCatgoryData();
    }

}
