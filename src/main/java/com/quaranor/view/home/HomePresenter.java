/*
 * Fetches the home-screen data through HttpManager.getMyApiTwo() and hands each Homebean to the
 * view's homeData. The two methods differ only in the endpoint they call; HomeFragment uses
 * getHomeData2 while App.firstopen is set. Subscriptions are registered with addSubscribe, and
 * threading comes from RxUtils.rxScheduler.
 */
package com.quaranor.view.home;

import com.quaranor.base.BasePersenter;
import com.quaranor.component.CommonSubscriber;
import com.quaranor.model.HttpManager;
import com.quaranor.model.bean.home.Homebean;
import com.quaranor.utils.RxUtils;

public class HomePresenter extends BasePersenter<HomeContract.View> implements HomeContract.Persenter {

    @Override
    public void getHomeData() {

        // Only onNext is overridden; each emitted Homebean appends a full set of rows in the view.
        addSubscribe(HttpManager.getMyApiTwo().getHomeData()
            .compose(RxUtils.rxScheduler())
            .subscribeWith(new CommonSubscriber<Homebean>(mView) {
                @Override
                public void onNext(Homebean homebean) {
                    mView.homeData(homebean);
                }
            }));
    }

    @Override
    public void getHomeData2() {

        // Same pipeline as getHomeData, using the getHomeData2 endpoint.
        addSubscribe(HttpManager.getMyApiTwo().getHomeData2()
            .compose(RxUtils.rxScheduler())
            .subscribeWith(new CommonSubscriber<Homebean>(mView) {
                @Override
                public void onNext(Homebean homebean) {
                    mView.homeData(homebean);
                }
            }));
    }
}
