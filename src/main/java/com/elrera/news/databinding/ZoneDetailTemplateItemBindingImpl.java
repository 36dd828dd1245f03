/*
 * Implements the zone detail template item binding. It resolves fifteen views, then copies a
 * template entity's like state, preview name, duration, instructions and use count into five views
 * through shared binding adapters. setTemplate marks dirty bit 0x1 and requests a rebind.
 * executeBindings snapshots and clears the bits under the lock, and reruns every adapter when bit
 * 0x1 or the invalidate-all bit 0x4 is set. The view model set through setViewModel is only
 * stored: it gets no dirty bit, no property notification and no rebind, and the bindings never
 * read it.
 */
package com.elrera.news.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.elrera.news.BR;
import com.elrera.news.R;

public class ZoneDetailTemplateItemBindingImpl extends ZoneDetailTemplateItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 6 to 14 are found by id. Slots 1 to 5 come from binding tags on the five bound text
     * and animation views.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.videoLayout, 6);
        sViewsWithIds.put(R.id.coverView, 7);
        sViewsWithIds.put(R.id.btnSimilar, 8);
        sViewsWithIds.put(R.id.buttonMake, 9);
        sViewsWithIds.put(R.id.progressView, 10);
        sViewsWithIds.put(R.id.iconMakeSame, 11);
        sViewsWithIds.put(R.id.textMakeSame, 12);
        sViewsWithIds.put(R.id.likeView, 13);
        sViewsWithIds.put(R.id.shareView, 14);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ZoneDetailTemplateItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // An array of 15 covers slot 0 for the root plus the fourteen other views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ZoneDetailTemplateItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[8]
            , (com.minminaya.widget.GeneralRoundFrameLayout) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
            , (com.airbnb.lottie.LottieAnimationView) bindings[5]
            , (android.widget.LinearLayout) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (android.view.View) bindings[10]
            , (android.widget.LinearLayout) bindings[14]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (android.widget.FrameLayout) bindings[6]
            );
        // Clears the binding tags used during mapping on the root and on the five bound views.
        this.likeIcon.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.previewName.setTag(null);
        this.textViewDuration.setTag(null);
        this.textViewResource.setTag(null);
        this.tvUseCount.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending template bit is dropped. The 0x5 mask in
                // executeBindings still fires on 0x4.
                mDirtyFlags = 0x4L;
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
        // Two ids are accepted. Both casts throw ClassCastException if the value has the wrong
        // type, and any other id returns false.
        if (BR.zoneBean == variableId) {
            setTemplate((com.elrera.zone.bean.ZoneTemplateEntity) variable);
        }
        else if (BR.zoneDetailViewModel == variableId) {
            setViewModel((com.elrera.detail.ZoneDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTemplate(@Nullable com.elrera.zone.bean.ZoneTemplateEntity ZoneBean) {
        this.mTemplate = ZoneBean;
        synchronized(this) {
            // Setting the template twice before a pass leaves a single bit, so the adapters run
            // once with the latest template.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.zoneBean);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.elrera.detail.ZoneDetailViewModel ZoneDetailViewModel) {
        this.mViewModel = ZoneDetailViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the field once, so all five values come from the same template object during this
        // pass.
        com.elrera.zone.bean.ZoneTemplateEntity template = mTemplate;
        // These are the defaults used when the template is null: not liked, duration 0, and null
        // strings.
        boolean templateIsLike = false;
        int templateDuration = 0;
        java.lang.String templateInstructions = null;
        java.lang.String templateUseCount = null;
        java.lang.String templatePreviewName = null;

        // Mask 0x5 joins the template bit 0x1 and the invalidate-all bit 0x4. For example, after
        // construction and one setTemplate the flags are 0x5 and every adapter runs.
        if ((dirtyFlags & 0x5L) != 0) {

                // A null template keeps the defaults, and the adapters still run with them, so the
                // views are reset rather than left stale. For example, a template with duration 30
                // passes 30 straight to bindDuration, and any formatting happens in the adapter.
                if (template != null) {
                    // read template.duration
                    templateDuration = template.getDuration();
                    // read template.instructions
                    templateInstructions = template.getInstructions();
                    // read template.previewName
                    templatePreviewName = template.getPreviewName();
                    // read template.isLike
                    templateIsLike = template.isLike();
                    // read template.useCount
                    templateUseCount = template.getUseCount();
                }


                // read template.isLike
                // read com.elrera.binding.BindingAdapters.bindLikeIcon(this.likeIcon, template.isLike)
                com.elrera.binding.BindingAdapters.bindLikeIcon(this.likeIcon, templateIsLike);
                // read template.previewName
                // read com.elrera.binding.BindingAdapters.bindDetailText(this.previewName, template.previewName)
                com.elrera.binding.BindingAdapters.bindDetailText(this.previewName, templatePreviewName);
                // read template.duration
                // read com.elrera.binding.BindingAdapters.bindDuration(this.textViewDuration, template.duration)
                com.elrera.binding.BindingAdapters.bindDuration(this.textViewDuration, templateDuration);
                // read template.instructions
                // read com.elrera.binding.BindingAdapters.bindDetailText(this.textViewResource, template.instructions)
                com.elrera.binding.BindingAdapters.bindDetailText(this.textViewResource, templateInstructions);
                // read template.useCount
                // read com.elrera.binding.BindingAdapters.bindCount(this.tvUseCount, template.useCount)
                com.elrera.binding.BindingAdapters.bindCount(this.tvUseCount, templateUseCount);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): template
        flag 2 (0x4L): null
    flag mapping end*/
}
