/*
 * Encodes bytes into a frame of a header marker, a body XORed with the key and a trailer marker,
 * then Base64 text, and reverses that. The key cycles over the data by index. Only the low eight
 * bits of each key char count, since the int result is cast to byte.
 */
package app.util;

import android.util.Base64;
import android.util.Log;

public abstract class XorCodec {
    /**
     * 异或加密
     */
    public static byte[] encodeXor(byte[] data, String key) {
        // key is read before data is checked, so it must be non-null even for empty input.
        char[] keyBytes = key.toCharArray();
        Log.i("key", "length=" + keyBytes.length);
        if (data == null || data.length == 0) return null;

        // Two extra bytes: 3 input bytes give a 5-byte frame of header, 3 body bytes and trailer.
        byte[] resultBytes = new byte[data.length + 2];

        try {
            //head
            resultBytes[0] = (byte) 0x73;
            //主体
            for (int i = 0; i < data.length; i++) {
                byte iByte = (byte) (data[i] ^ keyBytes[(i % keyBytes.length)]);
                // A byte that XORs to zero, which means it equals its key byte, is stored
                // unchanged.
                if (iByte != 0x0) {
                    resultBytes[i + 1] = iByte;
                } else {
                    resultBytes[i + 1] = data[i];
                }
            }
            //结尾
            resultBytes[resultBytes.length - 1] = (byte) 0x65;

        } catch (Exception e) {
            e.printStackTrace();
        }
        // DEFAULT flags wrap the text in lines, which Base64.decode in decodeXor accepts.
        return android.util.Base64.encodeToString(resultBytes, Base64.DEFAULT).getBytes();
    }


    /**
     * 异或解密
     */
    public static byte[] decodeXor(byte[] data, String key) {
        char[] keyBytes = key.toCharArray();
        if (data == null || data.length == 0) return null;

        byte[] result;
        try {
            result = android.util.Base64.decode(data, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            return null;
        }

        //加密过才这么处理
        if (result.length < 2 || result[0] != (byte) 0x73 || result[result.length - 1] != (byte) 0x65) {
            return null;
        }

        byte[] resultBytes = new byte[result.length - 2];

        try {
            //body
            for (int i = 0; i < resultBytes.length; i++) {
                // Body byte i sits at frame index i + 1 but uses key index i, matching encodeXor.
                byte iByte = (byte) (result[i + 1] ^ keyBytes[(i % keyBytes.length)]);
                if (iByte != 0) {
                    resultBytes[i] = iByte;
                } else {
                    resultBytes[i] = result[i + 1];
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultBytes;
    }

    /**
     * 解密服务器返回的数据
     */
    public static byte[] decrypt(byte[] data, String key) {
        // A reply is the Base64 text of the same frame encodeXor builds, so it is read back by
        // decodeXor; text that is not such a frame gives null.
        return decodeXor(data, key);
    }


}
