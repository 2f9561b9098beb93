package com.bravera.kudroneII.transplantM.awlink;

public class AwlinkEncoder {
    public static byte[] getAWLinkVersionCmdData() {
        return getSendData(0x00, 0x01, null);
    }

    public static byte[] getAWPilotVersionCmdData() {
        return getSendData(0x00, 0x02, null);
    }

    public static byte[] getHeartPacketCmdData(int heart) {
        return getSendData(0x00, 0x03,
                new byte[]{(byte) heart});
    }

    public static byte[] getBasicInfoCmdData(int freq) {
        return getSendData(0x02, 0x01,
                new byte[]{0x00, (byte) freq});
    }

    public static byte[] getGpsInfoCmdData(int freq) {
        return getSendData(0x02, 0x01,
                new byte[]{0x01, (byte) freq});
    }

    public static byte[] getOpticalFlowInfoCmdData(int freq) {
        return getSendData(0x02, 0x01,
                new byte[]{0x02, (byte) freq});
    }

    public static byte[] getSensorInfoCmdData(int freq) {
        return getSendData(0x02, 0x01,
                new byte[]{0x03, (byte) freq});
    }

    public static byte[] getSensorCheckInfoCmdData(int freq) {
        return getSendData(0x02, 0x01,
                new byte[]{0x04, (byte) freq});
    }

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

        return getSendData(0x02, 0x00, data);
    }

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
        return getSendData(0x02, 0x05, data);
    }

    public static byte[] getSetCheckCmdData(int accMag, int mag) {
        return getSendData(0x02, 0x02,
                new byte[]{(byte) accMag, (byte) mag});
    }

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

        return getSendData(0x02, 0x03, data);
    }

    // frame: 0xFA, length, direction, cmd, sub, payload..., checksum (2 bytes)
    public static byte[] getSendData(int cmd, int sub, byte[] args) {
        int len = (args == null ? 0 : args.length);
        byte[] data = new byte[7 + len];

        data[0] = (byte) 0xFA;
        data[1] = (byte) len;
        data[2] = 0x00;
        data[3] = (byte) cmd;
        data[4] = (byte) sub;

        for (int i = 0; i < len; i++) {
            data[i + 5] = args[i];
        }

        int sum = AwlinkHelper.getChecksum(data);
        byte[] checksums = AwlinkHelper.getByteArrayOfInt2(sum);

        data[5 + len] = checksums[0];
        data[5 + len + 1] = checksums[1];

        return data;
    }
}
