/*
 * Connects the views of the inflated layout to the fields of its parent class and pushes
 * ZoneTemplateEntity values into them. The constructor maps the layout's views into an 11-slot
 * array, hands those slots to the parent, clears the view tags and calls invalidateAll. setItem,
 * reached directly or through setVariable with BR.zoneItem, stores the entity, sets dirty bit 0x1
 * and requests a rebind. executeBindings later takes and clears the flags and, if either bit is
 * set, writes the tag, title, count and cover. mDirtyFlags is only read or written inside
 * synchronized(this).
 */
package com.elrera.news.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.elrera.news.BR;
import com.elrera.news.R;

public class ZoneShortVideoItemBindingImpl extends ZoneShortVideoItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Views found by id go into slots 5 to 10. Slots 0 to 4 hold the root, cover, count, tag and
    // title views, as the casts in the private constructor show.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.videoCard, 5);
    sViewsWithIds.put(R.id.player_container, 6);
    sViewsWithIds.put(R.id.ll_guild, 7);
    sViewsWithIds.put(R.id.zone_video_guide, 8);
    sViewsWithIds.put(R.id.rl_guide_v2, 9);
    sViewsWithIds.put(R.id.zone_guide_v2, 10);
  }
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  public ZoneShortVideoItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 11 is the array size, covering slots 0 to 10.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }
  private ZoneShortVideoItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
      , (android.widget.RelativeLayout) bindings[7]
      , (android.widget.FrameLayout) bindings[6]
      , (android.widget.FrameLayout) bindings[9]
      , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
      , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
      , (androidx.cardview.widget.CardView) bindings[5]
      , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
      , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
      , (com.airbnb.lottie.LottieAnimationView) bindings[10]
      , (com.airbnb.lottie.LottieAnimationView) bindings[8]
      );
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clears the layout tags on the root and the four bound views once mapBindings has resolved
    // them to slots.
    this.rootLayout.setTag(null);
    this.tagView.setTag(null);
    this.titleView.setTag(null);
    this.videoCount.setTag(null);
    this.videoCover.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns 0x2 instead of OR-ing it in. Any nonzero value makes executeBindings rebind
        // every view, so this requests a full refresh.
        mDirtyFlags = 0x2L;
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
    // Any other variable id returns false, which tells the caller the variable does not belong to
    // this layout.
    if (BR.zoneItem == variableId) {
      setItem((com.elrera.zone.bean.ZoneTemplateEntity) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setItem(@Nullable com.elrera.zone.bean.ZoneTemplateEntity ZoneItem) {
    this.item = ZoneItem;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.zoneItem);
    // The rebind is only requested here. Views change when executeBindings runs, not during this
    // call.
    super.requestRebind();
  }

  /**
   * Starts with all bits set. The constructor's invalidateAll then narrows it to 0x2.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): item
      flag 1 (0x2L): null
    flag mapping end*/
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The parent was given 0 observable local fields, so no field change ever triggers a rebind.
    switch (localFieldId) {
        default:
            return false;
    }
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // Taking a snapshot and clearing the flags under the lock means a setItem call made during
      // binding sets fresh bits and gets its own pass.
      mDirtyFlags = 0;
    }
    java.lang.String itemCount = null;
    com.elrera.zone.bean.ZoneTemplateEntity item = this.item;
    java.lang.String itemLabel = null;

    // Masks both bits. After setItem alone the flags are 0x1, and 0x1 & 0x3 is nonzero, so the
    // views update.
    if ((dirtyFlags & 0x3L) != 0) {



                // With a null item, the label and count stay null, and the setters below still run
                // with those nulls.
                if (item != null) {
                    // read item.previewName
                    itemLabel = item.getPreviewName();
                    // read item.useCount
                    itemCount = item.getUseCount();
                }
    }
    if ((dirtyFlags & 0x3L) != 0) {

        com.elrera.binding.BindingAdapters.bindTag(this.tagView, item);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, itemLabel);
        com.elrera.binding.BindingAdapters.bindCount(this.videoCount, itemCount);
        com.elrera.binding.BindingAdapters.bindCover(this.videoCover, item);
    }
  }
}
