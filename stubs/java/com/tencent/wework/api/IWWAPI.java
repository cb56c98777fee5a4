package com.tencent.wework.api;

import com.tencent.wework.api.model.BaseMessage;

/**
 * Stand-in for the WeCom (企业微信) SDK's API handle (not served by any registry): the two calls the app makes.
 */
public interface IWWAPI {

    boolean registerApp(String schema);

    /**
     * Hands the message to the WeCom app; false when WeCom is not installed.
     */
    boolean sendMessage(BaseMessage message);
}
