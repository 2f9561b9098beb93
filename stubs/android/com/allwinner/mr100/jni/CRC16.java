/*
 * Stand-in for the drone maker's native CRC-16 library. The variant is our choice, shared by the
 * app (AwlinkHelper) and the stand-in drone: CRC-16/CCITT-FALSE (poly 0x1021, init 0xFFFF, no
 * reflection, no final xor; "123456789" gives 0x29B1).
 */
package com.allwinner.mr100.jni;

public class CRC16 {

	public static int getChecksum(byte[] data) {
		int crc = 0xFFFF;
		for (byte b : data) {
			crc ^= (b & 0xFF) << 8;
			for (int i = 0; i < 8; i++) {
				crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
			}
		}
		return crc & 0xFFFF;
	}
}
