/*
 * Base type for a row bound to a MediaListAdapterVM, held under the variable name mediaListingVM.
 * It keeps the field and getter, and AdapterMediaListingBindingImpl implements the setter and view
 * updates.
 */
package com.welsafen.england.databinding;

import android.view.View;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import com.welsafen.england.viewmodel.adapterviewmodel.MediaListAdapterVM;

public abstract class AdapterMediaListingBinding extends ViewDataBinding {
  @Bindable
  protected MediaListAdapterVM mMediaListingVM;

  protected AdapterMediaListingBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setMediaListingVM(@Nullable MediaListAdapterVM mediaListingVM);

  @Nullable
  public MediaListAdapterVM getMediaListingVM() {
    return mMediaListingVM;
  }
}
