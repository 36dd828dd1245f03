/*
 * Resolves Android data-binding classes for the layouts of this module. The static `layoutIds`
 * table turns each `R.layout` id into a small local number from 1 to 24. `getDataBinder` switches
 * on that number and checks the root view's tag against the expected string before it builds the
 * matching `*BindingImpl`. `getLayoutId` runs the other way, from a tag string back to an
 * `R.layout` id through `InnerLayoutIdLookup`, and `convertBrIdToString` turns binding property
 * ids into names through `InnerBrLookup`. All tables are filled in static initializers and are
 * only read afterwards, so no instance state is shared between calls.
 */
package com.elrera.news;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elrera.news.databinding.ZoneActivityDetailBindingImpl;
import com.elrera.news.databinding.ZoneActivityDetailWorkBindingImpl;
import com.elrera.news.databinding.ZoneActivityOperationBindingImpl;
import com.elrera.news.databinding.ZoneActivitySearchBindingImpl;
import com.elrera.news.databinding.ZoneActivitySimilarBindingImpl;
import com.elrera.news.databinding.ZoneActivityWorkFinishBindingImpl;
import com.elrera.news.databinding.ZoneAdItemBindingImpl;
import com.elrera.news.databinding.ZoneBannerItemBindingImpl;
import com.elrera.news.databinding.ZoneChangeAgeBindingImpl;
import com.elrera.news.databinding.ZoneChangeFinishBindingImpl;
import com.elrera.news.databinding.ZoneDetailAdItemBindingImpl;
import com.elrera.news.databinding.ZoneDetailTemplateItemBindingImpl;
import com.elrera.news.databinding.ZoneFragmentChangeAgeConfigBindingImpl;
import com.elrera.news.databinding.ZoneFragmentChannelBindingImpl;
import com.elrera.news.databinding.ZoneFragmentDetailBindingImpl;
import com.elrera.news.databinding.ZoneFragmentPublishBindingImpl;
import com.elrera.news.databinding.ZoneFragmentSearchBindingImpl;
import com.elrera.news.databinding.ZoneFragmentZoneBindingImpl;
import com.elrera.news.databinding.ZoneItemChangeAgeOptionBindingImpl;
import com.elrera.news.databinding.ZoneLikeItemBindingImpl;
import com.elrera.news.databinding.ZoneSearchRecommendItemBindingImpl;
import com.elrera.news.databinding.ZoneShortVideoItemBindingImpl;
import com.elrera.news.databinding.ZoneSubTitleItemBindingImpl;
import com.elrera.news.databinding.ZoneTopBannerItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance fields, so every instance answers the same way and can be created freely by
 * the data-binding runtime.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout numbers run from 1 to 24, each used once and declared in no particular order. The
   * value 0 is never used because `SparseIntArray.get` returns 0 for a missing key, and
   * `getDataBinder` reads 0 as "not a layout of this module".
   */
  private static final int ZONE_FRAGMENT_CHANNEL = 14;

  private static final int ZONE_CHANGE_FINISH = 10;

  private static final int ZONE_FRAGMENT_PUBLISH = 16;

  private static final int ZONE_BANNER_ITEM = 8;

  private static final int ZONE_AD_ITEM = 7;

  private static final int ZONE_LIKE_ITEM = 20;

  private static final int ZONE_FRAGMENT_SEARCH = 17;

  private static final int ZONE_DETAIL_AD_ITEM = 11;

  private static final int ZONE_SEARCH_RECOMMEND_ITEM = 21;

  private static final int ZONE_TOP_BANNER_ITEM = 24;

  private static final int ZONE_SUB_TITLE_ITEM = 23;

  private static final int ZONE_FRAGMENT_CHANGE_AGE_CONFIG = 13;

  private static final int ZONE_FRAGMENT_ZONE = 18;

  private static final int ZONE_CHANGE_AGE = 9;

  private static final int ZONE_ACTIVITY_WORK_FINISH = 6;

  private static final int ZONE_ACTIVITY_SIMILAR = 5;

  private static final int ZONE_ACTIVITY_OPERATION = 3;

  private static final int ZONE_FRAGMENT_DETAIL = 15;

  private static final int ZONE_DETAIL_TEMPLATE_ITEM = 12;

  private static final int ZONE_ITEM_CHANGE_AGE_OPTION = 19;

  private static final int ZONE_ACTIVITY_DETAIL = 1;

  private static final int ZONE_ACTIVITY_DETAIL_WORK = 2;

  private static final int ZONE_SHORT_VIDEO_ITEM = 22;

  private static final int ZONE_ACTIVITY_SEARCH = 4;

  /**
   * Sized for the 24 layouts registered below. Keys are `R.layout` resource ids and values are the
   * local constants above.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(24);

  static {
    // Each `put` links a resource id to its local number. For example, `R.layout.zone_ad_item`
    // maps to 7, which selects the `ZONE_AD_ITEM` case in `getDataBinder`. A layout added here
    // also needs a case in the switch and an entry in `InnerLayoutIdLookup`.
    layoutIds.put(R.layout.zone_activity_detail, ZONE_ACTIVITY_DETAIL);
    layoutIds.put(R.layout.zone_activity_detail_work, ZONE_ACTIVITY_DETAIL_WORK);
    layoutIds.put(R.layout.zone_activity_operation, ZONE_ACTIVITY_OPERATION);
    layoutIds.put(R.layout.zone_activity_search, ZONE_ACTIVITY_SEARCH);
    layoutIds.put(R.layout.zone_activity_similar, ZONE_ACTIVITY_SIMILAR);
    layoutIds.put(R.layout.zone_activity_work_finish, ZONE_ACTIVITY_WORK_FINISH);
    layoutIds.put(R.layout.zone_ad_item, ZONE_AD_ITEM);
    layoutIds.put(R.layout.zone_banner_item, ZONE_BANNER_ITEM);
    layoutIds.put(R.layout.zone_change_age, ZONE_CHANGE_AGE);
    layoutIds.put(R.layout.zone_change_finish, ZONE_CHANGE_FINISH);
    layoutIds.put(R.layout.zone_detail_ad_item, ZONE_DETAIL_AD_ITEM);
    layoutIds.put(R.layout.zone_detail_template_item, ZONE_DETAIL_TEMPLATE_ITEM);
    layoutIds.put(R.layout.zone_fragment_change_age_config, ZONE_FRAGMENT_CHANGE_AGE_CONFIG);
    layoutIds.put(R.layout.zone_fragment_channel, ZONE_FRAGMENT_CHANNEL);
    layoutIds.put(R.layout.zone_fragment_detail, ZONE_FRAGMENT_DETAIL);
    layoutIds.put(R.layout.zone_fragment_publish, ZONE_FRAGMENT_PUBLISH);
    layoutIds.put(R.layout.zone_fragment_search, ZONE_FRAGMENT_SEARCH);
    layoutIds.put(R.layout.zone_fragment_zone, ZONE_FRAGMENT_ZONE);
    layoutIds.put(R.layout.zone_item_change_age_option, ZONE_ITEM_CHANGE_AGE_OPTION);
    layoutIds.put(R.layout.zone_like_item, ZONE_LIKE_ITEM);
    layoutIds.put(R.layout.zone_search_recommend_item, ZONE_SEARCH_RECOMMEND_ITEM);
    layoutIds.put(R.layout.zone_short_video_item, ZONE_SHORT_VIDEO_ITEM);
    layoutIds.put(R.layout.zone_sub_title_item, ZONE_SUB_TITLE_ITEM);
    layoutIds.put(R.layout.zone_top_banner_item, ZONE_TOP_BANNER_ITEM);
  }

  /**
   * Returns the mappers of three other modules, so the data-binding framework can merge them with
   * this one. Layouts and property ids that this class does not know can then still be resolved.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The initial capacity of 3 matches the three mappers added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.mellaro.absservice.DataBinderMapperImpl());
    result.add(new com.zone.ve.DataBinderMapperImpl());
    return result;
  }

  /**
   * Looks up the property name for a binding id in `InnerBrLookup`. Ids 0 to 9 give a name; any
   * other id gives null, because `SparseArray.get` returns null for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * Builds the binding for a single root view. The resource id first becomes a local number. For
   * `R.layout.zone_like_item` that number is 20, so the view's tag must equal
   * `"layout/zone_like_item_0"` for a `ZoneLikeItemBindingImpl` to be returned. A layout outside
   * this module returns null, which lets other mappers be tried.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Yields 0 when `layoutId` was never registered in `layoutIds`, so the branch below is
    // skipped.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read before the switch, so any known layout whose view has no tag fails at once
      // with a `RuntimeException`. It never falls through to return null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case compares the tag with the exact string that `InnerLayoutIdLookup` stores for
      // the same layout. The two tables must stay in step.
      switch(localizedLayoutId) {
        case  ZONE_ACTIVITY_DETAIL: {
          // `equals` is called on the literal, so a tag that is not a `String` simply fails the
          // match and reaches the exception below.
          if ("layout/zone_activity_detail_0".equals(tag)) {
            return new ZoneActivityDetailBindingImpl(component, view);
          }
          // A tag that differs from the expected string is an error, not a null result. The
          // message includes the received tag to show which view was inflated with the wrong
          // layout.
          throw new IllegalArgumentException("The tag for zone_activity_detail is invalid. Received: " + tag);
        }
        case  ZONE_ACTIVITY_DETAIL_WORK: {
          if ("layout/zone_activity_detail_work_0".equals(tag)) {
            return new ZoneActivityDetailWorkBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for zone_activity_detail_work is invalid. Received: " + tag);
        }
        case  ZONE_ACTIVITY_OPERATION: {
          if ("layout/zone_activity_operation_0".equals(tag)) {
            return new ZoneActivityOperationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for zone_activity_operation is invalid. Received: " + tag);
        }
        case  ZONE_ACTIVITY_SEARCH: {
          if ("layout/zone_activity_search_0".equals(tag)) {
            return new ZoneActivitySearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for zone_activity_search is invalid. Received: " + tag);
        }
        case  ZONE_ACTIVITY_SIMILAR: {
          if ("layout/zone_activity_similar_0".equals(tag)) {
            return new ZoneActivitySimilarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for zone_activity_similar is invalid. Received: " + tag);
        }
        case  ZONE_ACTIVITY_WORK_FINISH: {
          if ("layout/zone_activity_work_finish_0".equals(tag)) {
            return new ZoneActivityWorkFinishBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for zone_activity_work_finish is invalid. Received: " + tag);
        }
        case  ZONE_AD_ITEM: {
          if ("layout/zone_ad_item_0".equals(tag)) {
            return new ZoneAdItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for zone_ad_item is invalid. Received: " + tag);
        }
        case  ZONE_BANNER_ITEM: {
          if ("layout/zone_banner_item_0".equals(tag)) {
            return new ZoneBannerItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for zone_banner_item is invalid. Received: " + tag);
        }
        case  ZONE_CHANGE_AGE: {
          if ("layout/zone_change_age_0".equals(tag)) {
            return new ZoneChangeAgeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for zone_change_age is invalid. Received: " + tag);
        }
        case  ZONE_CHANGE_FINISH: {
          if ("layout/zone_change_finish_0".equals(tag)) {
            return new ZoneChangeFinishBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for zone_change_finish is invalid. Received: " + tag);
        }
        case  ZONE_DETAIL_AD_ITEM: {
          if ("layout/zone_detail_ad_item_0".equals(tag)) {
            return new ZoneDetailAdItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for zone_detail_ad_item is invalid. Received: " + tag);
        }
        case  ZONE_DETAIL_TEMPLATE_ITEM: {
          if ("layout/zone_detail_template_item_0".equals(tag)) {
            return new ZoneDetailTemplateItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for zone_detail_template_item is invalid. Received: " + tag);
        }
        case  ZONE_FRAGMENT_CHANGE_AGE_CONFIG: {
          if ("layout/zone_fragment_change_age_config_0".equals(tag)) {
            return new ZoneFragmentChangeAgeConfigBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for zone_fragment_change_age_config is invalid. Received: " + tag);
        }
        // Case values are the local numbers (14 here), not resource ids. The order of the cases
        // does not affect which one runs.
        case  ZONE_FRAGMENT_CHANNEL: {
          if ("layout/zone_fragment_channel_0".equals(tag)) {
            return new ZoneFragmentChannelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for zone_fragment_channel is invalid. Received: " + tag);
        }
        case  ZONE_FRAGMENT_DETAIL: {
          if ("layout/zone_fragment_detail_0".equals(tag)) {
            return new ZoneFragmentDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for zone_fragment_detail is invalid. Received: " + tag);
        }
        case  ZONE_FRAGMENT_PUBLISH: {
          if ("layout/zone_fragment_publish_0".equals(tag)) {
            return new ZoneFragmentPublishBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for zone_fragment_publish is invalid. Received: " + tag);
        }
        case  ZONE_FRAGMENT_SEARCH: {
          if ("layout/zone_fragment_search_0".equals(tag)) {
            return new ZoneFragmentSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for zone_fragment_search is invalid. Received: " + tag);
        }
        case  ZONE_FRAGMENT_ZONE: {
          if ("layout/zone_fragment_zone_0".equals(tag)) {
            return new ZoneFragmentZoneBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for zone_fragment_zone is invalid. Received: " + tag);
        }
        case  ZONE_ITEM_CHANGE_AGE_OPTION: {
          if ("layout/zone_item_change_age_option_0".equals(tag)) {
            return new ZoneItemChangeAgeOptionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for zone_item_change_age_option is invalid. Received: " + tag);
        }
        case  ZONE_LIKE_ITEM: {
          if ("layout/zone_like_item_0".equals(tag)) {
            return new ZoneLikeItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for zone_like_item is invalid. Received: " + tag);
        }
        case  ZONE_SEARCH_RECOMMEND_ITEM: {
          if ("layout/zone_search_recommend_item_0".equals(tag)) {
            return new ZoneSearchRecommendItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for zone_search_recommend_item is invalid. Received: " + tag);
        }
        case  ZONE_SHORT_VIDEO_ITEM: {
          if ("layout/zone_short_video_item_0".equals(tag)) {
            return new ZoneShortVideoItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for zone_short_video_item is invalid. Received: " + tag);
        }
        case  ZONE_SUB_TITLE_ITEM: {
          if ("layout/zone_sub_title_item_0".equals(tag)) {
            return new ZoneSubTitleItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for zone_sub_title_item is invalid. Received: " + tag);
        }
        // Last registered layout (local number 24). Any new layout needs its own case following
        // the same pattern.
        case  ZONE_TOP_BANNER_ITEM: {
          if ("layout/zone_top_banner_item_0".equals(tag)) {
            return new ZoneTopBannerItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for zone_top_banner_item is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the resource id is not in `layoutIds`. Every known layout either returns a
    // binding or throws inside the switch.
    return null;
  }

  /**
   * Maps a root tag string back to its `R.layout` id. A null tag, or a tag not in the table,
   * returns 0. For example, `"layout/zone_ad_item_0"` returns `R.layout.zone_ad_item`.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check before returning avoids unboxing a missing map value, which would throw a
    // `NullPointerException`.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Variant for layouts bound over several root views. A null or empty array returns null. For a
   * registered layout, the tag of the first view is still required, and a missing tag throws.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so after the tag check every layout of this module ends at the
      // null return below.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Kept in a nested class so the Java runtime builds the map only when `getLayoutId` first reads
   * it, not when the outer class loads.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Holds 24 entries, one per layout in `layoutIds`. Keys are the same tag strings that
     * `getDataBinder` accepts.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(24);

    static {
      sKeys.put("layout/zone_activity_detail_0", R.layout.zone_activity_detail);
      sKeys.put("layout/zone_activity_detail_work_0", R.layout.zone_activity_detail_work);
      sKeys.put("layout/zone_activity_operation_0", R.layout.zone_activity_operation);
      sKeys.put("layout/zone_activity_search_0", R.layout.zone_activity_search);
      sKeys.put("layout/zone_activity_similar_0", R.layout.zone_activity_similar);
      sKeys.put("layout/zone_activity_work_finish_0", R.layout.zone_activity_work_finish);
      sKeys.put("layout/zone_ad_item_0", R.layout.zone_ad_item);
      sKeys.put("layout/zone_banner_item_0", R.layout.zone_banner_item);
      sKeys.put("layout/zone_change_age_0", R.layout.zone_change_age);
      sKeys.put("layout/zone_change_finish_0", R.layout.zone_change_finish);
      sKeys.put("layout/zone_detail_ad_item_0", R.layout.zone_detail_ad_item);
      sKeys.put("layout/zone_detail_template_item_0", R.layout.zone_detail_template_item);
      sKeys.put("layout/zone_fragment_change_age_config_0", R.layout.zone_fragment_change_age_config);
      sKeys.put("layout/zone_fragment_channel_0", R.layout.zone_fragment_channel);
      sKeys.put("layout/zone_fragment_detail_0", R.layout.zone_fragment_detail);
      sKeys.put("layout/zone_fragment_publish_0", R.layout.zone_fragment_publish);
      sKeys.put("layout/zone_fragment_search_0", R.layout.zone_fragment_search);
      sKeys.put("layout/zone_fragment_zone_0", R.layout.zone_fragment_zone);
      sKeys.put("layout/zone_item_change_age_option_0", R.layout.zone_item_change_age_option);
      sKeys.put("layout/zone_like_item_0", R.layout.zone_like_item);
      sKeys.put("layout/zone_search_recommend_item_0", R.layout.zone_search_recommend_item);
      sKeys.put("layout/zone_short_video_item_0", R.layout.zone_short_video_item);
      sKeys.put("layout/zone_sub_title_item_0", R.layout.zone_sub_title_item);
      sKeys.put("layout/zone_top_banner_item_0", R.layout.zone_top_banner_item);
    }
  }

  /**
   * Also a nested holder, so the names table is built only on the first call to
   * `convertBrIdToString`.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 10 covers ids 0 to 9, the only ones registered.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(10);

    static {
      // Id 0 is registered under `"_all"`, and ids 1 to 9 are registered under the names of
      // binding properties.
      sKeys.put(0, "_all");
      sKeys.put(1, "helper");
      sKeys.put(2, "optionItem");
      sKeys.put(3, "topBanner");
      sKeys.put(4, "viewModel");
      sKeys.put(5, "workInfo");
      sKeys.put(6, "zoneAdapter");
      sKeys.put(7, "zoneBean");
      sKeys.put(8, "zoneDetailViewModel");
      sKeys.put(9, "zoneItem");
    }
  }
}
