/*
 * Pairs the search screen with its presenter: the presenter sends a keyword request, and the view
 * takes the RecommendBean reply.
 */
package com.quaranor.view.other.search;

import com.quaranor.interfaces.IBaseView;
import com.quaranor.interfaces.IPersenter;
import com.quaranor.model.bean.home.RecommendBean;

public interface SearchContract {
    interface View extends IBaseView {
        void searchData(RecommendBean bean);
    }
    interface Persenter extends IPersenter<View> {
        void getSearchData(String keywords);
    }
}
