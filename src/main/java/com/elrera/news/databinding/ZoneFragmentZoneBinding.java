/*
 * Declares the zone list screen's recycler, refresh layout and state view, together with a
 * bindable list view model and list adapter. The subclass resolves the three views and passes them
 * in constructor order. It also implements the two abstract setters, which store the variables
 * that the getters return. Static factories inflate or attach zone_fragment_zone, and the short
 * overloads use the default binding component.
 */
package com.elrera.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.github.nukc.stateview.StateView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.elrera.news.R;
import com.elrera.zone.ZoneListAdapter;
import com.elrera.zone.viewmodel.ZoneListViewModel;

public abstract class ZoneFragmentZoneBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final StateView stateView;

  /**
   * Holds the view model last passed to setViewModel; it is null until set.
   */
  @Bindable
  protected ZoneListViewModel mViewModel;

  /**
   * Holds the adapter last passed to setAdapter; it is null until set.
   */
  @Bindable
  protected ZoneListAdapter mAdapter;

  /**
   * The lowercase parameter names map to recyclerView and refreshLayout, and the order must match
   * the subclass casts.
   */
  protected ZoneFragmentZoneBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerview, SmartRefreshLayout smartRefreshLayout, StateView stateView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerview;
    this.refreshLayout = smartRefreshLayout;
    this.stateView = stateView;
  }

  public abstract void setViewModel(@Nullable ZoneListViewModel viewModel);

  @Nullable
  public ZoneListViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setAdapter(@Nullable ZoneListAdapter adapter);

  @Nullable
  public ZoneListAdapter getAdapter() {
    return mAdapter;
  }

  @NonNull
  public static ZoneFragmentZoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ZoneFragmentZoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static ZoneFragmentZoneBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ZoneFragmentZoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ZoneFragmentZoneBinding>inflateInternal(inflater, R.layout.zone_fragment_zone, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ZoneFragmentZoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates unattached with no parent, so the caller must place the root itself.
    return ViewDataBinding.<ZoneFragmentZoneBinding>inflateInternal(inflater, R.layout.zone_fragment_zone, null, false, component);
  }

  @Deprecated
  public static ZoneFragmentZoneBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the base bind result for this layout id, so the view should be the root of an inflated
    // zone_fragment_zone layout.
    return (ZoneFragmentZoneBinding)bind(component, view, R.layout.zone_fragment_zone);
  }
}
