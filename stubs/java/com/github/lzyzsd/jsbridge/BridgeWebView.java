package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for JsBridge's BridgeWebView (lzyzsd/JsBridge, not on Maven Central): named handlers the page
 * calls, calls into the page with answers, and the message queue in both directions (see BridgeUtil).
 * dispatchMessage, handlerReturnData and flushMessageQueue are public because the app's own clients call them.
 */
public class BridgeWebView extends WebView {
    private final Map<String, BridgeHandler> messageHandlers = new HashMap<>();
    private final Map<String, CallBackFunction> responseCallbacks = new HashMap<>();
    private List<Message> startupMessage = new ArrayList<>();
    private long uniqueId = 0;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    url = URLDecoder.decode(url, "UTF-8");
                } catch (Exception ignored) {
                }
                if (url.startsWith(BridgeUtil.RETURN)) {
                    handlerReturnData(url);
                } else if (url.startsWith(BridgeUtil.SCHEME)) {
                    flushMessageQueue();
                } else {
                    return super.shouldOverrideUrlLoading(view, url);
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The script comes from BridgeUtil's built-in string and the file name is ignored,
                // whereas JsBridge reads the named file from the app's assets.
                BridgeUtil.webViewLoadLocalJs(view, "WebViewJavascriptBridge.js");
                List<Message> pending = startupMessage;
                startupMessage = null;
                if (pending != null) {
                    for (Message m : pending) {
                        dispatchMessage(m);
                    }
                }
            }
        });
    }

    public List<Message> getStartupMessage() {
        return startupMessage;
    }

    public void setStartupMessage(List<Message> startupMessage) {
        this.startupMessage = startupMessage;
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            messageHandlers.put(handlerName, handler);
        }
    }

    public void callHandler(String handlerName, String data, CallBackFunction responseCallback) {
        Message m = new Message();
        m.handlerName = handlerName;
        m.data = data;
        if (responseCallback != null) {
            m.callbackId = "JAVA_CB_" + (++uniqueId) + "_" + System.currentTimeMillis();
            responseCallbacks.put(m.callbackId, responseCallback);
        }
        queueMessage(m);
    }

    private void queueMessage(Message m) {
        if (startupMessage != null) {
            startupMessage.add(m);
        } else {
            dispatchMessage(m);
        }
    }

    /** Hands one message to the page's _handleMessageFromNative. */
    public void dispatchMessage(Message m) {
        final String js = "WebViewJavascriptBridge._handleMessageFromNative(" + JSONObject.quote(m.toJson()) + ");";
        if (Looper.myLooper() == Looper.getMainLooper()) {
            evaluateJavascript(js, null);
        } else {
            post(() -> evaluateJavascript(js, null));
        }
    }

    /** Asks the page for its queued messages; they come back through handlerReturnData. */
    public void flushMessageQueue() {
        responseCallbacks.put(BridgeUtil.FETCH_QUEUE, this::handleQueue);
        evaluateJavascript("WebViewJavascriptBridge." + BridgeUtil.FETCH_QUEUE + "();", null);
    }

    /** url: yy://return/&lt;function&gt;/&lt;data&gt;, already decoded. */
    public void handlerReturnData(String url) {
        String rest = url.substring(BridgeUtil.RETURN.length());
        int slash = rest.indexOf('/');
        String function = slash < 0 ? rest : rest.substring(0, slash);
        CallBackFunction f = responseCallbacks.remove(function);
        if (f != null) {
            f.onCallBack(slash < 0 ? null : rest.substring(slash + 1));
        }
    }

    private void handleQueue(String json) {
        if (json == null) {
            return;
        }
        for (final Message m : Message.toList(json)) {
            if (m.responseId != null) {
                CallBackFunction f = responseCallbacks.remove(m.responseId);
                if (f != null) {
                    f.onCallBack(m.responseData);
                }
                continue;
            }
            CallBackFunction response = data -> {
                if (m.callbackId != null) {
                    Message answer = new Message();
                    answer.responseId = m.callbackId;
                    answer.responseData = data;
                    queueMessage(answer);
                }
            };
            // A message whose handler name is not registered, or is absent, is dropped here;
            // JsBridge would pass a message without a handler name to its default handler, which
            // this stub does not have.
            BridgeHandler handler = messageHandlers.get(m.handlerName);
            if (handler != null) {
                handler.handler(m.data, response);
            }
        }
    }
}
