/*
 * Computes MD5 digests of a string, a byte array or a whole file and renders each as text through
 * HexDump.toHex. getStringMD5 encodes its input as UTF-8 and hands the bytes to getMD5, while
 * getStreamMD5 feeds the file to the digest in 4096-byte chunks so the file never sits in memory
 * at once.
 */
package com.netease.nim.live.base.util.string;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

/**
 * Describe: 关于MD5的算法</br>
 */
public class MD5 {

    public static String getStringMD5(String keyString) {
        String md5value = null;
        // Null, empty or whitespace-only input skips hashing and returns null; any other string is
        // hashed untrimmed, so " a" and "a" give different digests.
        if (null != keyString && keyString.trim().length() >= 1)
            try {
                md5value = getMD5(keyString.getBytes("UTF-8"));
            } catch (UnsupportedEncodingException e) {
                // Checked exceptions become unchecked here, so callers need no try block.
                throw new RuntimeException(e.getMessage(), e);
            }
        return md5value;
    }


    public static String getMD5(byte[] source) {

        String md5value = null;
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] temp = md5.digest(source);
            md5value = HexDump.toHex(temp);
        } catch (Exception e) {
            // Any failure to get or run the digest is rethrown unchecked with its cause kept,
            // while getStreamMD5 instead prints failures and returns null.
            throw new RuntimeException(e.getMessage(), e);
        }
        return md5value;
    }

    // large quantity of File data
    public static String getStreamMD5(String path) {
        BufferedInputStream inputStream = null;
        String md5value = null;

        byte[] tempBuffer = new byte[4096];
        int tempcount = 0;

        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            inputStream = new BufferedInputStream(new FileInputStream(path));
            // read gives -1 at end of file, so the loop stops there, and only the first tempcount
            // bytes of the buffer are fed to the digest.
            while ((tempcount = inputStream.read(tempBuffer)) > 0) {
                md5.update(tempBuffer, 0, tempcount);
            }
            inputStream.close();
            byte[] temp = md5.digest();
            md5value = HexDump.toHex(temp);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing again here covers the case where an exception skipped the close inside the
            // try.
            if (inputStream != null)
                try {
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }
        return md5value;
    }
}
