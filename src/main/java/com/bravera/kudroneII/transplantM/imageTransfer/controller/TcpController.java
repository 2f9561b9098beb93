/*
 * Keeps one shared TCP client connection to a server on the local network by binding to TcpService
 * and reconnecting whenever Wi-Fi comes up. start stores the listeners, binds the service and
 * registers a Wi-Fi state receiver. When the binding completes, the service gets the disconnect
 * and receive listeners, and a background thread retries connecting once per second. The connected
 * listener fires after a successful connect. stop closes the connection, unbinds, unregisters the
 * receiver and clears the service reference; the main thread and the retry threads share that
 * reference.
 */
package com.bravera.kudroneII.transplantM.imageTransfer.controller;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.IBinder;
import android.util.Log;

import com.bravera.kudroneII.transplantM.imageTransfer.business.TcpService;
import com.bravera.kudroneII.transplantM.imageTransfer.listener.OnConnectedListener;
import com.bravera.kudroneII.transplantM.imageTransfer.listener.OnDisconnectedListener;
import com.bravera.kudroneII.transplantM.imageTransfer.listener.OnReceiveDataListener;

/**
 * 内网 TCP 客户端控制器
 */
public class TcpController {

    private static final String TAG = "TcpController";

    private static final TcpController instance = new TcpController();

    /**
     * Written on the main thread and read by the retry threads, hence volatile; null means not
     * bound or already stopped.
     */
    private volatile TcpService tcpService;

    /**
     * Set on every start call, but the disconnect and receive listeners reach the service only in
     * onServiceConnected, so values passed while already bound are kept here only.
     */
    private OnConnectedListener onConnectedListener;

    private OnDisconnectedListener onDisconnectedListener;

    private OnReceiveDataListener onReceiveDataListener;

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder binder) {
            TcpService.TcpServiceBinder serviceBinder = (TcpService.TcpServiceBinder) binder;

            tcpService = serviceBinder.getService();
            // Listeners are attached before connect() so events from the first connection are
            // delivered.
            tcpService.setOnDisconnectedListener(onDisconnectedListener);
            tcpService.setOnReceiveDataListener(onReceiveDataListener);

            connect();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            tcpService = null;
        }
    };

    // 广播接收器，接收连接 Wi-Fi 成功的广播
    private BroadcastReceiver wiFiConnectBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            // Only this action is registered in start, so other broadcasts never reach this
            // branch.
            if (action.equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
                NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);

                // 连上 wifi 热点并且已连接了服务器，则不需要再重复连接
                if (networkInfo.getState().equals(NetworkInfo.State.CONNECTED) && !isConnect()) {
                    connect();
                }
            }
        }
    };

    private TcpController() {}

    public static TcpController getInstance() {
        return instance;
    }

    /**
     * 在子线程中连接 TCP 服务器
     */
    private void connect() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 尝试连接 TCP 服务器; the field is read once per check, as the main thread may clear it
                TcpService service;
                // Copying the field to a local makes the null check and connect() use the same
                // object; the loop ends when connect() returns true or stop clears the field, and
                // an interrupt is only logged before the next attempt.
                while ((service = tcpService) != null && !service.connect()) {
                    try {
                        // 连接失败隔一秒之后再尝试连接，直到连接成功
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                // Re-read after the loop because stop may have cleared the field meanwhile; the
                // listener fires only if the connection is still up.
                if ((service = tcpService) != null && service.isConnect() && onConnectedListener != null) {
                    // 通知连接成功
                    onConnectedListener.onConnected();
                }
            }
        }).start();
    }

    /**
     * 启动 TCP 服务
     *
     * @param context
     */
    public void start(Context context, OnConnectedListener onConnectedListener, OnDisconnectedListener disconnectedListener, OnReceiveDataListener receiveDataListener) {
        this.onConnectedListener = onConnectedListener;
        this.onDisconnectedListener = disconnectedListener;
        this.onReceiveDataListener = receiveDataListener;

        // When a bound service already exists, only the listeners above are replaced; no second
        // bind or receiver registration happens.
        if (tcpService == null) {
            // 绑定获得 TcpService
            Intent intent = new Intent(context, TcpService.class);
            context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);

            // 注册一个广播接收器，接收连接 Wi-Fi 成功的广播
            IntentFilter intentFilter = new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            context.registerReceiver(wiFiConnectBroadcastReceiver, intentFilter);
        }
    }

    /**
     * 停止 TCP 服务
     *
     * @param context
     */
    public void stop(Context context) {
        if (tcpService != null) {
            // Closed while the reference is still valid, before unbinding and clearing it.
            tcpService.close();

            //解绑 Tcp Service
            context.unbindService(serviceConnection);
            context.unregisterReceiver(wiFiConnectBroadcastReceiver);
            // unbinding does not call onServiceDisconnected: clear the reference here, so that
            // retry loops end and the next start binds again
            tcpService = null;
        }
    }

    /**
     * 判断 TCP 是否已连接
     *
     * @return 已连接返回 true，否则返回 false
     */
    public boolean isConnect() {
        Log.d(TAG, "isConnect ");
        if (tcpService != null) {
            Log.d(TAG, "startTcpConnect () ");
            return tcpService.isConnect();
        }

        return false;
    }

    /**
     * 发送 TCP 命令
     *
     * @return 发送成功返回 true，否则返回 false
     */
    public boolean sendCmd(String cmd) {
        // With no service bound this returns false at once.
        Log.d(TAG, "sendCmd-->" + cmd);
        if (tcpService == null) {
            return false;
        } else if (!isConnect()) {
            // Not connected: one connect attempt runs on the calling thread, and false is returned
            // even if it succeeds, so the command must be sent again.
            tcpService.connect();
        } else {
            return tcpService.sendData(cmd);
        }

        return false;
    }

}
