/*
 * Pairs the home screen's view, which receives a Homebean, with a presenter that offers two ways
 * to load home data.
 */
package com.quaranor.view.home;

import com.quaranor.interfaces.IBaseView;
import com.quaranor.interfaces.IPersenter;
import com.quaranor.model.bean.home.Homebean;

public interface HomeContract {
    interface View extends IBaseView {
        void homeData(Homebean homebean);
    }

    interface Persenter extends IPersenter<View> {
        void getHomeData();

        void getHomeData2();
    }
}
