/*
 * Declares the typed handle for the zone_activity_detail layout: fifteen final view fields, set
 * once in the constructor, plus two bindable variables, a template entity and a detail view model,
 * whose setters a subclass must supply. Callers get an instance from the static inflate overloads,
 * which inflate the layout and wrap it, or from bindView, which wraps a view already inflated from
 * that layout. The overloads without a component argument pass DataBindingUtil's default component
 * on to the deprecated ones, so every path ends in inflateInternal or bind with this same layout
 * id.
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

import com.airbnb.lottie.LottieAnimationView;
import com.minminaya.widget.GeneralRoundFrameLayout;
import com.elrera.detail.ZoneDetailViewModel;
import com.elrera.news.R;
import com.elrera.zone.bean.ZoneTemplateEntity;

/**
 * Abstract, so an instance comes from the factory methods below, never from direct construction.
 */
public abstract class ZoneActivityDetailBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView backView;

  @NonNull
  public final GeneralRoundFrameLayout buttonMake;

  @NonNull
  public final AppCompatImageView closeBtn;

  @NonNull
  public final AppCompatImageView iconMakeSame;

  @NonNull
  public final LottieAnimationView likeIcon;

  @NonNull
  public final LinearLayout likeView;

  @NonNull
  public final AppCompatImageView operateView;

  @NonNull
  public final AppCompatTextView previewName;

  @NonNull
  public final View progressView;

  @NonNull
  public final LinearLayout shareView;

  @NonNull
  public final AppCompatTextView textMakeSame;

  @NonNull
  public final AppCompatTextView textViewDuration;

  @NonNull
  public final AppCompatTextView textViewResource;

  @NonNull
  public final AppCompatTextView tvUseCount;

  @NonNull
  public final FrameLayout videoLayout;

  /**
   * Last value passed to setTemplate; getTemplate returns it as is, and it may be null before any
   * template is set.
   */
  @Bindable
  protected ZoneTemplateEntity mTemplate;

  /**
   * Last value given to setViewModel by a subclass, returned unchanged by getViewModel; may be
   * null.
   */
  @Bindable
  protected ZoneDetailViewModel mViewModel;

  /**
   * Each view argument is stored in the matching final field, in the order declared, so the
   * subclass must pass the views in exactly this order; the local field count goes unchanged to
   * ViewDataBinding.
   */
  protected ZoneActivityDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView backView, GeneralRoundFrameLayout buttonMake,
      AppCompatImageView closeBtn, AppCompatImageView iconMakeSame, LottieAnimationView likeIcon,
      LinearLayout likeView, AppCompatImageView operateView, AppCompatTextView previewName,
      View progressView, LinearLayout shareView, AppCompatTextView textMakeSame,
      AppCompatTextView textViewDuration, AppCompatTextView textViewResource,
      AppCompatTextView tvUseCount, FrameLayout videoLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backView = backView;
    this.buttonMake = buttonMake;
    this.closeBtn = closeBtn;
    this.iconMakeSame = iconMakeSame;
    this.likeIcon = likeIcon;
    this.likeView = likeView;
    this.operateView = operateView;
    this.previewName = previewName;
    this.progressView = progressView;
    this.shareView = shareView;
    this.textMakeSame = textMakeSame;
    this.textViewDuration = textViewDuration;
    this.textViewResource = textViewResource;
    this.tvUseCount = tvUseCount;
    this.videoLayout = videoLayout;
  }

  /**
   * The subclass decides how storing a new template leads to updated views.
   */
  public abstract void setTemplate(@Nullable ZoneTemplateEntity template);

  @Nullable
  public ZoneTemplateEntity getTemplate() {
    return mTemplate;
  }

  public abstract void setViewModel(@Nullable ZoneDetailViewModel viewModel);

  @Nullable
  public ZoneDetailViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Inflates with a null parent and attachToRoot false, so the caller must add the returned root
   * view to a hierarchy itself.
   */
  @Deprecated
  @NonNull
  public static ZoneActivityDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ZoneActivityDetailBinding>inflateInternal(inflater, R.layout.zone_activity_detail, null, false, component);
  }

  /**
   * With a non-null root and attachToRoot false, LayoutInflater uses root only to build the layout
   * params of the inflated view; with attachToRoot true, the view is also added to root.
   */
  @Deprecated
  @NonNull
  public static ZoneActivityDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ZoneActivityDetailBinding>inflateInternal(inflater, R.layout.zone_activity_detail, root, attachToRoot, component);
  }

  /**
   * Same as the four-argument form, using DataBindingUtil's default component.
   */
  @NonNull
  public static ZoneActivityDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Shortest form: no parent, not attached, default component, through the deprecated two-argument
   * overload.
   */
  @NonNull
  public static ZoneActivityDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a view already inflated from zone_activity_detail instead of inflating a new one.
   */
  public static ZoneActivityDetailBinding bindView(@NonNull View view) {
    return bindView(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast holds only when view comes from zone_activity_detail, since bind is given that layout
   * id.
   */
  @Deprecated
  public static ZoneActivityDetailBinding bindView(@NonNull View view, @Nullable Object component) {
    return (ZoneActivityDetailBinding)bind(component, view, R.layout.zone_activity_detail);
  }
}
