package com.welsafen.england.viewmodel.adapterviewmodel

import androidx.databinding.ObservableField

import com.welsafen.england.model.pojo.media_listing.MediaListCombined

class CategoryHorizontalVM {
    lateinit var data: MediaListCombined
    var categoryUrl = ""
    var newAddedUrl = ""
    var imageUrl = ObservableField("")
    var title = ObservableField("")

    fun setHomeItems(data: MediaListCombined) {
        title.set(data.name)
        this.data = data

    }

    /**
     * Throws if setHomeItems has not run yet or the item's img is null.
     */
    fun setItemImage() = data.img!!
}
