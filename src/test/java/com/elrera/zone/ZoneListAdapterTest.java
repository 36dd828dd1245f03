package com.elrera.zone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrera.binding.BindingAdapters;
import com.elrera.news.databinding.ZoneBannerItemBinding;
import com.elrera.news.databinding.ZoneShortVideoItemBinding;
import com.elrera.news.databinding.ZoneShortVideoItemBindingImpl;
import com.elrera.zone.bean.BaseZoneEntity;
import com.elrera.zone.bean.ZoneBannerEntity;
import com.elrera.zone.bean.ZoneTemplateEntity;
import com.elrera.zone.viewmodel.ZoneListViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ZoneListAdapterTest {

    @Test
    public void bindsTemplateAndBannerItemsThroughTheMapper() {
        ZoneTemplateEntity template = new ZoneTemplateEntity();
        template.setPreviewName("Summer");
        ZoneBannerEntity banner = new ZoneBannerEntity();
        banner.setPreviewName("Top banner");
        List<BaseZoneEntity> items = Arrays.asList(template, banner);

        ZoneListAdapter adapter = new ZoneListAdapter();
        adapter.bindItems(new ZoneListViewModel(), items, false);
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(0));
        adapter.onBindViewHolder(holder, 0);
        ZoneShortVideoItemBinding item = (ZoneShortVideoItemBinding) ((ZoneListAdapter.BindingHolder) holder).getBinding();
        assertTrue(item instanceof ZoneShortVideoItemBindingImpl);
        assertEquals("Summer", item.titleView.getText().toString());
        // no use count and no corner label: both hidden
        assertEquals(View.GONE, item.videoCount.getVisibility());
        assertEquals(View.GONE, item.tagView.getVisibility());

        RecyclerView.ViewHolder bannerHolder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(1));
        adapter.onBindViewHolder(bannerHolder, 1);
        ZoneBannerItemBinding bannerBinding = (ZoneBannerItemBinding) ((ZoneListAdapter.BindingHolder) bannerHolder).getBinding();
        assertEquals("Top banner", bannerBinding.titleView.getText().toString());
    }

    @Test
    public void emptyOrFailedPageUpdatesTheFooter() {
        ZoneListAdapter adapter = new ZoneListAdapter();
        ZoneListViewModel viewModel = new ZoneListViewModel();
        adapter.bindItems(viewModel, new ArrayList<>(Arrays.<BaseZoneEntity>asList(new ZoneTemplateEntity())), false);
        viewModel.getDataAdapter().setLoadMoreState(1);
        viewModel.getDataAdapter().setRefreshState(2);

        // a failed page (null list) on a loaded list shows "no more data" under the items
        BindingAdapters.updateList(true, adapter, viewModel);
        assertEquals(2, adapter.getItemCount());
        RecyclerView.ViewHolder footer = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()),
                adapter.getItemViewType(1));
        adapter.onBindViewHolder(footer, 1);
        assertEquals("没有更多了", ((TextView) footer.itemView).getText().toString());
        assertEquals(0, viewModel.getDataAdapter().getLoadMoreState());

        // an empty first page clears the list
        viewModel.getDataAdapter().setRefreshState(1);
        BindingAdapters.updateList(false, adapter, viewModel);
        assertEquals(0, adapter.getItemCount());
    }
}
