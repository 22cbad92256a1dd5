/*
 * Pairs a presenter that fetches classification data on request with a view that receives the
 * resulting ClassifyBean.
 */
package com.quaranor.view.other.catgory_cn;

import com.quaranor.interfaces.IBaseView;
import com.quaranor.interfaces.IPersenter;
import com.quaranor.model.bean.catgory.ClassifyBean;

public interface CnCatgoryContract {
       interface Persenter extends IPersenter<View>{
        void getClassifyData();
    }
    interface View extends IBaseView{
        void classifyData(ClassifyBean classifyBean);
    }
}
