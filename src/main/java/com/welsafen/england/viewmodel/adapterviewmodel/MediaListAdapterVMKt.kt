@file:JvmName("MediaListAdapterVMKt")

package com.welsafen.england.viewmodel.adapterviewmodel

import android.text.TextUtils
import android.widget.ImageView

import androidx.databinding.BindingAdapter

import com.bumptech.glide.Glide
import com.welsafen.england.R

@BindingAdapter("bind:setMediaItemImage")
fun setMediaItemImage(imageView: ImageView, imageUrl: String?) {

    // A null or empty URL skips Glide and sets the default icon; that icon also covers loading and
    // failure.
    if (TextUtils.isEmpty(imageUrl))
        imageView.setImageResource(R.drawable.ic_baseline_account_circle_24)
    else {
        Glide.with(imageView.context).load(imageUrl).placeholder(R.drawable.ic_baseline_account_circle_24).error(
            R.drawable.ic_baseline_account_circle_24).into(imageView)
    }
}
