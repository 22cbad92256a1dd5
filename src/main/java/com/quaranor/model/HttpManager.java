package com.quaranor.model;

import com.quaranor.Constants;
import com.quaranor.model.api.MyApi;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the retrofit API on the app server. The host comes from the config, so the URL is built
 * at call time.
 */
public class HttpManager {
    private static String baseUrl;
    private static MyApi myApi;

    /** 分类与列表的接口 */
    public static MyApi getMyApi() {
        return api();
    }

    /** 首页、推荐与搜索的接口 */
    public static MyApi getMyApiTwo() {
        return api();
    }

    private static synchronized MyApi api() {
        String url = "http://" + Constants.domain + ":51701/";
        if (!url.equals(baseUrl)) {
            myApi = new Retrofit.Builder().baseUrl(url)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build().create(MyApi.class);
            baseUrl = url;
        }
        return myApi;
    }
}
