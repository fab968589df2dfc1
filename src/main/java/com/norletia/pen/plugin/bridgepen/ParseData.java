/*
 * Decodes pen packets into DevicePoint values and builds short command byte arrays. parseData
 * accepts only packets whose first byte is EMR, then reads a flag and three little-endian 16-bit
 * fields. last_type carries the previous packet's flag between calls, so the point type depends on
 * packet order, and disconnected changes it.
 */
package com.norletia.pen.plugin.bridgepen;

import java.nio.ByteBuffer;

public class ParseData {

    public final static int EMR = 0x02;

    public final static int HOVER = 0x10;
    public final static int WRITE = 0x11;

    public int last_type = HOVER;

    public DevicePoint parseData(byte[] pack, int length) {

        if (null == pack || length <= 0) {

            return null;
        }

        // Masking with 0xFF turns the first byte into an unsigned 0..255 value before it is
        // compared with EMR; any other value returns null.
        int type = (pack[0] & 0x000000FF);

        if (type == EMR) {

            return parseEmrData(pack, length);
        } else {

            return null;

        }
    }

    /**
     * Returns lowercase hex with two digits per byte, e.g. 0x0A gives "0a"; null or empty input
     * returns null.
     */
    public String bytesToHexString(byte[] src) {

        StringBuilder stringBuilder = new StringBuilder("");
        if (src == null || src.length <= 0) {

            return null;
        }
        for (int i = 0; i < src.length; i++) {
            String hex = Integer.toHexString(src[i] & 0xFF);
            if (hex.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hex);
        }
        return stringBuilder.toString();

    }

    /**
     * 16进制转换为字节数组
     *
     * @param str 16进制字符串
     * @return 返回字节数组
     */
    public static byte[] hexStringToByte(String str) {

        // The length is halved with integer division, so an odd-length string loses its last
        // character; e.g. "1f" gives the single byte 0x1F.
        byte[] byteArray = new byte[str.length() / 2];

        char[] strChar = str.toCharArray();

        for (int i = 0; i < byteArray.length; i++) {

            byteArray[i] = (byte) ((toByte(strChar[2 * i]) << 4) | toByte(strChar[2 * i + 1]));

        }
        return byteArray;
    }

    private static byte toByte(char c) {
        byte b = (byte) "0123456789abcdef".indexOf(c);
        return b;
    }

    public short byteToShortHL(byte[] buffer, int start) {
        // Little-endian: the byte at start is the low half and the next byte the high half, e.g.
        // 0x34, 0x12 give 0x1234 (4660); values above 0x7FFF become negative in the short.
        return (short) (((buffer[start + 1] << 8) & 0xFF00) | (buffer[start] & 0x00FF));
    }


    private DevicePoint parseEmrData(byte[] pack, int length) {

        DevicePoint pedLiveAction;

        // A packet needs 8 bytes: type, flag, x at 2-3, y at 4-5 and pressure at 6-7.
        if (length < 8) {

            return null;

        }

        pedLiveAction = new DevicePoint();

        int flag = (pack[1] & 0x000000FF);

        pedLiveAction.x = byteToShortHL(pack, 2);

        pedLiveAction.y = byteToShortHL(pack, 4);

        pedLiveAction.press = byteToShortHL(pack, 6);

        // Type comes from this flag and the previous one: write after write is 2, write after
        // hover is 1, hover after write is 4 and any other hover is 3; other flags assign no type
        // here.
        if (flag == WRITE) {

            if (last_type == WRITE) {

                pedLiveAction.type = 2;
            } else if (last_type == HOVER) {

                pedLiveAction.type = 1;
            }

        } else if (flag == HOVER) {

            if (last_type == WRITE) {

                pedLiveAction.type = 4;
            } else {

                pedLiveAction.type = 3;
            }
        }

        // Stored even for flags that are neither WRITE nor HOVER, so such a packet changes how the
        // next one is classified.
        last_type = flag;

        return pedLiveAction;

    }

    public void disconnected() {

        // 3 equals neither HOVER nor WRITE, so the next hover packet is type 3 and the next write
        // packet matches neither write branch.
        last_type = 3;
    }

    // 激活笔 数据
    public byte[] getOpenDataByte() {
        byte[] b1 = hexStringToByte("F8");
        byte[] b2 = hexStringToByte("01");
        byte[] b3 = hexStringToByte("FF");
        ByteBuffer byteBuffer = ByteBuffer.allocate(b1.length + b2.length + b3.length);
        byteBuffer.put(b1);
        byteBuffer.put(b2);
        byteBuffer.put(b3);
        return byteBuffer.array();
    }

    // 校验笔的校验码 数据
    public byte[] getPinCode() {
        byte[] b1 = hexStringToByte("F3");
        byte[] b2 = hexStringToByte("01");
        byte[] b3 = hexStringToByte("FF");
        ByteBuffer byteBuffer = ByteBuffer.allocate(b1.length + b2.length + b3.length);
        byteBuffer.put(b1);
        byteBuffer.put(b2);
        byteBuffer.put(b3);
        return byteBuffer.array();
    }

}
