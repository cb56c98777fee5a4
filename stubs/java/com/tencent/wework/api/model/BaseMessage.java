package com.tencent.wework.api.model;

import android.content.Intent;

/**
 * Stand-in for the WeCom SDK's message base (not served by any registry): who sends it, written into
 * the intent that goes to WeCom.
 */
public abstract class BaseMessage {
    public String appPkg;
    public String appName;
    public String appId;
    public String agentId;
    public String schema;

    public void toIntent(Intent intent) {
        intent.putExtra("appPkg", appPkg).putExtra("appName", appName).putExtra("appId", appId)
                .putExtra("agentId", agentId).putExtra("schema", schema);
    }
}
