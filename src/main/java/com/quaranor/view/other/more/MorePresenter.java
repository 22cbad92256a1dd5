/*
 * Starts the "more" screen's network requests and hands each parsed reply to the bound view. Each
 * method builds a request through HttpManager, applies RxUtils.rxScheduler, subscribes with a
 * CommonSubscriber tied to mView, and registers the subscription through addSubscribe. Category
 * requests go to getMyApi, while latest and recommend go to getMyApiTwo. Both category and latest
 * replies reach the view through catgoryData, so on screen they add to the same list.
 */
package com.quaranor.view.other.more;

import com.quaranor.base.BasePersenter;
import com.quaranor.component.CommonSubscriber;
import com.quaranor.model.HttpManager;
import com.quaranor.model.bean.home.RecommendBean;
import com.quaranor.model.bean.home.catgory.MyCategoryBean;
import com.quaranor.utils.RxUtils;

public class MorePresenter extends BasePersenter<MoreContract.View> implements MoreContract.Persenter {

    @Override
    public void getCatgoryData(int id) {
        // The subscription is registered with addSubscribe so the base presenter keeps track of
        // it.
        addSubscribe(HttpManager.getMyApi().getMycatgoryBean(id)
                .compose(RxUtils.rxScheduler())
                .subscribeWith(new CommonSubscriber<MyCategoryBean>(mView) {
                    @Override
                    public void onNext(MyCategoryBean resultMyCategoryBean) {
                        mView.catgoryData(resultMyCategoryBean);
                    }
                })
        );
    }

    @Override
    public void getNewBean(String date, int num) {
        addSubscribe(HttpManager.getMyApiTwo().getNewBean(date,num)
                .compose(RxUtils.rxScheduler())
                .subscribeWith(new CommonSubscriber<MyCategoryBean>(mView) {
                    @Override
                    public void onNext(MyCategoryBean resultMyCategoryBean) {
                        // Latest results share the category bean type, so they reuse catgoryData
                        // and are appended like a category page.
                        mView.catgoryData(resultMyCategoryBean);
                    }
                })
        );
    }

    @Override
    public void getRecommendBean(int page, int platform) {
        addSubscribe(HttpManager.getMyApiTwo().getRecommendBean(page,platform)
                .compose(RxUtils.rxScheduler())
                .subscribeWith(new CommonSubscriber<RecommendBean>(mView) {
                    @Override
                    public void onNext(RecommendBean resultRecommendBean) {
                        mView.recommendData(resultRecommendBean);
                    }
                })
        );
    }
}
