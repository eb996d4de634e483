package com.welsafen.england.view.listing_activity

import android.content.Context

import androidx.lifecycle.ViewModel

class MediaListingActivityVM(context: Context): ViewModel() {

}
