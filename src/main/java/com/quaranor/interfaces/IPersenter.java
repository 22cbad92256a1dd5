package com.quaranor.interfaces;

//持有View对象的接口
public interface IPersenter<V extends IBaseView> {

    //绑定 附着视图
    void attchView(V v);
    //解绑 取消视图
    void detachView();
}
