// Stand-in for lzyzsd's JsBridge BridgeWebView: named handlers called both ways between the app and the page.
package com.github.lzyzsd.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The page reaches the app through the JavaScript object {@link #JS_INTERFACE}; the app reaches the
 * page by running {@code WebViewJavascriptBridge._handleMessageFromNative(name, data, callbackId)} and
 * {@code WebViewJavascriptBridge._handleResponse(callbackId, data)} in it. {@link #BRIDGE_JS}, run in
 * the page by {@link BridgeWebViewClient} when it has loaded, defines {@code window.WebViewJavascriptBridge}
 * with {@code callHandler(name, data, callback)} and {@code registerHandler(name, function(data, reply))}
 * and fires the document event {@code WebViewJavascriptBridgeReady}.
 */
public class BridgeWebView extends WebView {

    /** Name of the JavaScript interface object the page calls. */
    public static final String JS_INTERFACE = "WebViewJavascriptBridgeNative";

    /** The page side of the bridge; it does nothing when the page already has it. */
    public static final String BRIDGE_JS = "(function(){if(window.WebViewJavascriptBridge)return;"
            + "var n=window." + JS_INTERFACE + ",cbs={},hs={},seq=0;"
            + "function s(v){return v==null?null:String(v);}"
            + "window.WebViewJavascriptBridge={"
            + "registerHandler:function(name,h){hs[name]=h;},"
            + "callHandler:function(name,data,cb){var id='';if(cb){id='js_'+(++seq);cbs[id]=cb;}n.callHandler(name,s(data),id);},"
            + "_handleResponse:function(id,data){var cb=cbs[id];delete cbs[id];if(cb)cb(data);},"
            + "_handleMessageFromNative:function(name,data,id){var h=hs[name];"
            + "var reply=function(r){if(id)n.sendResponse(id,s(r));};if(h)h(data,reply);else reply(null);}};"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');document.dispatchEvent(e);})();";

    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Map<String, CallBackFunction> responseCallbacks = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private long callSeq;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new JsInterface(), JS_INTERFACE);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    /** Keeps the handler the page calls by this name (a later one replaces it). */
    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler == null) handlers.remove(handlerName);
        else handlers.put(handlerName, handler);
    }

    /** Calls the page's handler of this name; the page's reply (may be null) goes to callBack. */
    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        String callbackId = "";
        if (callBack != null) {
            callbackId = "java_" + (++callSeq);
            responseCallbacks.put(callbackId, callBack);
        }
        runJs("WebViewJavascriptBridge._handleMessageFromNative(" + JSONObject.quote(handlerName) + ","
                + quote(data) + "," + JSONObject.quote(callbackId) + ")");
    }

    /**
     * The page side's call of an app handler: runs the handler registered under handlerName with
     * data; its reply goes to reply. Returns false (and replies nothing) when no such handler is
     * registered. Call it on the main thread; the page's calls are brought there.
     */
    public boolean invokeHandler(String handlerName, String data, CallBackFunction reply) {
        BridgeHandler handler = handlers.get(handlerName);
        if (handler == null) return false;
        handler.handler(data, reply);
        return true;
    }

    /** The page's reply to a {@link #callHandler} call with this callback id. */
    public void deliverResponse(String callbackId, String data) {
        CallBackFunction callBack = responseCallbacks.remove(callbackId);
        if (callBack != null) callBack.onCallBack(data);
    }

    private static String quote(String s) {
        return s == null ? "null" : JSONObject.quote(s);
    }

    private void runJs(final String script) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            evaluateJavascript(script, null);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    evaluateJavascript(script, null);
                }
            });
        }
    }

    /** The object the page calls; its calls come on a background thread and
     * run on the main thread (in order, after the current message). */
    public class JsInterface {
        @JavascriptInterface
        public void callHandler(final String handlerName, final String data, final String callbackId) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    invokeHandler(handlerName, data, new CallBackFunction() {
                        @Override
                        public void onCallBack(String response) {
                            if (callbackId == null || callbackId.isEmpty()) return;
                            runJs("WebViewJavascriptBridge._handleResponse(" + JSONObject.quote(callbackId) + "," + quote(response) + ")");
                        }
                    });
                }
            });
        }

        @JavascriptInterface
        public void sendResponse(final String callbackId, final String data) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    deliverResponse(callbackId, data);
                }
            });
        }
    }
}
