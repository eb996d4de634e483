/*
 * Base type for a row bound to a CategoryHorizontalVM. It holds the variable and getter, and
 * AdapterHorizontalItemLangBindingImpl supplies the setter and view updates. Unlike the category
 * listing row, it exposes no child views.
 */
package com.welsafen.england.databinding;

import android.view.View;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import com.welsafen.england.viewmodel.adapterviewmodel.CategoryHorizontalVM;

public abstract class AdapterHorizontalItemLangBinding extends ViewDataBinding {
  @Bindable
  protected CategoryHorizontalVM mCategoryHorizontalVM;

  protected AdapterHorizontalItemLangBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setCategoryHorizontalVM(@Nullable CategoryHorizontalVM categoryHorizontalVM);

  @Nullable
  public CategoryHorizontalVM getCategoryHorizontalVM() {
    return mCategoryHorizontalVM;
  }
}
