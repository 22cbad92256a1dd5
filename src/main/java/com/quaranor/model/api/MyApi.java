/*
 * Declares the Retrofit GET endpoints of the app; each call returns an RxJava Flowable that sends
 * the request when subscribed and emits the parsed reply as the named bean type.
 */
package com.quaranor.model.api;

import com.quaranor.model.bean.catgory.ClassifyBean;
import com.quaranor.model.bean.home.Homebean;
import com.quaranor.model.bean.home.RecommendBean;
import com.quaranor.model.bean.home.catgory.MyCategoryBean;
import com.quaranor.model.bean.home.catgory.OtherCatgoryBean;

import io.reactivex.Flowable;

import retrofit2.http.GET;
import retrofit2.http.Query;

//这个接口提供我们实现的请求的方法
public interface MyApi {
    @GET("quaranor/listdata")
    Flowable<Homebean> getHomeData();

    /**
     * The status filter is fixed in the path, so this is the getHomeData endpoint with status=1
     * always added.
     */
    @GET("quaranor/listdata?status=1")
    Flowable<Homebean> getHomeData2();

    @GET("list/tusegao/category")
    Flowable<MyCategoryBean> getMycatgoryBean(@Query("number") int number);

    @GET("list/tusegao/recent2")
    Flowable<MyCategoryBean> getNewBean(@Query("keywords") String keywords, @Query("length") int length);

    @GET("func/tusegao/recommend")
    Flowable<RecommendBean> getRecommendBean(@Query("number") int number, @Query("uid") int uid);

    @GET("comic_coloring/data/tusegao/category")
    Flowable<OtherCatgoryBean> getCatgoryData();

    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path
     * part of the base URL.
     */
    @GET("/data/tusegao/category2")
    Flowable<ClassifyBean> getClassifyData();

    @GET("/func/tusegao/search")
    Flowable<RecommendBean> getSearchBean(@Query("keywords") String keywords);

}
