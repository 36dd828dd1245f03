/*
 * Supplies the concrete detail binding: it finds the layout's views, then copies fields of the
 * template entity into five of them whenever the template changes or the whole binding is
 * invalidated. A long of dirty bits records what changed: setTemplate sets a bit and asks for a
 * rebind, and executeBindings later reads and clears the bits under a lock and passes the values
 * to BindingAdapters. Only the template feeds the views; executeBindings reads nothing from the
 * view model.
 */
package com.elrera.news.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.elrera.news.BR;
import com.elrera.news.R;

public class ZoneActivityDetailBindingImpl extends ZoneActivityDetailBinding  {

  /**
   * Null because the layout has no included layouts that need their own bindings.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Maps view ids to slots in the array that mapBindings fills; slots 6 to 15 are taken here,
    // while slot 0 holds the root and slots 1 to 5 hold the five views that receive values in
    // executeBindings.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.videoLayout, 6);
    sViewsWithIds.put(R.id.backView, 7);
    sViewsWithIds.put(R.id.closeBtn, 8);
    sViewsWithIds.put(R.id.operateView, 9);
    sViewsWithIds.put(R.id.buttonMake, 10);
    sViewsWithIds.put(R.id.progressView, 11);
    sViewsWithIds.put(R.id.iconMakeSame, 12);
    sViewsWithIds.put(R.id.textMakeSame, 13);
    sViewsWithIds.put(R.id.likeView, 14);
    sViewsWithIds.put(R.id.shareView, 15);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  /**
   * 16 is the array length, one slot per index 0 to 15 used below.
   */
  public ZoneActivityDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
  }
  /**
   * Each slot is cast to its view type and passed in the order the base constructor expects, e.g.
   * slot 7 becomes backView and slot 1 becomes previewName.
   */
  private ZoneActivityDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
        , (com.minminaya.widget.GeneralRoundFrameLayout) bindings[10]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[12]
        , (com.airbnb.lottie.LottieAnimationView) bindings[5]
        , (android.widget.LinearLayout) bindings[14]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
        , (android.view.View) bindings[11]
        , (android.widget.LinearLayout) bindings[15]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
        , (android.widget.FrameLayout) bindings[6]
        );
    // Clears the tags on the root and the bound views, since they were only needed to find those
    // views during mapBindings.
    this.likeIcon.setTag(null);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.previewName.setTag(null);
    this.textViewDuration.setTag(null);
    this.textViewResource.setTag(null);
    this.tvUseCount.setTag(null);
    // The root tag links this binding to its root view; invalidateAll then marks everything dirty
    // so the first binding pass fills every bound view.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs: 0x4 stands for a full refresh, and because it falls inside the
        // 0x5 mask it alone triggers all template bindings.
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  /**
   * True while any dirty bit is set, i.e. between a setter or invalidateAll and the next
   * executeBindings.
   */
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
    if (BR.zoneBean == variableId) {
      setTemplate((com.elrera.zone.bean.ZoneTemplateEntity) variable);
    }
    else if (BR.viewModel == variableId) {
      setViewModel((com.elrera.detail.ZoneDetailViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setTemplate(@Nullable com.elrera.zone.bean.ZoneTemplateEntity Template) {
    this.mTemplate = Template;
    synchronized(this) {
      // Bit 0x1 marks the template as changed; the lock matches the one executeBindings takes when
      // reading and clearing the flags.
      mDirtyFlags |= 0x1L;
    }
    // Listeners are told about the property change before the view update is scheduled.
    notifyPropertyChanged(BR.zoneBean);
    super.requestRebind();
  }
  @Override
  public void setViewModel(@Nullable com.elrera.detail.ZoneDetailViewModel viewModel) {
    this.mViewModel = viewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Takes a snapshot and clears the flags in one locked step, so a setter called during this
    // pass sets fresh bits for the next pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String templateInstructions = null;
    java.lang.String templatePreviewName = null;
    int templateDuration = 0;
    java.lang.String templateUseCount = null;
    boolean templateIsLike = false;
    // Read into a local once so the whole pass uses one template even if setTemplate runs
    // meanwhile.
    com.elrera.zone.bean.ZoneTemplateEntity template = mTemplate;

    // 0x5 covers the template bit and the full-refresh bit: after setTemplate, 0x1 & 0x5 = 1 and
    // the views update; with only 0x2 set, 0x2 & 0x5 = 0 and the block is skipped.
    if ((dirtyFlags & 0x5L) != 0) {

        // A null template leaves the defaults (null texts, duration 0, isLike false), and these
        // are still passed to the adapters below.
        if (template != null) {
          // read template.instructions
          templateInstructions = template.getInstructions();
          // read template.previewName
          templatePreviewName = template.getPreviewName();
          // read template.duration
          templateDuration = template.getDuration();
          // read template.isLike
          templateIsLike = template.isLike();
          // read template.useCount
          templateUseCount = template.getUseCount();
        }
    }
    if ((dirtyFlags & 0x5L) != 0) {

      // Runs under the same mask as the reads, so the adapters get only values read in this pass.
      com.elrera.binding.BindingAdapters.bindLikeIcon(this.likeIcon, templateIsLike);
      com.elrera.binding.BindingAdapters.bindDetailText(this.previewName, templatePreviewName);
      com.elrera.binding.BindingAdapters.bindDuration(this.textViewDuration, templateDuration);
      com.elrera.binding.BindingAdapters.bindDetailText(this.textViewResource, templateInstructions);
      com.elrera.binding.BindingAdapters.bindCount(this.tvUseCount, templateUseCount);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): template
      flag 1 (0x2L): viewModel
      flag 2 (0x4L): null
    flag mapping end*/
}
