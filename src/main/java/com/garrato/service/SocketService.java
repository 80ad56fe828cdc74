package com.garrato.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.garrato.constant.Api;
import com.garrato.constant.Constant;
import com.garrato.event.SocketEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * 自动接单：while it runs it keeps a WebSocket to Api.uri that carries the user's token (the same
 * Authorization header as every Api call) and posts a SocketEvent for each task message the
 * server pushes. Stopping the service closes the socket.
 */
public class SocketService extends Service {

    private OkHttpClient client;
    /**
     * null while there is no open connection, so a later start connects again.
     */
    private volatile WebSocket webSocket;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // startService while already running (e.g. after giving up a task) keeps the one connection.
        if (webSocket == null) {
            connect();
        }
        return START_NOT_STICKY;
    }

    private void connect() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .pingInterval(30, TimeUnit.SECONDS)
                    .build();
        }
        Request.Builder builder = new Request.Builder().url(Api.uri);
        if (!TextUtils.isEmpty(Constant.token)) {
            builder.addHeader("Authorization", Constant.token);
        }
        webSocket = client.newWebSocket(builder.build(), new WebSocketListener() {
            @Override
            public void onMessage(WebSocket socket, String text) {
                //有新任务
                EventBus.getDefault().post(new SocketEvent());
            }

            @Override
            public void onClosing(WebSocket socket, int code, String reason) {
                socket.close(1000, null);
            }

            @Override
            public void onClosed(WebSocket socket, int code, String reason) {
                if (webSocket == socket) {
                    webSocket = null;
                }
            }

            @Override
            public void onFailure(WebSocket socket, Throwable t, Response response) {
                Log.e("SocketService", "连接失败 " + t);
                if (webSocket == socket) {
                    webSocket = null;
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        WebSocket socket = webSocket;
        webSocket = null;
        if (socket != null) {
            socket.close(1000, "stop");
        }
        if (client != null) {
            client.dispatcher().executorService().shutdown();
        }
    }
}
