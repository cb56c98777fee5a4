/*
 * Runs the launch screen. onCreate checks the app signature for some build types and starts
 * prefetching loading pages. Each onResume either shows the privacy agreement dialog, until the
 * user has accepted it once, or calls init2. init2 does its work only once per activity: it
 * initializes the application and the API service, then after 3 seconds opens LoadingActivity and
 * finishes this screen 1 second later. Refusing the dialog closes the screen, and onDestroy
 * cancels the pending timer and handler posts.
 */
package com.galravel.insurance.module.main.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.galravel.insurance.api2.ApiManager;
import com.galravel.insurance.api.main.MainApi;
import com.galravel.insurance.appbase.ApiEnvironment;
import com.galravel.insurance.appbase.AppBaseApplication;
import com.galravel.insurance.appbase.CacheManager;
import com.galravel.insurance.module.main.bean.LoadingPageResponse;
import com.galravel.insurance.module.main.ui.activity.webview.WebViewHasTitleActivity;
import com.galravel.insurance.module.user.bean.UserProfile;
import com.galravel.insurance.net.listener.HttpResponseListener;
import com.galravel.insurance.util.SecurityUtils;
import com.galravel.insurance.widget.TextLinkSpan;
import com.galravel.insurance.widget.dialog.AgreementDialog;
import com.gmfs.xs.R;
import com.minofen.appbasemodule.ui.ActivityBase;
import com.minofen.appbasemodule.utils.LogUtils;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

public class SplashActivity extends ActivityBase
{
	
	private static final String TAG = SplashActivity.class.getSimpleName();
	
	/**
	 * Cache key whose stored value marks the agreement as accepted; onResume only checks whether
	 * it is non-null.
	 */
	public static String sIsFirst = "isfirst";
	
	private boolean loadingEnabled;
	
	/**
	 * Guards init2, which onResume calls on every resume once the agreement has been accepted.
	 */
	private boolean initialized;
	
	private AgreementDialog handleDialog;
	
	/**
	 * Kept so that onDestroy can cancel the 3-second timer if the screen closes first.
	 */
	private Subscription splashSubscription;
	
	private void finishActivity()
	{
		finish();
	}
	
	private void init2()
	{
		if (initialized)
		{
			LogUtils.d(TAG, "init() called again!!!");
			return;
		}
		initialized = true;
		LogUtils.d(TAG, "init() called ");
		UserProfile.getUserProfile();
		AppBaseApplication application = (AppBaseApplication) getApplication();
		application.init();
		apiService = ApiManager.getInstance().getDataProvider();
		loadingEnabled = ApiManager.getInstance().getNetworkProvider().isEnabled();
		
		showActionBar(false);
		// Fires once after 3 seconds. The finish is posted through handler, so
		// removeCallbacksAndMessages in onDestroy drops it if the screen is already gone.
		splashSubscription = Observable.just(1).delay(3, TimeUnit.SECONDS).subscribe(new Action1<Integer>()
		{
			@Override
			public void call(Integer aLong)
			{
				Intent loadIntent = new Intent(SplashActivity.this, LoadingActivity.class);
				startActivity(loadIntent);
				handler.postDelayed(new Runnable()
				{
					
					@Override
					public void run()
					{
						
						finishActivity();
					}
				}, 1000);
				
			}
		});
		
	}
	
	private final boolean isLaunched = false;
	
	Handler handler = new Handler();
	
	long startTime = 0L;
	
	MainApi apiService;
	
	/**
	 * Runs only for loading-page builds with the network enabled. The result goes into the static
	 * LoadingActivity.loadingResponse, and an error leaves that field unchanged.
	 */
	private void loadLoadingPages()
	{
		if (ApiEnvironment.isLoadingPageBuild() && ApiManager.getInstance().getNetworkProvider().isEnabled())
		{
			ApiManager.getInstance().getDataProvider().getLoadingPages(new HttpResponseListener<List<LoadingPageResponse>>()
			{
				@Override
				public void onSuccess(List<LoadingPageResponse> loadingResponse)
				{
					Log.d(TAG, "onResponse() called with: r = [" + loadingResponse + "]");
					LoadingActivity.loadingResponse = loadingResponse;
				}
				
				@Override
				public void onError(int errorCode, String msg)
				{
					
				}
				
			});
		}
	}
	
	/**
	 * The user-agreement phrase is added only in the three build types that have an agreement,
	 * matching the spans that generateSp links.
	 */
	private void showDialog()
	{
		String agreementStr = "";
		if (ApiEnvironment.isLocalAgreementBuild() || ApiEnvironment.isPdfPrivacyBuild() || ApiEnvironment.isRemoteAgreementBuild())
		{
			agreementStr = "和《用户协议》";
		}
		handleDialog = new AgreementDialog(SplashActivity.this, generateSp(this,
				"感谢您下载并使用" + getResources().getString(R.string.app_name) + "，我们非常重视您的个人信息和隐私保护。为了更好的保障您的权益，请您认真阅读《隐私政策》"
						+ agreementStr + "的全部内容，同意并接受全部条款后开始使用我们的产品和服务"), null, "温馨提示");
		handleDialog.setButtonTexts("同意", "不同意").setOnButtonClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (v.getId() == R.id.tv_dialog_ok)
				{
					// The flag is stored before init2, so later resumes skip the dialog and call
					// init2 directly.
					CacheManager.instance.put("", sIsFirst, "true");
					init2();
				}
				if (v.getId() == R.id.tv_dialog_no)
				{
					handler.postDelayed(() -> finishActivity(), 500);
				}
			}
		});
		// A dialog on a finishing activity has no window to attach to, so showing is skipped.
		if (!this.isFinishing())
		{
			handleDialog.show();
		}
	}
	
	/**
	 * Turns every 《隐私政策》, and in agreement builds every 《用户协议》, into a blue clickable span. Each
	 * search resumes at the end of the previous match, so when the title appears once, the second
	 * indexOf returns -1 and the loop stops. end is also computed from -1, but it is only used
	 * while start > -1.
	 */
	public SpannableString generateSp(Context context, String ss)
	{
		SpannableString spannableString = new SpannableString(ss);
		int end = 0;
		int start = 0;
		String regex1 = "《隐私政策》";
		String regex2 = "《用户协议》";
		start = ss.indexOf(regex1, end);
		end = start + regex1.length();
		
		while (start > -1)
		{
			// 设置颜色
			spannableString.setSpan(new TextLinkSpan(Color.parseColor("#0098FA"), Color.parseColor("#0098FA"), -1, -1)
			{
				
				// PDF-privacy builds open the policy file in PDFActivity; other builds load the
				// policy page under the H5 base URL in a web view with a title.
				@Override
				public void onSpanClick(View widget)
				{
					// 这里进行跳转逻辑
					if (ApiEnvironment.isPdfPrivacyBuild()) // 该版本的隐私政策是pdf
					{
						Intent intent = new Intent(SplashActivity.this, PDFActivity.class);
						intent.putExtra("ppt_content_str",
								"https://files.partner-one.example/group1/M00/00/0E/Cgh4NGMihfeAahtlAAOucEqXbmM830.pdf");
						intent.putExtra("ppt_title", "隐私政策");
						startActivity(intent);
					}
					else
					{
						
						Intent intent = new Intent(SplashActivity.this, WebViewHasTitleActivity.class);
						intent.putExtra("web_url",
								ApiEnvironment.getH5BaseUrl() + "/index/policy_partner");
						
						startActivity(intent);
					}
					
				}
			}, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			
			start = ss.indexOf(regex1, end); // 这里是找第二个符合要求的,所以查找范围从end开始
			end = start + regex1.length();
		}
		
		// 下面是用户协议的处理
		if (ApiEnvironment.isLocalAgreementBuild() || ApiEnvironment.isPdfPrivacyBuild() || ApiEnvironment.isRemoteAgreementBuild())
		{
			start = ss.indexOf(regex2);
			end = start + regex2.length();
		}
		else
		{
			start = -1;
		}
		// start is -1 here for builds without an agreement, so no agreement span is added.
		while (start > -1)
		{
			spannableString.setSpan(new TextLinkSpan(Color.parseColor("#0098FA"), Color.parseColor("#0098FA"), -1, -1)
			{
				
				@Override
				public void onSpanClick(View widget)
				{
					// 这里进行跳转逻辑
					Intent intent = new Intent(SplashActivity.this, PDFActivity.class);
					// Remote-agreement builds pass a URL with isLocal false; other builds pass a
					// bundled file name under "url" with isLocal true.
					if (ApiEnvironment.isRemoteAgreementBuild()) // 用户协议为远程pdf
					{
						intent.putExtra("ppt_content_str",
								"https://uat-oss.partner-two.example/rest/cms/userprotocol.pdf");
						intent.putExtra("isLocal", false);
					}
					else
					{
						intent.putExtra("url", "userprivacy.pdf");
						intent.putExtra("isLocal", true);
					}
					intent.putExtra("ppt_title", "用户协议");
					startActivity(intent);
				}
			}, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			
			start = ss.indexOf(regex2, end); // 这里是找第二个符合要求的,所以查找范围从end开始
			end = start + regex2.length();
		}
		
		return spannableString;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		
		// Removes the window background so that only the layout is drawn.
		getWindow().setBackgroundDrawable(null);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acticity_splash);
		
		// Each signature-checked build type compares the MD5 that SecurityUtils.getSignatureMd5
		// returns for this package with its own expected digest. A mismatch shows a warning toast
		// and finishes before the prefetch starts.
		if (ApiEnvironment.isPdfPrivacyBuild()
				&& !SecurityUtils.getSignatureMd5(this, getPackageName()).equals("c2a6eaea402d25942eb9318419becf52"))
		{
			Toast.makeText(this, "安装包有风险，请卸载。", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		if (ApiEnvironment.isSignatureCheckedBuild()
				&& !SecurityUtils.getSignatureMd5(this, getPackageName()).equals("662a499ab39e1109914552f5c34cc971"))
		{
			Toast.makeText(this, "安装包有风险，请卸载。", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		
		if (ApiEnvironment.isLocalAgreementBuild()
				&& !SecurityUtils.getSignatureMd5(this, getPackageName()).equals("1b8b2406455e9ced305f117790632a50"))
		{
			Toast.makeText(this, "安装包有风险，请卸载。", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		
		loadLoadingPages();
	}
	
	/**
	 * Both cancellations stop LoadingActivity from opening, and finish from running, after this
	 * screen is gone.
	 */
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		if (splashSubscription != null)
		{
			splashSubscription.unsubscribe();
		}
		handler.removeCallbacksAndMessages(null);
		Log.i(TAG, "onDestroy");
	}
	
	/**
	 * Consumes the back key so the splash cannot be left by pressing back; other keys get the
	 * default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN)
		{
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		Log.i(TAG, "onPause");
	}
	
	/**
	 * A null flag means the agreement has not been accepted yet, so a new dialog is built and
	 * shown on each resume until it is.
	 */
	@Override
	protected void onResume()
	{
		super.onResume();
		if (CacheManager.instance.get("", sIsFirst) == null)
		{
			showDialog();
		}
		else
		{
			init2();
		}
		
	}
	
	/**
	 * Dismisses the dialog when the screen stops; the next onResume shows a new one if the
	 * agreement is still unaccepted.
	 */
	@Override
	protected void onStop()
	{
		super.onStop();
		Log.i(TAG, "onStop");
		if (handleDialog != null)
		{
			
			handleDialog.dismiss();
		}
	}
}
