/*
 * Bottom sheet offering several ways to share one LocalShareData: chat, moments, link copy,
 * enterprise chat, a QR code screen and a poster screen. initViews wires the buttons, hides some
 * depending on ApiEnvironment switches and the share data, and may ask the server for a short link
 * that then replaces shareLink. onClick either runs a self-contained action and returns, or
 * records a target (0 or 1) and sends an image or a web page through shareSender, loading the
 * bitmap asynchronously when it comes from a URL. Downloaded and fallback bitmaps are mostly
 * passed through applyAlphaToBitmap, which blends every pixel onto white into a fully opaque copy.
 */
package com.galravel.insurance.widget.dialog;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galravel.insurance.api2.ApiManager;
import com.galravel.insurance.appbase.ApiEnvironment;
import com.galravel.insurance.module.main.bean.ShortUrlRequestBean;
import com.galravel.insurance.module.main.bean.ShortUrlResponseBean;
import com.galravel.insurance.module.main.ui.activity.PosterListActivity;
import com.galravel.insurance.module.main.ui.activity.ProductQRcodeActivity;
import com.galravel.insurance.module.user.bean.UserProfile;
import com.galravel.insurance.net.listener.HttpResponseListener;
import com.galravel.insurance.util.BitmapUtils;
import com.galravel.insurance.util.ValidateUtils;
import com.galravel.insurance.util.WeComShareHelper;
import com.galravel.insurance.widget.dialog.base.BottomDialog;
import com.gmfs.xs.R;
import com.minofen.appbasemodule.utils.ImageLoader;
import com.minofen.appbasemodule.webview.LocalShareData;

public class ShareDialog extends BottomDialog implements View.OnClickListener {
    TextView cancelButton;
    private LinearLayout wechatButton;
    private LinearLayout friendButton;
    private LinearLayout copyLinkButton;
    private LinearLayout companyWechatButton;
    private LinearLayout qrCodeButton;
    private LinearLayout generatePosterButton;

    private LinearLayout posterLayout;
    /**
     * Link used for copying and sharing; starts as shareData.link and may be swapped for the short
     * link.
     */
    String shareLink;

    private final LocalShareData shareData;

    /**
     * shareData must be non-null, since its link is read here.
     */
    public ShareDialog(Context context, LocalShareData shareData) {
        super(context);
        this.shareData = shareData;
        shareLink = shareData.link;
    }

    @Override
    protected void initViews() {
        Log.d("aaaaaa", ": " + shareData.toString());
        wechatButton = findViewById(R.id.share_WX);
        posterLayout = findViewById(R.id.ll_poster);
        generatePosterButton = findViewById(R.id.generatePoster);
        qrCodeButton = findViewById(R.id.share_QRCode);
        friendButton = findViewById(R.id.share_friend);
        cancelButton = findViewById(R.id.tv_cancel);
        copyLinkButton = findViewById(R.id.copy_link);
        companyWechatButton = findViewById(R.id.companyWxShare);
        wechatButton.setOnClickListener(this);
        friendButton.setOnClickListener(this);
        copyLinkButton.setOnClickListener(this);
        companyWechatButton.setOnClickListener(this);
        qrCodeButton.setOnClickListener(this);
        generatePosterButton.setOnClickListener(this);
        // With link sharing switched off, copying and enterprise sharing are hidden.
        if (!ApiEnvironment.isLinkShareEnabled()) {
            copyLinkButton.setVisibility(View.GONE);
            companyWechatButton.setVisibility(View.GONE);
        }
        // The poster row appears only with a goods code and a non-empty needPoster value.
        if (shareData.goodsCode != null && !shareData.needPoster.isEmpty()) {
            posterLayout.setVisibility(View.VISIBLE);
        }
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The short link is requested only when link sharing is enabled and needPoster equals the
        // exact string compared here.
        if (ApiEnvironment.isLinkShareEnabled() && "Ture".equals(shareData.needPoster)) {
            requestShortLink();
        }
        // The moments button is hidden only when its switch is on and the share data marks moments
        // as 0.
        if (ApiEnvironment.isMomentsSwitchEnabled() && shareData.wechatMoments == 0) {
            friendButton.setVisibility(View.GONE);
        }
    }

    /**
     * Asynchronous: clicks before the reply still use the original link, and an error keeps the
     * original link and shows the server's message.
     */
    private void requestShortLink() {
        ApiManager.getInstance().getDataProvider().shortenUrl(new ShortUrlRequestBean(shareData.link,
                UserProfile.getUserProfile().getTenantId()), new HttpResponseListener<ShortUrlResponseBean>() {
            @Override
            public void onSuccess(ShortUrlResponseBean content) {
                shareLink = content.getShortLink();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                Toast.makeText(getContext(), errorMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Carries the chosen target from the switch to the sending code: 0 for chat, 1 for moments,
     * and -999 until one of those is tapped.
     */
    int shareTarget = -999;

    @Override
    public void onClick(View v) {
        try {
            // Copy, enterprise share, QR code and poster finish on their own and return, so only
            // the two chat buttons fall through to the sending code.
            switch (v.getId()) {
                case R.id.share_WX:
                    shareTarget = 0;
                    break;
                case R.id.share_friend:
                    shareTarget = 1;
                    break;
                case R.id.copy_link:
                    // Copies whatever shareLink holds at this moment, short or original, and
                    // leaves the dialog open.
                    ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    cm.setPrimaryClip(ClipData.newPlainText("url", shareLink));
                    Toast.makeText(getContext(), "链接已复制", Toast.LENGTH_SHORT).show();
                    return;
                case R.id.companyWxShare:
                    // 企业微信分享
                    WeComShareHelper.INSTANCE.shareToWeCom(shareData);
                    return;
                case R.id.share_QRCode:
                    Intent qrCodeIntent = new Intent(context, ProductQRcodeActivity.class);
                    qrCodeIntent.putExtra("data", shareData);
                    context.startActivity(qrCodeIntent);
                    return;
                case R.id.generatePoster:
                    Intent posterIntent = new Intent(context, PosterListActivity.class);
                    posterIntent.putExtra("data", shareData);
                    context.startActivity(posterIntent);
                    return;
            }
            // Copied into a final local so the asynchronous callbacks below use the target chosen
            // by this click.
            final int target = shareTarget;

            if ("image".equals(shareData.type)) {
                // For image shares shareLink carries the image: an http URL is downloaded,
                // anything else is decoded as Base64. The decoded image is sent as it is, while a
                // downloaded one is first blended onto white.
                if (!ValidateUtils.isHttpUrl(shareLink)) {
                    // 分享本地图片
                    Bitmap bitmap = BitmapUtils.decodeBase64(shareLink);
                    shareSender.shareImage(bitmap, target);
                    dismiss();
                    return;
                } else {
                    // 分享网络图片
                    ImageLoader.loadBitmap(shareLink, context, new ImageLoader.BitmapCallback() {
                        @Override
                        public void onLoaded(Bitmap resource) {
                            shareSender.shareImage(applyAlphaToBitmap(resource), target);
                        }

                        @Override
                        public void onFailed() {
                            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
                            shareSender.shareImage(bitmap, target);
                        }
                    });
                    dismiss();
                    return;
                }
            }

            // A web-page share without a thumbnail URL uses the launcher icon, blended onto white.
            if (TextUtils.isEmpty(shareData.img)) {
                Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
                shareSender.shareWebPage(shareLink, shareData.title, shareData.productId, applyAlphaToBitmap(bitmap), shareData.desc, target);
                dismiss();
                return;
            }

            ImageLoader.loadBitmap(shareData.img, context, new ImageLoader.BitmapCallback() {
                @Override
                public void onLoaded(Bitmap resource) {
                    shareSender.shareWebPage(shareLink, shareData.title, shareData.productId, applyAlphaToBitmap(resource), shareData.desc, target);
                }

                @Override
                public void onFailed() {
                    // A failed thumbnail load falls back to the launcher icon, sent without
                    // blending.
                    Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
                    shareSender.shareWebPage(shareLink, shareData.title, shareData.productId, bitmap, shareData.desc, target);
                }
            });

            dismiss();
        } catch (Exception e) {
            // Any exception in the click is logged and reported with a generic failure toast
            // instead of propagating.
            Log.e("WXShareDialog", "onClick Error: " + e.getLocalizedMessage());
            Toast.makeText(getContext(), "操作失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_share;
    }

    /**
     * Removes the alpha by mixing each channel toward white by (255 - alpha); Color.rgb sets alpha
     * to 255, so the result is opaque.
     */
    private int blendWithWhite(int color) {
        int alpha = Color.alpha(color); // 提取透明度

        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);

        // 将每个颜色通道与白色（255，255，255）混合
        red = blendChannel(red, alpha);
        green = blendChannel(green, alpha);
        blue = blendChannel(blue, alpha);

        return Color.rgb(red, green, blue);
    }

    private int blendChannel(int channel, int alpha) {
        // 将颜色通道与白色混合的公式
        int blended = (channel * alpha / 255) + (255 - alpha);
        return blended <= 255 ? blended : 255;
    }

    /**
     * Reads each pixel with getPixel in row-major order, so the index is y*width + x, blends it
     * onto white and builds a new ARGB_8888 bitmap, leaving the source unchanged; a null source
     * returns null. The buffer holds width*height ints, 1,000,000 for a 1000x1000 image.
     */
    public Bitmap applyAlphaToBitmap(Bitmap sourceBitmap) {
        if (sourceBitmap == null) return null;

        int width = sourceBitmap.getWidth();
        int height = sourceBitmap.getHeight();
        int[] pixels = new int[width * height];

        // 获取原始像素
        int index = 0;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int pixel = sourceBitmap.getPixel(x, y);
                // 将透明区域应用为白色
                pixel = blendWithWhite(pixel);
                pixels[index++] = pixel;
            }
        }

        // 创建新的位图
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

}
