/*
 * Writes a bitmap to disk as a full-quality JPEG under a given directory, creating the directory
 * tree first. Any I/O error is printed and not rethrown, so the caller learns nothing of the
 * outcome.
 */
package com.my.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片工具
 */
public class ImageUtils {

    /**
     * 把图片以JPEG格式保存为 dir/fileName（目录不存在时先创建）
     */
    public static void savePicToSdcard(Bitmap bitmap, String dir, String fileName) {
        // A null bitmap returns before the directory check, so nothing is written and no folder is
        // created.
        if (bitmap == null) {
            return;
        }
        File folder = new File(dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        FileOutputStream out = null;
        try {
            // The stream is opened without append, so an existing file of the same name is
            // overwritten.
            out = new FileOutputStream(new File(folder, fileName));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // out stays null when the FileOutputStream constructor throws, and then the close is
            // skipped.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
