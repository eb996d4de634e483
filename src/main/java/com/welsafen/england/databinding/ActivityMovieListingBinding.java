/*
 * Abstract binding for a movie-listing layout that exposes no child views, only a bindable
 * view-model slot. The subclass implements the setter, and the getter here reads the protected
 * field, so it is null until set.
 */
package com.welsafen.england.databinding;

import android.view.View;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import com.welsafen.england.viewmodel.MovieListingActivityVM;

public abstract class ActivityMovieListingBinding extends ViewDataBinding {
  @Bindable
  protected MovieListingActivityVM mMovieListingVM;

  protected ActivityMovieListingBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    // The subclass passes 0 for _localFieldCount, so no observable field is tracked.
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Implemented by the subclass, which stores the model, sets its dirty bit and requests a rebind;
   * null is allowed.
   */
  public abstract void setMovieListingVM(@Nullable MovieListingActivityVM movieListingVM);

  @Nullable
  public MovieListingActivityVM getMovieListingVM() {
    return mMovieListingVM;
  }
}
