/*
 * Declares the typed handle for the zone_banner_item layout: a card, a player container, a title
 * text and a video cover, set once in the constructor, plus one bindable banner entity whose
 * setter a subclass supplies. The static inflate overloads inflate that layout and wrap it, and
 * bindView wraps a view already inflated from it. The overloads without a component argument pass
 * DataBindingUtil's default component on to the deprecated ones, which call inflateInternal or
 * bind with this layout id.
 */
package com.elrera.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elrera.news.R;
import com.elrera.zone.bean.ZoneBannerEntity;

public abstract class ZoneBannerItemBinding extends ViewDataBinding {
  @NonNull
  public final CardView imageCard;

  @NonNull
  public final FrameLayout playerContainer;

  @NonNull
  public final AppCompatTextView titleView;

  @NonNull
  public final AppCompatImageView videoCover;

  /**
   * Last value passed to setBanner, returned unchanged by getBanner; may be null.
   */
  @Bindable
  protected ZoneBannerEntity mBanner;

  /**
   * Views must be passed in field order, since each argument is stored in the field of the same
   * position.
   */
  protected ZoneBannerItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView imageCard, FrameLayout playerContainer, AppCompatTextView titleView,
      AppCompatImageView videoCover) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageCard = imageCard;
    this.playerContainer = playerContainer;
    this.titleView = titleView;
    this.videoCover = videoCover;
  }

  /**
   * The subclass decides how storing a new banner leads to updated views.
   */
  public abstract void setBanner(@Nullable ZoneBannerEntity banner);

  @Nullable
  public ZoneBannerEntity getBanner() {
    return mBanner;
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the root view itself.
   */
  @Deprecated
  @NonNull
  public static ZoneBannerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ZoneBannerItemBinding>inflateInternal(inflater, R.layout.zone_banner_item, null, false, component);
  }

  /**
   * A non-null root with attachToRoot false only supplies layout params; with true the inflated
   * view is also added to root.
   */
  @Deprecated
  @NonNull
  public static ZoneBannerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ZoneBannerItemBinding>inflateInternal(inflater, R.layout.zone_banner_item, root, attachToRoot, component);
  }

  /**
   * Same as the four-argument form with the default component.
   */
  @NonNull
  public static ZoneBannerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a view already inflated from zone_banner_item, using the default component.
   */
  public static ZoneBannerItemBinding bindView(@NonNull View view) {
    return bindView(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast holds only for views from zone_banner_item, the layout id given to bind.
   */
  @Deprecated
  public static ZoneBannerItemBinding bindView(@NonNull View view, @Nullable Object component) {
    return (ZoneBannerItemBinding)bind(component, view, R.layout.zone_banner_item);
  }

  /**
   * Shortest form: no parent, not attached, default component, through the deprecated two-argument
   * overload.
   */
  @NonNull
  public static ZoneBannerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
}
