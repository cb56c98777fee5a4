/*
 * Shows contact details fetched from the server: a phone number that opens a call dialog, a chat
 * id copied to the clipboard on tap, and a QR image that can be saved. onCreate starts the request
 * and then looks up the views. The success callback fills the views and keeps the response in
 * contactUs, which the click handlers check before acting. The QR image is loaded twice: once into
 * the image view by URI, and once as a bitmap kept in qrBitmap for saving.
 */
package com.galravel.insurance.module.main.ui.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.galravel.insurance.api2.ApiManager;
import com.galravel.insurance.api.main.MainApi;
import com.galravel.insurance.module.main.bean.ContactUs;
import com.galravel.insurance.net.listener.HttpResponseListener;
import com.galravel.insurance.widget.dialog.CallDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.gmfs.xs.R;
import com.minofen.appbasemodule.ui.ActivityBase;
import com.minofen.appbasemodule.ui.TitleBar;
import com.minofen.appbasemodule.ui.TitleBarSide;
import com.minofen.appbasemodule.ui.widget.ToastHelper;
import com.minofen.appbasemodule.utils.BitmapSaver;
import com.minofen.appbasemodule.utils.ImageLoader;

public class ContactUsActivity extends ActivityBase {
    private final static String TAG = ContactUsActivity.class.getSimpleName();
    SimpleDraweeView qrImageView;
    TextView phoneView;
    TextView wechatView;
    TitleBar titleBar;
    MainApi apiService;
    /**
     * Null until the bitmap load succeeds. The save button checks it and asks the user to wait
     * while it is null.
     */
    Bitmap qrBitmap;
    /**
     * Set only in onSuccess. The call and copy handlers return early while it is null.
     */
    ContactUs contactUs;

    private void loadContactUs() {
        // onSuccess writes to the views looked up later in onCreate. It relies on the callback
        // arriving after those assignments. On error a message is shown, the fields stay empty
        // and contactUs stays null.
        apiService.getContactUs(new HttpResponseListener<ContactUs>() {
            @Override
            public void onSuccess(ContactUs data) {
                contactUs = data;
                phoneView.setText(data.getWorkPhone());
                wechatView.setText(data.getWebchat());

                // Without an image URL, the phone and chat id are still shown but neither the
                // image view nor qrBitmap is set, so saving keeps asking the user to wait.
                if (data.getWebchatImage() == null) {
                    return;
                }

                qrImageView.setImageURI(Uri.parse(data.getWebchatImage()));
                // A separate bitmap load, because the copy kept in qrBitmap is what the save
                // button writes out. A failed load leaves qrBitmap null.
                ImageLoader.loadBitmap(data.getWebchatImage(), ContactUsActivity.this, new ImageLoader.BitmapCallback() {

                    @Override
                    public void onLoaded(Bitmap bitmap) {
                        qrBitmap= bitmap;
                    }

                    @Override
                    public void onFailed() {

                    }
                });

            }

            @Override
            public void onError(int errCode, String errMsg) {
                // Shows a generic load-failed toast with the error icon. errCode and errMsg are
                // not shown.
                ToastHelper.showToastWithIcon(ContactUsActivity.this, "加载失败，请稍后重试", ContactUsActivity.this.getResources().getDrawable(R.mipmap.error));
            }
        });
    }

    //点击复制
    public void onClickCopy(View copyV) {
        if (contactUs == null) {
            return;
        }
        //获取剪贴板管理器：
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // 将微信号放到系统剪贴板里。
        cm.setText(contactUs.getWebchat());
        // Does nothing until contactUs is loaded, because the WeChat id is read from it.
        ToastHelper.showToastWithIcon(ContactUsActivity.this, "已复制到剪切板", getResources().getDrawable(R.mipmap.yes));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_contact_us);

        showActionBar(true);
        setActionBarTitle("联系我们");

        setActionBarPanel();
        apiService = ApiManager.getInstance().getDataProvider();
        loadContactUs();

        qrImageView = findViewById(R.id.bg_ContactUs);
        phoneView = findViewById(R.id.tv_dialPhone);
        wechatView = findViewById(R.id.tv_Service_Wechat);


        findViewById(R.id.tv_dialPhone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Does nothing until contactUs is loaded, since it holds the phone number.
                if (contactUs == null) {
                    return;
                }
                // The dialog gets the phone number from the stored response, not from the text
                // shown in the view.
                CallDialog.newInstance(contactUs.getWorkPhone())
                        .show(ContactUsActivity.this.getSupportFragmentManager());
            }
        });


        findViewById(R.id.tv_Service_Wechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the same copy path as onClickCopy, which ignores its view argument.
                onClickCopy(view);
            }
        });

        findViewById(R.id.tv_Save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (qrBitmap != null) {
                    // Every tap saves to the same file name in the app's external cache directory,
                    // then shows the saved toast.
                    BitmapSaver.save(ContactUsActivity.this, qrBitmap, getExternalCacheDir() + "/myQRImage.jpg");
                    ToastHelper.showToastWithIcon(ContactUsActivity.this, "已保存二维码到相册!", ContactUsActivity.this.getResources().getDrawable(R.mipmap.yes));
                } else {
                    ToastHelper.showToastWithIcon(ContactUsActivity.this, "请等待二维码加载成功!", ContactUsActivity.this.getResources().getDrawable(R.mipmap.error));
                }
            }
        });
    }


    public void setActionBarPanel() {
        //后退按钮
        titleBar = new TitleBar(this,TitleBarSide.LEFT);

        Drawable backButton = ContextCompat.getDrawable(this, R.mipmap.icon_login_back);
        titleBar.addImageButton(backButton, null);
        titleBar.setButtonVisible(0, true);


        setActionBarPanel(titleBar, null, new TitleBar.TitleBarListener() {

            @Override
            public void onTitleBarClick(TitleBarSide side, TitleBar panel, View subView, int index) {
                // Only left-side index 0, the back button, is handled, and every other title bar
                // click is ignored.
                if (side == TitleBarSide.LEFT) {
                    if (index == 0) {
                        finish();
                    }
                }
            }

        });
    }
}
