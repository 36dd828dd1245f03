package com.elrera.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.mellaro.analytics.DateUtil;
import com.mellaro.baseservice.utils.PopNewsCacheUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecommendManagerTest {
    private static final String KEY_SHOW_DATE = "key_recommend_show_date";

    @Test
    public void dailyCapRestartsOnANewDay() {
        RecommendManager.INSTANCE.saveConfig(true, 2);
        // yesterday's record had used the whole cap
        PopNewsCacheUtil.putString(KEY_SHOW_DATE, "20000101-2");

        assertTrue(RecommendManager.INSTANCE.shouldShow());
        assertEquals(DateUtil.today() + "-1", PopNewsCacheUtil.getString(KEY_SHOW_DATE));
        assertTrue(RecommendManager.INSTANCE.shouldShow());
        assertFalse(RecommendManager.INSTANCE.shouldShow());
        assertEquals(DateUtil.today() + "-2", PopNewsCacheUtil.getString(KEY_SHOW_DATE));
    }

    @Test
    public void firstShowWithoutRecordAndSwitchedOff() {
        RecommendManager.INSTANCE.saveConfig(true, 1);
        assertTrue(RecommendManager.INSTANCE.shouldShow());
        assertFalse(RecommendManager.INSTANCE.shouldShow());

        RecommendManager.INSTANCE.saveConfig(false, 5);
        PopNewsCacheUtil.remove(KEY_SHOW_DATE);
        assertFalse(RecommendManager.INSTANCE.shouldShow());
    }

    @Test
    public void zeroLimitDropsAnOldRecord() {
        RecommendManager.INSTANCE.saveConfig(true, -3);
        PopNewsCacheUtil.putString(KEY_SHOW_DATE, "20000101-1");
        assertFalse(RecommendManager.INSTANCE.shouldShow());
        assertNull(PopNewsCacheUtil.getString(KEY_SHOW_DATE, null));
        assertEquals("true--3", PopNewsCacheUtil.getString("key_recommend_config"));
    }
}
