/*
 * Folder helper that creates a path, parents included, when it does not exist yet.
 */
package com.valdebex.linkeapp.common;

import java.io.File;

public class FileUtil {

	/** 创建文件夹（含上级目录），返回该文件夹 */
	public static File creatFolder(String path) {
		File folder = new File(path);
		if (!folder.exists()) {
			folder.mkdirs();
		}
		return folder;
	}
}
