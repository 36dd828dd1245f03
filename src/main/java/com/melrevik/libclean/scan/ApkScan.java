/*
 * Finds APK files on the device's storage and reports them to a listener as ApkInfo objects whose
 * status compares each file with any installed copy of its package. A caller sets a listener,
 * turns running on with setRunning(true) and calls start, which builds the scan roots once,
 * creates a fresh thread pool and runs one recursive walk per root. Walks call the listener under
 * a shared lock and stop early once running is turned off; the first walk to stop or the last to
 * finish shuts the pool and reports onScanEnd. start can block its caller until then.
 */
package com.melrevik.libclean.scan;

import android.os.Looper;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.melrevik.libclean.datacenter.DataCenter;
import com.melrevik.libclean.mode.ApkInfo;
import com.melrevik.libclean.mode.AppInfo;
import com.melrevik.libclean.mode.InstalledAppInfo;
import com.melrevik.libclean.storage.StoragePaths;
import com.melrevik.libclean.utils.AppContextHolder;
import com.melrevik.libclean.utils.FileTreeUtils;
import com.melrevik.libclean.utils.FileTypeUtils;
import com.melrevik.libclean.utils.KeyUtils;
import com.melrevik.libclean.utils.SizeFormatter;
import com.melrevik.libclean.utils.StringHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class ApkScan {

    private static final String CHENXIANG_PACKAGE = "com.market.chenxiang";
    private static final String MARKET_PACKAGE = "com.melrevik";
    private static final String DINGZHI_PACKAGE_ANDROID = "com.androidmarket.dingzhi";
    private static final String DINGZHI_PACKAGE = "com.melrevik.dingzhi";

    /**
     * Matched anywhere in a path by createApkItem to mark APKs in the download folder.
     */
    private static final String DOWNLOAD_DIR_SUFFIX = "/2345ZSDownload/";

    /**
     * 86,400,000 ms; buildApkInfo compares the age of an APK whose package is not installed
     * against it.
     */
    public static final long ONE_DAY_MILLIS = 24 * 60 * 60 * 1000L;

    //保护监听器回调的锁
    private final Object lock = new Object();
    /**
     * Guards pool shutdown and the handoff to a start call that waits for its pool to end.
     */
    private final Object waitLock = new Object();
    /**
     * Checked at each step of a walk; turning it off makes walks unwind and end the scan.
     */
    private final AtomicBoolean running = new AtomicBoolean(false);

    /**
     * Read once per process; start sizes its pool from it.
     */
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * Wrapped in slashes so it matches a whole directory name within a path, not part of one.
     */
    private static final String APP_DIR_MARKER = "/" + AppContextHolder.getAppDirName() + "/";

    private ApkScanListener listener;

    private ThreadPoolExecutor executor;
    /**
     * Built by the first start and reused by every later one, so storage changes after that are
     * not picked up.
     */
    private ArrayList<ScanRoot> scanRoots; //所需要扫描的根路径

    /**
     * 扫描指定文件
     *
     * @param file 要进行扫描的文件
     * @param fileType 文件类型
     * @return 是否扫描结束
     */
    private boolean scanRecursive(File file, int fileType) {
        // A true return means the scan was stopped and propagates through every level of
        // recursion; false means carry on and is also returned for skipped entries.
        if (!running.get()) {
            return true;
        }

        // Entries the app cannot write are skipped together with their subtree.
        if (null == file || !file.exists() || !file.canWrite()) {
            return false;
        }

        // A listener returning true from filter removes this path and, for a directory, everything
        // below it.
        synchronized (lock) {
            if (null != listener && listener.filter(file.getAbsolutePath())) {
                return false;
            }
        }

        // Every visited file and directory is reported, not only APKs.
        synchronized (lock) {
            if (null != listener) {
                listener.onScan(file.getAbsolutePath()); //扫描到文件回调
            }
        }

        if (file.exists() && file.isFile()) {

            if (!running.get()) {
                return true;
            }

            String name = file.getName();

            String file_path = file.getAbsolutePath();

            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(file_path)) {
                return false;
            }

            if (FileTypeUtils.isApk(name)) { //判断是否APK文件

                ApkInfo apk_info = createApkItem(file_path); //创建Apk信息

                synchronized (lock) {
                    if (null != listener && null != apk_info) {
                        listener.findApk(apk_info); //扫描到指定的APK回调
                    }
                }
            }

        } else {

            if (!running.get()) {
                return true;
            }

            // The root's type decides which directories FileTreeUtils skips, and the same type is
            // passed down unchanged to all descendants.
            if (FileTreeUtils.isFiltered(file, fileType)) {
                return false;
            }

            File[] contents = file.listFiles();

            if (contents != null && contents.length > 0) {
                for (File f_info : contents) {
                    // Stops iterating as soon as a child reports the scan stopped, so a single
                    // stop check unwinds the whole walk.
                    if (scanRecursive(f_info, fileType)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    private void notifyScanEnd() {
        // Taken under the listener lock so it cannot overlap another callback.
        synchronized (lock) {
            if (listener != null) {
                listener.onScanEnd();
            }
        }
    }

    /**
     * 构建一个APK信息
     *
     * @param file 表示apk文件的对象
     * @return apk文件信息
     */
    public static ApkInfo buildApkInfo(File file) {

        ApkInfo apk = null;

        // Returns null for null, missing or non-regular files; otherwise the size, path and name
        // fields are filled from the file.
        if (null == file) {
            return null;
        }

        if (!file.exists() || !file.isFile()) {
            return null;
        }

        String file_path = file.getAbsolutePath();

        if (TextUtils.isEmpty(file_path)) {
            return null;
        }

        apk = new ApkInfo();

        apk.size = file.length();
        apk.sizeText = SizeFormatter.format(apk.size);
        apk.path = file_path;
        apk.filePath = file_path;
        // dirPath ends with a separator, e.g. /sdcard/a/b.apk gives /sdcard/a/.
        apk.dirPath = file.getParent() + File.separator;
        apk.fileName = file.getName();
        apk.lastModified = file.lastModified();

        AppInfo app_info = StringHelper.getApkInfo(AppContextHolder.getContext(), file_path);
        // If the package cannot be read, label and packageName fall back to the file name and
        // status becomes 3.
        if (null == app_info) {
            apk.label = file.getName();
            apk.packageName = file.getName();
            apk.versionCode = 0;
            apk.status = 3;
        } else {
            apk.label = app_info.getLabel();
            apk.packageName = app_info.getPackageName();
            String version_name = app_info.getVersionName();
            if (!TextUtils.isEmpty(version_name)) {
                // Version names get a single leading v: 1.2 becomes v1.2 while v3 stays v3.
                if (version_name.startsWith("v")) {
                    apk.versionName = version_name;
                } else {
                    apk.versionName = "v" + version_name;
                }
            }
            apk.versionCode = app_info.getVersionCode();

            DataCenter data_center = DataCenter.getInstance(AppContextHolder.getContext());
            if (data_center.isInstalled(apk.packageName)) {
                // Installed packages are keyed by package name, so copies of one app share an id;
                // other files are keyed by their path.
                apk.id = KeyUtils.createKey("app://" + apk.packageName);
                InstalledAppInfo install_info = data_center.getInstalledApp(apk.packageName);
                int current_ver = app_info.getVersionCode();
                int install_ver = install_info.versionCode;
                // Installed version higher than the file's gives 1, equal gives 2, lower gives 7;
                // e.g. installed 12 against file 10 gives 1.
                if (install_ver > current_ver) {
                    apk.status = 1;
                } else if (install_ver == current_ver) {
                    apk.status = 2;
                } else {
                    apk.status = 7;
                }
            } else {
                apk.id = KeyUtils.createKey("app://" + file_path);
                long current = System.currentTimeMillis();
                // A file older than a day gives 5, otherwise 6; e.g. one modified 30 hours ago
                // gives 5.
                if ((current - apk.lastModified) > ONE_DAY_MILLIS) {
                    apk.status = 5;
                } else {
                    apk.status = 6;
                }
            }
        }
        return apk;
    }

    /**
     * 添加需要扫描的文件目录
     *
     * @param paths    文件路径
     * @param roots     数组列表
     */
    private void addScanRoots(String paths, ArrayList<ScanRoot> roots) {
        // Adds the root itself, then extra roots from its immediate subdirectories; plain files at
        // the top level get no root of their own.
        File path = new File(paths);
        if (path.exists() && path.isDirectory()) {
            // Every root added here uses this filter level as its base, raised by a fixed offset
            // for subdirectories.
            int type = FileTreeUtils.getFilterLevel(path.getAbsolutePath());
            ScanRoot scanRoot = new ScanRoot();
            scanRoot.path = path.getAbsolutePath();
            scanRoot.type = type;
            roots.add(scanRoot);
            File[] files = path.listFiles();
            if (files != null && files.length > 0) {
                for (File f : files) {
                    if (f == null || !f.exists() || TextUtils.isEmpty(f.getName())) {
                        continue;
                    }
                    if (f.isDirectory()) {
                        // Names are compared in lower case, so Android and android match alike.
                        if ("android".equals(f.getName().toLowerCase())) {
                            File data = new File(f.getAbsolutePath() + "/data");
                            if (data.exists() && data.isDirectory()) {
                                File[] fs = data.listFiles();
                                if (fs != null && fs.length > 0) {
                                    // Each entry in Android/data becomes a root at offset 7,
                                    // whether it is a file or a directory; base level 1 gives type
                                    // 8.
                                    for (File dataF : fs) {
                                        ScanRoot scanDataRoot = new ScanRoot();
                                        scanDataRoot.path = dataF.getPath();
                                        scanDataRoot.type = type + 7;
                                        roots.add(scanDataRoot);
                                    }
                                }
                            }
                        } else if ("tencent".equals(f.getName().toLowerCase())) {
                            String tencentDir = f.getAbsolutePath();
                            // These five paths are added whether or not they exist; a missing one
                            // only makes its walk return at once.
                            ArrayMap<String, Integer> filesMap = new ArrayMap<>(5);
                            filesMap.put(tencentDir + "/WeixinWork/filecache", 7);
                            filesMap.put(tencentDir + "/MicroMsg/Download", 7);
                            filesMap.put(tencentDir + "/MicroMsg/WebNetFile", 7);
                            filesMap.put(tencentDir + "/MicroMsg", 2);
                            filesMap.put(tencentDir + "/MidasPay", 2);

                            for (Map.Entry<String, Integer> entry : filesMap.entrySet()) {
                                ScanRoot weChatRoot = new ScanRoot();
                                weChatRoot.path = entry.getKey();
                                weChatRoot.type = entry.getValue() + type;
                                roots.add(weChatRoot);
                            }
                        } else {
                            ScanRoot other = new ScanRoot();
                            other.path = f.getAbsolutePath();
                            // Any other subdirectory becomes a root at offset 4; e.g. base level 1
                            // gives type 5.
                            other.type = type + 4;
                            roots.add(other);
                        }
                    }
                }
            }
        }
    }

    private static class BackgroundRejectionHandler implements RejectedExecutionHandler {
        @Override
        public void rejectedExecution(Runnable runnable, ThreadPoolExecutor executor) {
            // A task rejected on the main thread is dropped; on another thread it runs inline
            // unless the pool is shut down.
            Looper mainLooper = Looper.getMainLooper();
            Looper currentLooper = Looper.myLooper();
            if (currentLooper == mainLooper) {
                return;
            }
            if (!executor.isShutdown()) {
                runnable.run();
            }
        }
    }

    public void setListener(ApkScanListener listener) {
        synchronized (lock) {
            this.listener = listener;
        }
    }

    public void setRunning(boolean isRunning) {
        // start does nothing unless this is true; turning it off mid-scan makes every walk return
        // true at its next check, which ends the scan.
        this.running.getAndSet(isRunning);
    }

    public void start(boolean isWait) {
        try {
            if (!running.get()) {
                return;
            }
            if (scanRoots == null) {
                scanRoots = buildRoots();
            }

            // Shutting the previous pool and notifying wakes any start call still waiting on it;
            // that pool's walks then find it shut down and never report onScanEnd.
            ThreadPoolExecutor oldExecutor = executor;
            if (oldExecutor != null) {
                oldExecutor.shutdownNow();
                synchronized (waitLock) {
                    waitLock.notify();
                }
            }

            // Pool size: 8 cores give 7 threads and 4 give 3, while 1 to 3 cores keep their count.
            int realCpuSize = CPU_COUNT;
            if (realCpuSize > 3) {
                realCpuSize -= 1;
            }
            // The queue is unbounded, so roots beyond the thread count wait their turn rather than
            // being rejected.
            ThreadPoolExecutor pool = new ThreadPoolExecutor(realCpuSize, realCpuSize, 0L, TimeUnit.MILLISECONDS,
                    new LinkedBlockingQueue<>(), new BackgroundRejectionHandler());
            executor = pool;

            // Counts remaining root tasks, not threads: with 5 valid roots it starts at 5, and the
            // task that brings it to 0 ends the scan.
            AtomicInteger freeThreadCount = new AtomicInteger(0);
            for (ScanRoot scanRoot : scanRoots) {
                if (scanRoot == null || TextUtils.isEmpty(scanRoot.path)) {
                    continue;
                }
                freeThreadCount.getAndIncrement();
            }
            // With no usable roots no task would run, so the end is reported here directly.
            if (freeThreadCount.get() == 0) {
                notifyScanEnd();
                return;
            }
            for (ScanRoot scanRoot : scanRoots) {
                if (scanRoot == null || TextUtils.isEmpty(scanRoot.path)) {
                    continue;
                }
                executor.execute(
                        () -> {
                            boolean isFinished = scanRecursive(new File(scanRoot.path), scanRoot.type);
                            freeThreadCount.getAndDecrement();
                            int realFreeThread = freeThreadCount.get();
                            // The first task to stop the scan or the last one to finish shuts its own
                            // pool; the isShutdown check under waitLock keeps onScanEnd to a single
                            // call per pool.
                            if (isFinished || realFreeThread == 0) {
                                synchronized (waitLock) {
                                    if (pool != null && !pool.isShutdown()) {
                                        pool.shutdownNow();
                                        notifyScanEnd();
                                        if (isWait) {
                                            waitLock.notify();
                                        }
                                    }
                                }
                            }
                        }
                );
            }
            // Blocking wait until a task or a later start shuts this pool; the check under waitLock
            // sees an end that was notified before the wait begins.
            if (isWait) {
                synchronized (waitLock) {
                    while (pool != null && !pool.isShutdown()) {
                        waitLock.wait();
                    }
                }
            }
        } catch (Throwable throwable) {
            // Any failure, including an interrupted wait, still reports onScanEnd.
            throwable.printStackTrace();
            notifyScanEnd();
        }
    }

    private ArrayList<ScanRoot> buildRoots() {
        ArrayList<ScanRoot> roots = new ArrayList<>();
        // The second card is added before the first, and each is skipped when its path is empty.
        String sdCard1Path = StoragePaths.getSdCard1Path();
        if (!TextUtils.isEmpty(sdCard1Path)) {
            addScanRoots(sdCard1Path, roots);
        }
        String sdCard0Path = StoragePaths.getSdCard0Path();
        if (!TextUtils.isEmpty(sdCard0Path)) {
            addScanRoots(sdCard0Path, roots);
        }
        return roots;
    }

    public boolean isRunning() {
        return running.get();
    }

    /**
     * One walk: path is where it starts and type is the filter level handed to FileTreeUtils for
     * its whole subtree.
     */
    public static class ScanRoot {
        String path;
        int type;
    }

    private boolean isOwnPackage(String packageName) {
        // Matches four fixed package names exactly.
        return MARKET_PACKAGE.equals(packageName)
                || DINGZHI_PACKAGE_ANDROID.equals(packageName)
                || DINGZHI_PACKAGE.equals(packageName)
                || CHENXIANG_PACKAGE.equals(packageName)
                ;
    }

    private ApkInfo createApkItem(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        File file = new File(path);
        if (file.exists() && file.isFile()) {
            ApkInfo apkInfo = buildApkInfo(file);
            if (apkInfo == null) {
                return null;
            }
            // 自身目录下或自身包名的安装包，状态为6或7时不返回
            if (path.contains(APP_DIR_MARKER)
                    || path.contains(DOWNLOAD_DIR_SUFFIX)
                    || path.contains(AppContextHolder.getAppDirName() + File.separator + "apk")
                    || isOwnPackage(apkInfo.packageName)) {
                if (apkInfo.status != 6
                            && apkInfo.status != 7) {
                    return apkInfo;
                }
                return null;
            }
            // APKs outside those locations and packages are returned whatever their status.
            return apkInfo;
        }
        return null;
    }

    /**
     * 扫描APK文件的监听器
     */
    public interface ApkScanListener {
        /**
         * Return true to skip the path and, for a directory, its whole subtree.
         */
        boolean filter(String path);

        /**
         * Called from pool threads under the scan lock for every file and directory visited.
         */
        void onScan(String path);

        /**
         * Called for each APK found, always with a non-null ApkInfo.
         */
        void findApk(ApkInfo item);

        /**
         * Called when a pool ends by finishing or being stopped, when there is nothing to scan, or
         * when start fails.
         */
        void onScanEnd();
    }
}
