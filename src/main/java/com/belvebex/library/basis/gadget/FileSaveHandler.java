package com.belvebex.library.basis.gadget;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 对象文件存储：将Serializable对象序列化写入指定路径，或从路径读回
 */
public class FileSaveHandler {

	/**
	 * 保存对象，目标文件已存在时覆盖
	 *
	 * @param path 文件绝对路径
	 * @param obj  需保存的对象
	 */
	public static void saveObject(String path, Serializable obj) {
		File file = new File(path);
		File parent = file.getParentFile();
		if (parent != null && !parent.exists()) {
			parent.mkdirs();
		}
		ObjectOutputStream out = null;
		try {
			out = new ObjectOutputStream(new FileOutputStream(file));
			out.writeObject(obj);
			out.flush();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * 读取对象
	 *
	 * @param path 文件绝对路径
	 * @return 文件不存在或无法读取时返回null
	 */
	public static Object readObject(String path) {
		File file = new File(path);
		if (!file.isFile()) {
			return null;
		}
		ObjectInputStream in = null;
		try {
			in = new ObjectInputStream(new FileInputStream(file));
			return in.readObject();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * 删除对象文件
	 *
	 * @param path 文件绝对路径
	 */
	public static void removeObject(String path) {
		File file = new File(path);
		if (file.exists()) {
			file.delete();
		}
	}
}
