/*
 * Declares the callback-style network operations used by the main module. Each method takes an
 * optional request bean plus an HttpResponseListener typed to the decoded result and returns void,
 * so results arrive only through the listener. The abstract methods are what an implementation
 * must supply. The default methods at the bottom each pass their arguments unchanged to one
 * abstract method, so overriding an abstract method also changes the alias that reaches it. The
 * interface itself requires no call order and holds no shared state.
 */
package com.galravel.insurance.api.main;

import com.galravel.insurance.module.main.bean.AnnouncementVo;
import com.galravel.insurance.module.main.bean.AppMainEntry;
import com.galravel.insurance.module.main.bean.CommonQuestion;
import com.galravel.insurance.module.main.bean.ContactUs;
import com.galravel.insurance.module.main.bean.DeleteMessageDetailRequestBody;
import com.galravel.insurance.module.main.bean.DeleteMessageRequestBody;
import com.galravel.insurance.module.main.bean.EntryList;
import com.galravel.insurance.module.main.bean.FeedBackParam;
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
import com.galravel.insurance.net.listener.HttpResponseListener;

import java.util.List;

public interface  MainApi {


    /**
     * 获取首页信息
     * @param listener
     */
    void getAppMain(HttpResponseListener<AppMainEntry> listener);




    /**
     * 获取短链
     * @param param
     * @param listener
     */
    void getShortUrl(ShortUrlRequestBean param, HttpResponseListener<ShortUrlResponseBean> listener);
    /**
     * 获取常见问题
     * @param listener
     */
     void getCommonQuestions(HttpResponseListener<List<CommonQuestion>> listener);

    /**
     * Takes the same request type as searchAllProducts but delivers SearchHotProduct items instead
     * of SearchAllProductBean.
     */
    void searchHotProducts(SearchAllProductRequest param,
            HttpResponseListener<List<SearchHotProduct>> listener);


    /**
     * 更新常用功能,
     * @param param
     * @param listener  更新是否成功
     */
    void updateMenu(List<UpdateMenuEntry> param, HttpResponseListener<Boolean> listener);

    /**
     * Delivers a plain String for a XinxueYuan request; getXinXueYuanUrl forwards here, whereas
     * requestXinxueYuanUrl reaches submitXinxueYuan with the same bean type.
     */
    void queryXinxueYuan(XinxueYuanRequestBean param, HttpResponseListener<String> listener);

    /**
     * Delivers message entries wrapped in EntryList, unlike getMessages, which yields a bare List;
     * queryMessageDetail forwards here.
     */
    void getMessageDetails(MessageDetailRequestBody param, HttpResponseListener<EntryList<MessageEntry>> listener);

    /**
     * The only lookup keyed by a primitive int rather than a request bean; the result arrives as a
     * String.
     */
    void getNotificationById(int id, HttpResponseListener<String> listener);

    /**
     * Target of updateMessageState; the listener receives a String rather than a typed result.
     */
    void optMessage(MessageOptRequestBody param, HttpResponseListener<String> listener);

    /**
     * One of two product-list queries; queryProductListPage takes a different request bean and
     * returns ProductListBeanResponse instead of ProductListBean.
     */
    void queryProductList(QueryProductListRequest param, HttpResponseListener<ProductListBean> listener);

    void getProductUrl(ProductUrlRequestBean param, HttpResponseListener<ProductUrlResponseBean> listener);

    void getUserBaseInfo(HttpResponseListener<UserBaseInfo> listener);

    /**
     * Takes a DeleteMessageDetailRequestBody, distinct from the DeleteMessageRequestBody used by
     * deleteMessages.
     */
    void deleteMessageDetail(DeleteMessageDetailRequestBody param, HttpResponseListener<String> listener);

    void submitXinxueYuan(XinxueYuanRequestBean param, HttpResponseListener<String> listener);

    void queryPoster(QueryPosterRequestBean param, HttpResponseListener<List<String>> listener);

    void getLoadingPages(HttpResponseListener<List<LoadingPageResponse>> listener);

    /**
     * Delivers a bare List of MessageEntry; getMessageList forwards here.
     */
    void getMessages(MessageRequestBody param, HttpResponseListener<List<MessageEntry>> listener);

    /**
     * Takes no request argument; the count arrives boxed as an Integer.
     */
    void getUnreadCount(HttpResponseListener<Integer> listener);

    void deleteMessages(DeleteMessageRequestBody param, HttpResponseListener<String> listener);

    void searchAllProducts(SearchAllProductRequest param, HttpResponseListener<List<SearchAllProductBean>> listener);

    /**
     * Target of queryMenuList; the matching write is updateMenu, reached through saveMenuList.
     */
    void getMenus(HttpResponseListener<List<MenuWrap>> listener);

    void queryProductListPage(QueryProductListRequestBean param, HttpResponseListener<ProductListBeanResponse> listener);

    void getInsuranceCompanies(HttpResponseListener<List<InsuranceCompany>> listener);

    void getAnnouncements(HttpResponseListener<List<AnnouncementVo>> listener);

    void submitFeedback(FeedBackParam param, HttpResponseListener<String> listener);

    void getContactUs(HttpResponseListener<ContactUs> listener);

    // 调用方使用的名称，转到上面声明的方法

    default void getLoadingPage(HttpResponseListener<List<LoadingPageResponse>> listener) {
        // Each default method below is a pure alias: it adds no logic and passes its listener
        // through unchanged, so success and failure come entirely from the target method.
        getLoadingPages(listener);
    }

    default void queryAnnouncements(HttpResponseListener<List<AnnouncementVo>> listener) {
        getAnnouncements(listener);
    }

    default void queryMenuList(HttpResponseListener<List<MenuWrap>> listener) {
        getMenus(listener);
    }

    default void saveMenuList(List<UpdateMenuEntry> param, HttpResponseListener<Boolean> listener) {
        updateMenu(param, listener);
    }

    default void getMessageList(MessageRequestBody param, HttpResponseListener<List<MessageEntry>> listener) {
        getMessages(param, listener);
    }

    default void deleteMessage(DeleteMessageRequestBody param, HttpResponseListener<String> listener) {
        deleteMessages(param, listener);
    }

    default void queryMessageDetail(MessageDetailRequestBody param, HttpResponseListener<EntryList<MessageEntry>> listener) {
        getMessageDetails(param, listener);
    }

    default void updateMessageState(MessageOptRequestBody param, HttpResponseListener<String> listener) {
        optMessage(param, listener);
    }

    /**
     * 消息里打开新薪源：走通知接口
     */
    default void getXinXueYuanUrl(XinxueYuanRequestBean param, HttpResponseListener<String> listener) {
        // Both XinxueYuan aliases take identical argument and listener types, so calling the wrong
        // one still compiles but reaches a different abstract method.
        queryXinxueYuan(param, listener);
    }

    /**
     * 菜单里打开新薪源：走校验接口
     */
    default void requestXinxueYuanUrl(XinxueYuanRequestBean param, HttpResponseListener<String> listener) {
        submitXinxueYuan(param, listener);
    }

    /**
     * shortenUrl and getShortUrl are interchangeable; callers may use either.
     */
    default void shortenUrl(ShortUrlRequestBean param, HttpResponseListener<ShortUrlResponseBean> listener) {
        getShortUrl(param, listener);
    }
}
