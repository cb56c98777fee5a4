/*
 * Builds a shareable QR-code card for a product link and sends it to chat apps. onCreate reads a
 * LocalShareData from the "data" extra, wires the share buttons and asks the server for a short
 * link. When that succeeds, setQrcode draws the short link as a QR code, and 200 ms later
 * captureQrcodeBitmap copies the rl_qrcode card into the bitmap field. onClick shares that bitmap
 * through ShareSender with the chosen shareType. The WeCom button shares the LocalShareData itself
 * and needs no bitmap.
 */
package com.galravel.insurance.module.main.ui.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.galravel.insurance.ViewIds;
import com.galravel.insurance.api2.ApiManager;
import com.galravel.insurance.module.main.bean.ShortUrlRequestBean;
import com.galravel.insurance.module.main.bean.ShortUrlResponseBean;
import com.galravel.insurance.module.user.bean.UserProfile;
import com.galravel.insurance.net.listener.HttpResponseListener;
import com.galravel.insurance.util.ShareSender;
import com.galravel.insurance.util.WeComShareHelper;
import com.gmfs.xs.R;
import com.minofen.appbasemodule.utils.QrCodeUtils;
import com.minofen.appbasemodule.utils.StatusBarUtils;
import com.minofen.appbasemodule.webview.LocalShareData;

import kotlin.jvm.internal.Intrinsics;

public final class ProductQRcodeActivity extends AppCompatActivity implements View.OnClickListener
{
    private String posterUrl;

    /**
     * Stays -999 until share_WX sets it to 0 or share_friend sets it to 1, and is passed unchanged
     * to ShareSender.shareBitmap.
     */
    private int shareType = -999;
    
    private String shortUrl;
    
    /**
     * Handler for the back arrow; because it is static, the activity is passed in explicitly, and
     * it just closes the screen.
     */
    private static final void finishOnClick(ProductQRcodeActivity activity, View view)
    {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.finish();
    }
    
    /**
     * Runs from the delayed post in setQrcode, once the card holding the QR image has been drawn;
     * the copy becomes the image that the share buttons send.
     */
    private static final void captureQrcodeBitmap(ProductQRcodeActivity activity)
    {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        CardView rl_qrcode = (CardView) activity.findViewById(ViewIds.rl_qrcode);
        Intrinsics.checkNotNullExpressionValue(rl_qrcode, "rl_qrcode");
        activity.setBitmap(activity.createViewBitmap(rl_qrcode));
    }
    
    /**
     * Draws the view's current pixels into a new ARGB_8888 bitmap of the same size, at 4 bytes per
     * pixel, so a 600x800 card takes 1,920,000 bytes. The view must already have a non-zero size,
     * because Bitmap.createBitmap rejects a width or height of 0.
     */
    public final Bitmap createViewBitmap(View v)
    {
        Intrinsics.checkNotNullParameter(v, "v");
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(bitmap));
        Intrinsics.checkNotNullExpressionValue(bitmap, "bitmap");
        return bitmap;
    }
    
    /**
     * Throws an uninitialized-property exception until captureQrcodeBitmap has run, which is why
     * onClick tests the field directly before calling this.
     */
    public final Bitmap getBitmap()
    {
        Bitmap bitmap = this.bitmap;
        if (bitmap != null)
        {
            return bitmap;
        }
        else
        {
            Intrinsics.throwUninitializedPropertyAccessException("bitmap");
            return null;
        }
    }
    
    /**
     * Set in onCreate; the title, the short-link request and the WeCom share all read it, and any
     * call made earlier throws.
     */
    public final LocalShareData getLocalShareData()
    {
        LocalShareData localShareData = this.localShareData;
        if (localShareData != null)
        {
            return localShareData;
        }
        else
        {
            Intrinsics.throwUninitializedPropertyAccessException("localShareData");
            return null;
        }
    }
    
    public final String getPosterUrl()
    {
        return this.posterUrl;
    }
    
    public final int getShareType()
    {
        return this.shareType;
    }
    
    public final String getShortUrl()
    {
        return this.shortUrl;
    }
    
    public final ShareSender getWxShare()
    {
        ShareSender wxShare = this.wxShare;
        if (wxShare != null)
        {
            return wxShare;
        }
        else
        {
            Intrinsics.throwUninitializedPropertyAccessException("wxShare");
            return null;
        }
    }
    
    /**
     * The WeCom button shares the link data at once. The two WeChat buttons first record shareType
     * and then share the captured card.
     */
    @Override
    public void onClick(View v)
    {
        Integer id;
        if (v == null)
        {
            id = null;
        }
        else
        {
            id = v.getId();
        }
        
        if (id != null && id == R.id.share_WX)
        {
            this.shareType = 0;
        }
        else if (id != null && id == R.id.companyWxShare)
        {
            WeComShareHelper.INSTANCE.shareToWeCom(this.getLocalShareData());
            return;
        }
        else if (id != null && id == R.id.share_friend)
        {
            this.shareType = 1;
        }
        
        // The bitmap is still null while the short-link request is pending, after it has failed,
        // and during the 200 ms before capture; clicks in that window are ignored without
        // feedback.
        if (this.bitmap == null)
        {
            return;
        }
        
        this.getWxShare().shareBitmap(this.getBitmap(), this.shareType);
    }
    
    /**
     * The order matters: wxShare and localShareData are set before any listener can fire and
     * before requestShortUrl reads the link.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setImmersive(this, true, true);
        setContentView(R.layout.activity_product_qrcode);
        ShareSender shareSender = ShareSender.getInstance(this);
        Intrinsics.checkNotNullExpressionValue(shareSender, "getInstance(this)");
        this.setWxShare(shareSender);
        // The caller must put a LocalShareData under "data"; if the extra is missing, the null
        // check throws, and the cast assumes that type.
        Parcelable data = this.getIntent().getParcelableExtra("data");
        Intrinsics.checkNotNull(data);
        Intrinsics.checkNotNullExpressionValue(data, "intent.getParcelableExtra(\"data\")!!");
        this.setLocalShareData((LocalShareData) data);
        LinearLayout companyShare = (LinearLayout) this.findViewById(R.id.companyWxShare);
        if (companyShare != null)
        {
            companyShare.setOnClickListener(this);
        }
        
        LinearLayout shareButton = (LinearLayout) this.findViewById(R.id.share_WX);
        if (shareButton != null)
        {
            shareButton.setOnClickListener(this);
        }
        
        shareButton = (LinearLayout) this.findViewById(R.id.share_friend);
        if (shareButton != null)
        {
            shareButton.setOnClickListener(this);
        }
        
        ((TextView) this.findViewById(ViewIds.tv_title)).setText(this.getLocalShareData().title);
        ((ImageView) this.findViewById(ViewIds.iv_back)).setOnClickListener(view -> finishOnClick(this, view));
        this.requestShortUrl();
    }
    
    public final void setBitmap(Bitmap bitmap)
    {
        Intrinsics.checkNotNullParameter(bitmap, "<set-?>");
        this.bitmap = bitmap;
    }
    
    public final void setLocalShareData(LocalShareData localShareData)
    {
        Intrinsics.checkNotNullParameter(localShareData, "<set-?>");
        this.localShareData = localShareData;
    }
    
    public final void setPosterUrl(String posterUrl)
    {
        this.posterUrl = posterUrl;
    }
    
    /**
     * Called from the short-link success callback after shortUrl is set. It encodes shortUrl into
     * a 300x300 QR image and posts the card capture onto the image view.
     */
    public final void setQrcode()
    {
        ((ImageView) this.findViewById(ViewIds.iv_qrcode)).setImageBitmap(QrCodeUtils.createQrCode(this.shortUrl, 300, 300, (Bitmap) null));
        // 等二维码绘制完成后再截取分享图
        ((ImageView) this.findViewById(ViewIds.iv_qrcode)).postDelayed(() -> captureQrcodeBitmap(this), 200L);
    }
    
    public final void setShareType(int shareType)
    {
        this.shareType = shareType;
    }
    
    public final void setShortUrl(String shortUrl)
    {
        this.shortUrl = shortUrl;
    }
    
    public final void setWxShare(ShareSender wxShare)
    {
        Intrinsics.checkNotNullParameter(wxShare, "<set-?>");
        this.wxShare = wxShare;
    }
    
    /**
     * Sends the product link, which must not be null, together with the current user's tenant id
     * to the short-link service. On success the short link is stored and the QR code is drawn. On
     * error only a toast is shown, so bitmap stays null and the WeChat buttons do nothing.
     */
    public final void requestShortUrl()
    {
        String link = this.getLocalShareData().link;
        Intrinsics.checkNotNull(link);
        String tenantId = UserProfile.getUserProfile().getTenantId();
        Intrinsics.checkNotNullExpressionValue(tenantId, "getUserProfile().tenantId");
        ApiManager.getInstance().getDataProvider().getShortUrl(new ShortUrlRequestBean(link, tenantId), new HttpResponseListener<ShortUrlResponseBean>()
        {
            @Override
            public void onSuccess(ShortUrlResponseBean r)
            {
                Intrinsics.checkNotNull(r);
                ProductQRcodeActivity.this.setShortUrl(r.getShortLink());
                ProductQRcodeActivity.this.setQrcode();
            }
            
            @Override
            public void onError(int errorCode, String msg)
            {
                Toast.makeText(ProductQRcodeActivity.this, "获取短链接失败!", Toast.LENGTH_SHORT).show();
            }
        });
    }
    
    /**
     * These three fields are public but assigned after construction; their getters throw until
     * onCreate or the capture has set them.
     */
    public LocalShareData localShareData;
    
    public ShareSender wxShare;
    
    public Bitmap bitmap;
}
