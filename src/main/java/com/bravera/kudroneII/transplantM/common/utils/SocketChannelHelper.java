/*
 * Reads reply frames from a socket channel, pulls fields out of those frames and hands outgoing
 * packets to the UDP client's queues. The frame layout these methods assume is: byte 1 holds the
 * payload length, the payload starts at offset 5, and a whole frame is that length plus 7 bytes.
 */
package com.bravera.kudroneII.transplantM.common.utils;

import com.bravera.kudroneII.transplantM.controller.ByteBufferManager;
import com.bravera.kudroneII.transplantM.controller.UdpControlClient;

import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;

public class SocketChannelHelper {

	private static String charsetName = "UTF-8";
	
	public static byte[] readAllContent(SocketChannel channel) {
		// The buffer is borrowed from a shared pool and returned in finally, so it goes back even
		// when reading or decoding throws.
		ByteBuffer buffer = ByteBufferManager.getByteBufferOneK();
		
		try {
			// A single read may return a partial frame; at end of stream it returns -1, the String
			// constructor then throws, and the method returns null.
			int bytes = channel.read(buffer);
			String content = new String(buffer.array(), 0, bytes, charsetName);
			System.out.println("字符串ʾ:" + content + "  16进制:" + ConverterUtil.bytes2Hex(content.getBytes()));
			// The returned bytes are re-encoded with the platform default charset, so they can
			// differ from the raw bytes that were read.
			return content.getBytes();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			ByteBufferManager.releaseByteBufferOneK(buffer);
		}
	}

	public static String readMajorMinor(byte[] resContent) {
		byte major = resContent[3];
		String strMajor = major + "";
		// Single-character values get a leading zero; for example, major 1 and minor 12 give
		// "0112", while a negative byte such as -5 stays "-5".
		strMajor = strMajor.length() == 1 ? "0" + strMajor : strMajor;
		byte minor = resContent[4];
		String strMinor = minor + "";
		strMinor = strMinor.length() == 1 ? "0" + strMinor : strMinor;
		String strM = strMajor + strMinor;
		// Only a 0.0 version appends bytes 6 and 7 in the same padded form; for example, bytes 0,
		// 0, 3, 9 give "00000309".
		if(strM.length() == 4 && strM.equals("0000")){
			byte ptor = resContent[6];
			String strPtor = ptor + "";
			strPtor = strPtor.length() == 1 ? "0" + strPtor : strPtor;
			byte baud = resContent[7];
			String strBaud = baud + "";
			strBaud = strBaud.length() == 1 ? "0" + strBaud : strBaud;
			strM += strPtor + strBaud;
		}
		return strM;
	}
	
	public static void sendUdp(byte[] buffer) throws InterruptedException{
		
		// If the thread is interrupted while queuing, the InterruptedException reaches the caller.
		UdpControlClient.putControlQueue(buffer);
	}
	public static void sendUdpCalibration(byte[] buffer) throws InterruptedException{
		
		UdpControlClient.putCalibrationQueue(buffer);
	}
	public static void sendGps(byte[] buffer) throws InterruptedException{
		
		UdpControlClient.putGpsQueue(buffer);
	}
	public static String readDataString(byte[] resContent) {
		int len = dataLength(resContent, 5);
		if (len == 0) {
			return "";
		}
		// Decodes with the platform default charset.
		return new String(resContent, 5, len);
	}

	public static byte[] readData(byte[] resContent) {
		int len = dataLength(resContent, 5);
		byte[] buffer = new byte[len];
		if (len > 0) {
			System.arraycopy(resContent, 5, buffer, 0, len);
		}
		return buffer;
	}

	private static int dataLength(byte[] resContent, int start) {
		// Byte 1 is signed, so a declared length above 127 reads as negative and clamps to 0; for
		// example, byte 1 = 8 in a 10-byte array gives min(8, 5) = 5.
		if (resContent.length < 2 || resContent.length <= start) {
			return 0;
		}
		return Math.max(0, Math.min(resContent[1], resContent.length - start));
	}

	public static byte[] readAllContent(byte[] resContent) {
		// For example, byte 1 = 4 in a 20-byte array copies 4 + 7 = 11 bytes, and a shorter array
		// caps the copy at its own length.
		int total = resContent.length < 2 ? 0 : Math.max(0, Math.min(resContent[1] + 7, resContent.length));
		byte[] buffer = new byte[total];
		System.arraycopy(resContent, 0, buffer, 0, total);
		String sContent = new String(buffer);
		System.out.println("字符串:" + sContent + "  16进制:" + ConverterUtil.bytes2Hex(buffer));
		return buffer;
	}
}
