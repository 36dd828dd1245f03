/*
 * Declares the views and bindable variables of the zone detail template item layout, plus the
 * static factories that inflate or attach it. The constructor receives each view already resolved
 * by the implementing subclass, whose array casts must follow this parameter order. The template
 * and view model sit in protected fields that only the subclass setters write; the getters return
 * whatever was last set, or null. Each short factory supplies the default binding component and
 * delegates to a deprecated overload that takes the component explicitly.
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

public abstract class ZoneDetailTemplateItemBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout btnSimilar;

  @NonNull
  public final GeneralRoundFrameLayout buttonMake;

  @NonNull
  public final AppCompatImageView coverView;

  @NonNull
  public final AppCompatImageView iconMakeSame;

  @NonNull
  public final LottieAnimationView likeIcon;

  @NonNull
  public final LinearLayout likeView;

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
   * Written only by the subclass setTemplate, which also flags a rebind; the next executeBindings
   * reads it.
   */
  @Bindable
  protected ZoneTemplateEntity mTemplate;

  /**
   * Written by setViewModel; within these bindings only getViewModel reads it back.
   */
  @Bindable
  protected ZoneDetailViewModel mViewModel;

  protected ZoneDetailTemplateItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout btnSimilar, GeneralRoundFrameLayout buttonMake, AppCompatImageView coverView,
      AppCompatImageView iconMakeSame, LottieAnimationView likeIcon, LinearLayout likeView,
      AppCompatTextView previewName, View progressView, LinearLayout shareView,
      AppCompatTextView textMakeSame, AppCompatTextView textViewDuration,
      AppCompatTextView textViewResource, AppCompatTextView tvUseCount, FrameLayout videoLayout) {
    // The local field count sizes the base class's observable-field tracking; the subclass passes
    // 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSimilar = btnSimilar;
    this.buttonMake = buttonMake;
    this.coverView = coverView;
    this.iconMakeSame = iconMakeSame;
    this.likeIcon = likeIcon;
    this.likeView = likeView;
    this.previewName = previewName;
    this.progressView = progressView;
    this.shareView = shareView;
    this.textMakeSame = textMakeSame;
    this.textViewDuration = textViewDuration;
    this.textViewResource = textViewResource;
    this.tvUseCount = tvUseCount;
    this.videoLayout = videoLayout;
  }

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

  @NonNull
  public static ZoneDetailTemplateItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated root is added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ZoneDetailTemplateItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller must add the returned root view
    // itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static ZoneDetailTemplateItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ZoneDetailTemplateItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ZoneDetailTemplateItemBinding>inflateInternal(inflater, R.layout.zone_detail_template_item, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ZoneDetailTemplateItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ZoneDetailTemplateItemBinding>inflateInternal(inflater, R.layout.zone_detail_template_item, null, false, component);
  }

  @Deprecated
  public static ZoneDetailTemplateItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts whatever the base bind returns for this layout id, so the view should be the root of
    // an inflated zone_detail_template_item.
    return (ZoneDetailTemplateItemBinding)bind(component, view, R.layout.zone_detail_template_item);
  }
}
