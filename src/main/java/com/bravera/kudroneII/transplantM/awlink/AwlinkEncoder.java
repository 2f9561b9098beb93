/*
 * Builds outgoing Awlink command frames. Each public method packs its arguments into a payload,
 * little-endian for multi-byte values, and hands it with an item and subitem code to getSendData,
 * which adds the header with the main-side direction id and a CRC checksum. The status requests
 * share one control subitem and put the wanted status subitem plus a freq byte in their two-byte
 * payload.
 */
package com.bravera.kudroneII.transplantM.awlink;

import com.bravera.kudroneII.transplantM.awlink.bean.AwlinkConstants;

public class AwlinkEncoder {
    public static byte[] getAWLinkVersionCmdData() {
        return getSendData(AwlinkConstants.ITEM_SYSTEM, AwlinkConstants.SUBITEM_SYSTEM_AWLINK_VERSION, null);
    }

    public static byte[] getAWPilotVersionCmdData() {
        return getSendData(AwlinkConstants.ITEM_SYSTEM, AwlinkConstants.SUBITEM_SYSTEM_AWPILOT_VERSION, null);
    }

    /**
     * The cast keeps only the low 8 bits, so a heart value of 300 is sent as 44.
     */
    public static byte[] getHeartPacketCmdData(int heart) {
        return getSendData(AwlinkConstants.ITEM_SYSTEM, AwlinkConstants.SUBITEM_SYSTEM_HEARTBIT,
                new byte[]{(byte) heart});
    }

    /**
     * freq is cast to a byte, so only its low 8 bits are sent.
     */
    public static byte[] getBasicInfoCmdData(int freq) {
        return getSendData(AwlinkConstants.ITEM_CONTROL, AwlinkConstants.SUBITEM_CONTROL_STATUS_INFO,
                new byte[]{AwlinkConstants.SUBITEM_STATUS_BASIC, (byte) freq});
    }

    public static byte[] getGpsInfoCmdData(int freq) {
        return getSendData(AwlinkConstants.ITEM_CONTROL, AwlinkConstants.SUBITEM_CONTROL_STATUS_INFO,
                new byte[]{AwlinkConstants.SUBITEM_STATUS_GPS, (byte) freq});
    }

    public static byte[] getOpticalFlowInfoCmdData(int freq) {
        return getSendData(AwlinkConstants.ITEM_CONTROL, AwlinkConstants.SUBITEM_CONTROL_STATUS_INFO,
                new byte[]{AwlinkConstants.SUBITEM_STATUS_OPTICAL_FLOW, (byte) freq});
    }

    public static byte[] getSensorInfoCmdData(int freq) {
        return getSendData(AwlinkConstants.ITEM_CONTROL, AwlinkConstants.SUBITEM_CONTROL_STATUS_INFO,
                new byte[]{AwlinkConstants.SUBITEM_STATUS_SENSOR, (byte) freq});
    }

    public static byte[] getSensorCheckInfoCmdData(int freq) {
        return getSendData(AwlinkConstants.ITEM_CONTROL, AwlinkConstants.SUBITEM_CONTROL_STATUS_INFO,
                new byte[]{AwlinkConstants.SUBITEM_STATUS_SENSOR_CHECK, (byte) freq});
    }

    /**
     * Eight-byte payload of four 16-bit little-endian values in the order roll, pitch, yaw,
     * throttle; bits above 16 are dropped, e.g. 1500 is sent as 0xDC, 0x05.
     */
    public static byte[] getSetRemoteSenseCmdData(int roll, int pitch,
                                                  int yaw, int throt) {
        byte[] data = new byte[8];
        byte[] b = null;
        int offset = 0;

        b = AwlinkHelper.getByteArrayOfInt2(roll);
        data[offset++] = b[0];
        data[offset++] = b[1];

        b = AwlinkHelper.getByteArrayOfInt2(pitch);
        data[offset++] = b[0];
        data[offset++] = b[1];

        b = AwlinkHelper.getByteArrayOfInt2(yaw);
        data[offset++] = b[0];
        data[offset++] = b[1];

        b = AwlinkHelper.getByteArrayOfInt2(throt);
        data[offset++] = b[0];
        data[offset++] = b[1];

        return getSendData(AwlinkConstants.ITEM_CONTROL, AwlinkConstants.SUBITEM_CONTROL_REMOTE_SENSE, data);
    }

    /**
     * Twelve-byte payload of three IEEE 754 floats, x at bytes 0 to 3, y at 4 to 7, z at 8 to 11,
     * each low byte first.
     */
    public static byte[] getSetZeroOffsetCmdData(float x, float y, float z) {
        byte[] data = new byte[12];
        byte[] b = null;
        int offset = 0;
        b = AwlinkHelper.getByteArrayOfFloat(x);
        System.arraycopy(b, 0, data, offset, b.length);
        offset += b.length;

        b = AwlinkHelper.getByteArrayOfFloat(y);
        System.arraycopy(b, 0, data, offset, b.length);
        offset += b.length;

        b = AwlinkHelper.getByteArrayOfFloat(z);
        System.arraycopy(b, 0, data, offset, b.length);
        return getSendData(AwlinkConstants.ITEM_CONTROL, AwlinkConstants.SUBITEM_CONTROL_ZERO_OFFSET, data);
    }

    public static byte[] getSetCheckCmdData(int accMag, int mag) {
        return getSendData(AwlinkConstants.ITEM_CONTROL, AwlinkConstants.SUBITEM_CONTROL_CHECK,
                new byte[]{(byte) accMag, (byte) mag});
    }

    /**
     * Nine-byte payload: mode byte at 0, velocity float at 1 to 4, height float at 5 to 8.
     */
    public static byte[] getSetFlyModeCmdData(int mode,
                                              float velocity, float height) {
        byte[] data = new byte[9];
        byte[] b = null;
        int offset = 0;

        data[offset++] = (byte) mode;
        b = AwlinkHelper.getByteArrayOfFloat(velocity);
        byte[] c = AwlinkHelper.getByteArrayOfFloat(height);

        System.arraycopy(b, 0, data, offset, b.length);
        offset += b.length;

        System.arraycopy(c, 0, data, offset, c.length);

        return getSendData(AwlinkConstants.ITEM_CONTROL, AwlinkConstants.SUBITEM_CONTROL_MODE, data);
    }

    // frame: 0xFA, length, direction, cmd, sub, payload..., checksum (2 bytes)
    public static byte[] getSendData(int cmd, int sub, byte[] args) {
        // A null args means an empty payload and the minimum 7-byte frame.
        int len = (args == null ? 0 : args.length);
        byte[] data = new byte[7 + len];

        data[0] = AwlinkConstants.START_CODE;
        data[1] = (byte) len;
        // Outgoing frames carry ID_CODE_MAIN, while AwlinkDecoder accepts only frames marked
        // ID_CODE_SLAVE.
        data[2] = AwlinkConstants.ID_CODE_MAIN;
        data[3] = (byte) cmd;
        data[4] = (byte) sub;

        for (int i = 0; i < len; i++) {
            data[i + 5] = args[i];
        }

        // Computed only after the length, header and payload are filled in, because the checksum
        // covers bytes 1 to 4+len and reads the length from data[1].
        int sum = AwlinkHelper.getChecksum(data);
        byte[] checksums = AwlinkHelper.getByteArrayOfInt2(sum);

        // Low byte first, matching how AwlinkDecoder reads the received checksum with getInt2.
        data[5 + len] = checksums[0];
        data[5 + len + 1] = checksums[1];

        return data;
    }
}
