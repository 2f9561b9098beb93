/*
 * Bound service that owns at most one TCP socket to the drone host and reads newline-framed text
 * from it. connect opens the socket on the caller's thread, then starts a reader thread that
 * passes each line to the receive listener. When the stream ends or fails, that thread closes the
 * socket only if it is still the current one, and then notifies the disconnect listener. connect,
 * isConnect, close and sendData all lock the service, so a blocking connect makes the other calls
 * wait.
 */
package com.bravera.kudroneII.transplantM.imageTransfer.business;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.bravera.kudroneII.MyApplication;
import com.bravera.kudroneII.api.ApiUrlConstant;
import com.bravera.kudroneII.transplantM.imageTransfer.listener.OnDisconnectedListener;
import com.bravera.kudroneII.transplantM.imageTransfer.listener.OnReceiveDataListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * 内网 TCP 客户端服务，由 TcpController 绑定。One JSON line each way, as the camera command
 * channel.
 */
public class TcpService extends Service {

    private final IBinder binder = new TcpServiceBinder();

    private Socket socket;

    private OnDisconnectedListener onDisconnectedListener;

    private OnReceiveDataListener onReceiveDataListener;

    public class TcpServiceBinder extends Binder {
        public TcpService getService() {
            return TcpService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public void setOnDisconnectedListener(OnDisconnectedListener onDisconnectedListener) {
        this.onDisconnectedListener = onDisconnectedListener;
    }

    public void setOnReceiveDataListener(OnReceiveDataListener onReceiveDataListener) {
        this.onReceiveDataListener = onReceiveDataListener;
    }

    /**
     * Opens the link and starts reading lines on a new thread.
     *
     * @return true if the link is open
     */
    public synchronized boolean connect() {
        // Calling connect again while a socket is held reuses it and returns true without opening
        // a second link.
        if (isConnect()) {
            return true;
        }
        // The reader thread keeps this local reference so that it can later tell whether its
        // socket is still the current one.
        final Socket s = new Socket();
        try {
            s.connect(new InetSocketAddress(MyApplication.getInstance().getDroneHost(),
                    ApiUrlConstant.TCP_SOCKET_SERVER_PORT));
        } catch (IOException e) {
            // A failed connect leaves socket null, so isConnect stays false.
            return false;
        }
        socket = s;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(s.getInputStream(), "UTF-8"));
                    String line;
                    // readLine returns null when the peer closes the stream; a local close()
                    // instead throws, and both cases end the loop.
                    while ((line = reader.readLine()) != null) {
                        // The listener field is read for every line, so a listener set later takes
                        // effect from the next line; with no listener, lines are dropped.
                        if (onReceiveDataListener != null) {
                            onReceiveDataListener.onReceiveData(line);
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                synchronized (TcpService.this) {
                    // If close() already ran, or a newer connect replaced the socket, this check
                    // keeps the old reader from closing the newer link.
                    if (socket == s) {
                        close();
                    }
                }
                // This also fires after a local close(), not only when the drone drops the link.
                if (onDisconnectedListener != null) {
                    onDisconnectedListener.onDisconnected();
                }
            }
        }).start();
        return true;
    }

    public synchronized boolean isConnect() {
        // Reports only that a socket is held; a peer that has quietly gone away still reads as
        // connected until the reader notices.
        return socket != null;
    }

    public synchronized void close() {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            socket = null;
        }
    }

    public synchronized boolean sendData(String data) {
        if (socket == null) {
            return false;
        }
        try {
            // The newline is the framing the peer's line reader needs; a failed write returns
            // false but leaves the socket open.
            socket.getOutputStream().write((data + "\n").getBytes("UTF-8"));
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
