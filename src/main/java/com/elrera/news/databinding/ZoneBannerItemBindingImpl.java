/*
 * Binds one zone banner entity to a banner item layout. The title text gets the entity's preview
 * name, and the video cover image is passed to a shared cover adapter together with the whole
 * entity. Setting the banner, either directly or through setVariable, marks a dirty bit and
 * requests a rebind. executeBindings later snapshots and clears the bits under the object lock,
 * and it pushes values to the views only when a bit in its mask is set. No observable fields are
 * tracked, so only a new setBanner or an invalidateAll refreshes the views.
 */
package com.elrera.news.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.elrera.news.BR;
import com.elrera.news.R;
import com.elrera.zone.bean.BaseZoneEntity;

public class ZoneBannerItemBindingImpl extends ZoneBannerItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to binding-array slots. The card and the player container go to slots 3 and 4,
     * while slots 1 and 2 come from the layout's binding tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageCard, 3);
        sViewsWithIds.put(R.id.player_container, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ZoneBannerItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array is sized at 5 so that slots 0 through 4 cover the root, the two bound views
        // and the two id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ZoneBannerItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[3]
            , (android.widget.FrameLayout) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the binding tags read during mapping so that the views' tags are free for other
        // use.
        this.mboundView0.setTag(null);
        this.titleView.setTag(null);
        this.videoCover.setTag(null);
        setRootTag(root);
        // Sets the invalidate-all bit so the first pass fills the views even before any banner is
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Any other id returns false. A value of the wrong type for zoneItem throws
        // ClassCastException at the cast.
        if (BR.zoneItem == variableId) {
            setBanner((com.elrera.zone.bean.ZoneBannerEntity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBanner(@Nullable com.elrera.zone.bean.ZoneBannerEntity ZoneItem) {
        this.mBanner = ZoneItem;
        synchronized(this) {
            // Uses OR rather than assignment so that a pending invalidate-all bit is kept; for
            // example, 0x2 becomes 0x3.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.zoneItem);
        super.requestRebind();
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
        java.lang.String javaLangStringBannerPreviewName = null;
        BaseZoneEntity banner = this.mBanner;

        // Mask 0x3 covers both the banner bit and the invalidate-all bit. A null banner leaves the
        // name null, so the title is set to null and bindCover receives null.
        if ((dirtyFlags & 0x3L) != 0) {

                if (banner != null) {
                    // read banner.previewName
                    javaLangStringBannerPreviewName = banner.getPreviewName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, javaLangStringBannerPreviewName);
                // read com.elrera.binding.BindingAdapters.bindCover(banner)
                com.elrera.binding.BindingAdapters.bindCover(this.videoCover, banner);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): banner
        flag 1 (0x2L): null
    flag mapping end*/
}
