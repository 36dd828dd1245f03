package com.elrera.zone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.elrera.publish.SelectExtra;
import com.elrera.zone.bean.TopicListConverter;
import com.elrera.zone.bean.ZoneTemplateEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ZoneTemplateRulesTest {

    private static ZoneTemplateEntity template(int type) {
        return new ZoneTemplateEntity("", "", "", 0, 0, type, "", "", "", "", "", 0, false, 0L, null, 0, 0, 0, null);
    }

    @Test
    public void localTypeFoldsMergeTypesUnlessChannel9999() {
        ZoneTemplateEntity face = template(ZoneTemplateEntity.TYPE_FACE);
        face.setChannel(3);
        assertTrue(face.isMergeType());
        assertEquals(2, face.getLocalType());
        face.setChannel(9999);
        assertEquals(9999, face.getLocalType());

        ZoneTemplateEntity point = template(ZoneTemplateEntity.TYPE_POINT);
        assertFalse(point.isMergeType());
        assertEquals(1, point.getLocalType());
        assertFalse(point.supportOneButtonMake());
        point.setSceneType(ZoneTemplateEntity.SCENE_SPECIAL);
        assertTrue(point.supportOneButtonMake());
    }

    @Test
    public void selectExtraFollowsTheTemplateSource() {
        SelectExtra merge = new SelectExtra(-1, 9, template(ZoneTemplateEntity.TYPE_MERGE), null, 9999, false);
        merge.setupTemplate(false);
        assertEquals(2, merge.getMediaType());
        assertEquals(1, merge.getLimitCount());

        SelectExtra unknown = new SelectExtra(-1, 4, template(3), null, 9999, false);
        unknown.setupTemplate(false);
        assertEquals(-1, unknown.getMediaType());
        assertEquals(4, unknown.getLimitCount());

        SelectExtra none = new SelectExtra(5, 4, null, null, 9999, false);
        none.setupTemplate(false);
        assertEquals(5, none.getMediaType());
        none.setupTemplate(true);
        assertEquals(0, none.getMediaType());
    }

    @Test
    public void topicsRoundTripAsJson() {
        TopicListConverter converter = new TopicListConverter();
        String json = converter.toDbString(Arrays.asList("travel", "pets"));
        assertEquals(Arrays.asList("travel", "pets"), converter.fromDbString(json));
        assertNull(converter.fromDbString(null));
    }
}
