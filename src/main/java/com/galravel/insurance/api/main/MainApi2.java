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

import l.b_2;
import l.r.a;
import l.r.f_2;
import l.r.o;
import l.r.s;
import l.r.t;

/**
 * queryProdList and queryProductList both post to the same "queryProdList" path, but with
 * different request and response types. Most paths here are relative, such as "queryAppIndex",
 * while a few start with "/", such as "/pluto/..." and "/api/app/queryMinePage". Keep each path
 * string exactly as written when editing.
 */
public interface MainApi2 {

    /**
     * 校验新薪源
     */
    @o("xinxueyuan/core/auth")
    b_2<BaseResponse<String>> authXinxueyuan(@a XinxueYuanRequestBean bean);

    /**
     * 新薪源通知
     */
    @o("xinxueyuan/core/auth/notice")
    b_2<BaseResponse<String>> noticeXinxueyuan(@a XinxueYuanRequestBean bean);

    /**
     * 查询登录页图片
     */
    @o("loginLoadPage")
    b_2<BaseResponse<List<LoadingPageResponse>>> queryLoadingPages();

    /**
     * 查询主页面配置信息
     */
    @o("queryAppIndex")
    b_2<BaseResponse<AppMainEntry>> queryAppIndex(@a AppMainRequestBody entry);

    /**
     * 联系方式配置查询
     */
    @f_2("/pluto/app/setting/contact/{appFlag}")
    b_2<BaseResponse<ContactUs>> queryContact(@s("appFlag") String appFlag);

    /**
     * 公告列表
     */
    @o("announcement")
    b_2<BaseResponse<List<AnnouncementVo>>> queryAnnouncements(@a EmptyRequest entry);

    /**
     * 查询我的页面信息
     */
    @o("/api/app/queryMinePage")
    b_2<BaseResponse<UserBaseInfo>> queryMinePage();

    /**
     * 查询保险公司列表
     */
    @o("queryProductInsureList")
    b_2<BaseResponse<List<InsuranceCompany>>> queryInsuranceCompanies(@a QueryHotCompany body);


    /**
     * 查询产品信息
     */
    @o("queryAllProduct")
    b_2<BaseResponse<List<SearchAllProductBean>>> queryAllProduct(@a SearchAllProductRequest body);

    /**
     * This uses the same SearchAllProductRequest type as queryAllProduct, so a field added for one
     * search call is also sent by the other.
     */
    @o("queryHotSearch")
    b_2<BaseResponse<List<SearchHotProduct>>> queryHotSearch(@a SearchAllProductRequest body);

    /**
     * 更新菜单
     */
    @o("updateUserAppIconAccount")
    b_2<BaseResponse<Boolean>> updateUserAppIconAccount(@a List<UpdateMenuEntry> entries);

    /**
     * Unlike updateUserAppIconAccount above, this call takes no body. The groups come back as a
     * list of MenuWrap.
     */
    @f_2("queryAppIconGroupByCategory")
    b_2<BaseResponse<List<MenuWrap>>> queryAppIconGroups();

    /**
     * 消息列表接口
     */
    @o("notifyManager/listNotifyInfo")
    b_2<BaseResponse<EntryList<MessageEntry>>> listNotifyInfo(@a MessageDetailRequestBody msgBody);

    /**
     * 查询消息大类
     */
    @o("notifyManager/listNotifyMajorCategoryInfo")
    b_2<BaseResponse<List<MessageEntry>>> listMajorCategoryNotify(@a MessageRequestBody body);

    /**
     * 查询未读消息数量
     */
    @o("notifyManager/getUnReadMessageNums")
    b_2<BaseResponse<Integer>> getUnreadMessageNums(@a Map<String, Object> params);

    /**
     * 添加消息关联
     */
    @o("notifyManager/addAgentNotifyRelation")
    b_2<BaseResponse<String>> addAgentNotifyRelation(@a MessageOptRequestBody body);

    /**
     * Deletes messages chosen by their notify ids. To clear a whole major category at once, use
     * deleteMessagesByCategory.
     */
    @o("notifyManager/deleteBatchNotifyMessageByNotifyIds")
    b_2<BaseResponse<String>> deleteNotifyMessages(@a DeleteMessageDetailRequestBody body);

    /**
     * Deletes messages by major category, which is the same grouping that listMajorCategoryNotify
     * returns.
     */
    @o("notifyManager/deleteBatchNotifyMessageByMajorCategory")
    b_2<BaseResponse<String>> deleteMessagesByCategory(@a DeleteMessageRequestBody body);

    /**
     * The notify id is sent under the name "notifyId", not in a body. Changing that annotation
     * value changes what the server receives.
     */
    @f_2("mdrt/mdrtSyncNotify")
    b_2<BaseResponse<String>> syncMdrtNotify(@t("notifyId") String notifyId);

    //反馈提交
    @o("/pluto/opinion/save")
    b_2<BaseResponse<String>> saveOpinion(@a Map<String, Object> map);

    /**
     * The annotation value "appFlag" must stay equal to the {appFlag} placeholder in the path.
     * queryContact follows the same rule.
     */
    @f_2("/pluto/app/setting/FAQList/{appFlag}")
    b_2<BaseResponse<List<CommonQuestion>>> queryFaqList(@s("appFlag") String appFlag);

    //产品列表
    @o("queryProdList")
    b_2<BaseResponse<ProductListBeanResponse>> queryProdList(@a QueryProductListRequestBean requestBean);

    //获取投保地址
    @o("toApply/v1/getShareLink")
    b_2<BaseResponse<ProductUrlResponseBean>> getShareLink(@a ProductUrlRequestBean requestBean);

    //短链服务
    @o("agent/proposal/v1/shortLinkChange")
    b_2<BaseResponse<ShortUrlResponseBean>> shortLinkChange(@a ShortUrlRequestBean requestBean);

    //查询产品列表
    @o("queryProdList")
    b_2<BaseResponse<ProductListBean>> queryProductList(@a QueryProductListRequest body);

    //查询海报列表
    @o("goods/poster/list")
    b_2<BaseResponse<List<String>>> queryPosterList(@a QueryPosterRequestBean requestBean);

}
