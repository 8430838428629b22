/*
 * Keeps a logcat process writing Info-and-above lines, with timestamps, to a dated file under
 * haiergoodair/log on external storage, and prunes old files there. Each CollectorThread run
 * clears the logcat buffer, lists processes with ps, and kills logcat processes running as this
 * app's user. It then starts a new logcat writing to today's file, waits a second, and deletes
 * stale files. Runs start on create, on each midnight alarm that reaches SwitchLogReceiver, and
 * from rotateIfTooLarge once the file reaches 5 MB. The service does not bind.
 */
package com.talderel.www.uHomeHaierGoodAir.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.os.IBinder;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 日志服务类
 */
public class LogService extends Service {
	private static final String TAG = "LogService";
	/** 单个文件最大5M **/
	private static final int MAX_FILE_SIZE = 5242880;
	/**
	 * Shared by the alarm's PendingIntent and the receiver's filter. Both must use the same string
	 * for the daily switch to arrive.
	 */
	private static String switchLogAction = "com.walktour.gui.SWITCH_LOG_FILE_ACTION";
	/**
	 * 日志文件保留的天数
	 */
	private static final int KEEP_DAYS = 3;
	/**
	 * Set by newLogFileName to the path the latest logcat was told to write; rotateIfTooLarge
	 * checks its size.
	 */
	private String currentLogFile;
	private String logDir;
	/**
	 * The logcat started by startLogcat. It is destroyed before the next one starts and on
	 * destroy.
	 */
	private Process logProcess;
	private final int stateMounted = 0;
	private final int stateUnmounted = 1;
	private int mountStatus = stateMounted;
	private SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	/**
	 * Makes the yyyy-MM-dd part of file names and parses it back in isLogExpired, so both uses
	 * rely on this one pattern.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	private OutputStreamWriter logWriter;
	private boolean collecting = false;
	private SwitchLogReceiver switchReceiver;
	/** 定时切换日志的时间间隔，ms **/
	private static final int CHECK_INTERVAL = 10 * 60 * 1000;

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Sets logDir first; ensureLogDirExists, newLogFileName and deleteOldLogs all build paths
		// from it.
		initLogDir();
		registerReceivers();
		scheduleDailySwitch();
		// 立即执行一次
		(new CollectorThread()).start();
	}

	/**
	 * 初始化日志路径和相关变量
	 */
	private void initLogDir() {
		// The path is built even when storage is not mounted. ensureLogDirExists only creates the
		// folder when it is.
		logDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "haiergoodair" + File.separator+"log";
		ensureLogDirExists();
		mountStatus = getMountStatus();
	}

	/**
	 * 注册广播
	 */
	private void registerReceivers() {

		IntentFilter scanFilter = new IntentFilter();
		scanFilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
		scanFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
		scanFilter.addDataScheme("file");

		IntentFilter daliyFilter = new IntentFilter();
		daliyFilter.addAction(switchLogAction);
		switchReceiver = new SwitchLogReceiver();
		registerReceiver(switchReceiver, daliyFilter);
	}

	/**
	 * 获取挂载状态 0:mounted 1:unmounted
	 * 
	 * @return
	 */
	public int getMountStatus() {
		return Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)?stateMounted:stateUnmounted;
	}

	/**
	 * 设置任务
	 */
	private void scheduleDailySwitch() {
		int requestCode = 0;
		Intent intent = new Intent(switchLogAction);
		// Request code 0 and flags 0 give back the same PendingIntent for an equal intent.
		// setRepeating then replaces any earlier alarm instead of adding a second one.
		PendingIntent operation = PendingIntent.getBroadcast(LogService.this, requestCode, intent, 0);
		Calendar mCalendar = Calendar.getInstance();
		// 从次日零点起每天切换日志文件
		mCalendar.add(Calendar.DAY_OF_MONTH, 1);
		mCalendar.set(Calendar.HOUR_OF_DAY, 0);
		mCalendar.set(Calendar.MINUTE, 0);
		mCalendar.set(Calendar.SECOND, 0);
		AlarmManager manager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		manager.setRepeating(AlarmManager.RTC_WAKEUP, mCalendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, operation);
		writeLog("deployNextTask succ,next task time is:" + timeFormat.format(mCalendar.getTime()));
	}

	/**
	 * 清除缓存
	 */
	private void clearLogcatCache() {
		List<String> commandLine = new ArrayList<String>();
		commandLine.add("logcat");
		commandLine.add("-c");
		Process proc = null;
		try {
			proc = Runtime.getRuntime().exec(commandLine.toArray(new String[commandLine.size()]));
			// Both output streams are drained on their own threads, so the child cannot stall on a
			// full pipe while waitFor blocks.
			StreamGobbler errorGobbler = new StreamGobbler(proc.getErrorStream());
			StreamGobbler outputGobbler = new StreamGobbler(proc.getInputStream());
			errorGobbler.start();
			outputGobbler.start();
			if (proc.waitFor() != 0) {
				writeLog("clearLogCache clearLogCache proc.waitFor() != 0");
			}
		} catch (Exception e) {
			writeLog("clearLogCache failed");
		} finally {
			try {
				// If exec threw, proc is still null; the NullPointerException here is caught and
				// logged.
				proc.destroy();
			} catch (Exception e) {
				writeLog("clearLogCache failed");
			}
		}
	}

	/**
	 * kill所有的logcat日志进程
	 */
	private void killLogcatProcesses(List<ProcessInfo> appProcess) {
		// Destroys our own logcat handle first, then every logcat that ps lists under the app's
		// user.
		if (logProcess != null) {
			logProcess.destroy();
		}
		String pkgName = getPackageName();
		// The result is the ps USER column of this package's process. If the package is
		// not listed it is null, and nothing matches below.
		String appUser = findUserByName(pkgName, appProcess);
		for (ProcessInfo processInfo : appProcess) {
			if (processInfo.name.toLowerCase().equals("logcat") && processInfo.user.equals(appUser)) {
				// A pid that does not parse throws; CollectorThread catches it and skips the rest
				// of the run, including startLogcat.
				android.os.Process.killProcess(Integer.parseInt(processInfo.pid));
			}
		}
	}

	/**
	 * 根据pkgName找到对应进程的用户
	 * 
	 * @return
	 */
	private String findUserByName(String pkgName, List<ProcessInfo> appProcess) {
		for (ProcessInfo processInfo : appProcess) {
			// Takes the first row whose name equals the package exactly, so a process named with a
			// suffix after the package does not match.
			if (processInfo.name.equals(pkgName)) {
				return processInfo.user;
			}
		}
		return null;
	}

	/**
	 * 读取当前进程到内存（格式化）
	 * 
	 * @param lines
	 * @return
	 */
	private List<ProcessInfo> parseProcessList(List<String> lines) {
		List<ProcessInfo> appProcess = new ArrayList<ProcessInfo>();
		// Starts at 1 to skip the ps header row.
		for (int i = 1; i < lines.size(); i++) {
			String line = lines.get(i);
			// Splitting on single spaces and dropping empty pieces folds runs of spaces into one
			// separator.
			String[] split = line.split(" ");
			ArrayList<String> temp = new ArrayList<String>();
			for (String s : split) {
				if (!"".equals(s)) {
					temp.add(s);
				}
			}
			// Only rows with exactly nine fields are kept, read as USER, PID, PPID, five skipped
			// fields, then NAME. Example: "u0_a1 1234 200 812345 40000 ffffffff 00000000 S
			// com.example.app" gives nine fields and NAME com.example.app. Rows with any other
			// count are dropped.
			if (temp.size() == 9) {
				ProcessInfo processInfo = new ProcessInfo();
				processInfo.user = temp.get(0);
				processInfo.pid = temp.get(1);
				processInfo.ppid = temp.get(2);
				processInfo.name = temp.get(8);
				appProcess.add(processInfo);
			}
		}
		return appProcess;
	}

	/**
	 * 读取进程列表
	 * 
	 * @return
	 */
	private List<String> readProcessList() {
		Process proc = null;
		ArrayList<String> appProcess = new ArrayList<String>();
		try {
			proc = Runtime.getRuntime().exec("ps");
			StreamGobbler errorGobbler = new StreamGobbler(proc.getErrorStream());
			StreamGobbler outputGobbler = new StreamGobbler(proc.getInputStream(), appProcess);
			errorGobbler.start();
			outputGobbler.start();
			if (proc.waitFor() != 0) {
				writeLog("getAllProcess proc.waitFor() != 0");
			}
			// The list is filled on the gobbler's thread. Joining waits until it has read to EOF,
			// so the list is complete, and visible, before it is returned.
			outputGobbler.join();
		} catch (Exception e) {
			writeLog("getAllProcess failed");
		} finally {
			try {
				proc.destroy();
			} catch (Exception e) {
				writeLog("getAllProcess failed");
			}
		}
		return appProcess;
	}

	/**
	 * 启动日志进程
	 */
	public void startLogcat() {
		List<String> commandLine = new ArrayList<String>();
		commandLine.add("logcat");
		commandLine.add("-f");
		commandLine.add(newLogFileName());
		commandLine.add("-v");
		commandLine.add("time");
		commandLine.add("*:I");
		try {
			// A failed exec is swallowed, so a run can end with no logcat writing.
			logProcess = Runtime.getRuntime().exec(commandLine.toArray(new String[commandLine.size()]));
		} catch (Exception e) {
		}
	}

	/**
	 * 产生日志文件名
	 * 
	 * @return
	 */
	public String newLogFileName() {
		// The name depends only on today's date, so every run on one day targets the same file.
		ensureLogDirExists();
		String deadLine = dateFormat.format(new Date());
		String fileName = "Android-" + deadLine + ".log";
		currentLogFile = logDir + File.separator + fileName;
		return logDir + File.separator + fileName;
	}

	/**
	 * 删除过期的日志文件
	 */
	public void cleanupOldLogs() {
		deleteOldLogs();
	}

	/**
	 * 当前日志大小大于5M时切换
	 */
	private void rotateIfTooLarge() {
		// Returns when no file has been named yet.
		if (currentLogFile == null || "".equals(currentLogFile)) {
			return;
		}
		File log = new File(currentLogFile);
		// MAX_FILE_SIZE is 5 × 1024 × 1024 = 5242880 bytes.
		if (log.exists() && log.length() >= MAX_FILE_SIZE) {
			(new CollectorThread()).start();
		}
	}

	/**
	 * 确保日志主目录存在
	 */
	private void ensureLogDirExists() {
		boolean isMounted = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		if (isMounted) {
			File dir = new File(logDir);
			if (!dir.isDirectory())
				if (!dir.mkdirs()) {
					writeLog("move file failed,dir is not created succ");
				}
		}
	}

	/**
	 * 定期删除过期日志
	 */
	private void deleteOldLogs() {
		File rootFolder = new File(logDir);

		if (rootFolder.isDirectory()) {
			for (File file : rootFolder.listFiles()) {
				String fileName = file.getName();
				if (fileName.contains(".log")) {
					// 22 is the length of "Android-yyyy-MM-dd.log" (8 + 10 + 4). Any other .log
					// name, and any file without ".log", is deleted outright.
					if (fileName.length() == 22) {
						String creatDate = extractDate(fileName);

						if (isLogExpired(creatDate)) {
							file.delete();
						}
					} else {
						file.delete();
					}
				} else { // 非.log文件
					file.delete();
				}
			}
		}
	}

	/**
	 * 日志是否过期,大于3天返回true
	 * 
	 * @param createDate
	 * @return
	 */
	public boolean isLogExpired(String createDate) {
		Calendar calendar = Calendar.getInstance();
		// Example: at 10:00, the cutoff is 10:00 three days earlier. A file dated that day parses
		// to its midnight, which is before the cutoff, so it is deleted. A file dated two days
		// back is kept.
		calendar.add(Calendar.DAY_OF_MONTH, -KEEP_DAYS);
		Date expiredDate = calendar.getTime();
		try {
			// A date that does not parse falls through to false, so the file stays.
			return dateFormat.parse(createDate).before(expiredDate);
		} catch (ParseException e) {
		}
		return false;
	}

	/**
	 * 输出日志
	 * 
	 * @param message
	 */
	private void writeLog(String message) {
		if (logWriter != null) {
			try {
				Date now = new Date();
				// Each entry reads "yyyy-MM-dd HH:mm:ss : message" on its own line. It is flushed
				// at once so nothing waits in the buffer.
				logWriter.write(timeFormat.format(now) + " : " + message);
				logWriter.write("\n");
				logWriter.flush();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 抽取日期
	 * 
	 * @param logFileName
	 * @return
	 */
	private String extractDate(String logFileName) {
		// Index 8 is just past "Android-". For "Android-yyyy-MM-dd.log" this gives "yyyy-MM-dd".
		return logFileName.substring(8, logFileName.indexOf("."));
	}

	/**
	 * 进程信息
	 */
	class ProcessInfo {
		public String user;
		public String pid;
		public String ppid;
		public String name;

		@Override
		public String toString() {
			return "user=" + user + " pid=" + pid + " ppid=" + ppid + " name=" + name;
		}
	}

	/**
	 * 通道多线程
	 */
	class StreamGobbler extends Thread {
		/**
		 * Read to EOF. Lines are kept only when a list was given and are otherwise discarded.
		 */
		InputStream stream;
		List<String> outputLines;

		StreamGobbler(InputStream stream) {
			this.stream = stream;
		}

		StreamGobbler(InputStream stream, List<String> outputLines) {
			this.stream = stream;
			this.outputLines = outputLines;
		}

		public void run() {
			try {
				InputStreamReader isr = new InputStreamReader(stream);
				BufferedReader br = new BufferedReader(isr);
				String line = null;
				while ((line = br.readLine()) != null) {
					if (outputLines != null) {
						outputLines.add(line);
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 切换日志文件的广播接收器
	 */
	class SwitchLogReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();

			if (switchLogAction.equals(action)) {
				(new CollectorThread()).start();
			}
		}
	}

	/**
	 * 主要的收集日志线程
	 */
	class CollectorThread extends Thread {
		public CollectorThread() {
			super("LogCollectorThread");
		}

		/**
		 * Any exception stops the rest of the run. For example, a failure while killing processes
		 * leaves no new logcat started and no old files deleted.
		 */
		public void run() {
			try {
				// 清除当前的日志
				clearLogcatCache();
				// 获取当前所有进程
				List<String> processList = readProcessList();
				List<ProcessInfo> appProcess = parseProcessList(processList);
				// 关闭当前所有的日志进程
				killLogcatProcesses(appProcess);
				// 开启新的日志进程
				startLogcat();
				// 这里等待秒再处理日志是为了等待重新开启日志进程产生一个日志文件，防止有些停机比较长的用户过期日志被删除
				Thread.sleep(1000);
				// 删除过期日志
				cleanupOldLogs();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		writeLog("LogService onDestroy");
		if (logWriter != null) {
			try {
				logWriter.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if (logProcess != null) {
			logProcess.destroy();
		}
		// Pairs with the registerReceiver call made in onCreate.
		unregisterReceiver(switchReceiver);
	}
}
