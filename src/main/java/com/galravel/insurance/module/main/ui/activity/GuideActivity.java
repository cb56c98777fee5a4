/*
 * Runs the first-launch guide pager, or in direct-login builds goes straight to LoginActivity.
 * Otherwise initView picks one page or three based on ApiEnvironment. populatePages builds the
 * page views on BackgroundExecutor and sets the adapter back on the UI thread, and
 * bindPageListeners keeps the indicator in step and shows the start button on the last page. The
 * start button calls skipToSplash, which uses the ARouter-injected intentService or falls back to
 * SplashActivity, then finishes a second later.
 */
package com.galravel.insurance.module.main.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galravel.insurance.webview.bridge.WebViewHost;
import com.galravel.insurance.appbase.ApiEnvironment;
import com.galravel.insurance.appbase.BackgroundExecutor;
import com.galravel.insurance.module.base.activity.AppCompatActivityBase;
import com.galravel.insurance.module.main.ui.widget.IndicatorView;
import com.galravel.insurance.module.user.ui.activity.LoginActivity;
import com.gmfs.xs.R;
import com.minofen.appbasemodule.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends AppCompatActivityBase {

    public static final String CACHE_KEY = "local_version";
    Activity activity;

    WebViewHost intentService;


    private ViewPager viewPager;
    IndicatorView indicatorView;
    TextView startButton;

    /**
     * imageResIds, tipTitles and tipSubtitles are read with the same index in populatePages, so
     * their lengths must match; both build variants keep all three at one entry or at three.
     */
    private int[] imageResIds;
    private String[] tipTitles;
    private String[] tipSubtitles;

    /**
     * With no injected service, or when loadPage returns false, SplashActivity is started instead.
     * finish runs 1000 ms later rather than at once, so the guide stays up while the next screen
     * starts.
     */
    private void skipToSplash() {
        if (intentService == null || !intentService.loadPage(this, null)) {
            startActivity(new Intent(this, SplashActivity.class));
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 1000);
    }

    /**
     * The indicator is sized from imageResIds before the pages exist, so its dot count matches the
     * number of pages built later.
     */
    private void initView() {
        if (ApiEnvironment.isSingleGuideBuild()) {
            imageResIds = new int[]{R.mipmap.startup};
        } else {
            imageResIds = new int[]{R.mipmap.img_guide_one, R.mipmap.img_guide_two, R.mipmap.img_guide_three};
        }

        viewPager = (ViewPager) findViewById(R.id.vp_guide);
        indicatorView = (IndicatorView) findViewById(R.id.ll_point_group);
        startButton = (TextView) findViewById(R.id.tv_start);
        indicatorView.setCount(imageResIds.length);
        if (ApiEnvironment.isSingleGuideBuild()) {
            tipTitles = new String[]{
                    getString(R.string.guide_tip11)};
            tipSubtitles = new String[]{
                    getString(R.string.guide_tip21)};
        } else {
            tipTitles = new String[]{
                    getString(R.string.guide_tip11), getString(R.string.guide_tip12), getString(R.string.guide_tip13)};
            tipSubtitles = new String[]{
                    getString(R.string.guide_tip21), getString(R.string.guide_tip22), getString(R.string.guide_tip23)};
        }
        // With a single page no page change ever happens, so onPageSelected would never reveal the
        // button; it is shown up front instead.
        if (ApiEnvironment.isSingleGuideBuild()) {
            startButton.setVisibility(View.VISIBLE);
        }
        populatePages();
    }

    /**
     * Pages are inflated and filled on a background thread, and only setAdapter is posted to the
     * UI thread. Until that post runs the pager has no adapter, so the first page appears shortly
     * after the screen.
     */
    private void populatePages() {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {

                final List<View> views = new ArrayList<>();
                for (int i = 0; i < imageResIds.length; i++) {
                    ConstraintLayout layout = (ConstraintLayout) LayoutInflater.from(GuideActivity.this).inflate(R.layout.item_guide, null);
                    ImageView imageView = (ImageView) layout.findViewById(R.id.iv_bg);
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    imageView.setImageResource(imageResIds[i]);
                    ((TextView) layout.findViewById(R.id.tips1)).setText(tipTitles[i]);
                    ((TextView) layout.findViewById(R.id.tips2)).setText(tipSubtitles[i]);
                    views.add(layout);
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        viewPager.setAdapter(new GuidePagerAdapter(views));
                    }
                });

            }
        });
    }

    /**
     * lastPosition starts at 0, the pager's first page, so the first swipe gives the indicator the
     * correct old position. The listener is attached before the adapter exists and still receives
     * every later selection.
     */
    private void bindPageListeners() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            int lastPosition = 0;
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                indicatorView.switchPosition(lastPosition, position);
                lastPosition = position;
                // With three pages, only position 2 shows the start button, and swiping back hides
                // it again.
                if (position == imageResIds.length - 1) {
                    startButton.setVisibility(View.VISIBLE);
                } else {
                    startButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                skipToSplash();
            }
        });
    }

    /**
     * Works out an integer downsampling factor from the size stored in options by a bounds-only
     * decode. Against 480×800, a 1080×1920 image gives round(2.25) = 2 and round(2.4) = 2, so the
     * factor is 2. A 960×1000 image gives 2 for width and 1 for height, so it takes 1. Images
     * already within both limits keep 1.
     */
    public int calculateInSampleSize(BitmapFactory.Options options, int reqWidth,
                                            int reqHeight) {
        // 源图片的高度和宽度
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            // 计算出实际宽高和目标宽高的比率
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            // 选择宽和高中最小的比率作为inSampleSize的值，这样可以保证最终图片的宽和高
            // 一定都会大于等于目标的宽和高。
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }


    /**
     * Uses a fixed 480×800 target, so a factor of 2 from calculateInSampleSize produces a bitmap
     * at half the width and half the height of the resource.
     */
    public Bitmap decodeSampledBitmapFromResource(Resources res, int resId) {
        // 第一次解析将inJustDecodeBounds设置为true，来获取图片大小
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);
        // 调用上面定义的方法计算inSampleSize值
        options.inSampleSize = calculateInSampleSize(options, 480, 800);
        // 使用获取到的inSampleSize值再次解析图片
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeResource(res, resId, options);

        return bitmap;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        // Direct-login builds leave before any guide setup, and the return keeps the rest of
        // onCreate from running on the finishing activity.
        if (ApiEnvironment.isDirectLoginBuild()) {
            startActivity(new Intent(GuideActivity.this, LoginActivity.class));
            finish();
            return;
        }
        StatusBarUtils.setStatusBarMode(this, false);
        showTitle(false);
        activity = this;
        initView();
        bindPageListeners();
        // Injection runs after the pager is set up; intentService is first read in skipToSplash,
        // on a tap of the start button.
        ARouter.getInstance().inject(this);
        Window window = getWindow();
        WindowManager.LayoutParams windowAttrs = window.getAttributes();
        // The display cutout mode exists from API 28 (P) onward; short-edges mode lets the guide
        // images draw into a cutout on the screen's short edges.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            windowAttrs.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        window.setAttributes(windowAttrs);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Wraps the prebuilt page views. instantiateItem attaches the view for a position and returns
     * that view as its key, so isViewFromObject compares by identity and destroyItem only detaches
     * the view. The detach is required because the same view objects are added again when pages
     * come back, and a view that still has a parent cannot be added to another.
     */
    public class GuidePagerAdapter extends PagerAdapter {

        private List<View> views;

        public GuidePagerAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public void destroyItem(ViewGroup view, int position, Object object) {
            view.removeView((View) object);
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(views.get(position));
            return views.get(position);
        }
    }
}
