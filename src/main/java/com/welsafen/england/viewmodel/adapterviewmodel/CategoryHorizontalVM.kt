/*
 * Holds one horizontal category cell for data binding: setHomeItems stores the item and shows its
 * name, setItemImage reads the image URL from it, and the adapter below draws that URL.
 */
package com.welsafen.england.viewmodel.adapterviewmodel

import android.text.TextUtils
import android.widget.ImageView

import androidx.databinding.BindingAdapter
import androidx.databinding.ObservableField

import com.bumptech.glide.Glide
import com.welsafen.england.R
import com.welsafen.england.model.pojo.media_listing.MediaListCombined

class CategoryHorizontalVM {
    lateinit var data: MediaListCombined
    var categoryUrl = ""
    var newAddedUrl = ""
    var imageUrl = ObservableField("")
    var title = ObservableField("")

    /**
     * Must run before setItemImage, because data is lateinit.
     */
    fun setHomeItems(data: MediaListCombined) {
        title.set(data.name)
        this.data = data

    }

    /**
     * Throws if the item's img is null.
     */
    fun setItemImage() = data.img!!
}

@BindingAdapter("bind:setCategoryItemImage")
fun setCategoryItemImage(imageView: ImageView, imageUrl: String?) {

    // A null or empty URL shows the default drawable without calling Glide.
    if (TextUtils.isEmpty(imageUrl))
        imageView.setImageResource(R.drawable.ic_baseline_account_circle_24)
    else {
        Glide.with(imageView.context).load(imageUrl).placeholder(R.drawable.ic_baseline_account_circle_24).error(
            R.drawable.ic_baseline_account_circle_24).into(imageView)
    }
}
