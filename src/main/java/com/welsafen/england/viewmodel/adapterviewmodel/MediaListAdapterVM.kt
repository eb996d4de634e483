package com.welsafen.england.viewmodel.adapterviewmodel

import android.view.View

import androidx.databinding.ObservableField

import com.welsafen.england.model.pojo.media_listing.MediaListCombined
import com.welsafen.england.view.listing_activity.MediaListingActivity

class MediaListAdapterVM {
    lateinit var data: MediaListCombined
    var categoryUrl = ""
    var newAddedUrl = ""
    var imageUrl = ObservableField<String>()
    var title = ObservableField<String>()

    fun setHomeItems(data: MediaListCombined) {

        title.set(data.name)
        this.data = data

    }

    /**
     * Throws when img is null or data was never set.
     */
    fun setItemImage() = data.img!!

    fun onClickMediaItem(view: View) {
        // Clicks do nothing unless the view's context is itself a MediaListingActivity; a wrapped
        // context is ignored.
        if (view.context is MediaListingActivity)
            (view.context as MediaListingActivity).handleAdapterClicks(data)
    }

}
