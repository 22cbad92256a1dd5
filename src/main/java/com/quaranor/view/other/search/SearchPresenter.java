/*
 * Sends a keyword search through HttpManager.getMyApiTwo, applies RxUtils.rxScheduler, and passes
 * the parsed reply to the view's searchData. The subscription goes through addSubscribe so the
 * base presenter keeps track of it along with any others.
 */
package com.quaranor.view.other.search;

import com.quaranor.base.BasePersenter;
import com.quaranor.component.CommonSubscriber;
import com.quaranor.model.HttpManager;
import com.quaranor.model.bean.home.RecommendBean;
import com.quaranor.utils.RxUtils;

public class SearchPresenter extends BasePersenter<SearchContract.View> implements SearchContract.Persenter {
    @Override
    public void getSearchData(String keywords) {
        addSubscribe(HttpManager.getMyApiTwo().getSearchBean(keywords)
                .compose(RxUtils.rxScheduler())
                .subscribeWith(new CommonSubscriber<RecommendBean>(mView) {
                    @Override
                    public void onNext(RecommendBean resultRecommendBean) {
                        mView.searchData(resultRecommendBean);
                    }
                })
        );
    }
}
