/*
 * Fetches classification data through HttpManager's API on the schedulers set by
 * RxUtils.rxScheduler and passes each emitted ClassifyBean to mView.classifyData. addSubscribe
 * keeps the subscription with the base presenter. onError is not overridden here, so errors go to
 * CommonSubscriber, which is given mView.
 */
package com.quaranor.view.other.catgory_cn;

import com.quaranor.base.BasePersenter;
import com.quaranor.component.CommonSubscriber;
import com.quaranor.model.HttpManager;
import com.quaranor.model.bean.catgory.ClassifyBean;
import com.quaranor.utils.RxUtils;

public class CnCatgoryPresenter extends BasePersenter<CnCatgoryContract.View> implements CnCatgoryContract.Persenter {
    @Override
    public void getClassifyData() {
        addSubscribe(HttpManager.getMyApi().getClassifyData()
                .compose(RxUtils.rxScheduler())
                .subscribeWith(new CommonSubscriber<ClassifyBean>(mView){
                    @Override
                    public void onNext(ClassifyBean classifyBean) {
                        mView.classifyData(classifyBean);
                    }
                }));
    }
}
