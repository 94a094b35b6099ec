/*
 * Declares the app's server API as a Retrofit interface. Every method is a GET or a form POST to
 * one address, with the route carried in the r parameter, and each returns a Flowable of the
 * answer. The static request helper subscribes such a Flowable on the io scheduler, delivers on
 * the main thread and turns the BaseResult envelope into either data or an error. Callers keep the
 * returned Disposable, for example through a presenter's or activity's addDisposable, so answers
 * stop when the screen goes.
 */
package com.dtk.lib_net.api;

import com.dtk.lib_base.entity.BaseResult;
import com.dtk.lib_base.entity.EntryBean;
import com.dtk.lib_base.entity.SaveSharePicResponse;
import com.dtk.lib_base.entity.ShareGoodsStatisticsResponse;
import com.dtk.lib_base.entity.ShareHistoryListResponse;
import com.dtk.lib_base.entity.SnapUpCategoryEntityPhp;
import com.dtk.lib_base.entity.SnapUpListItemEntityPhp;
import com.dtk.lib_base.entity.UserInfoBean;
import com.dtk.lib_base.entity.goods.NormGoodsBean;
import com.lorletra.shoppingguide.model.db.Goods_Search_Hot_New;
import com.lorletra.shoppingguide.network.ApiClientFactory;
import com.lorletra.shoppingguide.model.RushBuyRoundBean;
import com.lorletra.shoppingguide.page.favorite.bean.CollectGoodsBean;
import com.lorletra.shoppingguide.page.index.category.bean.ResponseCategoryProNew;
import com.lorletra.shoppingguide.page.index.ddq.bean.DdqNewDataBean;
import com.lorletra.shoppingguide.page.index.home.bean.HomeTabBean;
import com.lorletra.shoppingguide.page.index.nine.bean.NineTabsBean;
import com.lorletra.shoppingguide.page.index.personal.bean.PersonalConfigBean;

import java.util.List;
import java.util.Map;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * The app's API. The server picks its route by the {@code r} parameter; {@link #INSTANCE} talks
 * to the app's default server.
 */
public interface ApiHelper {

    /**
     * Created once, when the interface is first initialised, and shared by every caller.
     */
    ApiHelper INSTANCE = ApiClientFactory.create("https://api.example/");

    /**
     * Runs the request off the main thread and answers on it: code 0 hands on the data, any
     * other code fails with the server's message.
     */
    static <T> Disposable request(Flowable<BaseResult<T>> request, Consumer<T> onData, Consumer<Throwable> onError) {
        // Network failures and server refusals both reach onError on the main thread; a refusal
        // becomes an IllegalStateException carrying msg, which may be null.
        return request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // Only code 0 counts as success: code 1 with msg "expired" calls onError. On
                    // success, data may still be null and is passed to onData unchanged.
                    if (result.getCode() == 0) {
                        onData.accept(result.getData());
                    } else {
                        onError.accept(new IllegalStateException(result.getMsg()));
                    }
                }, onError);
    }

    /**
     * Retrofit adds the map's pairs after the fixed r and rejects null keys or values; buildParams
     * drops null values.
     */
    @GET("api?r=goods/share-copy")
    Flowable<BaseResult<String>> getShareCopy(@QueryMap Map<String, String> params);

    @GET("api?r=share/history")
    Flowable<BaseResult<ShareHistoryListResponse>> getShareHistory(@QueryMap Map<String, String> params);

    @GET("api?r=share/statistics")
    Flowable<BaseResult<ShareGoodsStatisticsResponse>> getShareStatistics(@QueryMap Map<String, String> params);

    @GET("api?r=share/question")
    Flowable<BaseResult<String>> getShareQuestion(@QueryMap Map<String, String> params);

    /**
     * The route comes in the parameters.
     */
    @FormUrlEncoded
    @POST("api")
    Flowable<BaseResult<SaveSharePicResponse>> saveSharePic(@FieldMap Map<String, Object> params);

    @GET("api?r=snapup/categories")
    Flowable<BaseResult<List<SnapUpCategoryEntityPhp>>> getSnapUpCategories(@QueryMap Map<String, String> params);

    @GET("api?r=snapup/list")
    Flowable<BaseResult<SnapUpListItemEntityPhp>> getSnapUpList(@QueryMap Map<String, String> params);

    /**
     * For list answers, data is the list itself, so request hands the whole list to onData.
     */
    @GET("api?r=home/tabs")
    Flowable<BaseResult<List<HomeTabBean>>> getHomeTabs(@QueryMap Map<String, String> params);

    @GET("api?r=home/hot-search")
    Flowable<BaseResult<List<Goods_Search_Hot_New>>> getHotSearch(@QueryMap Map<String, String> params);

    @GET("api?r=home/ad")
    Flowable<BaseResult<EntryBean>> getHomeAd(@QueryMap Map<String, String> params);

    @GET("api?r=home/strategy")
    Flowable<BaseResult<EntryBean>> getHomeStrategy(@QueryMap Map<String, String> params);

    @GET("api?r=user/info")
    Flowable<BaseResult<UserInfoBean>> getUserInfo(@QueryMap Map<String, String> params);

    /**
     * The home picks use NormGoodsBean, the same item as goods/list and the nine goods.
     */
    @GET("api?r=home/pick")
    Flowable<BaseResult<List<NormGoodsBean>>> getPickGoods(@QueryMap Map<String, String> params);

    @GET("api?r=home/category-nav")
    Flowable<BaseResult<List<EntryBean>>> getCategoryNav(@QueryMap Map<String, String> params);

    @GET("api?r=home/category-banner")
    Flowable<BaseResult<List<EntryBean>>> getCategoryBanner(@QueryMap Map<String, String> params);

    /**
     * Goods of a category (cid) in the given sort (see GoodsListOrderByView), a page at a time.
     */
    @GET("api?r=goods/list")
    Flowable<BaseResult<List<NormGoodsBean>>> getGoodsList(@QueryMap Map<String, String> params);

    /**
     * The category tree; the route comes in the parameters.
     */
    @GET("api")
    Flowable<ResponseCategoryProNew> getCategories(@QueryMap Map<String, String> params);

    /**
     * Unlike getCategories, these answers come in the BaseResult envelope and can go through
     * request.
     */
    @GET("api?r=ddq/rounds")
    Flowable<BaseResult<List<RushBuyRoundBean>>> getDdqRounds(@QueryMap Map<String, String> params);

    @GET("api?r=ddq/goods")
    Flowable<BaseResult<DdqNewDataBean>> getDdqGoods(@QueryMap Map<String, String> params);

    /**
     * The tabs come as one NineTabsBean rather than a list, while nine/goods and nine/gather both
     * answer plain goods lists.
     */
    @GET("api?r=nine/tabs")
    Flowable<BaseResult<NineTabsBean>> getNineTabs(@QueryMap Map<String, String> params);

    @GET("api?r=nine/goods")
    Flowable<BaseResult<List<NormGoodsBean>>> getNineGoods(@QueryMap Map<String, String> params);

    @GET("api?r=nine/gather")
    Flowable<BaseResult<List<NormGoodsBean>>> getNineGather(@QueryMap Map<String, String> params);

    /**
     * The brand categories; each entry's link is its id and its image the page background.
     */
    @GET("api?r=brand/categories")
    Flowable<BaseResult<List<EntryBean>>> getBrandCategories(@QueryMap Map<String, String> params);

    /**
     * Brands also answer EntryBean, so what link and image mean is set per endpoint.
     */
    @GET("api?r=brand/list")
    Flowable<BaseResult<List<EntryBean>>> getBrands(@QueryMap Map<String, String> params);

    /**
     * The favourites of the user whose token the request carries.
     */
    @GET("api?r=collect/list")
    Flowable<BaseResult<List<CollectGoodsBean>>> getCollectList(@QueryMap Map<String, String> params);

    /**
     * Removes the favourites whose goods ids (ids, comma-separated) are given.
     */
    @GET("api?r=collect/delete")
    Flowable<BaseResult<Object>> deleteCollect(@QueryMap Map<String, String> params);

    @GET("api?r=personal/config")
    Flowable<BaseResult<PersonalConfigBean>> getPersonalConfig(@QueryMap Map<String, String> params);

    @GET("api?r=home/web-column")
    Flowable<BaseResult<EntryBean>> getWebColumn(@QueryMap Map<String, String> params);
}
