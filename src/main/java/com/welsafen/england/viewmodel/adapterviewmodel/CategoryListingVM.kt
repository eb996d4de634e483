/*
 * Collects a category's media items and title, then opens the media listing screen with those
 * items when clicked.
 */
package com.welsafen.england.viewmodel.adapterviewmodel

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.databinding.ObservableField

import com.welsafen.england.model.pojo.media_listing.MediaListCombined
import com.welsafen.england.view.listing_activity.MediaListingActivity

class CategoryListingVM {
    var listItems = ArrayList<MediaListCombined>()
    var title = ObservableField("")

    fun onClickLangItems(view: View) {

        val catListing = Intent(view.context, MediaListingActivity::class.java)
        // With no items, the listing screen starts without the "BUNDLE" extra.
        if (listItems.isNotEmpty()) {

            val bundle = Bundle()
            bundle.putSerializable("ARRAYLIST", listItems)
            catListing.putExtra("BUNDLE", bundle)
        }
        view.context.startActivity(catListing)
    }

    fun setListItems(list: List<MediaListCombined>,title:String) {

        // Expects a non-empty list; for example, title "Top" and a first item of type "movie" give
        // "Top movie".
        this.title.set(title+" "+list[0].type)

        // Appends, so items from earlier calls stay in the list sent on click.
        listItems.addAll(list)
    }
}
