package com.quaranor.interfaces;

/*
*显示提示信息的接口
* */
public interface IBaseView {
    //显示错误信息
    void showErrMsg(String errStr);
}
