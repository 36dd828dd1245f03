package com.zone.ve.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.shixing.sxve.ui.view.TextAssetEditLayout;
import com.shixing.sxvideoengine.SXPlayerSurfaceView;

/**
 * Typed holder for zone_activity_template_edit. Each field is the view with the matching id and is
 * set once in the constructor.
 */
public abstract class ZoneActivityTemplateEditBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnPlayOrPause;

  @NonNull
  public final ImageView ivRenderGuide;

  @NonNull
  public final ImageView ivWatermark;

  @NonNull
  public final FrameLayout layoutEdit;

  @NonNull
  public final FrameLayout layoutPreview;

  @NonNull
  public final SXPlayerSurfaceView player;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final SeekBar seek;

  @NonNull
  public final FrameLayout templateContainer;

  @NonNull
  public final TextAssetEditLayout textEditLayout;

  /**
   * This is a binding of the included title layout, not a view itself.
   */
  @NonNull
  public final ZoneLayoutTemplateEditTitleBinding titleBar;

  @NonNull
  public final TextView tvCur;

  @NonNull
  public final TextView tvDur;

  @NonNull
  public final TextView tvPlay;

  protected ZoneActivityTemplateEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnPlayOrPause, ImageView ivRenderGuide, ImageView ivWatermark, FrameLayout layoutEdit,
      FrameLayout layoutPreview, SXPlayerSurfaceView player, RecyclerView recycler, SeekBar seek,
      FrameLayout templateContainer, TextAssetEditLayout textEditLayout, ZoneLayoutTemplateEditTitleBinding titleBar,
      TextView tvCur, TextView tvDur, TextView tvPlay) {
    // _localFieldCount is the number of observed fields. The generated subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnPlayOrPause = btnPlayOrPause;
    this.ivRenderGuide = ivRenderGuide;
    this.ivWatermark = ivWatermark;
    this.layoutEdit = layoutEdit;
    this.layoutPreview = layoutPreview;
    this.player = player;
    this.recycler = recycler;
    this.seek = seek;
    this.templateContainer = templateContainer;
    this.textEditLayout = textEditLayout;
    this.titleBar = titleBar;
    this.tvCur = tvCur;
    this.tvDur = tvDur;
    this.tvPlay = tvPlay;
  }

  @NonNull
  public static ZoneActivityTemplateEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent. The deprecated overloads let a caller pass its own.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ZoneActivityTemplateEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ZoneActivityTemplateEditBinding>inflateInternal(inflater, com.zone.ve.R.layout.zone_activity_template_edit, root, attachToRoot, component);
  }

  @NonNull
  public static ZoneActivityTemplateEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ZoneActivityTemplateEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated with no parent and left unattached, so the caller must add the root.
    return ViewDataBinding.<ZoneActivityTemplateEditBinding>inflateInternal(inflater, com.zone.ve.R.layout.zone_activity_template_edit, null, false, component);
  }

  public static ZoneActivityTemplateEditBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ZoneActivityTemplateEditBinding bind(@NonNull View view, @Nullable Object component) {
    // Goes through the data binder mapper, which checks the root's tag against this layout before
    // binding.
    return (ZoneActivityTemplateEditBinding)bind(component, view, com.zone.ve.R.layout.zone_activity_template_edit);
  }
}
