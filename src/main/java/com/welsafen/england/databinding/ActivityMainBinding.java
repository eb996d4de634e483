/*
 * Abstract binding for the main-screen layout that holds fourteen child views and a bindable
 * MainActivityVM slot. The views are text labels, a pager with tabs, two lists, a web view and an
 * ad. The concrete subclass maps the hierarchy and passes the views in positionally, so the
 * parameter order here must match the casts there. The subclass setter writes the model field, and
 * the getter simply returns it. The getter returns null before the first set or after a null set.
 */
package com.welsafen.england.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;
import com.welsafen.england.viewmodel.MainActivityVM;

public abstract class ActivityMainBinding extends ViewDataBinding {
  /**
   * Typed TextView because the subclass casts slot 6 to TextView, whatever the name suggests; the
   * same holds for imageViewShare and imageView5.
   */
  @NonNull
  public final TextView imageView3;

  @NonNull
  public final TextView imageViewShare;

  @NonNull
  public final TextView imageView5;

  /**
   * This view and textView, textView4, textView2 and textView5 are the ones the subclass writes
   * text or click listeners to during binding passes.
   */
  @NonNull
  public final TextView textView3;

  @NonNull
  public final ViewPager2 cardviewHome;

  @NonNull
  public final TabLayout tablayout;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final RecyclerView rvHome;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final RecyclerView rvRecentAdded;

  @NonNull
  public final WebView webviewTest;

  @NonNull
  public final AdView adView;

  /**
   * Written by the subclass setter, which then announces the property change and requests a
   * rebind.
   */
  @Bindable
  protected MainActivityVM mMainActivityVM;

  /**
   * The subclass passes 3 for _localFieldCount, one slot for each observed title field of the
   * model.
   */
  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView imageView3, TextView imageViewShare, TextView imageView5, TextView textView3,
      ViewPager2 cardviewHome, TabLayout tablayout, TextView textView, TextView textView4,
      RecyclerView rvHome, TextView textView2, TextView textView5, RecyclerView rvRecentAdded,
      WebView webviewTest, AdView adView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView3 = imageView3;
    this.imageViewShare = imageViewShare;
    this.imageView5 = imageView5;
    this.textView3 = textView3;
    this.cardviewHome = cardviewHome;
    this.tablayout = tablayout;
    this.textView = textView;
    this.textView4 = textView4;
    this.rvHome = rvHome;
    this.textView2 = textView2;
    this.textView5 = textView5;
    this.rvRecentAdded = rvRecentAdded;
    this.webviewTest = webviewTest;
    this.adView = adView;
  }

  /**
   * Implemented by the subclass; a new value, including null, causes a full pass over titles and
   * click listeners.
   */
  public abstract void setMainActivityVM(@Nullable MainActivityVM mainActivityVM);

  @Nullable
  public MainActivityVM getMainActivityVM() {
    return mMainActivityVM;
  }
}
