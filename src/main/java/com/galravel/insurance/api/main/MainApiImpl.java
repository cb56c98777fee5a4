/*
 * Implements MainApi on top of RetrofitService<MainHttpApi>. Every method makes exactly one call
 * on the inherited service object and passes the caller's listener to that call's enqueue, so each
 * method returns at once and the result reaches the listener later. Most methods forward the
 * caller's request bean unchanged. The rest build the request themselves: getAppMain fills in the
 * version and app type, getInsuranceCompanies sends a fresh QueryHotCompany, getUnreadCount and
 * getAnnouncements send empty bodies, and submitFeedback flattens FeedBackParam into a map with
 * the stored user id. Two methods send a fixed string, and getUserBaseInfo, getLoadingPages and
 * getMenus pass no argument at all.
 */
package com.galravel.insurance.api.main;

import com.galravel.insurance.module.main.bean.AnnouncementVo;
import com.galravel.insurance.module.main.bean.AppMainEntry;
import com.galravel.insurance.module.main.bean.AppMainRequestBody;
import com.galravel.insurance.module.main.bean.CommonQuestion;
import com.galravel.insurance.module.main.bean.ContactUs;
import com.galravel.insurance.module.main.bean.DeleteMessageDetailRequestBody;
import com.galravel.insurance.module.main.bean.DeleteMessageRequestBody;
import com.galravel.insurance.module.main.bean.EmptyRequest;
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
import com.galravel.insurance.module.main.bean.UpdateMenuList;
import com.galravel.insurance.module.main.bean.XinxueYuanRequestBean;
import com.galravel.insurance.module.user.bean.UserBaseInfo;
import com.galravel.insurance.module.user.bean.UserProfile;
import com.galravel.insurance.net.listener.HttpResponseListener;
import com.galravel.insurance.api.base.RetrofitService;
import com.minofen.appbasemodule.security.DeviceUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The service field used throughout comes from RetrofitService; none of these methods check their
 * arguments, so a null request bean is passed on as is.
 */
public class MainApiImpl extends RetrofitService<MainHttpApi> implements MainApi {
    @Override
    public void getInsuranceCompanies(HttpResponseListener<List<InsuranceCompany>> listener) {
        // Built in its default state; no field is set before sending.
        QueryHotCompany queryHotCompany = new QueryHotCompany();
        service.queryInsuranceCompanies(queryHotCompany)
                .enqueue(listener);
    }

    @Override
    public void getAppMain(HttpResponseListener<AppMainEntry> listener) {
        AppMainRequestBody appMainRequestBody = new AppMainRequestBody();
        // The version is read from DeviceUtils at call time and the app type is the fixed literal
        // "android", so the body is rebuilt on every call.
        appMainRequestBody.setVersion(DeviceUtils.getVersionName());
        appMainRequestBody.setAppType("android");
        service.queryAppIndex(appMainRequestBody)
                .enqueue(listener);
    }

    @Override
    public void getShortUrl(ShortUrlRequestBean param, HttpResponseListener<ShortUrlResponseBean> listener) {
        service.shortLinkChange(param)
                .enqueue(listener);
    }

    @Override
    public void getCommonQuestions(HttpResponseListener<List<CommonQuestion>> listener) {
        // The fixed literal "app_baoa" is the only argument; getContactUs sends the same literal,
        // so the two stay in step only if both are edited together.
        service.queryFaqList("app_baoa")
                .enqueue(listener);
    }

    @Override
    public void searchHotProducts(SearchAllProductRequest param,
            HttpResponseListener<List<SearchHotProduct>> listener) {
        service.queryHotSearch(param)
                .enqueue(listener);
    }

    @Override
    public void updateMenu(List<UpdateMenuEntry > param, HttpResponseListener<Boolean> listener) {

        UpdateMenuList updateMenuList = new UpdateMenuList(param);

        // The caller's list itself is sent as the argument, and the listener receives a Boolean.
        service.updateUserAppIconAccount(param)
                .enqueue(listener);

    }

    @Override
    public void queryXinxueYuan(XinxueYuanRequestBean param, HttpResponseListener<String> listener) {
        service.noticeXinxueyuan(param)
                .enqueue(listener);
    }

    @Override
    public void getMessageDetails(MessageDetailRequestBody param, HttpResponseListener<EntryList<MessageEntry>> listener) {
        service.listNotifyInfo(param)
                .enqueue(listener);
    }

    @Override
    public void getNotificationById(int id, HttpResponseListener<String> listener) {
        // The int id is turned into its decimal String by concatenation before it is passed on;
        // for example, 42 becomes "42".
        service.syncMdrtNotify(id + "")
                .enqueue(listener);
    }

    @Override
    public void optMessage(MessageOptRequestBody param, HttpResponseListener<String> listener) {
        // MessageOptRequestBody goes unchanged to addAgentNotifyRelation.
        service.addAgentNotifyRelation(param)
                .enqueue(listener);
    }

    @Override
    public void queryProductList(QueryProductListRequest param, HttpResponseListener<ProductListBean> listener) {
        // Passes the bean straight through; queryProductListPage uses queryProdList with a
        // different bean.
        service.queryProductList(param)
                .enqueue(listener);
    }

    @Override
    public void getProductUrl(ProductUrlRequestBean param, HttpResponseListener<ProductUrlResponseBean> listener) {
        service.getShareLink(param)
                .enqueue(listener);
    }

    @Override
    public void getUserBaseInfo(HttpResponseListener<UserBaseInfo> listener) {
        // Like getLoadingPages and getMenus, this service call takes no argument.
        service.queryMinePage()
                .enqueue(listener);
    }

    @Override
    public void deleteMessageDetail(DeleteMessageDetailRequestBody param, HttpResponseListener<String> listener) {
        service.deleteNotifyMessages(param)
                .enqueue(listener);
    }

    @Override
    public void submitXinxueYuan(XinxueYuanRequestBean param, HttpResponseListener<String> listener) {
        // Uses the same bean type as queryXinxueYuan but a different service call: authXinxueyuan
        // instead of noticeXinxueyuan.
        service.authXinxueyuan(param)
                .enqueue(listener);
    }

    @Override
    public void queryPoster(QueryPosterRequestBean param, HttpResponseListener<List<String>> listener) {
        service.queryPosterList(param)
                .enqueue(listener);
    }

    @Override
    public void getLoadingPages(HttpResponseListener<List<LoadingPageResponse>> listener) {
        service.queryLoadingPages()
                .enqueue(listener);
    }

    @Override
    public void getMessages(MessageRequestBody param, HttpResponseListener<List<MessageEntry>> listener) {
        // Sends MessageRequestBody unchanged to listMajorCategoryNotify; results arrive as a plain
        // List.
        service.listMajorCategoryNotify(param)
                .enqueue(listener);
    }

    @Override
    public void getUnreadCount(HttpResponseListener<Integer> listener) {
        // A new, empty HashMap is sent each time, so the request carries no fields.
        HashMap<String, Object> map = new HashMap<>();
        service.getUnreadMessageNums(map)
                .enqueue(listener);
    }

    @Override
    public void deleteMessages(DeleteMessageRequestBody param, HttpResponseListener<String> listener) {
        // Deletion by DeleteMessageRequestBody goes to deleteMessagesByCategory, while
        // deleteMessageDetail uses deleteNotifyMessages.
        service.deleteMessagesByCategory(param)
                .enqueue(listener);
    }

    @Override
    public void searchAllProducts(SearchAllProductRequest param,
            HttpResponseListener<List<SearchAllProductBean>> listener) {
        service.queryAllProduct(param)
                .enqueue(listener);
    }

    @Override
    public void getMenus(HttpResponseListener<List<MenuWrap>> listener) {
        service.queryAppIconGroups()
                .enqueue(listener);
    }


    @Override
    public void queryProductListPage(QueryProductListRequestBean param, HttpResponseListener<ProductListBeanResponse> listener) {
        service.queryProdList(param)
                .enqueue(listener);
    }

    @Override
    public void getAnnouncements(HttpResponseListener<List<AnnouncementVo>> listener) {
        // EmptyRequest.INSTANCE is a static field, so the same object is reused rather than a new
        // request being created per call.
        service.queryAnnouncements(EmptyRequest.INSTANCE)
                .enqueue(listener);
    }

    @Override
    public void submitFeedback(FeedBackParam param, HttpResponseListener<String> listener) {
        // All but userId of the seven keys below are copied one by one from FeedBackParam. A
        // HashMap accepts null values, so an unset getter result is stored as null rather than
        // skipped.
        Map<String, Object> fileUpLoadMap = new HashMap<>();
        fileUpLoadMap.put("loginName", param.getLoginName());
        fileUpLoadMap.put("opinionContent", param.getOpinionContent());
        fileUpLoadMap.put("opinionImg", param.getOpinionImg());
        fileUpLoadMap.put("opinionType", param.getOpinionType());
        fileUpLoadMap.put("userEmail", param.getUserEmail());
        // userId comes from the stored UserProfile at call time rather than from FeedBackParam.
        fileUpLoadMap.put("userId", UserProfile.getUserProfile().getUserId());
        fileUpLoadMap.put("userTel", param.getUserTel());
        // The whole map is the request body, so a new field needs another put above.
        service.saveOpinion(fileUpLoadMap)
                .enqueue(listener);
    }

    @Override
    public void getContactUs(HttpResponseListener<ContactUs> listener) {
        // Sends the same fixed literal as getCommonQuestions.
        service.queryContact("app_baoa")
                .enqueue(listener);
    }
}
