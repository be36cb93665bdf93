/*
 * Small file helpers: saving and reading objects delegate to FileSaveHandler, and copyFile streams
 * bytes between two paths after creating the target's folders.
 */
package com.my.utils;

import com.belvebex.library.basis.gadget.FileSaveHandler;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;

/**
 * 文件工具
 */
public class FileUtils {

    /**
     * 把对象序列化保存到文件（同FileSaveHandler.saveObject）
     */
    public static void cacheObject(String path, Serializable object) {
        FileSaveHandler.saveObject(path, object);
    }

    /**
     * 读取cacheObject保存的对象；文件不存在或无法读取时返回null
     */
    public static Object readObject(String path) {
        return FileSaveHandler.readObject(path);
    }

    /**
     * 复制文件；失败时目标文件可能不存在
     */
    public static void copyFile(String srcPath, String destPath) {
        if (srcPath == null || destPath == null) {
            return;
        }
        // The folders must exist before FileOutputStream opens the target, or it throws
        // FileNotFoundException.
        mkParentDirs(destPath);
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(srcPath);
            out = new FileOutputStream(destPath);
            byte[] buffer = new byte[8192];
            int len;
            // Copies in 8 KB chunks, writing only the len bytes that each read filled.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
        } catch (IOException e) {
            // An IOException is printed and swallowed, and the method returns normally either way.
            e.printStackTrace();
        } finally {
            // Both streams are closed here even after an error, and each close catches its own
            // exception, so a failing input close does not skip the output.
            close(in);
            close(out);
        }
    }

    private static void mkParentDirs(String path) {
        File parent = new File(path).getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
