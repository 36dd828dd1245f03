package com.zone.ve.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zone.ve.R;

public class ZoneActivityTemplateEditBindingImpl extends ZoneActivityTemplateEditBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // The values are slots in the array filled by mapBindings. Slot 0 is the root, so view ids
    // start at 1.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.titleBar, 1);
    sViewsWithIds.put(R.id.layoutEdit, 2);
    sViewsWithIds.put(R.id.templateContainer, 3);
    sViewsWithIds.put(R.id.layoutPreview, 4);
    sViewsWithIds.put(R.id.player, 5);
    sViewsWithIds.put(R.id.ivWatermark, 6);
    sViewsWithIds.put(R.id.btn_play_or_pause, 7);
    sViewsWithIds.put(R.id.tvCur, 8);
    sViewsWithIds.put(R.id.seek, 9);
    sViewsWithIds.put(R.id.tvDur, 10);
    sViewsWithIds.put(R.id.tv_play, 11);
    sViewsWithIds.put(R.id.recycler, 12);
    sViewsWithIds.put(R.id.ivRenderGuide, 13);
    sViewsWithIds.put(R.id.textEditLayout, 14);
  }
  @NonNull
  private final android.widget.FrameLayout mboundView0;

  public ZoneActivityTemplateEditBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 15 is the root plus the 14 views with ids. A new view in the layout needs a map entry and a
    // higher count.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
  }
  private ZoneActivityTemplateEditBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The arguments follow the base constructor's order, each cast from its slot. titleBar is
    // bound only when its included root was found.
    super(bindingComponent, root, 0
      , (android.widget.ImageView) bindings[7]
      , (android.widget.ImageView) bindings[13]
      , (android.widget.ImageView) bindings[6]
      , (android.widget.FrameLayout) bindings[2]
      , (android.widget.FrameLayout) bindings[4]
      , (com.shixing.sxvideoengine.SXPlayerSurfaceView) bindings[5]
      , (androidx.recyclerview.widget.RecyclerView) bindings[12]
      , (android.widget.SeekBar) bindings[9]
      , (android.widget.FrameLayout) bindings[3]
      , (com.shixing.sxve.ui.view.TextAssetEditLayout) bindings[14]
      , (bindings[1] != null) ? com.zone.ve.databinding.ZoneLayoutTemplateEditTitleBinding.bind((View) bindings[1]) : null
      , (android.widget.TextView) bindings[8]
      , (android.widget.TextView) bindings[10]
      , (android.widget.TextView) bindings[11]
      );
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    // The layout tag was only needed to find this binding. It is cleared, and the root is tagged
    // with the binding instead.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // A single dirty bit covers the whole layout, as it has no variables.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
        return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // This only clears the flags; with no variables, a rebind has nothing to set.
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    // batch finished
  }
  // Listener Stub Implementations
  // callback impls
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
  flag mapping end*/
  //end
}
