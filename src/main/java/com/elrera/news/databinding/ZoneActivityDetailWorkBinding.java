/*
 * Declares the typed handle for the zone_activity_detail_work layout: eight final view fields set
 * once in the constructor, plus two bindable variables, a work info object and a detail view
 * model, whose setters a subclass must supply. The static inflate overloads inflate that layout
 * and wrap it, while bindView wraps a view already inflated from it. The overloads without a
 * component argument pass DataBindingUtil's default component on to the deprecated ones, which
 * call inflateInternal or bind with this layout id.
 */
package com.elrera.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elrera.detail.ZoneDetailViewModel;
import com.elrera.news.R;
import com.elrera.works.WorkInfo;

/**
 * Abstract, so instances come only from the factory methods below.
 */
public abstract class ZoneActivityDetailWorkBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView backView;

  @NonNull
  public final AppCompatTextView buttonDouyin;

  @NonNull
  public final LinearLayout buttonMake;

  @NonNull
  public final AppCompatTextView buttonWeChat;

  @NonNull
  public final LinearLayout downloadView;

  @NonNull
  public final LinearLayout shareView;

  @NonNull
  public final AppCompatTextView textViewModule;

  @NonNull
  public final FrameLayout videoLayout;

  /**
   * Last value passed to setWorkInfo, returned unchanged by getWorkInfo; may be null.
   */
  @Bindable
  protected WorkInfo mWorkInfo;

  /**
   * Last value given to setViewModel by a subclass; may be null.
   */
  @Bindable
  protected ZoneDetailViewModel mViewModel;

  /**
   * The subclass must pass the views in exactly this order, since each argument lands in the field
   * of the same position.
   */
  protected ZoneActivityDetailWorkBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView backView, AppCompatTextView buttonDouyin, LinearLayout buttonMake,
      AppCompatTextView buttonWeChat, LinearLayout downloadView, LinearLayout shareView,
      AppCompatTextView textViewModule, FrameLayout videoLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backView = backView;
    this.buttonDouyin = buttonDouyin;
    this.buttonMake = buttonMake;
    this.buttonWeChat = buttonWeChat;
    this.downloadView = downloadView;
    this.shareView = shareView;
    this.textViewModule = textViewModule;
    this.videoLayout = videoLayout;
  }

  /**
   * The subclass decides how storing new work info schedules a view update.
   */
  public abstract void setWorkInfo(@Nullable WorkInfo workInfo);

  @Nullable
  public WorkInfo getWorkInfo() {
    return mWorkInfo;
  }

  public abstract void setViewModel(@Nullable ZoneDetailViewModel viewModel);

  @Nullable
  public ZoneDetailViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Inflates with no parent and without attaching, so the caller must place the root view itself.
   */
  @Deprecated
  @NonNull
  public static ZoneActivityDetailWorkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ZoneActivityDetailWorkBinding>inflateInternal(inflater, R.layout.zone_activity_detail_work, null, false, component);
  }

  /**
   * A non-null root with attachToRoot false only supplies layout params for the inflated view;
   * true also adds the view to root.
   */
  @Deprecated
  @NonNull
  public static ZoneActivityDetailWorkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ZoneActivityDetailWorkBinding>inflateInternal(inflater, R.layout.zone_activity_detail_work, root, attachToRoot, component);
  }

  /**
   * Same as the four-argument form with the default component.
   */
  @NonNull
  public static ZoneActivityDetailWorkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Shortest form: no parent, not attached, default component.
   */
  @NonNull
  public static ZoneActivityDetailWorkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a view already inflated from zone_activity_detail_work.
   */
  public static ZoneActivityDetailWorkBinding bindView(@NonNull View view) {
    return bindView(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast holds only for views from zone_activity_detail_work, the layout id given to bind.
   */
  @Deprecated
  public static ZoneActivityDetailWorkBinding bindView(@NonNull View view,
      @Nullable Object component) {
    return (ZoneActivityDetailWorkBinding)bind(component, view, R.layout.zone_activity_detail_work);
  }
}
