/*
 * Holds typed references to the views of the zone_short_video_item layout, plus the
 * ZoneTemplateEntity they show, and creates instances either by inflating that layout or by
 * binding a view already inflated from it. The overloads without a component fill in
 * DataBindingUtil's default component and delegate to the overloads that take one. Those pass the
 * layout id to ViewDataBinding.inflateInternal or ViewDataBinding.bind. setItem is left to the
 * subclass, which stores the entity in item so that getItem returns it.
 */
package com.elrera.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.elrera.zone.bean.ZoneTemplateEntity;

public abstract class ZoneShortVideoItemBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout guildLayout;

  @NonNull
  public final FrameLayout playerContainer;

  @NonNull
  public final FrameLayout guideLayoutV2;

  @NonNull
  public final AppCompatTextView tagView;

  @NonNull
  public final AppCompatTextView titleView;

  @NonNull
  public final CardView videoCard;

  @NonNull
  public final AppCompatTextView videoCount;

  @NonNull
  public final AppCompatImageView videoCover;

  @NonNull
  public final LottieAnimationView guideV2Animation;

  @NonNull
  public final LottieAnimationView videoGuideAnimation;

  /**
   * Written by the subclass's setItem and read by its executeBindings, which copies it to a local
   * before using it.
   */
  @Bindable
  protected ZoneTemplateEntity item;

  /**
   * Several parameters are stored under different field names: llGuild becomes guildLayout,
   * rlGuideV2 becomes guideLayoutV2, zoneGuideV2 becomes guideV2Animation and zoneVideoGuide
   * becomes videoGuideAnimation. The subclass passes array slots in this exact order, so
   * reordering parameters means changing both sides.
   */
  protected ZoneShortVideoItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout llGuild, FrameLayout playerContainer, FrameLayout rlGuideV2,
      AppCompatTextView tagView, AppCompatTextView titleView, CardView videoCard,
      AppCompatTextView videoCount, AppCompatImageView videoCover,
      LottieAnimationView zoneGuideV2, LottieAnimationView zoneVideoGuide) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guildLayout = llGuild;
    this.playerContainer = playerContainer;
    this.guideLayoutV2 = rlGuideV2;
    this.tagView = tagView;
    this.titleView = titleView;
    this.videoCard = videoCard;
    this.videoCount = videoCount;
    this.videoCover = videoCover;
    this.guideV2Animation = zoneGuideV2;
    this.videoGuideAnimation = zoneVideoGuide;
  }

  public abstract void setItem(@Nullable ZoneTemplateEntity item);

  @Nullable
  public ZoneTemplateEntity getItem() {
    return item;
  }

  @NonNull
  public static ZoneShortVideoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default component, which is null unless the app has set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ZoneShortVideoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ZoneShortVideoItemBinding>inflateInternal(inflater, com.elrera.news.R.layout.zone_short_video_item, root, attachToRoot, component);
  }

  @NonNull
  public static ZoneShortVideoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ZoneShortVideoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent with attachToRoot false, so the new view is detached and the caller
    // must add it to a container.
    return ViewDataBinding.<ZoneShortVideoItemBinding>inflateInternal(inflater, com.elrera.news.R.layout.zone_short_video_item, null, false, component);
  }

  public static ZoneShortVideoItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ZoneShortVideoItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves the binding for a view already inflated from this layout, checked against its
    // layout id, and casts it to this type.
    return (ZoneShortVideoItemBinding)bind(component, view, com.elrera.news.R.layout.zone_short_video_item);
  }
}
