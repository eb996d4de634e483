/*
 * Abstract binding for a category-listing layout that holds five child views (progress bar, list,
 * web view, ad, floating button) and one bindable view-model slot. The concrete subclass maps the
 * inflated hierarchy and passes the views in through the constructor in a fixed order. It also
 * implements the setter, which stores the model and schedules a rebind. The getter here only reads
 * the protected field, so it returns null until that setter has run.
 */
package com.welsafen.england.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.welsafen.england.view.listing_activity.CategoryListingActivityVM;

public abstract class ActivityCategoryListingBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar progressBar2;

  @NonNull
  public final RecyclerView categoryListRV;

  @NonNull
  public final WebView webViewCat;

  @NonNull
  public final AdView adView;

  @NonNull
  public final FloatingActionButton floatingActionButton;

  @Bindable
  protected CategoryListingActivityVM mCategoryListingVM;

  /**
   * _localFieldCount sizes the base class's slots for observed fields; the concrete subclass
   * passes 0 because nothing in this layout is observed.
   */
  protected ActivityCategoryListingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ProgressBar progressBar2, RecyclerView categoryListRV,
      WebView webViewCat, AdView adView, FloatingActionButton floatingActionButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar2 = progressBar2;
    this.categoryListRV = categoryListRV;
    this.webViewCat = webViewCat;
    this.adView = adView;
    this.floatingActionButton = floatingActionButton;
  }

  /**
   * Implemented by the subclass, which stores the value, marks its dirty bit and requests a
   * rebind; null is accepted.
   */
  public abstract void setCategoryListingVM(@Nullable CategoryListingActivityVM categoryListingVM);

  @Nullable
  public CategoryListingActivityVM getCategoryListingVM() {
    return mCategoryListingVM;
  }
}
