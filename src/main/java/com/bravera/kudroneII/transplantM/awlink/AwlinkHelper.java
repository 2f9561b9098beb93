/*
 * Provides little-endian conversions between ints, floats and byte arrays, and the frame checksum
 * shared by the encoder and decoder, which passes bytes 1 to 4+length to the CRC16 routine.
 */
package com.bravera.kudroneII.transplantM.awlink;

import com.allwinner.mr100.jni.CRC16;

public class AwlinkHelper {
    public static int getChecksum(byte[] data) {
        return CRC16.getChecksum(getChecksumData(data));
    }

    // bytes from the length field up to the end of the payload
    private static byte[] getChecksumData(byte[] data) {
        byte[] sum = null;

        // With a payload length of 3 this copies 7 bytes, indices 1 to 7: length, direction, item,
        // subitem and payload, leaving out the start byte and the checksum.
        int sumLength = data[1] + 4;

        sum = new byte[sumLength];
        for (int i = 0; i < sumLength; i++) {
            sum[i] = data[i + 1];
        }
        return sum;
    }

    public static byte[] getByteArrayOfFloat(float f) {
        return getByteArrayOfInt(Float.floatToIntBits(f));
    }

    public static byte[] getByteArrayOfInt(int n) {
        byte[] b = new byte[4];
        b[0] = (byte) (n & 0x000000FF);
        b[1] = (byte) ((n & 0x0000FF00) >> 8);
        b[2] = (byte) ((n & 0x00FF0000) >> 16);
        b[3] = (byte) ((n & 0xFF000000) >> 24);

        return b;
    }

    public static byte[] getByteArrayOfInt2(int n) {
        byte[] b = new byte[2];
        b[0] = (byte) (n & 0x000000FF);
        b[1] = (byte) ((n & 0x0000FF00) >> 8);

        return b;
    }

    public static int getInt1(byte[] source, int offset) {
        // Masking with 0xFF gives 0 to 255, so byte 0xFF reads as 255 instead of -1.
        return source[offset] & 0xFF;
    }

    public static int getInt2(byte[] source, int offset) {
        return (source[offset] & 0xFF)
                + ((source[offset + 1] & 0xFF) << 8);
    }

    public static float getFloat(byte[] source, int offset) {
        return Float.intBitsToFloat(getInt(source, offset));
    }

    public static int getInt(byte[] data, int offset) {
        // Least significant byte first: bytes 01 00 00 00 give 1.
        return (data[offset] & 0xFF)
                + ((data[offset + 1] & 0xFF) << 8)
                + ((data[offset + 2] & 0xFF) << 16)
                + ((data[offset + 3] & 0xFF) << 24);
    }
}
