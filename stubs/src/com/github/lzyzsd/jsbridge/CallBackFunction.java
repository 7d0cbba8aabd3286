// Stand-in for JsBridge's CallBackFunction: receives the reply data of a bridge call.
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {
    void onCallBack(String data);
}
