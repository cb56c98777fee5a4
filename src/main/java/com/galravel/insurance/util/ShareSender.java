/*
 * Sends web pages, images and files to WeChat through the OpenSDK. One instance, built on the
 * application context, registers the app with WeChat once. Each share method builds a
 * WXMediaMessage with a shrunken JPEG thumbnail and passes it to send. send checks that WeChat is
 * installed, picks the chat or Moments scene and submits the request. The share methods return
 * what sendReq returns, or false when nothing was sent.
 */
package com.galravel.insurance.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXFileObject;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * 微信分享（WeChat OpenSDK）：网页、图片、文件。target 0 = 好友会话，1 = 朋友圈。
 * 未安装微信时提示并不发送。
 */
public class ShareSender {
    /** the same placeholder app id as MenuRouter's */
    private static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
    /** first WeChat version that takes shared files as FileProvider URIs */
    private static final int FILE_PROVIDER_SUPPORT = 0x27000D00;
    /**
     * Caps the thumbnail's longer side, in pixels.
     */
    private static final int THUMB_SIZE = 120;
    private static ShareSender instance;

    private final Context context;
    private final IWXAPI api;

    /**
     * synchronized keeps two first calls from building two instances. Only the application context
     * is kept, so an activity passed in is not retained.
     */
    public static synchronized ShareSender getInstance(Context context) {
        if (instance == null) {
            instance = new ShareSender(context.getApplicationContext());
        }
        return instance;
    }

    private ShareSender(Context context) {
        this.context = context;
        api = WXAPIFactory.createWXAPI(context, WECHAT_APP_ID, true);
        api.registerApp(WECHAT_APP_ID);
    }

    /**
     * productId travels as the message's extra info, so a page opened from WeChat can tell the product.
     */
    public boolean shareWebPage(String link, String title, String productId, Bitmap thumb, String desc, int target) {
        WXMediaMessage message = new WXMediaMessage(new WXWebpageObject(link));
        message.title = title;
        message.description = desc;
        message.messageExt = productId;
        message.thumbData = thumbData(thumb);
        return send(message, "webpage", target);
    }

    public boolean shareImage(Bitmap bitmap, int target) {
        if (bitmap == null) {
            Toast.makeText(context, "分享失败!", Toast.LENGTH_SHORT).show();
            return false;
        }
        WXMediaMessage message = new WXMediaMessage(new WXImageObject(bitmap));
        message.thumbData = thumbData(bitmap);
        return send(message, "img", target);
    }

    public boolean shareBitmap(Bitmap bitmap, int target) {
        return shareImage(bitmap, target);
    }

    /**
     * Sends the file to a WeChat chat (files can't go to Moments), with iconRes as its thumbnail.
     */
    public boolean shareFile(Context context, File file, int iconRes, String title) {
        String path = file.getAbsolutePath();
        // Newer WeChat versions read the file through a FileProvider URI, with read permission
        // granted to WeChat's package. Older versions get the absolute path instead.
        if (api.getWXAppSupportAPI() >= FILE_PROVIDER_SUPPORT) {
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            context.grantUriPermission("com.tencent.mm", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            path = uri.toString();
        }
        WXMediaMessage message = new WXMediaMessage(new WXFileObject(path));
        message.title = title;
        message.thumbData = thumbData(BitmapFactory.decodeResource(context.getResources(), iconRes));
        return send(message, "file", 0);
    }

    private boolean send(WXMediaMessage message, String type, int target) {
        if (!api.isWXAppInstalled()) {
            Toast.makeText(context, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
            return false;
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction id is the type plus the current time in milliseconds, so two shares of
        // one type get distinct ids unless they happen in the same millisecond.
        req.transaction = type + System.currentTimeMillis();
        req.message = message;
        // Only target 1 means Moments. Any other value, not just 0, goes to a chat.
        req.scene = target == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        return api.sendReq(req);
    }

    /**
     * WeChat takes thumbnails of at most 32 KB: a JPEG no larger than 120 px a side.
     */
    private static byte[] thumbData(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        // The scale never exceeds 1, so small images are not enlarged. A 600x400 bitmap gets
        // 120/600 = 0.2 and becomes 120x80, while a 100x50 bitmap stays 100x50. Math.max(1, …)
        // keeps a very thin image from rounding to 0 px, which createScaledBitmap rejects.
        float scale = Math.min(1f, (float) THUMB_SIZE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The JPEG is compressed at quality 85, and its bytes are returned as produced.
        thumb.compress(Bitmap.CompressFormat.JPEG, 85, out);
        return out.toByteArray();
    }
}
