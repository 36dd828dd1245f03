/*
 * Supplies the concrete work-detail binding: it finds the layout's views and keeps two texts in
 * step with its variables, the template name from the work info and the nickname from the view
 * model. Each setter sets its own dirty bit and asks for a rebind; executeBindings reads and
 * clears the bits under a lock, then updates only the views whose inputs changed, so a new view
 * model leaves the template name text alone and a new work info leaves the nickname alone.
 */
package com.elrera.news.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.elrera.news.BR;
import com.elrera.news.R;

public class ZoneActivityDetailWorkBindingImpl extends ZoneActivityDetailWorkBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Slots 3 to 9 are views found by id; slot 0 is the root and slots 1 and 2 are the two text
    // views bound below.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.videoLayout, 3);
    sViewsWithIds.put(R.id.backView, 4);
    sViewsWithIds.put(R.id.buttonDouyin, 5);
    sViewsWithIds.put(R.id.buttonWeChat, 6);
    sViewsWithIds.put(R.id.downloadView, 7);
    sViewsWithIds.put(R.id.shareView, 8);
    sViewsWithIds.put(R.id.buttonMake, 9);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
  /**
   * An unnamed text view in slot 1 that shows the view model's nickname; it has no public field.
   */
  @NonNull
  private final androidx.appcompat.widget.AppCompatTextView mboundView1;

  /**
   * 10 is the array length, covering slots 0 to 9.
   */
  public ZoneActivityDetailWorkBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  /**
   * Slots are cast in the base constructor's order, e.g. slot 4 becomes backView and slot 2
   * becomes textViewModule.
   */
  private ZoneActivityDetailWorkBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
        , (android.widget.LinearLayout) bindings[9]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
        , (android.widget.LinearLayout) bindings[7]
        , (android.widget.LinearLayout) bindings[8]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
        , (android.widget.FrameLayout) bindings[3]
        );
    // The root and the two bound text views lose the tags that were only needed to find them.
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (androidx.appcompat.widget.AppCompatTextView) bindings[1];
    this.mboundView1.setTag(null);
    this.textViewModule.setTag(null);
    // Links this binding to its root view, then marks everything dirty so the first pass fills
    // both texts.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x4 is the full-refresh bit and lies inside both masks used in executeBindings, 0x5 and
        // 0x6, so it alone rebinds everything.
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // True while any dirty bit waits for the next executeBindings.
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
    if (BR.workInfo == variableId) {
      setWorkInfo((com.elrera.works.WorkInfo) variable);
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
  public void setWorkInfo(@Nullable com.elrera.works.WorkInfo WorkInfo) {
    this.mWorkInfo = WorkInfo;
    synchronized(this) {
      // Bit 0x1 marks the work info as changed.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.workInfo);
    super.requestRebind();
  }
  @Override
  public void setViewModel(@Nullable com.elrera.detail.ZoneDetailViewModel viewModel) {
    this.mViewModel = viewModel;
    // Bit 0x2 marks the view model as changed; each setter notifies listeners and then requests a
    // rebind.
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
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
    // Snapshot and clear under the lock, so setters called during this pass set bits for the next
    // one.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String workInfoTemplateName = null;
    java.lang.String viewModelNickname = null;
    // Both variables are read into locals once so the pass works on a stable pair.
    com.elrera.works.WorkInfo workInfo = mWorkInfo;
    com.elrera.detail.ZoneDetailViewModel viewModel = mViewModel;

    // 0x5 means the work info or a full refresh: after setWorkInfo, 0x1 & 0x5 = 1, while a
    // view-model-only change gives 0x2 & 0x5 = 0; a null work info leaves the name null.
    if ((dirtyFlags & 0x5L) != 0) {

        if (workInfo != null) {
          // read workInfo.templateName
          workInfoTemplateName = workInfo.templateName;
        }
    }
    // 0x6 means the view model or a full refresh: 0x2 & 0x6 = 2 reads the nickname, while a
    // work-info-only change gives 0x1 & 0x6 = 0.
    if ((dirtyFlags & 0x6L) != 0) {


        if (viewModel != null) {
          // read viewModel.getNickname()
          viewModelNickname = viewModel.getNickname();
        }
    }
    // Each view is written under the same mask as its read, so a pass never overwrites a text with
    // a value it did not read.
    if ((dirtyFlags & 0x6L) != 0) {

      com.elrera.binding.BindingAdapters.bindNickname(this.mboundView1, viewModelNickname);
    }
    if ((dirtyFlags & 0x5L) != 0) {

      // A null template name still reaches setText, so the text view receives null as well.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewModule, workInfoTemplateName);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): workInfo
      flag 1 (0x2L): viewModel
      flag 2 (0x4L): null
    flag mapping end*/
}
