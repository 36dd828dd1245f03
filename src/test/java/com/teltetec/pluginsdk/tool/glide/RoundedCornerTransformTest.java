package com.teltetec.pluginsdk.tool.glide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

import java.security.MessageDigest;

public class RoundedCornerTransformTest {

    private static String key(RoundedCornerTransform t) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        t.updateDiskCacheKey(digest);
        return new java.math.BigInteger(1, digest.digest()).toString(16);
    }

    @Test
    public void cacheKeyAndEqualityFollowRadiusAndCorners() throws Exception {
        RoundedCornerTransform a = new RoundedCornerTransform(8, true, false, true, false);
        RoundedCornerTransform same = new RoundedCornerTransform(8, true, false, true, false);
        RoundedCornerTransform otherCorners = new RoundedCornerTransform(8, false, true, true, false);
        RoundedCornerTransform otherRadius = new RoundedCornerTransform(12, true, false, true, false);
        assertEquals(a, same);
        assertEquals(a.hashCode(), same.hashCode());
        assertEquals(key(a), key(same));
        assertNotEquals(a, otherCorners);
        assertNotEquals(key(a), key(otherCorners));
        assertNotEquals(key(a), key(otherRadius));
    }
}
