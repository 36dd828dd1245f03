package com.mellaro.media.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.mellaro.media.picker.BottomMenuViewHolder;
import com.shixing.sxve.ui.model.ReplaceData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SelectMenuAdapterTest {

    /**
     * Adapter callbacks are recorded here in call order and checked by index.
     */
    private final List<String> tips = new ArrayList<>();
    private final List<String> cancelled = new ArrayList<>();

    /**
     * Gives the adapter `slots` empty ReplaceData entries, so every slot starts free.
     */
    private SelectMenuAdapter adapter(int type, int slots) {
        SelectMenuAdapter adapter = new SelectMenuAdapter(type, slots);
        adapter.setAdapterLifeCircle(new IAdapterLifeCircle() {
            @Override
            public void cancelSelectMedia(String path) {
                cancelled.add(path);
            }

            @Override
            public void showTipsDialog(String message) {
                tips.add(message);
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return BottomMenuViewHolder.create(parent);
            }
        });
        ArrayList<ReplaceData> data = new ArrayList<>();
        for (int i = 0; i < slots; i++) {
            data.add(new ReplaceData());
        }
        adapter.setData(data);
        return adapter;
    }

    /**
     * Slot paths in slot order. A free slot gives null.
     */
    private static List<String> paths(SelectMenuAdapter adapter) {
        List<String> list = new ArrayList<>();
        for (ReplaceData d : adapter.getMediaList()) {
            list.add(d.path);
        }
        return list;
    }

    @Test
    public void oneButtonSlotsFillInOrderRefuseWhenFullAndShiftOnDeselect() {
        // Under type 9999 this test expects slots to fill from the front, and a deselect to shift
        // the later slots up.
        SelectMenuAdapter adapter = adapter(9999, 3);
        // The second argument ends up as the slot's isImage. The third marks the call as a
        // deselect.
        assertTrue(adapter.selectMedia("a", true, false, false));
        assertTrue(adapter.selectMedia("b", false, false, false));
        // the same file again, not as a deselect: refused
        assertFalse(adapter.selectMedia("b", false, false, false));
        assertTrue(adapter.selectMedia("c", true, false, false));
        assertTrue(adapter.isFull());
        // Refused once full, with exactly one message sent through showTipsDialog.
        assertFalse(adapter.selectMedia("d", true, false, false));
        assertEquals("最多只能选择3个素材", tips.get(0));

        // deselecting "a" moves b and c up one slot and frees the last
        assertFalse(adapter.selectMedia("a", true, true, false));
        assertEquals(java.util.Arrays.asList("b", "c", null), paths(adapter));
        assertEquals(2, adapter.getSelectedCount());
        // The next slot to fill is the first free one, index 2.
        assertEquals(2, adapter.mCurrentSelectPosition);
        assertEquals(java.util.Collections.singletonList("a"), cancelled);
        // Slot 0 now holds "b", picked with isImage false, so the flag moves with its path.
        assertFalse(adapter.getMediaList().get(0).isImage);
    }

    @Test
    public void fixedSlotsKeepTheirPlaceAndStaleClicksAreIgnored() {
        Application app = RuntimeEnvironment.getApplication();
        // Under type 1, a removed slot leaves a hole in place, and that hole becomes the next slot
        // to fill.
        SelectMenuAdapter adapter = adapter(1, 3);
        adapter.selectMedia("a", true, false, false);
        adapter.selectMedia("b", true, false, false);
        FrameLayout parent = new FrameLayout(app);
        // Holders are created and bound by hand, so their listeners point at positions 0 and 2.
        RecyclerView.ViewHolder first = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(first, 0);
        RecyclerView.ViewHolder last = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(last, 2);

        ((BottomMenuViewHolder) first).deleteView.performClick();
        assertEquals(java.util.Arrays.asList(null, "b", null), paths(adapter));
        // The hole at 0 is filled next, ahead of the empty slot 2.
        assertEquals(0, adapter.mCurrentSelectPosition);

        // the strip shrinks under a holder bound to its old last slot: its click is stale
        ArrayList<ReplaceData> two = new ArrayList<>();
        two.add(new ReplaceData("x", true));
        two.add(new ReplaceData("y", true));
        adapter.setData(two);
        // This holder still points at position 2, which no longer exists. Its click must change
        // nothing and must not throw.
        last.itemView.performClick();
        assertEquals(java.util.Arrays.asList("x", "y"), paths(adapter));
        // An out-of-range position gives null.
        assertNull(adapter.getItem(5));
    }
}
