package com.bravera.kudroneII.transplantM.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.bravera.kudroneII.MyApplication;
import com.bravera.kudroneII.api.ApiUrlConstant;
import com.bravera.kudroneII.transplantM.controlHandler.ClientController;
import com.bravera.kudroneII.transplantM.controlHandler.TachControl;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * 相机命令通道：连接无人机 TCP 端口，断开后每秒重连。
 * One JSON object a line, UTF-8, both ways. Every line received goes to the registered
 * ClientController.upData.
 */
public class TcpService extends Service {
	private static final String TAG = "TcpService";
	private static final String CHARSET = "UTF-8";
	private static final int CONNECT_TIMEOUT = 1000;
	private static final int RETRY_INTERVAL = 1000;

	private volatile Socket socket;
	private volatile OutputStream out;
	private volatile boolean running;
	// True only while a connect attempt is under way, so a new link always gets its handshake.
	private volatile boolean connecting;
	private Thread workThread;

	@Override
	public void onCreate() {
		super.onCreate();
		TachControl.getControl().setTcpClient(this);
		running = true;
		workThread = new Thread(new Runnable() {
			@Override
			public void run() {
				while (running) {
					connectAndRead();
					try {
						Thread.sleep(RETRY_INTERVAL);
					} catch (InterruptedException e) {
						return;
					}
				}
			}
		}, TAG);
		workThread.start();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * Opens the link to the drone-host setting and reads lines until it drops.
	 */
	private void connectAndRead() {
		Socket s = new Socket();
		try {
			connecting = true;
			s.connect(new InetSocketAddress(MyApplication.getInstance().getDroneHost(),
					ApiUrlConstant.TCP_SOCKET_SERVER_PORT), CONNECT_TIMEOUT);
			synchronized (this) {
				out = s.getOutputStream();
				socket = s;
			}
			connecting = false;
			Log.d(TAG, "connected");
			BufferedReader reader = new BufferedReader(new InputStreamReader(s.getInputStream(), CHARSET));
			String line;
			while ((line = reader.readLine()) != null) {
				Log.d(TAG, "receive:" + line);
				ClientController controller = TachControl.getControl().getClientController();
				if (controller != null) {
					controller.upData(line);
				}
			}
		} catch (IOException e) {
			Log.d(TAG, "link: " + e);
		} finally {
			connecting = false;
			closeSocket(s);
		}
	}

	private synchronized void closeSocket(Socket s) {
		if (socket == s) {
			socket = null;
			out = null;
		}
		try {
			s.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * A connect attempt is under way.
	 */
	public boolean isConnect() {
		return connecting;
	}

	/**
	 * The link to the drone is open.
	 */
	public boolean isConnetSocket() {
		return socket != null;
	}

	/**
	 * Ends the link and stops reconnecting.
	 */
	public void close() {
		running = false;
		workThread.interrupt();
		Socket s = socket;
		if (s != null) {
			closeSocket(s);
		}
	}

	/**
	 * Sends one command line. False when the link is not open or the write fails.
	 */
	public synchronized boolean sendTCP(String cmd) {
		if (out == null) {
			return false;
		}
		try {
			out.write((cmd + "\n").getBytes(CHARSET));
			out.flush();
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			closeSocket(socket);
			return false;
		}
	}
}
