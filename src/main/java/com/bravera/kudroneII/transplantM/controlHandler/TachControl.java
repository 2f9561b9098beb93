/*
 * Lazily created shared object that starts TcpService and forwards connection checks, close and
 * command sends to whichever TcpService was stored through setTcpClient. Each forwarding method
 * checks tcpClient for null first and returns false or does nothing while it is unset. So entry
 * alone is not enough: commands reach the socket only after setTcpClient has stored a service. It
 * also holds one ClientController that callers can store and fetch.
 */
package com.bravera.kudroneII.transplantM.controlHandler;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.bravera.kudroneII.transplantM.service.TcpService;

/**
 * 连接控制单例类
 */
public class TachControl {
	private static final String TAG = "TachControl";
	private static TachControl controlSingleton;
	private TcpService tcpClient;
	private ClientController clientController; 


	/**
	 * Creates the instance on the first call, and later calls return that same object.
	 */
	public static TachControl getControl() {
		if (controlSingleton == null)
			controlSingleton = new TachControl();
		return controlSingleton;
	}

	public ClientController getClientController() {
		return clientController;
	}

	public void setClientController(ClientController clientController) {
		this.clientController = clientController;
	}


	public void entry(Context context){
		Log.d(TAG, "entry ");
		// Starts the service only while no TcpService has been stored, using the application
		// context rather than the one passed in.
		if (tcpClient == null ){
			Log.d(TAG, "startService ");
			Context applicationContext = context.getApplicationContext();
			Intent  intent = new Intent(applicationContext, TcpService.class);
			applicationContext.startService(intent);
		}
	}

	public boolean isConnect(){
		Log.d(TAG, "isConnect ");
		if (tcpClient != null ){
			Log.d(TAG, "isConnetSocket () ");
			return tcpClient.isConnect();
		}
		return false;
	}
	
	public boolean isConnectSocket(){
		Log.d(TAG, "isConnectSocket ");
		if (tcpClient != null){
			return tcpClient.isConnetSocket();
		}
		return false;
	}
	
	public void close(){
		Log.d(TAG, "isConnect ");
		if (tcpClient != null ){
			Log.d(TAG, "isConnetSocket () ");
			tcpClient.close();
		}
	}

	public TcpService getTcpClient() {
		return tcpClient;
	}

	public void setTcpClient(TcpService tcpClient) {
		Log.e(TAG,"setTcpClient");
		this.tcpClient = tcpClient;
	}
	
	public boolean testCmd(String cmd){
		Log.d(TAG, "testCmd-->"+cmd);
		// Returns false without sending when no service is stored; otherwise returns sendTCP's
		// result.
		if (tcpClient == null )return false;
		return tcpClient.sendTCP(cmd);
	}
}
