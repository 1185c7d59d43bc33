/*
 * Small static helpers: a blank-string test, and date formatting that creates a new
 * SimpleDateFormat per call, so no formatter instance is shared between threads.
 */
package nci.dsp.gxzc.si.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 通用的字符串与时间工具类
 */
public class JavaUtil {

	/**
	 * 字符串为null或者只有空白时为空
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.trim().length() == 0;
	}

	/**
	 * 按 yyyy-MM-dd HH:mm:ss 格式化时间
	 */
	public static String formatTime(Date date) {
		return formatTime(date, "yyyy-MM-dd HH:mm:ss");
	}

	public static String formatTime(Date date, String pattern) {
		return new SimpleDateFormat(pattern).format(date);
	}
}
