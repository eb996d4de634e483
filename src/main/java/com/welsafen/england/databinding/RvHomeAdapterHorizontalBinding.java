/*
 * A second base type bound to a HomeAdapterVM. It has the same variable, getter and abstract
 * setter as RvHomeAdapterBinding, but is a separate binding class implemented by
 * RvHomeAdapterHorizontalBindingImpl.
 */
package com.welsafen.england.databinding;

import android.view.View;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import com.welsafen.england.viewmodel.adapterviewmodel.HomeAdapterVM;

public abstract class RvHomeAdapterHorizontalBinding extends ViewDataBinding {
  @Bindable
  protected HomeAdapterVM mHomeAdapterVM;

  protected RvHomeAdapterHorizontalBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setHomeAdapterVM(@Nullable HomeAdapterVM homeAdapterVM);

  @Nullable
  public HomeAdapterVM getHomeAdapterVM() {
    return mHomeAdapterVM;
  }
}
