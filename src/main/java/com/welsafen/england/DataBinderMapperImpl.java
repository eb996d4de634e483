/*
 * Connects layout resources to their generated binding classes for the data binding library.
 * getDataBinder turns a layout resource id into a local constant through
 * INTERNAL_LAYOUT_ID_LOOKUP, checks that the root view's tag names that layout, and builds the
 * matching binding. getLayoutId goes the other way, from tag to resource id, and
 * convertBrIdToString turns BR ids into property names. Both use tables in nested holder classes,
 * which are filled on first access. collectDependencies supplies the one extra mapper this one
 * depends on.
 */
package com.welsafen.england;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welsafen.england.databinding.ActivityCategoryListingBindingImpl;
import com.welsafen.england.databinding.ActivityMainBindingImpl;
import com.welsafen.england.databinding.ActivityMediaListingBindingImpl;
import com.welsafen.england.databinding.ActivityMovieListingBindingImpl;
import com.welsafen.england.databinding.ActivityWebViewBindingImpl;
import com.welsafen.england.databinding.AdapterCategoryListingBindingImpl;
import com.welsafen.england.databinding.AdapterHorizontalItemLangBindingImpl;
import com.welsafen.england.databinding.AdapterMediaListingBindingImpl;
import com.welsafen.england.databinding.RvHomeAdapterBindingImpl;
import com.welsafen.england.databinding.RvHomeAdapterHorizontalBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout constants start at 1 because SparseIntArray.get returns 0 for a missing key, so 0
   * can only mean "layout not registered here".
   */
  private static final int LAYOUT_ACTIVITYCATEGORYLISTING = 1;

  private static final int LAYOUT_ACTIVITYMAIN = 2;

  private static final int LAYOUT_ACTIVITYMEDIALISTING = 3;

  private static final int LAYOUT_ACTIVITYMOVIELISTING = 4;

  private static final int LAYOUT_ACTIVITYWEBVIEW = 5;

  private static final int LAYOUT_ADAPTERCATEGORYLISTING = 6;

  private static final int LAYOUT_ADAPTERHORIZONTALITEMLANG = 7;

  private static final int LAYOUT_ADAPTERMEDIALISTING = 8;

  private static final int LAYOUT_RVHOMEADAPTER = 9;

  private static final int LAYOUT_RVHOMEADAPTERHORIZONTAL = 10;

  /**
   * Maps R.layout resource ids to the local constants above, sized for the ten layouts put in the
   * static block that follows.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(10);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_category_listing, LAYOUT_ACTIVITYCATEGORYLISTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_media_listing, LAYOUT_ACTIVITYMEDIALISTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_movie_listing, LAYOUT_ACTIVITYMOVIELISTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_web_view, LAYOUT_ACTIVITYWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_category_listing, LAYOUT_ADAPTERCATEGORYLISTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_horizontal_item_lang, LAYOUT_ADAPTERHORIZONTALITEMLANG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_media_listing, LAYOUT_ADAPTERMEDIALISTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_home_adapter, LAYOUT_RVHOMEADAPTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_home_adapter_horizontal, LAYOUT_RVHOMEADAPTERHORIZONTAL);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.activity_main yields 2, while a layout id not in the table yields 0
    // and skips straight to the final return of null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root view of a binding layout carries a tag naming the layout and its variant, and
      // with no tag no binding class can be chosen.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only its own layout's tag with the _0 suffix; any other tag on a known
      // layout throws instead of returning null.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCATEGORYLISTING: {
          if ("layout/activity_category_listing_0".equals(tag)) {
            return new ActivityCategoryListingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_category_listing is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMEDIALISTING: {
          if ("layout/activity_media_listing_0".equals(tag)) {
            return new ActivityMediaListingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_media_listing is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMOVIELISTING: {
          if ("layout/activity_movie_listing_0".equals(tag)) {
            return new ActivityMovieListingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_movie_listing is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWEBVIEW: {
          if ("layout/activity_web_view_0".equals(tag)) {
            return new ActivityWebViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_web_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERCATEGORYLISTING: {
          if ("layout/adapter_category_listing_0".equals(tag)) {
            return new AdapterCategoryListingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_category_listing is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERHORIZONTALITEMLANG: {
          if ("layout/adapter_horizontal_item_lang_0".equals(tag)) {
            return new AdapterHorizontalItemLangBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_horizontal_item_lang is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERMEDIALISTING: {
          if ("layout/adapter_media_listing_0".equals(tag)) {
            return new AdapterMediaListingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_media_listing is invalid. Received: " + tag);
        }
        case  LAYOUT_RVHOMEADAPTER: {
          if ("layout/rv_home_adapter_0".equals(tag)) {
            return new RvHomeAdapterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for rv_home_adapter is invalid. Received: " + tag);
        }
        case  LAYOUT_RVHOMEADAPTERHORIZONTAL: {
          if ("layout/rv_home_adapter_horizontal_0".equals(tag)) {
            return new RvHomeAdapterHorizontalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for rv_home_adapter_horizontal is invalid. Received: " + tag);
        }
      }
    }
    // Layout ids not registered in this mapper give null rather than an exception.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty arrays return before any lookup, which keeps the views[0] read below in range.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For a known layout this only requires the first view to have a tag; no binding is built from
    // the array, so a tagged view still leads to null.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same value returned for a tag that is not in the table.
    if (tag == null) {
      return 0;
    }
    // Reverse of getDataBinder's tag check: "layout/activity_main_0" gives R.layout.activity_main.
    // Reading InnerLayoutIdLookup here is what first loads that class and runs its static block.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns the name registered for a BR id; for example, 4 gives "mainActivityVM". Ids outside
    // 0 to 7 give null from SparseArray.get.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The list holds exactly one mapper, from the androidx base adapters package, and it is
    // returned as this mapper's only dependency.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder for the BR id-to-name table. As a static nested class it is initialized only when
   * convertBrIdToString first reads sKeys.
   */
  private static class InnerBrLookup {
    /**
     * Keys mirror the BR constants one for one. If a BR value changed without this table changing
     * too, convertBrIdToString would return the wrong name.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(8);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "categoryHorizontalVM");
      sKeys.put(2, "categoryListingVM");
      sKeys.put(3, "homeAdapterVM");
      sKeys.put(4, "mainActivityVM");
      sKeys.put(5, "mediaListingVM");
      sKeys.put(6, "movieListingVM");
      sKeys.put(7, "webViewVM");
    }
  }

  /**
   * Holder for the tag-to-layout table used by getLayoutId, loaded on first access in the same way
   * as InnerBrLookup.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Each key must equal the literal tag checked in the matching getDataBinder case, or the
     * tag-to-id and id-to-binding lookups would disagree.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(10);

    static {
      sKeys.put("layout/activity_category_listing_0", com.welsafen.england.R.layout.activity_category_listing);
      sKeys.put("layout/activity_main_0", com.welsafen.england.R.layout.activity_main);
      sKeys.put("layout/activity_media_listing_0", com.welsafen.england.R.layout.activity_media_listing);
      sKeys.put("layout/activity_movie_listing_0", com.welsafen.england.R.layout.activity_movie_listing);
      sKeys.put("layout/activity_web_view_0", com.welsafen.england.R.layout.activity_web_view);
      sKeys.put("layout/adapter_category_listing_0", com.welsafen.england.R.layout.adapter_category_listing);
      sKeys.put("layout/adapter_horizontal_item_lang_0", com.welsafen.england.R.layout.adapter_horizontal_item_lang);
      sKeys.put("layout/adapter_media_listing_0", com.welsafen.england.R.layout.adapter_media_listing);
      sKeys.put("layout/rv_home_adapter_0", com.welsafen.england.R.layout.rv_home_adapter);
      sKeys.put("layout/rv_home_adapter_horizontal_0", com.welsafen.england.R.layout.rv_home_adapter_horizontal);
    }
  }
}
