/*
 * Abstract binding for a media-listing layout that holds a search box, a list, a web view, an ad
 * view and one bindable view-model slot. The subclass constructor supplies the views in this
 * parameter order after mapping the hierarchy. It also implements the setter that stores the model
 * and requests a rebind, and the getter only returns the stored field.
 */
package com.welsafen.england.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.gms.ads.AdView;
import com.welsafen.england.view.listing_activity.MediaListingActivityVM;

public abstract class ActivityMediaListingBinding extends ViewDataBinding {
  @NonNull
  public final EditText etSearch;

  @NonNull
  public final RecyclerView mediaListRV;

  @NonNull
  public final WebView webViewMedialisting;

  @NonNull
  public final AdView adView;

  /**
   * Written by the subclass setter, which then announces the BR.mediaListingVM property change.
   */
  @Bindable
  protected MediaListingActivityVM mMediaListingVM;

  /**
   * The subclass passes 0 for _localFieldCount, so no observable field of the model is tracked.
   */
  protected ActivityMediaListingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etSearch, RecyclerView mediaListRV, WebView webViewMedialisting, AdView adView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etSearch = etSearch;
    this.mediaListRV = mediaListRV;
    this.webViewMedialisting = webViewMedialisting;
    this.adView = adView;
  }

  /**
   * Accepts null; the subclass sets its model bit and schedules a rebind either way.
   */
  public abstract void setMediaListingVM(@Nullable MediaListingActivityVM mediaListingVM);

  @Nullable
  public MediaListingActivityVM getMediaListingVM() {
    return mMediaListingVM;
  }
}
