package com.zone.ve.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zone.ve.R;

/**
 * View binding for zone_layout_template_edit_title. The root must be a RelativeLayout holding
 * btn_render, checkBox and tv_close.
 */
public final class ZoneLayoutTemplateEditTitleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnRender;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final TextView tvClose;

  private ZoneLayoutTemplateEditTitleBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnRender,
      @NonNull CheckBox checkBox, @NonNull TextView tvClose) {
    this.rootView = rootView;
    this.btnRender = btnRender;
    this.checkBox = checkBox;
    this.tvClose = tvClose;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZoneLayoutTemplateEditTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZoneLayoutTemplateEditTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached through inflate, which would return the parent. Adding by hand keeps bind
    // working on the layout's own root.
    View root = inflater.inflate(R.layout.zone_layout_template_edit_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZoneLayoutTemplateEditTitleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup stores its id first. On a miss the block is left with id naming the missing view
    // for the error.
    missingId: {
      id = R.id.btn_render;
      TextView btnRender = ViewBindings.findChildViewById(rootView, id);
      if (btnRender == null) {
        break missingId;
      }

      id = R.id.checkBox;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.tv_close;
      TextView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      // The cast fails if the layout's root is not a RelativeLayout.
      return new ZoneLayoutTemplateEditTitleBinding((RelativeLayout) rootView, btnRender, checkBox, tvClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
