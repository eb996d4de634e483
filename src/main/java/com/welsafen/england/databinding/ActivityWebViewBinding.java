/*
 * Abstract binding for a web-view layout that holds two web views, an ad view and a bindable
 * WebViewVM slot. The subclass constructor passes the views in this order after mapping the
 * hierarchy and implements the setter. The getter returns the stored field, which is null until
 * set.
 */
package com.welsafen.england.databinding;

import android.view.View;
import android.webkit.WebView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import com.google.android.gms.ads.AdView;
import com.welsafen.england.viewmodel.WebViewVM;

public abstract class ActivityWebViewBinding extends ViewDataBinding {
  @NonNull
  public final WebView webView;

  @NonNull
  public final WebView webDemo;

  @NonNull
  public final AdView adView;

  /**
   * Written by the subclass setter, which then announces the BR.webViewVM property change.
   */
  @Bindable
  protected WebViewVM mWebViewVM;

  /**
   * The subclass passes 0 for _localFieldCount, so no model field is observed.
   */
  protected ActivityWebViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      WebView webView, WebView webDemo, AdView adView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.webView = webView;
    this.webDemo = webDemo;
    this.adView = adView;
  }

  /**
   * Accepts null; the subclass marks its model bit and requests a rebind.
   */
  public abstract void setWebViewVM(@Nullable WebViewVM webViewVM);

  @Nullable
  public WebViewVM getWebViewVM() {
    return mWebViewVM;
  }
}
