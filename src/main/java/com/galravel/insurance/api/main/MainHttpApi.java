/*
 * Declares the Retrofit endpoints behind the app's main screens: home configuration, loading
 * pages, contact and FAQ settings, announcements, product and insurer search, menu icons,
 * notification messages, feedback, share and short links, and posters. Every method returns an
 * unexecuted Call wrapping BaseResponse, so nothing is sent until the caller enqueues or executes
 * it. Paths that start with "/" resolve from the host root of the Retrofit base URL, and the
 * others are appended to the base URL's path. The path queryProdList is bound twice, with
 * different request and response types.
 */
package com.galravel.insurance.api.main;

import com.galravel.insurance.module.base.bean.BaseResponse;
import com.galravel.insurance.module.main.bean.AnnouncementVo;
import com.galravel.insurance.module.main.bean.AppMainEntry;
import com.galravel.insurance.module.main.bean.AppMainRequestBody;
import com.galravel.insurance.module.main.bean.CommonQuestion;
import com.galravel.insurance.module.main.bean.ContactUs;
import com.galravel.insurance.module.main.bean.DeleteMessageDetailRequestBody;
import com.galravel.insurance.module.main.bean.DeleteMessageRequestBody;
import com.galravel.insurance.module.main.bean.EmptyRequest;
import com.galravel.insurance.module.main.bean.EntryList;
import com.galravel.insurance.module.main.bean.InsuranceCompany;
import com.galravel.insurance.module.main.bean.LoadingPageResponse;
import com.galravel.insurance.module.main.bean.MenuWrap;
import com.galravel.insurance.module.main.bean.MessageDetailRequestBody;
import com.galravel.insurance.module.main.bean.MessageEntry;
import com.galravel.insurance.module.main.bean.MessageOptRequestBody;
import com.galravel.insurance.module.main.bean.MessageRequestBody;
import com.galravel.insurance.module.main.bean.ProductListBean;
import com.galravel.insurance.module.main.bean.ProductListBeanResponse;
import com.galravel.insurance.module.main.bean.ProductUrlRequestBean;
import com.galravel.insurance.module.main.bean.ProductUrlResponseBean;
import com.galravel.insurance.module.main.bean.QueryHotCompany;
import com.galravel.insurance.module.main.bean.QueryPosterRequestBean;
import com.galravel.insurance.module.main.bean.QueryProductListRequest;
import com.galravel.insurance.module.main.bean.QueryProductListRequestBean;
import com.galravel.insurance.module.main.bean.SearchAllProductBean;
import com.galravel.insurance.module.main.bean.SearchAllProductRequest;
import com.galravel.insurance.module.main.bean.SearchHotProduct;
import com.galravel.insurance.module.main.bean.ShortUrlRequestBean;
import com.galravel.insurance.module.main.bean.ShortUrlResponseBean;
import com.galravel.insurance.module.main.bean.UpdateMenuEntry;
import com.galravel.insurance.module.main.bean.XinxueYuanRequestBean;
import com.galravel.insurance.module.user.bean.UserBaseInfo;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface MainHttpApi {

    /**
     * 校验新薪源
     */
    @POST("xinxueyuan/core/auth")
    Call<BaseResponse<String>> authXinxueyuan(@Body XinxueYuanRequestBean bean);

    /**
     * 新薪源通知
     */
    @POST("xinxueyuan/core/auth/notice")
    Call<BaseResponse<String>> noticeXinxueyuan(@Body XinxueYuanRequestBean bean);

    /**
     * 查询登录页图片
     */
    @POST("loginLoadPage")
    Call<BaseResponse<List<LoadingPageResponse>>> queryLoadingPages();

    /**
     * 查询主页面配置信息
     */
    @POST("queryAppIndex")
    Call<BaseResponse<AppMainEntry>> queryAppIndex(@Body AppMainRequestBody entry);

    /**
     * 联系方式配置查询
     */
    @GET("/pluto/app/setting/contact/{appFlag}")
    Call<BaseResponse<ContactUs>> queryContact(@Path("appFlag") String appFlag);

    /**
     * 公告列表
     */
    @POST("announcement")
    Call<BaseResponse<List<AnnouncementVo>>> queryAnnouncements(@Body EmptyRequest entry);

    /**
     * 查询我的页面信息
     */
    @POST("/api/app/queryMinePage")
    Call<BaseResponse<UserBaseInfo>> queryMinePage();

    /**
     * 查询保险公司列表
     */
    @POST("queryProductInsureList")
    Call<BaseResponse<List<InsuranceCompany>>> queryInsuranceCompanies(@Body QueryHotCompany body);


    /**
     * 查询产品信息
     */
    @POST("queryAllProduct")
    Call<BaseResponse<List<SearchAllProductBean>>> queryAllProduct(@Body SearchAllProductRequest body);

    /**
     * Takes the same request type as queryAllProduct, so one SearchAllProductRequest instance can
     * drive both the full result list and the hot-search suggestions.
     */
    @POST("queryHotSearch")
    Call<BaseResponse<List<SearchHotProduct>>> queryHotSearch(@Body SearchAllProductRequest body);

    /**
     * 更新菜单
     */
    @POST("updateUserAppIconAccount")
    Call<BaseResponse<Boolean>> updateUserAppIconAccount(@Body List<UpdateMenuEntry> entries);

    /**
     * This returns the grouped menu icons that updateUserAppIconAccount later rewrites with a list
     * of UpdateMenuEntry. It is a relative path, unlike the absolute /pluto settings paths.
     */
    @GET("queryAppIconGroupByCategory")
    Call<BaseResponse<List<MenuWrap>>> queryAppIconGroups();

    /**
     * 消息列表接口
     */
    @POST("notifyManager/listNotifyInfo")
    Call<BaseResponse<EntryList<MessageEntry>>> listNotifyInfo(@Body MessageDetailRequestBody msgBody);

    /**
     * 查询消息大类
     */
    @POST("notifyManager/listNotifyMajorCategoryInfo")
    Call<BaseResponse<List<MessageEntry>>> listMajorCategoryNotify(@Body MessageRequestBody body);

    /**
     * 查询未读消息数量
     */
    @POST("notifyManager/getUnReadMessageNums")
    Call<BaseResponse<Integer>> getUnreadMessageNums(@Body Map<String, Object> params);

    /**
     * 添加消息关联
     */
    @POST("notifyManager/addAgentNotifyRelation")
    Call<BaseResponse<String>> addAgentNotifyRelation(@Body MessageOptRequestBody body);

    /**
     * Deletes individual messages chosen through DeleteMessageDetailRequestBody, while
     * deleteMessagesByCategory below clears a whole major category.
     */
    @POST("notifyManager/deleteBatchNotifyMessageByNotifyIds")
    Call<BaseResponse<String>> deleteNotifyMessages(@Body DeleteMessageDetailRequestBody body);

    /**
     * Pairs with listMajorCategoryNotify: the categories that call returns are what this endpoint
     * deletes in bulk.
     */
    @POST("notifyManager/deleteBatchNotifyMessageByMajorCategory")
    Call<BaseResponse<String>> deleteMessagesByCategory(@Body DeleteMessageRequestBody body);

    /**
     * The notifyId goes into the query string, so a value of abc produces
     * mdrt/mdrtSyncNotify?notifyId=abc, and Retrofit URL-encodes any special characters.
     */
    @GET("mdrt/mdrtSyncNotify")
    Call<BaseResponse<String>> syncMdrtNotify(@Query("notifyId") String notifyId);

    //反馈提交
    @POST("/pluto/opinion/save")
    Call<BaseResponse<String>> saveOpinion(@Body Map<String, Object> map);

    /**
     * Follows the same pattern as queryContact: appFlag replaces the {appFlag} path segment, and
     * the leading slash bypasses the base URL path.
     */
    @GET("/pluto/app/setting/FAQList/{appFlag}")
    Call<BaseResponse<List<CommonQuestion>>> queryFaqList(@Path("appFlag") String appFlag);

    //产品列表
    @POST("queryProdList")
    Call<BaseResponse<ProductListBeanResponse>> queryProdList(@Body QueryProductListRequestBean requestBean);

    //获取投保地址
    @POST("toApply/v1/getShareLink")
    Call<BaseResponse<ProductUrlResponseBean>> getShareLink(@Body ProductUrlRequestBean requestBean);

    //短链服务
    @POST("agent/proposal/v1/shortLinkChange")
    Call<BaseResponse<ShortUrlResponseBean>> shortLinkChange(@Body ShortUrlRequestBean requestBean);

    //查询产品列表
    @POST("queryProdList")
    Call<BaseResponse<ProductListBean>> queryProductList(@Body QueryProductListRequest body);

    //查询海报列表
    @POST("goods/poster/list")
    Call<BaseResponse<List<String>>> queryPosterList(@Body QueryPosterRequestBean requestBean);

}
