package com.elrera.news.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.elrera.news.BR;
import com.elrera.news.R;

/**
 * Binds the zone list layout: RecyclerView in slot 1, SmartRefreshLayout and StateView in slots 2
 * and 3, with the variables viewModel and zoneAdapter.
 */
public class ZoneFragmentZoneBindingImpl extends ZoneFragmentZoneBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only slots 2 and 3 are found by id; slot 1, the RecyclerView, is matched by its binding
        // tag. Together with the root this gives the 4 slots passed to mapBindings.
        sViewsWithIds.put(R.id.smartRefreshLayout, 2);
        sViewsWithIds.put(R.id.stateView, 3);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ZoneFragmentZoneBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ZoneFragmentZoneBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[2]
            , (com.github.nukc.stateview.StateView) bindings[3]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is flag 2, which belongs to neither variable. It still falls inside the 0x7
                // mask, so a full bind runs without marking any variable as changed.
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
        if (BR.viewModel == variableId) {
            setViewModel((com.elrera.zone.viewmodel.ZoneListViewModel) variable);
        }
        else if (BR.zoneAdapter == variableId) {
            setAdapter((com.elrera.zone.ZoneListAdapter) variable);
        }
        else {
            // An unknown id returns false, so the caller can tell that this layout does not
            // declare it.
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.elrera.zone.viewmodel.ZoneListViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // The field is written before its bit is set, so the next executeBindings reads the
            // new value.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    public void setAdapter(@Nullable com.elrera.zone.ZoneListAdapter ZoneAdapter) {
        this.mAdapter = ZoneAdapter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.zoneAdapter);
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Flags are copied and cleared under the lock. A setter that runs during the bind sets
            // its bit again and asks for another rebind.
            mDirtyFlags = 0;
        }
        com.elrera.zone.viewmodel.ZoneListViewModel viewModel = mViewModel;
        java.util.List<? extends com.elrera.zone.bean.BaseZoneEntity> viewModelDataList = null;
        com.elrera.zone.ZoneListAdapter adapter = mAdapter;

        // Any of the three bits reruns both the list read and the bind. The list stays null when
        // viewModel is null.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.dataList
                    viewModelDataList = viewModel.getDataList();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {
            // api target 1

            if (viewModel != null && adapter != null) {
                // The bind runs only when viewModel and adapter are both set. dataList may still
                // be null and is passed through as it is.
                com.elrera.binding.BindingAdapters.bindRecyclerData(this.recyclerView, adapter, (java.util.List) viewModelDataList, viewModel);
            }
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): zoneAdapter
        flag 2 (0x4L): null
    flag mapping end*/
    //end
}
