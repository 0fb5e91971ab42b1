/*
 * Holds one process-wide socket.io client pointed at the same base address as the HTTP calls.
 * getSocket builds the client lazily, replaces it when the base URL changes, and connects it
 * whenever it is not already active, so callers never connect it themselves.
 */
package com.garrovia.pailide.socket;

import com.garrovia.pailide.api.Global;
import com.garrovia.pailide.utils.LogUtils;

import java.net.URISyntaxException;

import io.socket.client.IO;
import io.socket.client.Socket;

/**
 * 竞拍大厅共用的 socket.io 连接 (地址同 HTTP 接口: Global.getBaseUrl())
 */
public class SingleSocket {

    private static SingleSocket sInstance;
    private Socket mSocket;
    private String mUrl;

    /**
     * Synchronized lazy creation, so concurrent first calls get the same instance.
     */
    public static synchronized SingleSocket getInstance() {
        if (sInstance == null) {
            sInstance = new SingleSocket();
        }
        return sInstance;
    }

    /** 第一次调用时创建, 未连接时连接 (大厅关闭时会断开) */
    public synchronized Socket getSocket() {
        // Read on every call so that a changed base URL is noticed. Global.getBaseUrl() must not
        // return null, because equals is called on it.
        String url = Global.getBaseUrl();
        // When the address changes, the old client is disconnected and a new one is created.
        // Listeners registered on the old socket are not carried over.
        if (mSocket == null || !url.equals(mUrl)) {
            if (mSocket != null) {
                mSocket.disconnect();
            }
            try {
                mSocket = IO.socket(url);
                mUrl = url;
            } catch (URISyntaxException e) {
                LogUtils.E("SingleSocket", e.getMessage());
                // A malformed base URL turns into an unchecked exception, so callers do not get a
                // null socket.
                throw new IllegalStateException(e);
            }
        }
        // isActive covers a socket that is still connecting, so repeated calls do not call connect
        // again while a connection is in progress.
        if (!mSocket.isActive()) {
            mSocket.connect();
        }
        return mSocket;
    }
}
