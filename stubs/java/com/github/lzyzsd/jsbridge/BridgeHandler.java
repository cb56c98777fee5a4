package com.github.lzyzsd.jsbridge;

/** Stand-in for JsBridge's BridgeHandler (lzyzsd/JsBridge, not on Maven Central): a handler the page calls by name. */
public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
