/*
 * Appends text logs to files on external or cache storage and reads one back. writeDailyLog keeps
 * one file per log type and day under a RabLiveLog tree on external storage. writeNetLog appends
 * to a single request log in the NetLog cache directory, and writeRegisterLog replaces a single
 * registration log that readRegisterLog returns as a string. dumpLogcat captures the current
 * logcat buffer into the daily log, and deleteRecursively removes a file or directory tree.
 */
package com.fennoren.ziliao.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;

import com.fennoren.ziliao.app.LaiXiApplication;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@SuppressLint("SimpleDateFormat")
public class LogFileUtil {
	/**
	 * 按日期写入日志文件
	 *
	 * @param type    日志类型, 用作目录及文件名
	 * @param content 日志内容
	 */
	public static void writeDailyLog(String type, String content) {
		// 1. 检查sd卡状态: mounted
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			Date date = new Date();
			// Entries are stamped with a 12-hour clock hour (hh) and no AM/PM marker, unlike
			// getCurrentDateTime, which uses the 24-hour HH.
			SimpleDateFormat f1 = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
			SimpleDateFormat f2 = new SimpleDateFormat("yyyy-MM-dd");
			StringBuilder logContent = new StringBuilder();
			// Example: type net writes under external storage to RabLiveLog/log/net/ followed by
			// the yyyy-MM-dd date, with the file name built below from the same type and date.
			String path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator +
			"RabLiveLog" + File.separator + "log" + File.separator + type + File.separator + f2.format(date);
			File destDir = new File(path);
			// Returns silently when the directory is missing and cannot be created.
			if (!destDir.isDirectory() && !destDir.mkdirs()) {
				return;
			}
			File fileParent = new File(path);// 目标路径
			String filenameTemp = "log" +
				"一一" + type +
				"一一" + f2.format(date) + ".txt";
			File file = new File(fileParent, filenameTemp);

			// The day's file is kept, so each write is appended to the earlier entries.
			if (!file.exists()) {
				try {
					boolean b = file.createNewFile();
					LogUtil.log("result :" + b);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}


			FileOutputStream out;
			// 4. io操作
			try {
				out = new FileOutputStream(file, true);
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
				return;
			}
			// Each entry is one line: timestamp, six spaces, content, then CRLF.
			logContent.append(f1.format(date)).append("      ").append(content).append("\r\n");
			try {
				out.write(logContent.toString().getBytes());
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public static void writeNetLog( String urlText) {
		// 1. 检查sd卡状态: mounted
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			// Unlike writeDailyLog, this method creates no directory itself; it relies on the path
			// returned by getCacheSubDir.
			String path = FileUtils2.getCacheSubDir(LaiXiApplication.getContext(), "NetLog");
			File fileParent = new File(path);// 目标路径
				File file = new File(fileParent, "AndroidNetRequestLog.txt");

				if(!file.exists()) {
					try {
						boolean b = file.createNewFile();
						LogUtil.log("result :" + b);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}


				FileOutputStream out;
				// 4. io操作
				try {
					out = new FileOutputStream(file, true);
				} catch (FileNotFoundException e1) {
					e1.printStackTrace();
					return;
				}
				try {
					// Entries are separated by a blank line, and the file grows across calls
					// because it is opened in append mode.
					out.write((urlText + "\r\n\r\n").getBytes());
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					try {
						out.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
		}
	}

	/**
	 * 写注册日志
	 * @param context
	 * @param content
	 */
	public static void writeRegisterLog(Context context,String content) {
			String path = FileUtils2.getCacheSubDir(context, "log");
			File fileParent = new File(path);// 目标路径
			File file = new File(fileParent, "registerLog.txt");

			try {
				// Deleting first means the file holds only the latest content; when it does not
				// exist, deleteRecursively throws, and that is caught here and ignored.
				deleteRecursively(file);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if(!file.exists()) {
				try {
					file.createNewFile();

				} catch (IOException e) {
					e.printStackTrace();
				}
			}


			FileOutputStream out;
			// 4. io操作
			try {
				out = new FileOutputStream(file, true);
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
				return;
			}
			try {
				out.write(content.getBytes());
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();

				}
			}
	}

	/**
	 * 读注册日志
	 */
	public String readRegisterLog(Context context){
		// This is an instance method, so callers need a LogFileUtil object. It returns an empty
		// string when the file is missing or reading fails, and it decodes bytes with the platform
		// default charset.
		StringBuffer sb = new StringBuffer();
		String path = FileUtils2.getCacheSubDir(context, "log");
		File file = new File(path+"//registerLog.txt");

		if(!file.exists()){
			return "";
		}
		int tempLen;
		try {
			FileInputStream in = new FileInputStream(file);
			// Collects all bytes first, then decodes them together so multi-byte text stays intact.
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			while(((tempLen=in.read())!=-1)){
				bos.write(tempLen);
			}
			sb.append(new String(bos.toByteArray()));
			in.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return sb.toString();
	}

	public static String getCurrentDateTime(){
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
	}
	/**
	 * deleteRecursively:(删除file相关的所有文件夹以及文件). <br/>
	 *
	 * @param file
	 *            文件夹绝对路径
	 */
	public static void deleteRecursively(File file) throws Exception {

		// A missing file is reported by exception rather than ignored, so callers must catch it,
		// as writeRegisterLog does.
		if (!file.exists()) {
			throw new Exception("要删除的文件" + file + "不存在！");
		}

		if (file.isFile()) {
			file.delete();
		} else if (file.isDirectory()) {

			File files[] = file.listFiles();

			// Children are removed first so the directory is empty when it is deleted below.
			for (int i = 0; i < files.length; i++) {
				deleteRecursively(files[i]);
			}
		}

		file.delete();
	}

	/**
	 * 读取logcat并写入日志
	 */
	public static void dumpLogcat() {
		Process myProc;
		try {
			// The -d flag makes logcat print the current buffer and exit, so the read loop below
			// ends.
			myProc=Runtime.getRuntime().exec("logcat -d");
			BufferedReader reader=new BufferedReader(new InputStreamReader(myProc.getInputStream()));
			String line=null;
			StringBuilder save = new StringBuilder();
			while((line=reader.readLine()) != null) {
				// Lines are joined without separators and written as one entry under the activity
				// type.
				save.append(line);
			}
			writeDailyLog("activity", save.toString());

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
