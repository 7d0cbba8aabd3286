/*
 * Wraps one non-blocking TCP connection in RxJava streams, shared through a lazily created
 * singleton. connectRx closes any earlier selector, key and channel, then starts a ReadThread that
 * opens and connects a new channel and reports the outcome through a one-shot callback that
 * completes the connect observable. The reader thread also publishes every status change to
 * socketStatusListener and each received byte chunk to read(). write sends a buffer straight on
 * the channel only while the status is CONNECTED, and disConnect closes the same resources and
 * retires the reader thread by clearing readThread. Caller threads, RxJava new threads and the
 * reader thread all share this state through instance fields.
 */
package com.beltatix.bigdata.app.utils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class RxSocket {
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile RxSocket defaultInstance;

    private String TAG = "RxSocket";
    private boolean OpenLog = true;
    /**
     * Milliseconds; when they expire, write and connectRx emit false instead of an error.
     */
    private long WRITE_TIME_OUT = 3000;
    private long CONNECT_TIME_OUT = 3000;

    private RxSocket() {
    }

    /**
     * The outer check skips locking once the instance exists, and the inner check stops two racing
     * first callers from each building one.
     */
    public static RxSocket getInstance() {
        if (defaultInstance == null) {
            synchronized (RxSocket.class) {
                if (defaultInstance == null) {
                    defaultInstance = new RxSocket();
                }
            }
        }
        return defaultInstance;
    }

    /**
     * Starts as DIS_CONNECT, which the reader loop takes as the signal to open a channel and
     * connect.
     */
    private SocketStatus socketStatus = SocketStatus.DIS_CONNECT;
    private Selector selector = null;
    private SocketChannel socketChannel = null;
    private SelectionKey selectionKey = null;
    /**
     * Identity of the current reader; a thread keeps looping only while this still points at it,
     * so assigning null or a new thread retires the old one.
     */
    private volatile ReadThread readThread = null;

    /**
     * Gates the reader loop together with readThread; every failure path in the loop sets it
     * false.
     */
    private boolean isReadThreadAlive = true;
    /**
     * Set anew by each connectRx and set to null in its map step after the first value, so later
     * failures no longer call into that finished emitter.
     */
    private SocketReconnectCallback socketReconnectCallback = null; //异步连接检测是否链接成功回调

    /**
     * Serialized so the reader thread can call onNext while others subscribe; as a PublishSubject
     * it replays nothing, so chunks that arrive before a subscription are lost to that subscriber.
     */
    private Subject<byte[]> readSubject = PublishSubject.<byte[]>create().toSerialized();
    private Subject<SocketStatus> connectStatus = PublishSubject.<SocketStatus>create().toSerialized();

    public Observable<SocketStatus> socketStatusListener() {
        return connectStatus;
    }

    /**
     * Emits a single Boolean: true once finishConnect succeeds, false if a connect is already
     * running, if the reader reports a failure, or if CONNECT_TIME_OUT passes first.
     */
    public Observable<Boolean> connectRx(final String ip, final int port) {
        return Observable.<Boolean>create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(@NonNull final ObservableEmitter<Boolean> emitter) throws Exception {
                // A second call while connecting gets false and leaves the attempt in progress
                // untouched.
                if (socketStatus == SocketStatus.CONNECTING) {
                    emitter.onNext(false);
                    emitter.onComplete();
                    return;
                }
                //初始化,重置状态
                socketStatus = SocketStatus.DIS_CONNECT;
                // Cleared before the selector is closed, so the old thread fails its loop check
                // and its catch branch sees readThread != this and exits without touching the
                // state.
                isReadThreadAlive = false;
                readThread = null;
                // Closing the selector wakes an old thread blocked in select().
                if (selector != null) {
                    try {
                        selector.close();
                    } catch (Exception e) {
                        Timber.tag(TAG).d("selector.close");
                    }
                }
                if (selectionKey != null) {
                    try {
                        selectionKey.cancel();
                    } catch (Exception ex) {
                        Timber.tag(TAG).d("selectionKey.cancel");
                    }
                }
                if (socketChannel != null) {
                    try {
                        socketChannel.close();
                    } catch (Exception ex) {
                        Timber.tag(TAG).d("socketChannel.close");
                    }
                }

                // The reader thread completes this emitter through the callback, on its own
                // thread. It is set before the thread starts, so an immediate failure reaches it.
                socketReconnectCallback = new SocketReconnectCallback() {
                    @Override
                    public void onSuccess() {
                        Timber.tag(TAG).d("connectRx:CONNECTED");
                        socketStatus = SocketStatus.CONNECTED;
                        emitter.onNext(true);
                        emitter.onComplete();
                    }

                    @Override
                    public void onFail(String errorInfo) {
                        Timber.tag(TAG).d("connectRx:" + errorInfo);
                        emitter.onNext(false);
                        emitter.onComplete();
                    }
                };

                //开始连接服务器
                isReadThreadAlive = true;
                readThread = new ReadThread(ip, port);
                readThread.start();//开启
            }
        }).subscribeOn(Schedulers.newThread())
                .map(new Function<Boolean, Boolean>() {
                    @Override
                    public Boolean apply(@NonNull Boolean aBoolean) throws Exception {
                        // Runs on the first value only, so failures after the connection is up
                        // reach no emitter.
                        socketReconnectCallback = null;
                        return aBoolean;
                    }
                })
                .timeout(CONNECT_TIME_OUT, TimeUnit.MILLISECONDS, Observable.just(false));
    }

    /**
     * Emits true if already disconnected and closed, or once everything is closed. Emits false if
     * teardown throws. It runs on the subscribing thread.
     */
    public Observable<Boolean> disConnect() {

        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Boolean> subscriber) throws Exception {
                try {
                    // A connection the server closed is disconnected but still open, so it is closed here.
                    if (socketStatus == SocketStatus.DIS_CONNECT && (socketChannel == null || !socketChannel.isOpen())) {
                        subscriber.onNext(true);
                        subscriber.onComplete();
                        return;
                    }
                    //初始化,重置状态
                    socketStatus = SocketStatus.DIS_CONNECT;
                    isReadThreadAlive = false;
                    readThread = null;
                    if (selector != null) {
                        try {
                            selector.close();
                        } catch (Exception e) {
                            Timber.d("selector.close");
                        }
                    }
                    if (selectionKey != null) {
                        try {
                            selectionKey.cancel();
                        } catch (Exception ex) {
                            Timber.d("selectionKey.cancel");
                        }
                    }
                    if (socketChannel != null) {
                        try {
                            socketChannel.close();
                        } catch (Exception ex) {
                            Timber.d("socketChannel.close");
                        }
                    }
                    subscriber.onNext(true);
                    subscriber.onComplete();
                } catch (Exception ex) {
                    subscriber.onNext(false);
                    subscriber.onComplete();
                }
            }
        });
    }


    /**
     * Each byte[] is one channel read of at most 10000 bytes, so chunks follow read boundaries,
     * not the sender's message boundaries.
     */
    public Observable<byte[]> read() {
        return readSubject;
    }

    /**
     * Makes one write call on the non-blocking channel; with 5000 bytes remaining and room for
     * 2000, it writes 2000, moves the buffer position by 2000 and still emits true, so the caller
     * checks buffer.remaining().
     */
    public Observable<Boolean> write(final ByteBuffer buffer) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Boolean> emitter) {

                // Status is checked before the channel, so a channel that is still connecting or
                // has been cleared reports false without a write attempt.
                if (socketStatus != SocketStatus.CONNECTED) {
                    Timber.tag(TAG).d("write.SocketStatus.DISCONNECTED");
                    emitter.onNext(false);
                    emitter.onComplete();
                } else if (socketChannel == null || !socketChannel.isConnected()) {
                    Timber.tag(TAG).d("write.close");
                    emitter.onNext(false);
                    emitter.onComplete();
                } else {
                    try {
                        int result = socketChannel.write(buffer);
                        if (result < 0) {
                            Timber.tag(TAG).d("write.发送出错");
                            emitter.onNext(false);
                            emitter.onComplete();
                        } else {
                            Timber.tag(TAG).d("write.success!");
                            emitter.onNext(true);
                            emitter.onComplete();
                        }
                    } catch (Exception e) {
                        Timber.tag(TAG).d("write." + e.getMessage());
                        emitter.onNext(false);
                        emitter.onComplete();
                    }
                }
            }
        }).subscribeOn(Schedulers.newThread())
                .timeout(WRITE_TIME_OUT, TimeUnit.MILLISECONDS, Observable.just(false));
    }


    /**
     * Loop driven by socketStatus. DIS_CONNECT opens a channel and starts connecting. CONNECTING
     * and CONNECTED wait on the selector. Every failure ends the loop after reporting DIS_CONNECT,
     * so this thread never reconnects by itself. A thread replaced by a later connectRx or by
     * disConnect stops without touching the state, which is the newer one's.
     */
    private class ReadThread extends Thread {
        private String ip;
        private int port;

        ReadThread(String ip, int port) {
            this.ip = ip;
            this.port = port;
        }

        @Override
        public void run() {
            Timber.tag(TAG).d("ReadThread:start" + getId());
            // Both conditions are re-read on every pass, which is how teardown from another thread
            // stops this loop.
            while (isReadThreadAlive && readThread == this) {
                if (socketStatus == SocketStatus.DIS_CONNECT) {
                    try {
                        // Cancels the key of any previous channel before the fields are replaced.
                        if (selectionKey != null) {
                            selectionKey.cancel();
                        }
                        //基础数据初始化
                        socketChannel = SocketChannel.open();
                        socketChannel.configureBlocking(false);
                        selector = Selector.open();
                        //连接服务器
                        socketChannel.connect(new InetSocketAddress(ip, port));
                        selectionKey = socketChannel.register(selector, SelectionKey.OP_CONNECT);
                        socketStatus = SocketStatus.CONNECTING;

                        // CONNECTING is published before the server has answered; CONNECTED
                        // follows from the selector branch.
                        connectStatus.onNext(socketStatus);
                    } catch (Exception e) {
                        // An open or connect failure ends the loop, since this thread makes no
                        // retry.
                        isReadThreadAlive = false;
                        socketStatus = SocketStatus.DIS_CONNECT;

                        connectStatus.onNext(socketStatus);
                        Timber.tag(TAG).d("ReadThread:init:" + e.getMessage());
                        if (socketReconnectCallback != null) {
                            socketReconnectCallback.onFail("SocketConnectFail1");
                        }
                    }
                } else if (socketStatus == SocketStatus.CONNECTING || socketStatus == SocketStatus.CONNECTED) {
                    try {
                        // Blocks until a registered event fires or another thread closes the
                        // selector, which then throws into the catch below.
                        selector.select();
                        Iterator<SelectionKey> selectionKeyIterator = selector.selectedKeys()
                                .iterator();
                        // 轮询selector里面所有的事件
                        while (selectionKeyIterator.hasNext()) {
                            // 根据key可以获取到相关的触发事件和socketChannel
                            SelectionKey key = selectionKeyIterator.next();
                            if (key.isConnectable()) {
                                //连接
                                if (socketChannel.isConnectionPending()) {
                                    try {
                                        // Throws if the server refused or could not be reached,
                                        // which moves control to the failure branch below.
                                        socketChannel.finishConnect();
                                        // Status changes before the success callback, so by the
                                        // time connectRx emits true, write already sees CONNECTED.
                                        socketStatus = SocketStatus.CONNECTED;
                                        connectStatus.onNext(socketStatus);

                                        socketChannel.configureBlocking(false);
                                        // The channel is already registered with this selector, so
                                        // this changes the interest set of the existing key to
                                        // OP_READ rather than adding a second key.
                                        socketChannel.register(selector, SelectionKey.OP_READ);

                                        if (socketReconnectCallback != null) {
                                            socketReconnectCallback.onSuccess();
                                        }
                                    } catch (Exception ex) {
                                        isReadThreadAlive = false;
                                        socketStatus = SocketStatus.DIS_CONNECT;
                                        connectStatus.onNext(socketStatus);
                                        Timber.tag(TAG).d("ReadThread:finish:" + ex.getMessage());
                                        if (socketReconnectCallback != null) {
                                            socketReconnectCallback.onFail("SocketConnectFail2");
                                        }
                                    }
                                }
                            } else if (key.isReadable()) {
                                //读取
                                ByteBuffer buf = ByteBuffer.allocate(10000);
                                int len = socketChannel.read(buf);
                                // -1 means the peer closed the stream; 0 is treated the same way,
                                // and the channel stays open, which disConnect checks for.
                                if (len <= 0) {
                                    Timber.tag(TAG).d("服务器主动断开链接！");
                                    isReadThreadAlive = false;
                                    socketStatus = SocketStatus.DIS_CONNECT;
                                    connectStatus.onNext(socketStatus);
                                    if (socketReconnectCallback != null) {
                                        socketReconnectCallback.onFail("SocketConnectFail3");
                                    }
                                    // Skips to the next key; the outer loop then ends because
                                    // isReadThreadAlive is false.
                                    continue;
                                }
                                Timber.tag(TAG).d("readSubject:msg！length:" + len);
                                // Copies by absolute index, which matches because read filled the
                                // buffer from position 0, so indexes 0 to len-1 hold the data.
                                byte[] recvMsgBytes = new byte[len];
                                for (int i = 0; i < len; i++) {
                                    recvMsgBytes[i] = buf.get(i);
                                }
                                readSubject.onNext(recvMsgBytes);
                            }
                        }
                        selectionKeyIterator.remove();
                    } catch (Exception e) {
                        // The selector closed by a later connectRx or by disConnect wakes select().
                        if (readThread != this) break;
                        isReadThreadAlive = false;
                        socketStatus = SocketStatus.DIS_CONNECT;
                        connectStatus.onNext(socketStatus);
                        Timber.tag(TAG).d("ReadThread:read:" + e.getMessage());
                        if (socketReconnectCallback != null) {
                            socketReconnectCallback.onFail("SocketConnectFail4");
                        }
                    }
                }
            }
        }
    }

    /**
     * One-shot bridge from the reader thread to the emitter of the pending connectRx.
     */
    private interface SocketReconnectCallback {
        void onSuccess();

        void onFail(String errorInfo);
    }

    //Socket连接的状态
    public enum SocketStatus {
        DIS_CONNECT, //SOCKET处于断开状态
        CONNECTING,  //SOCKET正在连接中
        CONNECTED    //SOCKET连接成功
    }

    /**
     * Returns the last value some thread wrote; it can change at once as the reader thread moves
     * through states.
     */
    public SocketStatus getSocketStatus() {
        return socketStatus;
    }
}
