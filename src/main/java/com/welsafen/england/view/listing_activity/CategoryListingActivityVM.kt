/*
 * Empty ViewModel; its constructor accepts a Context but never stores it.
 */
package com.welsafen.england.view.listing_activity

import android.content.Context

import androidx.lifecycle.ViewModel

class CategoryListingActivityVM(context: Context): ViewModel() {

}
