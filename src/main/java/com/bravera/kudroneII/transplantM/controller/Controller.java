package com.bravera.kudroneII.transplantM.controller;

import android.util.Log;

import com.bravera.kudroneII.transplantM.awlink.AwlinkEncoder;
import com.bravera.kudroneII.transplantM.awlink.bean.AwlinkCheckMode;
import com.bravera.kudroneII.transplantM.awlink.bean.AwlinkConfigs;
import com.bravera.kudroneII.transplantM.awlink.bean.AwlinkFlyMode;
import com.bravera.kudroneII.transplantM.awlink.bean.AwlinkStatus;
import com.bravera.kudroneII.transplantM.common.utils.ByteArrayConveterLitterEndien;
import com.bravera.kudroneII.transplantM.common.utils.ConverterUtil;
import com.bravera.kudroneII.transplantM.common.utils.SocketChannelHelper;

/**
 * 控制飞行命令发送的类
 * 
 */
public class Controller {

	private static final String TAG = "Controller";
	/**
	 * Created eagerly when the class loads. The private constructor keeps this the only instance.
	 */
	private static final Controller controler = new Controller();

	private AwlinkFlyMode currentFlyMode = AwlinkFlyMode.STOP;

	/**
	 * Holds the mode to restore when follow-me or local-360 is turned off. Null means there is
	 * nothing to restore. Both toggles share this field, so enabling one after the other
	 * overwrites the saved mode.
	 */
	private AwlinkFlyMode lastFlyMode = null;

	private Controller() {

	}

	/**
	 * Get Controller Instance
	 * 
	 * @return Simgleton object
	 */
	public static Controller getInstance() {
		return controler;
	}

	/**
	 * Get fly mode
	 * 
	 */
	public AwlinkFlyMode getCurrentFlyMode() {
		return this.currentFlyMode;
	}

	/**
	 * Set fly mode
	 * 
	 */
	public void setCurrentFlyMode(AwlinkFlyMode mode) {
		this.currentFlyMode = mode;
	}

	private AwlinkStatus status = AwlinkStatus.offline;

	/**
	 * Get status
	 * 
	 */
	public AwlinkStatus getStatus() {
		return this.status;
	}

	/**
	 * Set status
	 * 
	 */
	public void setStatus(AwlinkStatus status) {
		this.status = status;
	}

	/**
	 * Get AWLink version
	 * 
	 * 
	 */
	public void getAWLinkVersion() {
		sendData(AwlinkEncoder.getAWLinkVersionCmdData());
	}

	/**
	 * Get AWPilot version
	 * 
	 * 
	 */
	public void getAWPilotVersion() {
		sendData(AwlinkEncoder.getAWPilotVersionCmdData());
	}

	private int heartNo = 0;

	/**
	 * Builds a packet with the current number without advancing it.
	 */
	public byte[] getHeartPacket() {
		return AwlinkEncoder.getHeartPacketCmdData(heartNo);
	}

	/**
	 * Send heart packet
	 * 
	 * 
	 */
	public void sendHeartPacket() {
		// The number advances before it is sent, so the first packet carries 1. After 255 it wraps
		// to 0, so it always fits in one byte.
		heartNo++;
		if (heartNo > 0xFF) {
			heartNo = 0;
		}
		sendData(AwlinkEncoder.getHeartPacketCmdData(heartNo));
	}

	/**
	 * Get basic information
	 * 
	 * 
	 */
	public void getBasicInfo() {
		sendData(AwlinkEncoder.getBasicInfoCmdData(AwlinkConfigs.RATE_OF_GET_BASIC_INFO));
	}

	/**
	 * get GPS information
	 * 
	 */
	public void getGPSInfo() {
		sendData(AwlinkEncoder.getGpsInfoCmdData(AwlinkConfigs.RATE_OF_GET_GPS_INFO));
	}

	/**
	 * get optical flow information
	 * 
	 */
	public void getOpticalFlowInfo() {
		sendData(AwlinkEncoder.getOpticalFlowInfoCmdData(AwlinkConfigs.RATE_OF_GET_OPTICAL_FLOW_INFO));
	}

	/**
	 * get get sensor information
	 * 
	 */
	public void getSensorInfo() {
		sendData(AwlinkEncoder.getSensorInfoCmdData(AwlinkConfigs.RATE_OF_GET_SENSOR_INFO));
	}

	/**
	 * get sensor check information
	 * 
	 */
	public void getSensorCheckInfo() {
		sendData(AwlinkEncoder.getSensorCheckInfoCmdData(AwlinkConfigs.RATE_OF_GET_SENSOR_CHECK_INFO));
	}

	/**
	 * Set remote control
	 * 
	 * @param roll
	 *            negative is left,positive is right
	 * @param pitch
	 *            negative is backward,positive is forward
	 * @param yaw
	 *            Direction control, negative is anticlockwise,positive is
	 *            clockwise
	 * @param thr
	 *            throttle
	 */
	public void setRemoteSense(int roll, int pitch, int yaw, int thr) {
		sendData(AwlinkEncoder.getSetRemoteSenseCmdData(roll, pitch, yaw, thr));

	}

	/**
	 * Set zero offset
	 * 
	 * @param x
	 *            x-axis offset
	 * @param y
	 *            y-axis offset
	 * @param z
	 *            z-axis offset
	 */
	public void setZeroOffset(float x, float y, float z) {
		sendData(AwlinkEncoder.getSetZeroOffsetCmdData(x, y, z));
	}

	/**
	 * Set Stabilize fly MODE
	 * 
	 * 
	 */
	public void setFlyModeOfStabilize() {
		// The mode goes out as the enum ordinal. Reordering the AwlinkFlyMode constants changes
		// the values sent.
		sendData(AwlinkEncoder.getSetFlyModeCmdData(
				AwlinkFlyMode.Stabilize.ordinal(), 0, 0));
	}

	/**
	 * Set Altitude hold fly mode
	 * 
	 * 
	 */
	public void setFlyModeOfAlthold() {
		sendData(AwlinkEncoder.getSetFlyModeCmdData(
				AwlinkFlyMode.althold.ordinal(), 0, 0));
	}

	/**
	 * Position Hold
	 * 
	 * 
	 */
	public void setFlyModeOfPoshold() {
		sendData(AwlinkEncoder.getSetFlyModeCmdData(
				AwlinkFlyMode.poshold.ordinal(), 0, 0));
	}

	/**
	 * takeoff
	 * 
	 * 
	 */
	public void setFlyModeOfTakeOff(boolean enable) {
		sendData(AwlinkEncoder.getSetFlyModeCmdData(
				AwlinkFlyMode.takeoff.ordinal(), 1, enable ? 1 : 0));
	}

	/**
	 * land
	 * 
	 * 
	 */
	public void setFlyModeOfLand() {
		sendData(AwlinkEncoder.getSetFlyModeCmdData(
				AwlinkFlyMode.land.ordinal(), 0, 0));
	}

	/**
	 * followme Enable
	 * 
	 * @param enable
	 *            Enable follow me mode
	 */
	public void setFlyModeOfFollowMe(boolean enable) {
		// Follow-me is sent only when enable is true and the current mode is not already
		// follow-me. This method never changes currentFlyMode; only setCurrentFlyMode does.
		if (currentFlyMode != AwlinkFlyMode.followme && enable) {
			sendData(AwlinkEncoder.getSetFlyModeCmdData(
					AwlinkFlyMode.followme.ordinal(), AwlinkConfigs.FOLLOW_ME_POSITION_ACCURACY, AwlinkConfigs.FOLLOW_ME_FOLLOW_RANGE));
			lastFlyMode = currentFlyMode;
		} else {
			// Disabling, or enabling while already in follow-me, resends the saved mode once and
			// then forgets it.
			if (lastFlyMode != null) {
				// Modes without a case, such as takeoff, followme and LOCAL360, resend nothing.
				// lastFlyMode is still cleared for them.
				switch (lastFlyMode) {
				case Stabilize:
					setFlyModeOfStabilize();
					break;
				case althold:
					setFlyModeOfAlthold();
					break;
				case poshold:
					setFlyModeOfPoshold();
					break;
				case land:
					setFlyModeOfLand();
					break;
				case auto:
					setFlyModeOfAuto();
					break;
				case circle:
					setFlyModeOfCircle();
					break;
				case flip:
					setFlyModeOfFlip();
					break;
				case RTL:
					setFlyModeOfRTL();
					break;
				case STOP:
					setFlyModeOfStop();
					break;
				}
				lastFlyMode = null;
			}
		}
	}

	/**
	 * awlink autoPilot
	 * 
	 * 
	 */
	public void setFlyModeOfAuto() {
		sendData(AwlinkEncoder.getSetFlyModeCmdData(
				AwlinkFlyMode.auto.ordinal(), 0, 0));
	}

	/**
	 * awlink plane circle mode
	 * 
	 * 
	 */
	public void setFlyModeOfCircle() {
		sendData(AwlinkEncoder.getSetFlyModeCmdData(
				AwlinkFlyMode.circle.ordinal(), 0, 0));
	}

	/**
	 * awlink flip mode
	 * 
	 * 
	 */
	public void setFlyModeOfFlip() {
		sendData(AwlinkEncoder.getSetFlyModeCmdData(
				AwlinkFlyMode.flip.ordinal(), 0, 0));
	}

	/**
	 * awlinkPlane RTL return mode
	 * 
	 * 
	 */
	public void setFlyModeOfRTL() {
		sendData(AwlinkEncoder.getSetFlyModeCmdData(AwlinkFlyMode.RTL.ordinal(),
				0, 0));
	}

	/**
	 * awlinkPlane stop mode
	 * 
	 * 
	 */
	public void setFlyModeOfStop() {
		sendData(AwlinkEncoder.getSetFlyModeCmdData(AwlinkFlyMode.STOP.ordinal(),
				0, 0));
	}

	/**
	 * Set local 360 degree
	 * 
	 * @param enable
	 *            Enable local 360 mode
	 */
	public void setFlyModeOfLocal360(boolean enable) {
		// Same rule as follow-me, using the same saved mode.
		if (currentFlyMode != AwlinkFlyMode.LOCAL360 && enable) {
			sendData(AwlinkEncoder.getSetFlyModeCmdData(
					AwlinkFlyMode.LOCAL360.ordinal(), 0, 0));
			lastFlyMode = currentFlyMode;
		} else {
			if (lastFlyMode != null) {
				switch (lastFlyMode) {
				case Stabilize:
					setFlyModeOfStabilize();
					break;
				case althold:
					setFlyModeOfAlthold();
					break;
				case poshold:
					setFlyModeOfPoshold();
					break;
				case land:
					setFlyModeOfLand();
					break;
				case auto:
					setFlyModeOfAuto();
					break;
				case circle:
					setFlyModeOfCircle();
					break;
				case flip:
					setFlyModeOfFlip();
					break;
				case RTL:
					setFlyModeOfRTL();
					break;
				case STOP:
					setFlyModeOfStop();
					break;
				}
				lastFlyMode = null;
			}
		}
	}

	/**
	 * Enables fly mode of 360 degree local
	 * 
	 * 
	 */
	public void setFlyModeOfLocal360() {
		sendData(AwlinkEncoder.getSetFlyModeCmdData(AwlinkFlyMode.LOCAL360
				.ordinal(), 0, 0));
	}

	/**
	 * Check battery or GPS.
	 * 
	 * @param mode
	 *            check mode
	 * @param stage
	 *            check stage
	 */
	public static void sendCheck(AwlinkCheckMode mode, int stage) {
		// The check mode is sent as its enum ordinal, so its constant order matters too.
		sendData(AwlinkEncoder.getSetCheckCmdData(mode.ordinal(), stage));
	}

	/**
	 * send Gps information
	 * 
	 * @param longitude
	 *            Longitude
	 * @param latitude
	 *            Latitude
	 * @param altitude
	 *            altitude
	 * @param accuracy
	 *            accuracy
	 * @param pdop
	 *            pdop
	 * @param vdop
	 *            vdop
	 * @param gps_valid
	 *            gps valid
	 */
	public static byte[] getSendedGPSInfoBytes(double longitude, double latitude,
			short altitude, float accuracy, float pdop, float vdop,
			byte gps_valid) {
		byte[] data = new byte[1];
		// The 31-byte payload is laid out as follows: bytes 0-7 longitude, 8-15 latitude, 16-17
		// the first two bytes of the altitude conversion, 18-21 the accuracy conversion, 22-25
		// pdop, 26-29 vdop, and 30 gps_valid.
		byte[] params = new byte[31];
		byte[] longitude_bytes = ByteArrayConveterLitterEndien
				.getByteArray(longitude);
		byte[] latitude_bytes = ByteArrayConveterLitterEndien
				.getByteArray(latitude);
		byte[] accuracy_bytes = ByteArrayConveterLitterEndien
				.getByteArray(accuracy);
		byte[] altitude_bytes = ByteArrayConveterLitterEndien
				.getByteArray(altitude);
		byte[] pdop_bytes = ByteArrayConveterLitterEndien.getByteArray(pdop);
		byte[] vdop_bytes = ByteArrayConveterLitterEndien.getByteArray(vdop);
		data[0] = gps_valid;
		System.arraycopy(longitude_bytes, 0, params, 0, 8);
		System.arraycopy(latitude_bytes, 0, params, 8, 8);
		System.arraycopy(altitude_bytes, 0, params, 16, 2);
		System.arraycopy(accuracy_bytes, 0, params, 18, 4);
		System.arraycopy(pdop_bytes, 0, params, 22, 4);
		System.arraycopy(vdop_bytes, 0, params, 26, 4);
		System.arraycopy(data, 0, params, 30, 1);
		byte[] packet = AwlinkEncoder.getSendData(2, 4, params);
		// The packet is sent once here through generalControl and is also returned, so the caller
		// can resend it.
		generalControl(2, 4, params);
		return packet;
	}

	public static void sendInchingParams(float center,float range,float elevation){
		// Only bytes 0-11 are filled: center, range and elevation, four bytes each. Bytes 12-30
		// stay zero.
		byte[] params = new byte[31];
		byte[] center_bytes = ByteArrayConveterLitterEndien
				.getByteArray(center);
		byte[] range_bytes = ByteArrayConveterLitterEndien
				.getByteArray(range);
		byte[] elevation_bytes = ByteArrayConveterLitterEndien
				.getByteArray(elevation);
		System.arraycopy(center_bytes, 0, params, 0, 4);
		System.arraycopy(range_bytes, 0, params, 4, 4);
		System.arraycopy(elevation_bytes, 0, params, 8, 4);
		generalControl(2, 6, params);
	}

	/**
	 *  通用控制方法
	 * @param pkg 包类型
	 * @param cmd 命令
	 * @param func 要传入的数据
	 */
	private static void generalControl(int pkg,int cmd,byte[] func){
		// If sendUdp is interrupted, the packet is dropped and this method returns normally.
		try {
			Log.d("UdpControlClient", "generalControl:  ");
			byte[] finalbuf = AwlinkEncoder.getSendData(pkg,cmd,func);
			Log.i(TAG, "sendFlyCommand: " + ConverterUtil.bytes2Hex(finalbuf));
			SocketChannelHelper.sendUdp(finalbuf);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

	}
	/**
	 * 生成测方向
	 *
	 */
	public static void sendDirection(short heading) {
		generalControl(2, 5, ByteArrayConveterLitterEndien.getByteArray(heading));
	}

	/**
	 * Sends Packets to the server
	 * 
	 * @param data
	 *            send packet data
	 */
	private static void sendData(byte[] data) {
		// An interrupted send is dropped without telling the caller.
		try {
			SocketChannelHelper.sendUdp(data);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
