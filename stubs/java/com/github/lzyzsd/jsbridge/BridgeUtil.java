package com.github.lzyzsd.jsbridge;

import android.webkit.WebView;

/**
 * Stand-in for JsBridge's BridgeUtil. It gives the page its half of the bridge: window.WebViewJavascriptBridge
 * with registerHandler/callHandler. Calls are queued and announced through a yy:// frame; the app then
 * fetches the queue, which comes back as yy://return/_fetchQueue/&lt;encoded JSON&gt;.
 */
public class BridgeUtil {
    static final String SCHEME = "yy://";
    static final String RETURN = SCHEME + "return/";
    static final String FETCH_QUEUE = "_fetchQueue";

    static final String SCRIPT = "(function(){if(window.WebViewJavascriptBridge)return;"
            + "var q=[],h={},cbs={},uid=1,f=document.createElement('iframe');f.style.display='none';"
            + "document.documentElement.appendChild(f);"
            + "function send(m,cb){if(cb){var id='cb_'+(uid++)+'_'+Date.now();cbs[id]=cb;m.callbackId=id;}"
            + "q.push(m);f.src='" + SCHEME + "__QUEUE_MESSAGE__/';}"
            + "window.WebViewJavascriptBridge={registerHandler:function(n,fn){h[n]=fn;},"
            + "callHandler:function(n,d,cb){send({handlerName:n,data:d},cb);},"
            + "_fetchQueue:function(){var s=JSON.stringify(q);q=[];f.src='" + RETURN + FETCH_QUEUE + "/'+encodeURIComponent(s);},"
            + "_handleMessageFromNative:function(j){var m=JSON.parse(j);"
            + "if(m.responseId){var c=cbs[m.responseId];if(c){delete cbs[m.responseId];c(m.responseData);}return;}"
            + "var r=m.callbackId?function(d){send({responseId:m.callbackId,responseData:d});}:function(){};"
            + "var fn=h[m.handlerName];if(fn)fn(m.data,r);}};"
            + "document.dispatchEvent(new Event('WebViewJavascriptBridgeReady'));})();";

    /** The script is built in; {@code path} names it as the app asks for it ("WebViewJavascriptBridge.js"). */
    public static void webViewLoadLocalJs(WebView view, String path) {
        view.evaluateJavascript(SCRIPT, null);
    }
}
