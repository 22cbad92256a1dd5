/*
 * Pairs the "more" screen with its presenter: the presenter starts category, latest and recommend
 * requests, and the view takes their results. Latest replies also arrive as MyCategoryBean through
 * catgoryData.
 */
package com.quaranor.view.other.more;

import com.quaranor.interfaces.IBaseView;
import com.quaranor.interfaces.IPersenter;
import com.quaranor.model.bean.home.RecommendBean;
import com.quaranor.model.bean.home.catgory.MyCategoryBean;

public interface MoreContract {
    interface View extends IBaseView {
        void catgoryData(MyCategoryBean bean);
        void recommendData(RecommendBean bean);
    }
    interface Persenter extends IPersenter<View> {
        void getCatgoryData(int id);
        void getNewBean(String date,int num);
        void getRecommendBean(int page,int platform);
    }
}
