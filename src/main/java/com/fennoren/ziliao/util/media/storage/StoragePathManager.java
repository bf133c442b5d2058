/*
 * Resolves one root directory for media storage, with one subdirectory per StorageType beneath it,
 * and prepares those folders on disk. initRootPath has to run before the other methods, because
 * until then rootPath is null. It takes the caller's root if that root can exist as a directory,
 * and otherwise falls back to a "nim" cache subdirectory. It then creates every type directory
 * and, if all of them succeed, a .nomedia marker. Later calls build paths by joining rootPath with
 * a type's storage path, and report mount state and free bytes for the root.
 */
package com.fennoren.ziliao.util.media.storage;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.fennoren.ziliao.util.FileUtils2;

import java.io.File;
import java.io.IOException;

/**
 * 存储路径管理工具类
 */
class StoragePathManager {
	/**
	 * Once set it always ends with "/", so getTypeDirectory can append a type path to it directly.
	 */
	private String rootPath = null;
	private static StoragePathManager instance;

	private StoragePathManager() {

	}

	/**
	 * Synchronized so that concurrent first calls share a single instance, and with it a single
	 * rootPath.
	 */
	public synchronized static StoragePathManager getInstance() {
		if (instance == null) {
			instance = new StoragePathManager();
		}
		return instance;
	}

	protected static String NO_MEDIA_FILE_NAME = ".nomedia";

	/**
	 * 初始化存储目录。
	 * @param context
	 * @param rootPath
	 */
	public void initRootPath(Context context, String rootPath) {
		if (!TextUtils.isEmpty(rootPath)) {
			File root = new File(rootPath);
			if (!root.exists()) {
				root.mkdirs();
			}
			// If mkdirs failed or the path names a plain file, rootPath keeps its previous value:
			// null on the first call, which leads to the default below, or an earlier root on a
			// later call.
			if (root.exists() && !root.isFile()) {
				this.rootPath = rootPath;
				if (!this.rootPath.endsWith("/")) {
					this.rootPath = this.rootPath + "/";
				}
			}
		}
		if (TextUtils.isEmpty(this.rootPath)) {
			initDefaultRootPath(context);
		}
		ensureDirectories();
	}

	/**
	 * 如果没有设置存储目录则默认使用 nim 子目录。
	 * @param context
	 */
	private void initDefaultRootPath(Context context) {
		this.rootPath = FileUtils2.getCacheSubDir(context, "nim") + "/";
	}

	/**
	 * 创建各存储文件夹。
	 */
	private void ensureDirectories() {
		File file = new File(rootPath);
		// Deletes a plain file sitting at the root path so that mkdirs below can create
		// directories under that name.
		if (file.exists() && !file.isDirectory()) {
			file.delete();
		}
		StorageType[] types = StorageType.values();
		boolean allSuccess = true;
		for (StorageType type : types) {
			// Uses &= rather than &&, so every type directory is still attempted after one of them
			// fails.
			allSuccess &= ensureDirectory(rootPath + type.getStoragePath());
		}
		if (allSuccess) {
			// The .nomedia marker is written only when every type directory exists.
			createNoMediaFile(rootPath);
		}
	}

	/**
	 * 创建相应存储目录。
	 * @param path
	 * @return
	 */
	private boolean ensureDirectory(String path) {
		boolean result;
		File file = new File(path);
		boolean exist = file.exists();
		if (!exist) {
			result = file.mkdirs();
		} else {
			result = exist;
		}
		return result;
	}

	private void createNoMediaFile(String rootPath) {
		// rootPath already ends with "/", so this yields a doubled separator, which java.io.File
		// collapses.
		File file = new File(rootPath + "/" + NO_MEDIA_FILE_NAME);
		try {
			if (!file.exists()) {
				file.createNewFile();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 通过一个文件名，以及存储类型来构建一个存储路径。
	 * @param filePath 文件完整路径，不包含存储根路径，存储子路径。
	 * @param type 所要保存的路径类型
	 * @return 文件路径
	 */
	public String getFilePath(String filePath, StorageType type) {
		String path = buildFilePath(filePath, type, false, false);
		return path;
	}

	/**
	 * With existed set, returns "" unless the path exists and is of the requested kind. For
	 * example, dir=false with a path that is a directory gives "". With dir set, filePath is
	 * ignored and the type directory itself is returned.
	 */
	private String buildFilePath(String filePath, StorageType type, boolean dir, boolean existed) {
		String dirPath = getTypeDirectory(type);
		StringBuilder path = new StringBuilder(dirPath);
		if (!dir) {
			path.append(filePath);
		}
		String ret = path.toString();
		File file = new File(ret);
		if (existed) {
			if ((dir && file.exists() && file.isDirectory()) || (!dir && file.exists() && !file.isDirectory())) {
				return ret;
			} else {
				return "";
			}
		}
		return ret;
	}

	public String getTypeDirectory(StorageType type) {
		return rootPath + type.getStoragePath();
	}

	public String getExistingFilePath(String filePath, StorageType type) {
		if (TextUtils.isEmpty(filePath)) {
			return "";
		}
		String path = buildFilePath(filePath, type, false, true);
		return path;
	}

	public boolean isStorageAvailable() {
		boolean ret = true;
		// Only a root under external storage depends on the mount state; a root anywhere else is
		// always reported available.
		String externalPath = Environment.getExternalStorageDirectory().getAbsolutePath();
		if (rootPath.startsWith(externalPath)) {
			ret = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		}
		return ret;
	}

	public long getAvailableSize() {
		return getAvailableBytesAt(rootPath);
	}

	/**
	 * Returns 0 when StatFs throws, for example for a path that does not exist, so callers see "no
	 * space" instead of an error.
	 */
	private long getAvailableBytesAt(String path) {
		long availableByte = 0;
		try {
			StatFs stat = new StatFs(path);
			@SuppressWarnings("deprecation")
			long blockSize = stat.getBlockSize();
			@SuppressWarnings("deprecation")
			long availableBlocks = stat.getAvailableBlocks();
			availableByte = blockSize * availableBlocks;
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
		return availableByte;
	}

}
