// Stand-in for JsBridge's BridgeHandler: an app handler the page calls by name, with data and a reply callback.
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
