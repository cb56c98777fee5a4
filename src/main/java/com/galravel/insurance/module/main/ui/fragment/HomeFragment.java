package com.galravel.insurance.module.main.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galravel.insurance.api2.ApiManager;
import com.galravel.insurance.appbase.AppBaseApplication;
import com.galravel.insurance.binding.MainFragmentBinding;
import com.galravel.insurance.module.main.bean.AppMainEntry;
import com.galravel.insurance.module.main.bean.MenuEntry;
import com.galravel.insurance.module.main.bean.MenuInfo;
import com.galravel.insurance.module.main.bean.MessageEntry;
import com.galravel.insurance.module.main.ui.AllFeatureActivity;
import com.galravel.insurance.module.main.ui.AllFeaturesPresenter;
import com.galravel.insurance.module.main.ui.activity.MainActivity;
import com.galravel.insurance.module.main.ui.activity.MessageListActivity;
import com.galravel.insurance.module.main.ui.adapter.BannerPagerAdapter;
import com.galravel.insurance.module.main.ui.adapter.GoodsListAdapter;
import com.galravel.insurance.net.listener.HttpResponseListener;
import com.galravel.insurance.sign.service.SignService;
import com.galravel.insurance.util.MenuRouter;
import com.galravel.insurance.util.RxBus;
import com.galravel.insurance.widget.dialog.SignAlertDialog;
import com.gmfs.xs.R;
import com.minofen.appbasemodule.ui.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import rx.Subscription;

/**
 * 首页：顶部与中部轮播图、工具菜单、最新消息、产品列表，下拉刷新（fragment_new_home）。
 * MainActivity 带来 sign/remark 时先提示签约状态。
 */
public class HomeFragment extends BaseFragment {

    /** 最新消息轮播间隔 */
    private static final long MESSAGE_INTERVAL = 3000L;

    private MainFragmentBinding homeBinding;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<MessageEntry> latestMessages = new ArrayList<>();
    private int messageIndex;
    private Subscription menuSubscription;

    private final Runnable nextMessage = new Runnable() {
        @Override
        public void run() {
            showMessage(messageIndex + 1);
            handler.postDelayed(this, MESSAGE_INTERVAL);
        }
    };

    public HomeFragment() {
        setLayoutId(R.layout.fragment_new_home);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        homeBinding = (MainFragmentBinding) binding;
        // 先装好适配器，数据到达后只换数据
        homeBinding.setSecondBannerAdapter(new BannerPagerAdapter());
        homeBinding.setBannerPagerAdapter(new BannerPagerAdapter());
        homeBinding.setGoodsAdapter(new GoodsListAdapter());
        homeBinding.executePendingBindings();
        // 指示器按绑定里的显隐对应：firstIndicator 随顶部轮播，secondIndicator 随中部轮播
        homeBinding.firstIndicator.setViewPager(homeBinding.secondBannerPager);
        homeBinding.secondIndicator.setViewPager(homeBinding.bannerPager);
        homeBinding.goodsRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        homeBinding.goodsRecycler.setNestedScrollingEnabled(false);

        homeBinding.tabPager.setOnIconClickListener(this::onMenuClick);
        // messageButton 与 messageLayout（最新消息）都进入消息列表
        homeBinding.scrollTopButton.setOnClickListener(v -> openMessages());
        homeBinding.searchLayout.setOnClickListener(v -> openMessages());
        homeBinding.refreshLayout.setOnRefreshListener(this::loadHome);

        // 全部工具里保存了常用工具后重新加载首页菜单
        menuSubscription = RxBus.getInstance().getObservable().subscribe(event -> {
            if (event instanceof AllFeaturesPresenter.MenuChangedEvent) {
                handler.post(this::loadHome);
            }
        });

        showSignDialog(getArguments());
        loadHome();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadUnreadCount();
    }

    @Override
    public void onDestroyView() {
        handler.removeCallbacksAndMessages(null);
        if (menuSubscription != null) {
            menuSubscription.unsubscribe();
        }
        super.onDestroyView();
    }

    private void loadHome() {
        ApiManager.getInstance().getDataProvider().getAppMain(new HttpResponseListener<AppMainEntry>() {
            @Override
            public void onSuccess(AppMainEntry entry) {
                if (homeBinding == null) {
                    return;
                }
                homeBinding.refreshLayout.setRefreshing(false);
                if (entry != null) {
                    showHome(entry);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (homeBinding == null) {
                    return;
                }
                homeBinding.refreshLayout.setRefreshing(false);
                showToast(msg);
            }
        });
    }

    private void showHome(AppMainEntry entry) {
        if (getActivity() != null && getActivity().getApplication() instanceof AppBaseApplication) {
            // 关于页面用它判断是否有新版本
            AppBaseApplication application = (AppBaseApplication) getActivity().getApplication();
            application.latestVersion = entry.getLatestVersion();
            application.latestVersionUrl = entry.getLatestVersionLink();
        }
        homeBinding.setSecondBannerList(entry.getTopBannerList());
        homeBinding.setFirstBannerList(entry.getMiddleBannerList());
        homeBinding.setGoodsList(entry.getGoodsList());

        List<MenuEntry> menus = new ArrayList<>();
        if (entry.getIconResultVOs() != null) {
            for (MenuInfo info : entry.getIconResultVOs()) {
                menus.add(info.getEntry());
            }
        }
        homeBinding.tabPager.setIconEntryList(menus);

        latestMessages.clear();
        if (entry.getAppMsgListVO() != null && entry.getAppMsgListVO().getDatas() != null) {
            latestMessages.addAll(entry.getAppMsgListVO().getDatas());
        }
        homeBinding.searchLayout.setVisibility(latestMessages.isEmpty() ? View.GONE : View.VISIBLE);
        handler.removeCallbacks(nextMessage);
        showMessage(0);
        if (latestMessages.size() > 1) {
            handler.postDelayed(nextMessage, MESSAGE_INTERVAL);
        }
    }

    /**
     * messageText 显示标题，messageTime 显示时间
     */
    private void showMessage(int index) {
        if (latestMessages.isEmpty()) {
            return;
        }
        messageIndex = index % latestMessages.size();
        MessageEntry message = latestMessages.get(messageIndex);
        homeBinding.topNoticeText.setText(message.getTitle());
        homeBinding.bottomNoticeText.setText(message.getCreateDate() == null ? ""
                : MessageListActivity.Companion.getMonthFormat().format(message.getCreateDate()));
    }

    private void loadUnreadCount() {
        ApiManager.getInstance().getDataProvider().getUnreadCount(new HttpResponseListener<Integer>() {
            @Override
            public void onSuccess(Integer count) {
                if (homeBinding != null) {
                    homeBinding.scrollTopButton.setImageResource(count != null && count > 0
                            ? R.mipmap.icon_message_yes : R.mipmap.icon_message_no);
                }
            }

            @Override
            public void onError(int code, String msg) {
            }
        });
    }

    private void onMenuClick(MenuEntry entry) {
        if (entry != null && "全部".equals(entry.getMenuBtnName())) {
            // 全部工具从首页菜单里取常用工具（它自己滤掉“全部”）
            Intent intent = new Intent(getActivity(), AllFeatureActivity.class);
            intent.putExtra("menus", new ArrayList<>(homeBinding.tabPager.getIconEntryList()));
            startActivity(intent);
        } else if (entry != null && "6".equals(entry.getUrlType())) {
            Toast.makeText(getActivity(), "筹备中，敬请期待", Toast.LENGTH_SHORT).show();
        } else {
            MenuRouter.instance.handleMenuEntry(getActivity(), entry);
        }
    }

    private void openMessages() {
        ((MainActivity) getActivity()).onItemClickEvent(null, null);
    }

    /**
     * 签约状态：1 成功，-1 失败，其余为待完成的签约步骤，确认后继续签约流程
     */
    private void showSignDialog(Bundle args) {
        int sign = args == null ? 0 : args.getInt("sign", 0);
        String remark = args == null ? null : args.getString("remark");
        String title;
        switch (sign) {
            case 1:
                title = "签约成功";
                break;
            case -1:
                title = "签约失败";
                break;
            case 2:
                title = "请填写签约信息";
                break;
            case 3:
                title = "请完成身份认证";
                break;
            case 4:
                title = "您尚未签约";
                break;
            case 10:
                title = "请完成手机号认证";
                break;
            case 11:
                title = "请填写银行卡信息";
                break;
            case 12:
                title = "请完成实名认证";
                break;
            default:
                return;
        }
        boolean finished = sign == 1 || sign == -1;
        SignAlertDialog.Companion.show(getChildFragmentManager(), title, remark == null ? "" : remark,
                finished ? "知道了" : "去完成",
                finished ? null : dialog -> {
                    dialog.dismiss();
                    SignService signService = ARouter.getInstance().navigation(SignService.class);
                    // 不再回首页提示，直接进入当前步骤
                    signService.cancel();
                    signService.sign(getActivity(), null);
                    return Unit.INSTANCE;
                },
                finished ? null : "取消", null);
    }
}
