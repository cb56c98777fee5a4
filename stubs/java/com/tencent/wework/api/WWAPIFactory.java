package com.tencent.wework.api;

import android.content.Context;
import android.content.Intent;

import com.tencent.wework.api.model.BaseMessage;

/**
 * Stand-in for the WeCom (企业微信) SDK's factory (not served by any registry). The API it makes sends a
 * message to the WeCom app (package com.tencent.wework) as an ACTION_SEND intent; without WeCom it
 * sends nothing and answers false.
 */
public class WWAPIFactory {

    public static final String WECOM_PACKAGE = "com.tencent.wework";

    public static IWWAPI createWWAPI(final Context context) {
        return new IWWAPI() {
            private String schema;

            @Override
            public boolean registerApp(String schema) {
                this.schema = schema;
                return true;
            }

            @Override
            public boolean sendMessage(BaseMessage message) {
                Intent intent = new Intent(Intent.ACTION_SEND).setPackage(WECOM_PACKAGE).setType("text/plain");
                message.schema = schema;
                message.toIntent(intent);
                if (intent.resolveActivity(context.getPackageManager()) == null) {
                    return false;
                }
                context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                return true;
            }
        };
    }
}
