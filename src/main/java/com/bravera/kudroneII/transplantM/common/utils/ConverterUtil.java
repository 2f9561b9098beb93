package com.bravera.kudroneII.transplantM.common.utils;

public class ConverterUtil {

	/**
	 * Upper-case hex, two digits a byte with no separator, e.g. {0xFA, 0x01} gives "FA01". Used
	 * for logging only.
	 */
	public static String bytes2Hex(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes) {
			sb.append(String.format("%02X", b & 0xFF));
		}
		return sb.toString();
	}
}
