package com.tencent.wework.api.model;

import android.content.Intent;

/**
 * Stand-in for the WeCom SDK's link message (not served by any registry): a web page with title,
 * description and thumbnail.
 */
public class WWMediaLink extends BaseMessage {
    public String webpageUrl;
    public String thumbUrl;
    public String title;
    public String description;

    @Override
    public void toIntent(Intent intent) {
        super.toIntent(intent);
        intent.putExtra(Intent.EXTRA_SUBJECT, title)
                .putExtra(Intent.EXTRA_TEXT, title + "\n" + description + "\n" + webpageUrl)
                .putExtra("thumbUrl", thumbUrl);
    }
}
