package com.melrevik.libclean.scan;

import android.app.Application;

import com.melrevik.libclean.TestStorage;
import com.melrevik.libclean.datacenter.DataCenter;
import com.melrevik.libclean.mode.ApkInfo;
import com.melrevik.libclean.utils.AppContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class ApkScanTest {

    @Test
    public void statusComparesWithInstalledVersionAndFileAge() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        File sd = TestStorage.freshSdCard();
        Properties config = new Properties();
        // Robolectric's test config names the built resource APK, used here as a real APK file.
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("com/android/tools/test_config.properties")) {
            config.load(in);
        }
        // the app's own resource package is a readable APK of package com.elrera (versionCode 1)
        File apk = new File(sd, "Download/app.apk");
        apk.getParentFile().mkdirs();
        Files.copy(new File(config.getProperty("android_resource_apk")).toPath(), apk.toPath());
        File junk = TestStorage.write(new File(sd, "Download/junk.apk"), 100);

        // 100 bytes that are not an APK give status 3.
        assertEquals(3, ApkScan.buildApkInfo(junk).status);
        ApkInfo info = ApkScan.buildApkInfo(apk);
        assertEquals("com.elrera", info.packageName);
        assertEquals(apk.getAbsolutePath(), info.filePath);
        assertEquals(apk.getParent() + File.separator, info.dirPath);
        assertEquals("app.apk", info.fileName);

        TestStorage.installApp(app, "com.elrera", 1);
        // Reloaded after every package change so buildApkInfo compares against the current
        // install.
        DataCenter.getInstance(app).loadInstalledApps();
        // An installed versionCode equal to the file's 1 gives 2. A higher installed 5 gives 1.
        assertEquals(2, ApkScan.buildApkInfo(apk).status);
        TestStorage.installApp(app, "com.elrera", 5);
        DataCenter.getInstance(app).loadInstalledApps();
        assertEquals(1, ApkScan.buildApkInfo(apk).status);

        app.getPackageManager();
        org.robolectric.Shadows.shadowOf(app.getPackageManager()).deletePackage("com.elrera");
        DataCenter.getInstance(app).loadInstalledApps();
        // Not installed and recent gives 6. Moving the file's date two days back gives 5.
        assertEquals(6, ApkScan.buildApkInfo(apk).status);
        apk.setLastModified(System.currentTimeMillis() - 2 * ApkScan.ONE_DAY_MILLIS);
        assertEquals(5, ApkScan.buildApkInfo(apk).status);
    }

    @Test
    public void taskOfAnEarlierStartDoesNotEndTheNextScan() throws Exception {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        TestStorage.freshSdCard();   // empty: one root, one task per start
        final List<Thread> callers = new CopyOnWriteArrayList<>();
        final CountDownLatch first = new CountDownLatch(1);
        final CountDownLatch second = new CountDownLatch(1);
        final AtomicInteger ends = new AtomicInteger();
        ApkScan scan = new ApkScan();
        scan.setListener(new ApkScan.ApkScanListener() {
            @Override
            public boolean filter(String path) {
                callers.add(Thread.currentThread());
                try {
                    if (callers.size() == 1) {
                        while (first.getCount() > 0) {   // outlives the next start's shutdownNow
                            try {
                                first.await();
                            } catch (InterruptedException ignored) {
                            }
                        }
                    } else {
                        second.await();
                    }
                } catch (InterruptedException e) {
                    // the next scan's pool was shut down
                }
                return true;
            }

            @Override
            public void onScan(String path) {
            }

            @Override
            public void findApk(ApkInfo item) {
            }

            @Override
            public void onScanEnd() {
                ends.incrementAndGet();
            }
        });
        scan.setRunning(true);
        scan.start(false);
        // Waits until the first task is inside filter, so the second start happens while that task
        // runs.
        while (callers.isEmpty()) {
            Thread.sleep(10);
        }
        // This start replaces the first scan. The first task keeps running because it ignores
        // interrupts.
        scan.start(false);
        first.countDown();
        callers.get(0).join(10000);

        assertFalse(callers.get(0).isAlive());
        // The first task has finished, yet onScanEnd must not have fired: a task of a replaced
        // scan must not end the new one.
        assertEquals(0, ends.get());
        // Only the second task's finish may end the scan, exactly once.
        second.countDown();
        long end = System.currentTimeMillis() + 10000;
        while (ends.get() == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        assertEquals(1, ends.get());
    }
}
