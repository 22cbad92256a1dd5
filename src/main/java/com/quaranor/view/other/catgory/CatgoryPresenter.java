/*
 * Fetches category data from the API that HttpManager returns, passes it through
 * RxUtils.rxScheduler, and gives each emitted OtherCatgoryBean to the view's catgoryData. The
 * subscriber is built with mView and handed to addSubscribe so the base presenter holds the
 * subscription. Only onNext is overridden here.
 */
package com.quaranor.view.other.catgory;

import com.quaranor.base.BasePersenter;
import com.quaranor.component.CommonSubscriber;
import com.quaranor.model.HttpManager;
import com.quaranor.model.bean.home.catgory.OtherCatgoryBean;
import com.quaranor.utils.RxUtils;

public class CatgoryPresenter extends BasePersenter<CatgoryContract.View> implements CatgoryContract.Persenter {

    @Override
    public void getCatgoryData() {
        addSubscribe(HttpManager.getMyApi().getCatgoryData()
                .compose(RxUtils.rxScheduler())
                .subscribeWith(new CommonSubscriber<OtherCatgoryBean>(mView) {
                    @Override
                    public void onNext(OtherCatgoryBean bean) {
                        mView.catgoryData(bean);
                    }
                }));
    }
}
