/*
 * Turns frames received over the Awlink link into typed info objects. getResponse checks the start
 * byte, the slave direction id, the declared payload length and the CRC checksum from
 * AwlinkHelper, then dispatches on the item byte data[3] and subitem byte data[4] to a parser that
 * reads fields from offset 5 in little-endian order. A frame that fails any check, or whose item
 * or subitem has no parser, yields a bare new Object rather than null, so callers tell results
 * apart with instanceof.
 */
package com.bravera.kudroneII.transplantM.awlink;

import com.bravera.kudroneII.transplantM.awlink.bean.AwlinkBasicInfo;
import com.bravera.kudroneII.transplantM.awlink.bean.AwlinkConstants;
import com.bravera.kudroneII.transplantM.awlink.bean.AwlinkHeartInfo;
import com.bravera.kudroneII.transplantM.awlink.bean.AwlinkResponseInfo;
import com.bravera.kudroneII.transplantM.awlink.bean.AwlinkSensorCheckInfo;
import com.bravera.kudroneII.transplantM.awlink.bean.AwlinkSensorStatus;
import com.bravera.kudroneII.transplantM.awlink.bean.AwlinkSensorStatusInfo;
import com.bravera.kudroneII.transplantM.awlink.bean.AwlinkVersionInfo;

public class AwlinkDecoder {
    private static final String TAG = "AwlinkDecoder";

    /**
     * Seven bytes is the smallest frame: start, length, direction, item and subitem, then a
     * two-byte checksum with an empty payload.
     */
    public static Object getResponse(byte[] data) {
        Object sr = new Object();
        if (data == null || data.length < 7)
            return sr;
        if (data[0] != AwlinkConstants.START_CODE)
            return sr;
        if (data[2] != AwlinkConstants.ID_CODE_SLAVE)
            return sr;
        // data[1] is a signed byte, so declared lengths above 127 read as negative and are
        // rejected; the second test keeps the checksum bytes inside the array, e.g. a length of 3
        // needs at least 10 bytes.
        if (data[1] < 0 || data.length < 7 + data[1])
            return sr;

        // checksum follows the payload, whose length is in data[1]
        int computed = AwlinkHelper.getChecksum(data);
        // The received checksum sits little-endian right after the payload; with a length of 3 it
        // occupies bytes 8 and 9.
        int received = AwlinkHelper.getInt2(data,
                5 + data[1]);
        if (computed != received)
            return sr;

        switch (data[3]) {
            case AwlinkConstants.ITEM_SYSTEM:
                sr = getSystemResponse(data);
                break;
            case AwlinkConstants.ITEM_STATUS:
                sr = getStatusResponse(data);
                break;
            default:
                break;
        }
        return sr;
    }

    /**
     * Does no frame checks of its own and indexes data[4] directly, so it expects a frame already
     * validated by getResponse.
     */
    public static Object getSystemResponse(byte[] data) {
        Object sr = new Object();
        switch (data[4]) {
            case AwlinkConstants.SUBITEM_SYSTEM_RESPONSE:
                sr = getResponseInfo(data);
                break;
            case AwlinkConstants.SUBITEM_SYSTEM_AWLINK_VERSION:
                sr = getVersionInfo(data);
                break;
            case AwlinkConstants.SUBITEM_SYSTEM_HEARTBIT:
                sr = getHeartInfo(data);
                break;
            default:
                break;
        }
        return sr;
    }

    private static Object getStatusResponse(byte[] data) {
        Object sr = new Object();
        switch (data[4]) {
            case AwlinkConstants.SUBITEM_STATUS_BASIC:
                sr = getBasicInfo(data);
                break;
            case AwlinkConstants.SUBITEM_STATUS_GPS:
                break;
            case AwlinkConstants.SUBITEM_STATUS_OPTICAL_FLOW:
                break;
            case AwlinkConstants.SUBITEM_STATUS_SENSOR:
                sr = getSensorStatusInfo(data);
                break;
            case AwlinkConstants.SUBITEM_STATUS_SENSOR_CHECK:
                sr = getSensorCheckInfo(data);
                break;
            default:

                break;
        }
        return sr;
    }

    /**
     * Payload layout: nine floats at bytes 5 to 40 (attitude, velocity and position, three axes
     * each), then seven single bytes at 41 to 47, 43 payload bytes in all.
     */
    private static AwlinkBasicInfo getBasicInfo(byte[] data) {
        AwlinkBasicInfo bi = new AwlinkBasicInfo();
        int offset = 5;

        float[] attitude = new float[3];
        attitude[0] = AwlinkHelper.getFloat(data, offset);
        offset += 4;
        attitude[1] = AwlinkHelper.getFloat(data, offset);
        offset += 4;
        attitude[2] = AwlinkHelper.getFloat(data, offset);
        offset += 4;
        bi.setAttitude(attitude);

        float[] velocity = new float[3];
        velocity[0] = AwlinkHelper.getFloat(data, offset);
        offset += 4;
        velocity[1] = AwlinkHelper.getFloat(data, offset);
        offset += 4;
        velocity[2] = AwlinkHelper.getFloat(data, offset);
        offset += 4;
        bi.setVelocity(velocity);

        float[] position = new float[3];
        position[0] = AwlinkHelper.getFloat(data, offset);
        offset += 4;
        position[1] = AwlinkHelper.getFloat(data, offset);
        offset += 4;
        position[2] = AwlinkHelper.getFloat(data, offset);
        offset += 4;
        bi.setPosition(position);

        bi.setStatus(AwlinkHelper.getInt1(data, offset));
        offset += 1;

        bi.setMode(AwlinkHelper.getInt1(data, offset));
        offset += 1;

        bi.setCapacity(AwlinkHelper.getInt1(data, offset));
        offset += 1;

        bi.setVoltage(AwlinkHelper.getInt1(data, offset));
        offset += 1;

        // Temperature, charge and armed are flags where only the byte value 1 means true; 0, 2 or
        // any other value gives false.
        bi.setTemperature(AwlinkHelper.getInt1(data, offset) == 1);
        offset += 1;

        bi.setCharge(AwlinkHelper.getInt1(data, offset) == 1);
        offset += 1;

        bi.setArmed(AwlinkHelper.getInt1(data, offset) == 1);

        return bi;
    }

    /**
     * Six one-byte states at bytes 5 to 10, in the order acc, gyro, mag, baro, gps, flow, each
     * converted by AwlinkSensorStatus.fromValue.
     */
    private static Object getSensorStatusInfo(byte[] data) {
        AwlinkSensorStatusInfo ssi = new AwlinkSensorStatusInfo();
        int offset = 5;

        ssi.setAcc(AwlinkSensorStatus.fromValue(AwlinkHelper.getInt1(data, offset)));
        offset += 1;

        ssi.setGyro(AwlinkSensorStatus.fromValue(AwlinkHelper.getInt1(data, offset)));
        offset += 1;

        ssi.setMag(AwlinkSensorStatus.fromValue(AwlinkHelper.getInt1(data, offset)));
        offset += 1;

        ssi.setBaro(AwlinkSensorStatus.fromValue(AwlinkHelper.getInt1(data, offset)));
        offset += 1;

        ssi.setGps(AwlinkSensorStatus.fromValue(AwlinkHelper.getInt1(data, offset)));
        offset += 1;

        ssi.setFlow(AwlinkSensorStatus.fromValue(AwlinkHelper.getInt1(data, offset)));

        return ssi;
    }

    /**
     * Reads two unsigned 16-bit little-endian numbers, bytes 5-6 for flight control and 7-8 for
     * optical flow; the protocol version is set to a fixed string instead of being read.
     */
    private static Object getVersionInfo(byte[] data) {
        AwlinkVersionInfo vi = new AwlinkVersionInfo();
        int offset = 5;

        vi.setFlyControlVersion(intVersionToString(
                AwlinkHelper.getInt2(data, offset)));
        offset += 2;

        vi.setFlyControlProtocalVersion("0.0.0");

        vi.setOpticalFlowVersion(intVersionToString(
                AwlinkHelper.getInt2(data, offset)));
        return vi;
    }

    /**
     * Splits a decimal number into hundreds, tens and ones: 123 gives "1.2.3"; the first part is
     * not capped, so 1205 gives "12.0.5".
     */
    private static String intVersionToString(int v) {
        String str = "";
        str += v / 100 + ".";
        str += v % 100 / 10 + ".";
        str += v % 10;

        return str;
    }

    /**
     * Two unsigned bytes: acc at offset 5, mag at offset 6.
     */
    private static AwlinkSensorCheckInfo getSensorCheckInfo(byte[] data) {
        AwlinkSensorCheckInfo sci = new AwlinkSensorCheckInfo();
        int offset = 5;
        sci.setAcc(AwlinkHelper.getInt1(data, offset));
        offset += 1;
        sci.setMag(AwlinkHelper.getInt1(data, offset));
        return sci;
    }

    /**
     * Byte 5 is a result code where only 0 counts as success; bytes 6 and 7 are stored as item and
     * subitem ids as raw signed bytes, so values above 127 come out negative, unlike the getInt1
     * fields.
     */
    private static AwlinkResponseInfo getResponseInfo(byte[] data) {
        AwlinkResponseInfo ri = new AwlinkResponseInfo();
        int offset = 5;
        ri.setSuccess(data[offset] == 0);
        offset += 1;

        ri.setItemId(data[offset]);
        offset += 1;

        ri.setSubItemId(data[offset]);

        return ri;
    }

    private static AwlinkHeartInfo getHeartInfo(byte[] data) {
        AwlinkHeartInfo hi = new AwlinkHeartInfo();

        hi.setHeart(AwlinkHelper.getInt1(data, 5));
        return hi;
    }
}
