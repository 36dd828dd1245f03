package com.melrevik.libclean.pic;

import android.Manifest;
import android.app.Application;

import com.melrevik.libclean.CleanManager;
import com.melrevik.libclean.R;
import com.melrevik.libclean.TestStorage;
import com.melrevik.libclean.pic.scan.BasePicScan;
import com.melrevik.libclean.pic.scan.SimilarPicScan;
import com.melrevik.libclean.tencent.interfaces.TencentCleanBase;
import com.melrevik.libclean.tencent.model.FileItem;
import com.melrevik.libclean.tencent.model.ScanModel;
import com.melrevik.libclean.tencent.model.TencentContent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WeChatPicCleanerTest {
    private Application app;
    private File sd;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        CleanManager.getInstance(app, false);
        sd = TestStorage.freshSdCard();
        // The cleaner is a singleton; zeroing the last scan time stops one test's cached result
        // from answering the next.
        WeChatPicCleaner.getInstance().setLastScanTime(0);
    }

    private static byte[] png(int shade) throws Exception {
        BufferedImage image = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 32; x++) {
            for (int y = 0; y < 32; y++) {
                // Red follows x and green follows y. With shade 0, red runs from 0 to 248 in steps
                // of 8.
                image.setRGB(x, y, (x * 8 + shade) << 16 | y * 8 << 8);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private TencentContent scan() throws InterruptedException {
        final CountDownLatch end = new CountDownLatch(1);
        // The listener is installed before getContent starts the scan, so updateEnd cannot be
        // missed.
        WeChatPicCleaner.getInstance().dataUpdateListener = new TencentCleanBase.DataUpdateListener() {
            @Override
            public void update(boolean usingCache) {
            }

            @Override
            public void updateEnd() {
                end.countDown();
            }
        };
        TencentContent content = WeChatPicCleaner.getInstance().getContent();
        assertTrue("picture scan did not end", end.await(30, TimeUnit.SECONDS));
        return content;
    }

    @Test
    public void scanFillsFourGroupsAndClearsOne() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        byte[] photo = png(0);
        TestStorage.write(new File(sd, "appcache/thumbs/0001"), photo);          // picture without extension
        TestStorage.write(new File(sd, "appcache/thumbs/note.txt"), 50);         // not a picture
        TestStorage.write(new File(sd, "screenshot/s1.png"), png(40));
        TestStorage.write(new File(sd, "pictures/weixin/w1.jpg"), 300);
        TestStorage.write(new File(sd, "DCIM/Camera/p1.png"), photo);
        TestStorage.write(new File(sd, "DCIM/Camera/p2.png"), photo);
        TestStorage.write(new File(sd, "DCIM/Camera/p3.png"), png(128));        // a different picture: its red wraps round halfway across
        TestStorage.write(new File(sd, "DCIM/Camera/broken.jpg"), 300);          // does not decode

        TencentContent content = scan();
        WeChatPicCleaner cleaner = WeChatPicCleaner.getInstance();

        assertTrue(cleaner.isScanFinished());
        // Group 0 is garbage, 1 similar, 2 holds the single screenshot and 3 is weixin.
        assertEquals(4, cleaner.getGroupCount());
        BasePicScan garbage = (BasePicScan) cleaner.getCleanItem(0);
        assertEquals(app.getString(R.string.pic_garbage), garbage.getName());
        List<FileItem> pics = new ArrayList<>();
        assertEquals(0, garbage.collectPicsAndFindIndex(new File(sd, "appcache/thumbs/0001").getAbsolutePath(), pics));
        assertEquals(1, pics.size());
        SimilarPicScan similar = (SimilarPicScan) cleaner.getCleanItem(1);
        assertEquals(1, similar.getGroups().size());
        assertEquals(2, similar.countPics());
        // Two identical photos in one group weigh one photo's length.
        assertEquals(photo.length, similar.getSize());
        assertEquals(1, ((BasePicScan) cleaner.getCleanItem(2)).getPicCount());
        assertEquals(new File(sd, "pictures/weixin/w1.jpg").getAbsolutePath(), ((BasePicScan) cleaner.getCleanItem(3)).firstFourPaths()[0]);
        // p3 and broken.jpg fall in no group.
        assertEquals(1 + 2 + 1 + 1, cleaner.getPicCount());
        assertEquals(photo.length + png(40).length + 300, cleaner.getTotalSize());

        // a second call within five minutes answers from the cache
        assertSame(content, cleaner.getContent());
        assertTrue(cleaner.isUsingCache());

        // Groups are cleared by their display name.
        cleaner.clearGroup(app.getString(R.string.pic_wx));
        ScanModel wx = cleaner.getCleanItem(3);
        // After clearing, the weixin group reports state 2 and no size, and its one picture leaves
        // the total count.
        assertEquals(2, wx.getState());
        assertEquals(0, wx.getTotalSize());
        assertEquals(1 + 2 + 1, cleaner.getPicCount());
    }

    @Test
    public void withoutStoragePermissionGroupsStayEmpty() throws Exception {
        // Without storage access the scan still ends and reports all four groups, only empty.
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TestStorage.write(new File(sd, "screenshot/s1.png"), png(40));

        scan();
        WeChatPicCleaner cleaner = WeChatPicCleaner.getInstance();

        assertTrue(cleaner.isScanFinished());
        assertEquals(4, cleaner.getGroupCount());
        assertEquals(0, cleaner.getPicCount());
        assertEquals(0, cleaner.getTotalSize());
        // A scan without permission gives a fresh result, not a cached one.
        assertFalse(cleaner.isUsingCache());
    }
}
