package com.teltetec.pluginsdk.decode;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

/**
 * asset文件解码器
 */

public class AssetDecoder {

    /**
     * Used to turn the decode key into bytes.
     */
    public static final Charset utf8Charset = Charset.forName("UTF-8");

    /**
     * 读取asset文件中指定偏移处的一个字节，并把它的十六进制文本解析为整数
     */

    public static int readIntFromAsset(int readIndex, Context context, String fileName) {
        InputStream inputStream = null;
        try {
            inputStream = context.getAssets().open(fileName);
            inputStream.skip(readIndex);//跳过文件头
            byte[] dst = new byte[1];
            inputStream.read(dst, 0, dst.length);
            return Integer.parseInt(bytesToHex(dst), 16);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return 0;

    }


    /**
     * Every two hex digits become one char, e.g. "4142" gives "AB". A trailing odd digit is
     * ignored.
     */
    public static String hexToText(String hex) {
        StringBuilder romanBuff = new StringBuilder();
        for (int i = 0; i < hex.length() - 1; i += 2) {
            int dec = Integer.parseInt(hex.substring(i, i + 2), 16);
            romanBuff.append((char) dec);
        }
        return romanBuff.toString();
    }

    /**
     * 读取asset文件中指定位置的数据，并转换为文本
     */

    public static String readAssetText(String dirPath, Context context, int index, int length) {
        InputStream inputStream = null;
        if (!TextUtils.isEmpty(dirPath) && null != context) {
            try {
                inputStream = context.getAssets().open(dirPath);
                inputStream.skip(index);//跳过文件头
                byte[] dst = new byte[length];
                inputStream.read(dst, 0, dst.length);
                return hexToText(bytesToHex(dst));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return null;
    }

    /**
     * @param dirPath  asset文件名
     * @param context
     * @param decodeIndex   跳过的字节数
     * @param decodeKey 密钥
     * @param decodeFile   解码后的输出文件
     *
     * 返回输出文件的路径，失败时返回空字符串
     */

    public static String decryptAssetToFile(String dirPath, Context context, int decodeIndex, String decodeKey, File decodeFile) {
        FileOutputStream fileOutputStream = null;
        InputStream inputStream = null;
        if (TextUtils.isEmpty(dirPath) || null == context) {
            return "";
        }
        byte[] keyBytes = decodeKey.getBytes(utf8Charset);
        File fileDir = new File(decodeFile.getParent());
        if (!fileDir.exists()) {
            fileDir.mkdir();
        }
        int length;
        try {
            inputStream = context.getAssets().open(dirPath);
            fileOutputStream = new FileOutputStream(decodeFile);
            inputStream.skip(decodeIndex);//跳过文件头
            byte[] dst = new byte[1024 * 10];//10 * 1024
            while (true) {
                length = inputStream.read(dst, 0, dst.length);
                if (-1 == length) {
                    break;
                }
                int m = 0;
                while (m < dst.length) {
                    // XORing with every key byte in turn equals one XOR with all key bytes
                    // combined, e.g. key bytes 0x01 and 0x03 act as 0x02.
                    for (byte key : keyBytes) {//解码，依次与密钥的每个字节进行异或
                        dst[m] = (byte) (dst[m] ^ key);
                    }
                    m++;
                }
                // Only the bytes actually read in this pass are written, even though the whole
                // buffer was XORed.
                fileOutputStream.write(dst, 0, length);//每次最多写dst.length 个字节
            }
            fileOutputStream.flush();
            return decodeFile.getAbsolutePath();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (null != inputStream) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (null != fileOutputStream) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return "";
    }

    /**
     * Each byte becomes two lowercase hex digits, zero-padded, e.g. 0x0f gives "0f". Null or empty
     * input returns null.
     */
    public static String bytesToHex(byte[] bytes) {
        if (null == bytes || bytes.length <= 0) {
            return null;
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            String hv = Integer.toHexString(bytes[i] & 0xff);
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
        }
        return stringBuilder.toString();
    }


    /**
     * 校验文件头
     */
    public static boolean hasValidHeader(Context context, String dirPath) {
        if (null == context || TextUtils.isEmpty(dirPath)) {
            return false;
        }
        InputStream inputStream = null;
        try {
            inputStream = context.getAssets().open(dirPath);
            byte[] dst = new byte[6];
            inputStream.read(dst, 0, dst.length);
            String result;
            result = bytesToHex(dst);
            if (TextUtils.isEmpty(result)) {
                return false;
            }
            final String headerFlag = "336276353938";
            return result.equals(headerFlag);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

}
