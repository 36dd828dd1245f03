/*
 * Declares the seven views of the zone_fragment_detail layout: a recycler, a guide container, two
 * animation views and three image views, with no bindable variables. The subclass resolves each
 * view and passes it in this constructor's parameter order. The static factories inflate or attach
 * the layout, and the short overloads supply the default binding component.
 */
package com.elrera.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.elrera.news.R;

public abstract class ZoneFragmentDetailBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView backView;

  @NonNull
  public final AppCompatImageView closeBtn;

  @NonNull
  public final RecyclerView detailRecycler;

  @NonNull
  public final FrameLayout guideView;

  @NonNull
  public final LottieAnimationView lottieVideoGuide;

  @NonNull
  public final AppCompatImageView operateView;

  @NonNull
  public final LottieAnimationView zoneGuideV2;

  /**
   * The parameter order must match the casts in the implementing constructor, because each
   * argument is taken from a fixed array slot.
   */
  protected ZoneFragmentDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView backView, AppCompatImageView closeBtn, RecyclerView detailRecycler,
      FrameLayout guideView, LottieAnimationView lottieVideoGuide,
      AppCompatImageView operateView, LottieAnimationView zoneGuideV2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backView = backView;
    this.closeBtn = closeBtn;
    this.detailRecycler = detailRecycler;
    this.guideView = guideView;
    this.lottieVideoGuide = lottieVideoGuide;
    this.operateView = operateView;
    this.zoneGuideV2 = zoneGuideV2;
  }

  @NonNull
  public static ZoneFragmentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters, and the caller adds the view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ZoneFragmentDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the caller adds the returned root view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static ZoneFragmentDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ZoneFragmentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ZoneFragmentDetailBinding>inflateInternal(inflater, R.layout.zone_fragment_detail, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ZoneFragmentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ZoneFragmentDetailBinding>inflateInternal(inflater, R.layout.zone_fragment_detail, null, false, component);
  }

  @Deprecated
  public static ZoneFragmentDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the base bind result for this layout id, so the view should be the root of an inflated
    // zone_fragment_detail layout.
    return (ZoneFragmentDetailBinding)bind(component, view, R.layout.zone_fragment_detail);
  }
}
