/*
 * Integer ids for bindable properties, each matching a name in the mapper's BR id-to-name table,
 * with _all as zero.
 */
package com.welsafen.england;

public class BR {
  public static final int _all = 0;

  public static final int categoryHorizontalVM = 1;

  public static final int categoryListingVM = 2;

  public static final int homeAdapterVM = 3;

  public static final int mainActivityVM = 4;

  public static final int mediaListingVM = 5;

  public static final int movieListingVM = 6;

  public static final int webViewVM = 7;
}
