/*
 * Finds picture files on external storage and adds them to the totals held by the given
 * BasePicScan, then groups them by age. scanSdCard queues directories for four worker threads that
 * drain a shared FileQueue, and classifyFile sorts each file into a header-check list (no
 * extension) or an extension-check list (image or GIF extension). When the last worker reports,
 * onPathScanDone splits both lists into chunks for background tasks, and every accepted file
 * passes through addItem. Completion needs every chunk flag, both PicPathScanners idle and the
 * similar-picture scan finished; checkAllDone then calls classifyByAge and reports
 * updateEnd(2001).
 */
package com.melrevik.libclean.pic.scan;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.melrevik.libclean.SecurityAppInfo;
import com.melrevik.libclean.db.PicDbHelper;
import com.melrevik.libclean.executor.BackgroundExecutor;
import com.melrevik.libclean.pic.FileQueue;
import com.melrevik.libclean.pic.PicUtils;
import com.melrevik.libclean.pic.similar.JunkSimilarPicManage;
import com.melrevik.libclean.pic.similar.SimilarPicBO;
import com.melrevik.libclean.tencent.model.FileItem;
import com.melrevik.libclean.tencent.model.GroupedScanModel;
import com.melrevik.libclean.tencent.model.ListDataMode;
import com.melrevik.libclean.tencent.model.ScanModel;
import com.melrevik.libclean.tencent.scan.Scan;
import com.melrevik.libclean.tencent.scan.ScanProcessListener;
import com.melrevik.libclean.utils.AppContextHolder;
import com.melrevik.libclean.utils.StringHelper;
import com.galdetix.epermission.EPermission;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public class PicScan implements Scan {
    /**
     * Set in the static block at the bottom; these values size the completion flag arrays and the
     * chunk splits.
     */
    private static final int EXTENSION_SCAN_THREADS;
    private static final int EXTENSION_SPLIT_THRESHOLD;
    private static final int HEADER_SCAN_THREADS;
    private static final int HEADER_SPLIT_THRESHOLD;
    private static final int PATH_SCAN_THREADS;
    public static final int UPDATE_INTERVAL_MS;
    private final BasePicScan basePicScan;
    /**
     * Filled by classifyFile from several worker threads under its own lock, then copied into
     * chunks and cleared by dispatchExtensionFiles.
     */
    private final ArrayList<File> extensionCheckFiles;
    /**
     * Parameterized query used by loadDbPaths, which fetches rows whose garbage_type differs from
     * the bound value.
     */
    private final String garbageQuery;
    private final String emptyValue;
    private final ArrayList<File> headerCheckFiles;
    /**
     * Path fragments loaded from the database. matchesDbPath tests them as case-insensitive
     * substrings, and extension-listed files that match none of them are dropped.
     */
    private final ArrayList<String> dbPaths;
    /**
     * Directories waiting to be walked, shared by the four path threads, which add to it under a
     * lock and poll from it until it is empty.
     */
    private final FileQueue fileQueue;
    /**
     * Time of the last progress callback; notifyProgress reads and writes it while holding it as a
     * lock.
     */
    private final AtomicLong lastUpdateTime;
    /**
     * Paths that MediaStore already reports; scanExtensionFiles skips any file whose absolute path
     * is in this list.
     */
    private final ArrayList<String> mediaStorePaths;
    /**
     * Every accepted FileItem across all tasks; only changed inside itemsLock, and later grouped
     * by classifyByAge.
     */
    private final List<FileItem> items;
    private final PicPathScanner screenshotScanner;
    private final ScanEndListener scanEndListener;
    /**
     * Only read by throttle; it stays 0 unless setScanInterval is called.
     */
    private long scanInterval;
    private final SimilarPicScan similarPicScan;
    /**
     * Set by the similar-picture callback's onFinish; checkAllDone needs it true before it
     * finishes the scan.
     */
    private boolean similarScanDone;
    private final Object itemsLock;
    private ScanProcessListener processListener;
    private final PicPathScanner weixinScanner;

    /**
     * Walks only one level of root: plain files are classified at once and subdirectories are
     * pushed onto fileQueue, so deeper levels are reached when a worker polls them later.
     */
    private void scanPath(File root) {
        if (root == null) return;
        if (root.isFile()) {
            classifyFile(root);
        } else {
            File[] children = root.listFiles();
            if (children != null && children.length > 0) {
                for (File child : children) {
                    if (child == null)
                        continue;
                    if (!child.isDirectory()) {
                        classifyFile(child);
                    } else if (!PicUtils.isAllowedScanPath(child.getAbsolutePath())) {
                        // Several path threads push here at once, so the add is done under the
                        // queue's lock.
                        synchronized (fileQueue) {
                            fileQueue.add(child);
                        }
                    }
                }
            }
        }
    }

    public static interface ScanEndListener {
        void scanEnd(int scanType);
    }

    /**
     * A null or empty array returns false, so an empty set of flags never counts as complete.
     */
    private boolean allTrue(boolean[] arr) {
        if (arr != null && arr.length > 0) {
            for (boolean done : arr) {
                if (!done)
                    return false;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * An index outside the array sets no flag but still runs checkAllDone, so completion is
     * checked on every call.
     */
    private void markHeaderScanDone(int index) {
        if (index < headerScanDone.length && index >= 0) {
            headerScanDone[index] = true;
        }
        checkAllDone();
    }

    private void markExtensionScanDone(int index) {
        if (index < extensionScanDone.length && index >= 0) {
            extensionScanDone[index] = true;
        }
        checkAllDone();
    }

    /**
     * PATH_SCAN_THREADS equals the length of pathScanDone, so this matches the other bounds
     * checks.
     */
    private void markPathScanDone(int index) {
        if (index < PATH_SCAN_THREADS && index >= 0) {
            pathScanDone[index] = true;
        }
        onPathScanDone();
    }

    /**
     * Files whose length is 0 or less (empty files, and paths that no longer exist) give null, and
     * callers then skip them.
     */
    private FileItem buildFileItem(File file) {
        if (file == null)
            return null;
        long size = file.length();
        if (size <= 0)
            return null;
        String path = file.getAbsolutePath();
        return new FileItem(path, file.lastModified(), size);
    }

    /**
     * Limits progress callbacks to one per UPDATE_INTERVAL_MS. Example: last update at 100 and a
     * call at 125 gives 25 > 20, so the listener fires and the time is reset; a call at 130 gives
     * 5 and is dropped.
     */
    private void notifyProgress() {
        synchronized (lastUpdateTime) {
            long now = System.currentTimeMillis();
            // Holding the lock makes the compare and set atomic, so two workers that arrive
            // together cannot both fire.
            if (now - lastUpdateTime.get() > UPDATE_INTERVAL_MS) {
                if (processListener != null) {
                    processListener.update();
                }
                lastUpdateTime.set(System.currentTimeMillis());
            }
        }
    }

    /**
     * Each PicPathScanner gets its directory list from PicUtils and its own BasePicScan to fill.
     * Both share one listener, which forwards their progress and their completion to this scan.
     */
    public PicScan(BasePicScan basePicScan, BasePicScan weixinBase, BasePicScan screenshotBase, SimilarPicScan similarPicScan) {
        garbageQuery = "select * from pic_table where garbage_type != ?";
        emptyValue = "";
        itemsLock = new Object();
        headerCheckFiles = new ArrayList<>();
        extensionCheckFiles = new ArrayList<>();
        scanInterval = 0L;
        this.basePicScan = basePicScan;
        this.similarPicScan = similarPicScan;
        fileQueue = new FileQueue();
        items = new ArrayList<>();
        mediaStorePaths = new ArrayList<>();
        dbPaths = new ArrayList<>();
        weixinScanner = new PicPathScanner(PicUtils.getWeixinDirs(), weixinBase);
        screenshotScanner = new PicPathScanner(PicUtils.getScreenshotDirs(), screenshotBase);
        lastUpdateTime = new AtomicLong();
        for (int i = 0; i < PATH_SCAN_THREADS; i++) {
            pathScanDone[i] = false;
        }

        similarScanDone = false;

        // Each worker passes its thread index when its queue loop ends, which sets that thread's
        // flag in pathScanDone.
        scanEndListener = index -> markPathScanDone(index);

        ScanListener scanListener = new ScanListener() {
            @Override
            public void onScanBegin() {

            }

            @Override
            public void onScanning() {
                notifyProgress();
            }

            @Override
            public void onScanEnd() {
                // A path scanner that finishes later than everything else can still be the call
                // that completes the whole scan.
                checkAllDone();
            }
        };
        weixinScanner.setListener(scanListener);
        screenshotScanner.setListener(scanListener);
    }

    // completion flags, one per path scanning thread
    private final boolean[] pathScanDone = new boolean[PATH_SCAN_THREADS];
    // completion flags, one per header check chunk
    private final boolean[] headerScanDone = new boolean[HEADER_SCAN_THREADS];
    // completion flags, one per extension check chunk
    private final boolean[] extensionScanDone = new boolean[EXTENSION_SCAN_THREADS];

    /**
     * Synchronized so that only the call that sees all four path flags set dispatches the lists,
     * and it does so once. Path flags are cleared so later calls do nothing. Chunk flags are
     * cleared before dispatch so completion waits for the new tasks.
     */
    private synchronized void onPathScanDone() {
        if (!allTrue(pathScanDone))
            return;
        for (int i = 0; i < pathScanDone.length; i++) {
            pathScanDone[i] = false;
        }
        for (int i = 0; i < headerScanDone.length; i++) {
            headerScanDone[i] = false;
        }
        for (int i = 0; i < extensionScanDone.length; i++) {
            extensionScanDone[i] = false;
        }

        dispatchHeaderFiles();
        dispatchExtensionFiles();
    }

    /**
     * All five conditions must hold at once. Clearing the chunk flags afterwards means that a
     * later call, such as a path scanner ending again, cannot group the items a second time.
     */
    private synchronized void checkAllDone() {
        if (allTrue(headerScanDone) && allTrue(extensionScanDone) && weixinScanner.isIdle() && screenshotScanner.isIdle() && similarScanDone) {
            for (int i = 0; i < headerScanDone.length; i++) {
                headerScanDone[i] = false;
            }
            for (int i = 0; i < extensionScanDone.length; i++) {
                extensionScanDone[i] = false;
            }
            // Clears the lookup lists used during this scan; items itself is passed on to
            // classifyByAge.
            mediaStorePaths.clear();
            dbPaths.clear();
            classifyByAge(items, basePicScan);
            if (processListener != null) {
                processListener.updateEnd(2001);
            }
        }
    }

    /**
     * Files with no extension go to the header-check list and files with an image or GIF extension
     * go to the extension-check list. Any other file is ignored.
     */
    private void classifyFile(File file) {
        if (file == null) {
        } else if (PicUtils.hasNoExtension(file.getName())) {
            synchronized (headerCheckFiles) {
                headerCheckFiles.add(file);
            }
        } else {
            int type = PicUtils.getTypeByExtension(file.getAbsolutePath());
            if (type != PicUtils.TYPE_GIF && type != PicUtils.TYPE_IMAGE) {
            } else {
                synchronized (extensionCheckFiles) {
                    extensionCheckFiles.add(file);
                }
            }
        }
    }

    /**
     * Case-insensitive substring test. For example, a stored fragment "dcim/a" matches
     * "/storage/DCIM/A/p.jpg". If no fragments are loaded it returns false for every file.
     */
    private boolean matchesDbPath(File file) {
        if (file == null || TextUtils.isEmpty(file.getAbsolutePath()))
            return false;
        synchronized (dbPaths) {
            if (dbPaths.size() <= 0)
                return false;
            for (String dbPath : dbPaths) {
                if (!TextUtils.isEmpty(dbPath) && file.getAbsolutePath().toLowerCase().contains(dbPath.toLowerCase()))
                    return true;
            }
            return false;
        }
    }

    /**
     * Returns null when SecurityAppInfo gives no key. A null result leaves dbPaths empty after
     * startScan.
     */
    private ArrayList<String> loadDbPaths() {
        byte[] rawKey = SecurityAppInfo.getSolidKey(AppContextHolder.getContext());
        if (rawKey == null)
            return null;
        if (TextUtils.isEmpty("")) {
            return null;
        } else {
            String deobfuscated = StringHelper.decrypt("", new String(rawKey));
            if (TextUtils.isEmpty(deobfuscated)) {
                deobfuscated = "";
            } else {
                deobfuscated = deobfuscated.trim();
            }
            // This trimmed value, or an empty string, is bound to the single placeholder in
            // garbageQuery.
            String garbageType = deobfuscated;

            ArrayList<String> result = new ArrayList<>();
            SQLiteDatabase database = null;
            Cursor cursor = null;
            // Each stored path is decrypted with PicDbHelper and kept only if it is non-empty. Any
            // error ends the loop and returns the paths read so far.
            try {
                database = new PicDbHelper().getDatabase();
                cursor = database.rawQuery(garbageQuery, new String[]{garbageType});
                while (cursor != null && cursor.moveToNext()) {
                    String path = PicDbHelper.decrypt(cursor.getString(cursor.getColumnIndex("encrypted_file_path")));
                    if (!TextUtils.isEmpty(path)) {
                        result.add(path);
                    }
                }
            } catch (Throwable e) {
            } finally {
                // Cursor and database are closed separately, each in its own try, so a failure
                // closing one still lets the other close.
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Throwable ignored) {
                    }
                }

                try {
                    if (database != null && database.isOpen()) {
                        database.close();
                    }
                } catch (Throwable ignored) {
                }
            }

            return result;
        }
    }

    /**
     * Registers a callback with the shared JunkSimilarPicManage instance and then starts it, so
     * updates can arrive on another thread while the path scan runs.
     */
    private void startSimilarScan() {
        JunkSimilarPicManage.getInstance().addCallback(new JunkSimilarPicManage.Callback() {
            @Override
            public void onUpdate(List<SimilarPicBO> list, SimilarPicBO bo) {
                if (similarPicScan == null) return;
                // While similarPicScan has no groups, the whole list is added; once groups exist,
                // only the newly reported bo is added, so the first update seeds the groups and
                // later ones add to them.
                if (similarPicScan.getGroups().isEmpty()) {
                    if (list != null) {
                        for (SimilarPicBO item : list) {
                            addSimilarPics(item);
                        }
                    }
                } else {
                    addSimilarPics(bo);
                }
                notifyProgress();
            }

            @Override
            public void onFinish() {
                // Flag is set before checkAllDone so this call can be the one that finishes the
                // scan.
                similarScanDone = true;
                checkAllDone();
            }
        });
        JunkSimilarPicManage.getInstance().start();
    }

    /**
     * Covers the storage root only two levels deep. Files in the root are classified at once and
     * entries one level down are queued for the workers. scanPath handles queued plain files as
     * well as directories.
     */
    private void scanSdCard() {
        fileQueue.clear();
        String sdRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
        if (!TextUtils.isEmpty(sdRoot)) {
            File rootDir = new File(sdRoot);
            File[] rootEntries = rootDir.listFiles();
            if (rootEntries != null && rootEntries.length > 0) {
                for (File entry : rootEntries) {
                    if (entry == null)
                        continue;
                    try {
                        if (entry.isDirectory()) {
                            File[] subEntries = entry.listFiles();
                            if (subEntries != null && subEntries.length > 0) {
                                for (File subEntry : subEntries) {
                                    // Entries inside the directories owned by the two
                                    // PicPathScanners are skipped here, since those scanners cover
                                    // them.
                                    if (subEntry == null || isExcludedPath(subEntry.getAbsolutePath()))
                                        continue;
                                    if (!PicUtils.isAllowedScanPath(subEntry.getAbsolutePath())) {
                                        fileQueue.add(subEntry);
                                    }
                                }
                            }
                        } else if (!PicUtils.isAllowedScanPath(entry.getAbsolutePath())) {
                            classifyFile(entry);
                        }
                    } catch (Throwable e) {
                    }
                }
            }
        }

        // With nothing queued and both path scanners empty, the end is reported at once and no
        // workers start.
        if (fileQueue.isEmpty() && weixinScanner.isPathListEmpty() && screenshotScanner.isPathListEmpty()) {
            if (processListener != null) {
                processListener.updateEnd(2001);
            }
        } else {
            // start 4 path scanning threads
            for (int i = 0; i < PATH_SCAN_THREADS; i++) {
                final int threadIdx = i;
                BackgroundExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        // Each worker polls until the queue looks empty. Entries that were deleted
                        // in the meantime, or null polls, are skipped.
                        while (true) {
                            if (!fileQueue.isEmpty()) {
                                File file = fileQueue.poll();
                                if (file == null || !file.exists()) {
                                    continue;
                                }
                                scanPath(file);
                                continue;
                            }
                            break;
                        }

                        // Report this worker's index so onPathScanDone can tell when all four have
                        // stopped.
                        if (scanEndListener != null) {
                            scanEndListener.scanEnd(threadIdx);
                        }
                    }
                });
            }
            // The path scanners start after the workers are submitted and report through the
            // shared listener set in the constructor.
            weixinScanner.startScan();
            screenshotScanner.startScan();
        }
    }

    /**
     * Keeps only files that match a database path and are not already known to MediaStore. The
     * chunk's flag is set even for an empty list so completion can still be reached.
     */
    private void scanExtensionFiles(final ArrayList<File> files, final int extensionType) {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (files != null && files.size() > 0) {
                    for (File file : files) {
                        if (file == null)
                            continue;
                        if (!matchesDbPath(file))
                            continue;
                        if (!mediaStorePaths.contains(file.getAbsolutePath())) {
                            int type = PicUtils.getTypeByExtension(file.getAbsolutePath());
                            FileItem item = buildFileItem(file);
                            if (item != null) {
                                // image is set true only for GIF types; other accepted types leave
                                // it false.
                                item.image = type == PicUtils.TYPE_GIF;
                                addItem(item);
                                notifyProgress();
                            }
                        }
                    }
                }
                markExtensionScanDone(extensionType);
            }
        });
    }

    /**
     * The type comes from PicUtils.getFileType on the path instead of from an extension, since
     * these files have none. Only GIF and image results are kept, and the chunk's flag is always
     * set at the end.
     */
    private void scanHeaderFiles(final ArrayList<File> files, final int headerType) {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (files != null && files.size() != 0) {
                    for (File file : files) {
                        if (file == null)
                            continue;
                        int type = PicUtils.getFileType(file.getAbsolutePath());
                        if (type != PicUtils.TYPE_GIF && type != PicUtils.TYPE_IMAGE)
                            continue;
                        FileItem item = buildFileItem(file);
                        if (item != null) {
                            item.image = type == PicUtils.TYPE_GIF;
                            addItem(item);
                            notifyProgress();
                        }
                    }
                }
                markHeaderScanDone(headerType);
            }
        });
    }

    /**
     * Adds the group, then raises picCount by its same-picture count and the size by its
     * similar-picture size.
     */
    private void addSimilarPics(SimilarPicBO bo) {
        if (bo != null) {
            similarPicScan.addGroup(bo);
            similarPicScan.picCount += bo.getSamePicsSize();
            similarPicScan.setSize(similarPicScan.getSize() + bo.getSimilarPicSize());
        }
    }

    /**
     * Example: 25001 files against a threshold of 10000 with 2 threads gives chunkSize 12500, so
     * chunk 0 is [0,12500) and the last chunk [12500,25001) takes the remainder. With 500 files
     * the flags become [false, true] and one task gets everything.
     */
    private void dispatchExtensionFiles() {
        int total = extensionCheckFiles.size();
        if (total < EXTENSION_SPLIT_THRESHOLD) {
            // only chunk 0 runs; mark the other chunks as already done
            for (int i = 0; i < extensionScanDone.length; i++) {
                extensionScanDone[i] = (i != 0);
            }
            // A copy is passed because the task runs later on the executor and the shared list is
            // cleared right after dispatch.
            scanExtensionFiles(new ArrayList<>(extensionCheckFiles), 0);
        } else {
            int chunkSize = total / EXTENSION_SCAN_THREADS;
            for (int i = 0; i < EXTENSION_SCAN_THREADS; i++) {
                int start = i * chunkSize;
                int end = (i + 1) * chunkSize;
                if (i == EXTENSION_SCAN_THREADS - 1) {
                    end = total;
                }
                ArrayList<File> chunk = new ArrayList<>(extensionCheckFiles.subList(start, end));
                scanExtensionFiles(chunk, i);
            }
        }
        extensionCheckFiles.clear();
    }

    /**
     * Example: 1003 files against a threshold of 300 with 4 threads gives chunkSize 250: [0,250),
     * [250,500), [500,750), and [750,1003) for the last. Below 300 files, only flag 0 stays false
     * and one task gets a copy of the list.
     */
    private void dispatchHeaderFiles() {
        int total = headerCheckFiles.size();
        if (total < HEADER_SPLIT_THRESHOLD) {
            // all threads except index 0 already done
            for (int i = 0; i < headerScanDone.length; i++) {
                headerScanDone[i] = (i != 0);
            }
            scanHeaderFiles(new ArrayList<>(headerCheckFiles), 0);
        } else {
            int chunkSize = total / HEADER_SCAN_THREADS;
            for (int i = 0; i < HEADER_SCAN_THREADS; i++) {
                int start = i * chunkSize;
                int end = (i + 1) * chunkSize;
                if (i == HEADER_SCAN_THREADS - 1) {
                    end = total;
                }
                ArrayList<File> chunk = new ArrayList<>(headerCheckFiles.subList(start, end));
                scanHeaderFiles(chunk, i);
            }
        }
        headerCheckFiles.clear();
    }

    /**
     * Holding itemsLock keeps the list, picCount and the size totals consistent while several
     * chunk tasks add at once. The size is set to the running total each time.
     */
    private void addItem(FileItem item) {
        if (item == null || basePicScan == null)
            return;
        synchronized (itemsLock) {
            items.add(item);
            basePicScan.picCount++;
            basePicScan.setTotalSize(basePicScan.getTotalSize() + item.size);
            basePicScan.setSize(basePicScan.getTotalSize());
        }
    }

    /**
     * Sorts newest first. Null entries sort after non-null ones, and equal times or two nulls
     * compare as 0.
     */
    protected void sortByModifiedDesc(List<FileItem> list) {
        if (list != null && list.size() != 0) {
            Collections.sort(list, new Comparator<FileItem>() {
                @Override
                public int compare(FileItem o1, FileItem o2) {
                    if (o1 != null && (o2 == null || o1.modifiedTime > o2.modifiedTime)) {
                        return -1;
                    }
                    if (o2 != null && (o1 == null || o1.modifiedTime < o2.modifiedTime)) {
                        return 1;
                    }
                    return 0;
                }
            });
        }
    }

    /**
     * Returns an empty list without READ_EXTERNAL_STORAGE. If the query fails partway, the paths
     * read so far are returned, and empty _data values are skipped.
     */
    private ArrayList<String> queryMediaStorePaths(Context context) {
        ArrayList<String> paths = new ArrayList<>();
        String dataColumn = "_data";
        String[] projection = new String[]{dataColumn};
        String sortOrder = "date_modified desc";
        if (!EPermission.checkPermission(context, "android.permission.READ_EXTERNAL_STORAGE")) {
            return paths;
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, sortOrder);
            if (cursor != null && cursor.moveToFirst()) {
                int idx = cursor.getColumnIndexOrThrow(dataColumn);
                do {
                    String path = cursor.getString(idx);
                    if (!TextUtils.isEmpty(path)) {
                        paths.add(path);
                    }
                } while (cursor.moveToNext());
            }
        } catch (Throwable e) {
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Throwable ignored) {
                }
            }
        }
        return paths;
    }

    /**
     * True for paths that either PicPathScanner claims, so scanSdCard leaves them to that scanner.
     */
    private boolean isExcludedPath(String path) {
        return screenshotScanner.containsPath(path) || weixinScanner.containsPath(path);
    }

    /**
     * Does nothing when there is no basePicScan or when storage is not mounted; in that case no
     * listener callback is made. Database paths and MediaStore paths are loaded before the walk,
     * because the extension tasks test every file against them.
     */
    public void startScan() {
        if (basePicScan == null || !isSdCardMounted()) {
        } else {
            ArrayList<String> dbPathsLocal = loadDbPaths();
            ArrayList<String> mediaPaths = queryMediaStorePaths(AppContextHolder.getContext());
            mediaStorePaths.clear();
            dbPaths.clear();
            headerCheckFiles.clear();
            fileQueue.clear();
            // A null result from loadDbPaths leaves dbPaths empty, which makes matchesDbPath
            // reject every extension-listed file.
            if (dbPathsLocal != null) {
                dbPaths.addAll(dbPathsLocal);
            }
            mediaStorePaths.addAll(mediaPaths);
            scanSdCard();
            // The similar-picture scan starts after the path walk is running. checkAllDone waits
            // for both to finish.
            startSimilarScan();
        }
    }

    static {
        // Four path threads; the header list is split four ways at 300 files or more, the
        // extension list two ways at 10000 or more; progress fires at most once per 20 ms.
        PATH_SCAN_THREADS = 4;
        HEADER_SPLIT_THRESHOLD = 300;
        HEADER_SCAN_THREADS = 4;
        EXTENSION_SPLIT_THRESHOLD = 10000;
        EXTENSION_SCAN_THREADS = 2;
        UPDATE_INTERVAL_MS = 20;
    }

    @Override
    public void scan() {
        startScan();
    }

    /**
     * Sleeps a fixed 1000 ms whenever less than scanInterval has passed since time, however short
     * the gap is. With the default interval of 0 it does not sleep for times already past.
     */
    protected void throttle(Long time) {
        try {
            long elapsed = System.currentTimeMillis() - time;
            if (elapsed < scanInterval) {
                Thread.sleep(1000L);
            }

        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public void setScanInterval(long interval) {
        scanInterval = interval;
    }

    public boolean isSdCardMounted() {
        // "mounted" is the value of Environment.MEDIA_MOUNTED, so only storage that is mounted for
        // reading and writing passes.
        return "mounted".equals(Environment.getExternalStorageState());
    }

    public void setProcessListener(ScanProcessListener listener) {
        processListener = listener;
    }

    // groups files by age: older than 180 days, 90 days, 30 days, and newer
    protected void classifyByAge(List<FileItem> list, ScanModel model) {
        // Works on a sorted copy so that items keeps its order. Models that are not a
        // GroupedScanModel get no groups.
        if (list != null && list.size() != 0) {
            ArrayList<FileItem> sorted = new ArrayList<>(list);
            if (model != null && model instanceof GroupedScanModel) {
                GroupedScanModel grouped = (GroupedScanModel) model;
                this.sortByModifiedDesc(sorted);

                for (FileItem item : sorted) {
                    // Age is measured per item against the current time. Example: an item changed
                    // 100 days ago has age 8640000000 ms, which is above 7776000000 but not above
                    // 15552000000, so it takes the second branch.
                    long age = System.currentTimeMillis() - item.modifiedTime;
                    ListDataMode group;
                    if (age > 15552000000L) {
                        // Each branch reuses the group that findGroup returns for its title and
                        // only creates, unselects and registers a new one when none exists, so
                        // items added later join the existing group.
                        group = grouped.findGroup("");
                        if (group == null) {
                            group = new ListDataMode();
                            group.setTitle("");
                            group.setSelected(false);
                            group.addItem(item);
                            grouped.addGroup(group);
                        } else {
                            group.addItem(item);
                        }
                    } else if (age > 7776000000L) {
                        group = grouped.findGroup("");
                        if (group == null) {
                            group = new ListDataMode();
                            group.setTitle("");
                            group.setSelected(false);
                            group.addItem(item);
                            grouped.addGroup(group);
                        } else {
                            group.addItem(item);
                        }
                    } else if (age > 2592000000L) {
                        group = grouped.findGroup("");
                        if (group == null) {
                            group = new ListDataMode();
                            group.setTitle("");
                            group.setSelected(false);
                            group.addItem(item);
                            grouped.addGroup(group);
                        } else {
                            group.addItem(item);
                        }
                    } else {
                        group = grouped.findGroup("");
                        if (group == null) {
                            group = new ListDataMode();
                            group.setTitle("");
                            group.setSelected(false);
                            group.addItem(item);
                            grouped.addGroup(group);
                        } else {
                            group.addItem(item);
                        }
                    }
                }
            }

        }
    }
}
