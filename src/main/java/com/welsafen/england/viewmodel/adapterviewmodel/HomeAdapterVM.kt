/*
 * Backs one home-screen item: setHomeItems stores the Item and shows its title, the binding
 * adapter loads its image, and onClickItem picks a screen from the item's loadType. As a
 * Repo.SetTitle listener it receives URLs through onTitleUpdate, and newAddedUrl serves as the
 * fallback URL.
 */
package com.welsafen.england.viewmodel.adapterviewmodel

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView

import androidx.databinding.BaseObservable
import androidx.databinding.BindingAdapter
import androidx.databinding.ObservableField

import com.bumptech.glide.Glide
import com.welsafen.england.R
import com.welsafen.england.model.Repo
import com.welsafen.england.model.pojo.Item
import com.welsafen.england.view.WebViewActivity
import com.welsafen.england.view.listing_activity.CategoryListingActivity

class HomeAdapterVM : BaseObservable(), Repo.SetTitle {
    lateinit var data: Item
    var categoryUrl = ""
    var newAddedUrl = ""
    var imageUrl = ObservableField<String>()
    var title = ObservableField<String>()

    /**
     * Call before setItemImage or onClickItem, which both read the lateinit data.
     */
    fun setHomeItems(data: Item) {
        title.set(data.title)
        this.data = data

    }

    fun setItemImage() = data.imageUrl

    fun onClickItem(view: View) {
        var catListing = Intent(view.context, CategoryListingActivity::class.java)

        // The pattern has no special characters, so this is a case-insensitive equality test; for
        // example, "Web" opens the web view with the header.
        if (data.loadType.isNotEmpty() && data.loadType.lowercase().matches(
                "WEB".lowercase().toRegex())) {
            catListing = Intent(view.context, WebViewActivity::class.java)
            catListing.putExtra("header_url", data.header)
        }
        else if (data.loadType.isNotEmpty() && data.loadType.lowercase().matches(
                "JSON".lowercase().toRegex())) {
            catListing = Intent(view.context, CategoryListingActivity::class.java)
        }

        // An empty webUrl sends newAddedUrl instead, which stays "" until index 3 arrives.
        if (data.webUrl.isEmpty()) {

            catListing.putExtra("URL", newAddedUrl)
        } else {
            catListing.putExtra("URL", data.webUrl)
        }

        view.context.startActivity(catListing)
    }

    // Index 2 delivers the category url, index 3 the newly added url
    override fun onTitleUpdate(index: Int, title: String) {
        // Other indices are ignored.
        when (index) {

            2 -> categoryUrl = title
            3 -> newAddedUrl = title
        }
    }
}

@BindingAdapter("bind:setItemImage")
fun setItemImage(imageView: ImageView, imageUrl: String?) {

    // A null or empty URL skips Glide; otherwise the same drawable is both the placeholder and the
    // error image.
    if (TextUtils.isEmpty(imageUrl))
        imageView.setImageResource(R.drawable.ic_baseline_account_circle_24)
    else {
        Glide.with(imageView.context).load(imageUrl).placeholder(R.drawable.ic_baseline_account_circle_24).error(
            R.drawable.ic_baseline_account_circle_24).into(imageView)
    }
}
