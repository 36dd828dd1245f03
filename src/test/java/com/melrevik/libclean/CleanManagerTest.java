package com.melrevik.libclean;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.melrevik.libclean.db.PicDbHelper;
import com.melrevik.libclean.mode.ApkItem;
import com.melrevik.libclean.mode.CacheItem;
import com.melrevik.libclean.mode.ScanItemGroup;
import com.melrevik.libclean.scan.IScanResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CleanManagerTest {
    private Application app;
    private File sd;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Each test starts on an emptied SD folder, with com.example.notes installed at version 3.
        sd = TestStorage.freshSdCard();
        TestStorage.installApp(app, "com.example.notes", 3);
    }

    /**
     * Runs one scan and waits up to 30 seconds for STATE_DONE. Each scanned root is passed on to
     * extra when it is given.
     */
    private CleanManager scan(IScanResult extra) throws InterruptedException {
        CleanManager manager = CleanManager.getInstance(app, false);
        CountDownLatch done = new CountDownLatch(1);
        manager.setScanResultListener(new IScanResult() {
            @Override
            public void scanState(int what) {
                if (what == IScanResult.STATE_DONE) {
                    done.countDown();
                }
            }

            @Override
            public void scanning(String root) {
                if (extra != null) {
                    extra.scanning(root);
                }
            }
        });
        manager.startScan(false);
        // A scan that never reports STATE_DONE fails here instead of hanging the run.
        assertTrue("scan did not end", done.await(30, TimeUnit.SECONDS));
        return manager;
    }

    @Test
    public void scanListsSystemCacheFirstAndUnreadableApkThenCleans() throws Exception {
        // 4096 bytes in the installed app's cache folder. They are listed under the system-cache
        // entry.
        File cache = TestStorage.write(new File(sd, "Android/data/com.example.notes/cache/img.tmp"), 4096);
        // 2048 zero bytes are not a readable APK.
        File broken = TestStorage.write(new File(sd, "Download/broken.apk"), 2048);

        CleanManager manager = scan(null);

        List<ScanItemGroup> groups = manager.getGroups();
        assertEquals(2, groups.size());
        assertEquals("缓存垃圾", groups.get(0).getPath());
        CacheItem system = (CacheItem) groups.get(0).getItems().get(0);
        assertEquals(CacheItem.SYSTEM_CACHE_DIR, system.packageName);
        assertEquals(4096, system.size);
        assertEquals("无用安装包", groups.get(1).getPath());
        ApkItem apk = (ApkItem) groups.get(1).getItems().get(0);
        assertEquals(3, apk.apkInfo.status);
        assertEquals(app.getString(R.string.broken_apk), apk.apkInfo.description);
        assertEquals(broken.getAbsolutePath(), apk.extraText);
        // Both files count: 4096 + 2048 = 6144 bytes, scanned and marked as garbage.
        assertEquals(4096 + 2048, manager.getScannedSize());
        assertEquals(4096 + 2048, manager.getGarbageSize());

        manager.clean();
        assertFalse(cache.exists());
        assertFalse(broken.exists());
        // The clean size equals the bytes removed. Garbage size drops to 0 only after
        // setCleaned(true).
        assertEquals(4096 + 2048, manager.getCleanSize());
        manager.setCleaned(true);
        assertEquals(0, manager.getGarbageSize());
    }

    @Test
    public void rulesDatabaseWithoutKeyListsNoResidue() throws Exception {
        // Creates the three tables the residue rules use, with one residue row and one package
        // row.
        File db = app.getDatabasePath(PicDbHelper.DB_NAME);
        db.getParentFile().mkdirs();
        SQLiteDatabase rules = SQLiteDatabase.openOrCreateDatabase(db, null);
        rules.execSQL("create table residue_table (encrypted_file_path text, app_name text, package text, pck_name_id integer)");
        rules.execSQL("create table package_table (_id integer, type integer, encrypted_app_name text, encrypted_pck_name text, encrypted_tip text)");
        rules.execSQL("create table file_table (pck_name_id integer, encrypted_file_path text, encrypted_file_desp text, encrypted_file_tip text, proposal integer)");
        rules.execSQL("insert into residue_table values ('cipher-path', 'cipher-name', 'cipher-package', 1)");
        rules.execSQL("insert into package_table values (1, 1, 'cipher-name', 'cipher-package', 'cipher-tip')");
        rules.close();
        // Leftover data of a package that is not installed. With these rules it must not appear as
        // residue, and 0 bytes are scanned.
        TestStorage.write(new File(sd, "Android/data/com.gone.app/files/left.dat"), 1000);

        CleanManager manager = scan(null);

        for (ScanItemGroup group : manager.getGroups()) {
            assertFalse("卸载残留".equals(group.getPath()));
        }
        assertEquals(0, manager.getScannedSize());
    }

    @Test
    public void stoppedScanStillReportsDoneWithoutResults() throws Exception {
        TestStorage.write(new File(sd, "Android/data/com.example.notes/cache/img.tmp"), 4096);
        TestStorage.write(new File(sd, "Download/broken.apk"), 2048);
        final CleanManager manager = CleanManager.getInstance(app, false);

        // Stopping from the first scanning callback must still end in STATE_DONE, or scan() times
        // out.
        scan(new IScanResult() {
            @Override
            public void scanState(int what) {
            }

            @Override
            public void scanning(String root) {
                manager.stopScan();
            }
        });

        assertTrue(manager.getGroups().isEmpty());
        assertEquals(0, manager.getGarbageSize());
    }
}
