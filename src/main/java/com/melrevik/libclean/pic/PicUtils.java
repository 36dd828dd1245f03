/*
 * Sorts files into GIF, other image or other, either by matching the first bytes of the file
 * against known signatures or by the path's suffix, and decides which paths are allowed for
 * scanning. getFileType reads up to 20 bytes through readFileHeader, turns them into uppercase hex
 * with bytesToHex, and getExtensionByHeader matches that hex against MAGIC_HEADERS. The screenshot
 * and Weixin directory lists come from ConfigUtils as comma-separated text, with built-in defaults
 * when the setting is empty.
 */
package com.melrevik.libclean.pic;

import android.text.TextUtils;

import com.melrevik.libclean.utils.ConfigUtils;

import java.io.FileInputStream;
import java.util.HashMap;
import java.util.Map;

public class PicUtils {
    public static final HashMap<String, String> MAGIC_HEADERS = new HashMap<>();
    public static final int TYPE_GIF=1;
    public static final int TYPE_IMAGE=2;
    public static final int TYPE_OTHER=3;

    static {
        MAGIC_HEADERS.put("FFD8FF", "jpg");
        MAGIC_HEADERS.put("89504E47", "png");
        MAGIC_HEADERS.put("47494638", "gif");
        MAGIC_HEADERS.put("49492A00", "tif");
        MAGIC_HEADERS.put("424D", "bmp");
        MAGIC_HEADERS.put("52494646", "webp");
    }

    /**
     * An unreadable or unknown file gives an empty type and so TYPE_OTHER.
     */
    public static int getFileType(String path){
        String type=getExtensionByHeader(path);
        if("gif".equals(type)){
            return TYPE_GIF;
        }else if("jpg".equals(type)||"png".equals(type)
                ||"tif".equals(type)||"bmp".equals(type)||"webp".equals(type) ){
            return TYPE_IMAGE;
        }
        return TYPE_OTHER;
    }

    public static int getTypeByExtension(String path){
        if(TextUtils.isEmpty(path)){
            return TYPE_OTHER;
        }
        // Lowercasing lets "IMG.JPG" match ".jpg".
        path=path.toLowerCase();
        if(path.endsWith(".gif")){
            return TYPE_GIF;
        }
        //校验一些常见的图片后缀
        if (path.endsWith(".png")
                ||path.endsWith(".jpg")
                ||path.endsWith(".jpeg")
                ||path.endsWith(".svg")
                ||path.endsWith(".psd")
                ||path.endsWith(".raw")
                ||path.endsWith(".webp")
                ||path.endsWith(".bmp")
                ||path.endsWith(".tiff")
                ||path.endsWith(".tga")
                ||path.endsWith(".wmf")
                ){
            return TYPE_IMAGE;
        }
        return TYPE_OTHER;
    }

    /**
     * 路径为空，或属于腾讯、相册、主题、截屏、相机等目录时返回 true
     */
    public static boolean isAllowedScanPath(String path){
        // A null or empty path counts as allowed.
        if(TextUtils.isEmpty(path)){
            return true;
        }
        String lowerPath=path.toLowerCase();
        // The contains checks use the lowercased path and ignore case, while the startsWith
        // prefixes use the original path and must match case exactly.
        return lowerPath.contains("tencent")
                ||lowerPath.contains("dcim")
                ||path.startsWith("/storage/emulated/0/moxiu/picture")
                ||path.startsWith("/storage/emulated/0/下载/i主题/静态壁纸")
                ||path.startsWith("/storage/emulated/0/MIUI")
                ||path.startsWith("/storage/emulated/0/Download/i Theme")
                ||path.startsWith("/storage/emulated/0/Pictures")
                ||path.startsWith("/storage/emulated/0/ColorOS/ThemeStore")
                ||path.startsWith("/storage/emulated/0/QQSecureDownload")
                ||lowerPath.contains("screenshots")
                ||lowerPath.contains("camera")
                ||lowerPath.contains("截屏")
                ||lowerPath.contains("相机");
    }

    public static boolean hasNoExtension(String path){
        // Any dot anywhere counts, so "/a.b/file" is treated as having an extension.
        return TextUtils.isEmpty(path)||path.indexOf(".")==-1;
    }

    /**
     * byte[]转换成HEX十六进制String
     */
    private static String bytesToHex(byte[] datas) {
        StringBuilder stringBuilder = new StringBuilder();
        // Returns null for empty input; readFileHeader always passes a 20-byte buffer, so it never
        // gets null back.
        if (datas == null || datas.length <= 0) {
            return null;
        }
        for (byte data : datas) {
            // Masking maps a negative byte such as -1 to 255, giving "FF" rather than "FFFFFFFF".
            int v = data & 0xFF;
            String hv = Integer.toHexString(v).toUpperCase();
            // Pads one-digit values, e.g. 0x0A gives "A", which becomes "0A", so every byte takes
            // exactly two hex characters.
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
        }
        return stringBuilder.toString();
    }

    public static String[] getScreenshotDirs(){
        String dirs=ConfigUtils.getScreenshotDirConfig();
        if(TextUtils.isEmpty(dirs)){
            dirs="/screenshot,/dcim/screenshots,/pictures/screenshots,/截屏";
        }
        // Entries are not trimmed, so a space after a comma stays part of the next directory.
        return dirs.split(",");
    }

    public static String readFileHeader(String filePath){
        String res="";
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(filePath);
            // 20 bytes give 40 hex characters; the count from read is not checked, so bytes past
            // the end of a short file stay zero.
            byte[] buffer = new byte[20];
            fis.read(buffer, 0, 20);
            res=bytesToHex(buffer);
            fis.close();
            // Nulling the stream keeps the finally block from closing it a second time.
            fis=null;
        }catch (Throwable e){
        }finally {
            try {
                if(fis!=null){
                    fis.close();
                }
            }catch (Throwable ignored){
            }
        }
        return res;
    }

    /**
     * 通过文件头检测图片类型
     */
    public static String getExtensionByHeader(String filePath) {
        String header="";
        String type="";
        header= readFileHeader(filePath);
        // No signature is a prefix of another, so at most one entry matches and HashMap iteration
        // order does not change the result.
        for (Map.Entry<String, String> entry : MAGIC_HEADERS.entrySet()) {
            String magicNumber=entry.getKey();
            String magicType=entry.getValue();
            // RIFF is also the container of WAV and AVI: webp needs "WEBP" at byte 8 too
            if(header.startsWith(magicNumber)&&(!"webp".equals(magicType)||header.startsWith("57454250",16))){
                type=magicType;
            }
        }
        return type;
    }

    public static String[] getWeixinDirs(){
        String dirs=ConfigUtils.getWeixinDirConfig();
        if(TextUtils.isEmpty(dirs)){
            dirs="/pictures/weixin";
        }
        return dirs.split(",");
    }
}
