/*
 * Backs one media list row: setHomeItems stores the item and shows its name, the binding adapter
 * loads its image, and a click hands the stored item back to the hosting MediaListingActivity.
 */
package com.welsafen.england.viewmodel.adapterviewmodel

import android.text.TextUtils
import android.view.View
import android.widget.ImageView

import androidx.databinding.BindingAdapter
import androidx.databinding.ObservableField

import com.bumptech.glide.Glide
import com.welsafen.england.R
import com.welsafen.england.model.pojo.media_listing.MediaListCombined
import com.welsafen.england.view.listing_activity.MediaListingActivity

class MediaListAdapterVM {
    lateinit var data: MediaListCombined
    var categoryUrl = ""
    var newAddedUrl = ""
    var imageUrl = ObservableField<String>()
    var title = ObservableField<String>()

    /**
     * Must run before setItemImage or onClickMediaItem, since data is lateinit.
     */
    fun setHomeItems(data: MediaListCombined) {

        title.set(data.name)
        this.data = data

    }

    /**
     * Throws if img is null.
     */
    fun setItemImage() = data.img!!

    fun onClickMediaItem(view: View) {
        // The click is dropped when the view's context is not MediaListingActivity itself,
        // including a wrapper around it.
        if (view.context is MediaListingActivity)
            (view.context as MediaListingActivity).handleAdapterClicks(data)
    }

}

@BindingAdapter("bind:setMediaItemImage")
fun setMediaItemImage(imageView: ImageView, imageUrl: String?) {

    // A null or empty URL shows the default drawable directly; otherwise Glide uses it while
    // loading and on failure.
    if (TextUtils.isEmpty(imageUrl))
        imageView.setImageResource(R.drawable.ic_baseline_account_circle_24)
    else {
        Glide.with(imageView.context).load(imageUrl).placeholder(R.drawable.ic_baseline_account_circle_24).error(
            R.drawable.ic_baseline_account_circle_24).into(imageView)
    }
}
