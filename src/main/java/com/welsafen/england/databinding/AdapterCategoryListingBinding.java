/*
 * Base type for a row bound to a CategoryListingVM. It holds the variable and exposes the row's
 * nested RecyclerView so callers can set it up. AdapterCategoryListingBindingImpl supplies the
 * setter and all view updates.
 */
package com.welsafen.england.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.welsafen.england.viewmodel.adapterviewmodel.CategoryListingVM;

public abstract class AdapterCategoryListingBinding extends ViewDataBinding {
  /**
   * Filled from slot 2 of the bindings array by the subclass constructor.
   */
  @NonNull
  public final RecyclerView rvCategoryHorizontal;

  @Bindable
  protected CategoryListingVM mCategoryListingVM;

  protected AdapterCategoryListingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView rvCategoryHorizontal) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvCategoryHorizontal = rvCategoryHorizontal;
  }

  public abstract void setCategoryListingVM(@Nullable CategoryListingVM categoryListingVM);

  @Nullable
  public CategoryListingVM getCategoryListingVM() {
    return mCategoryListingVM;
  }
}
