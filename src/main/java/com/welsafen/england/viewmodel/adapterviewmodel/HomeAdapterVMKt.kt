@file:JvmName("HomeAdapterVMKt")

package com.welsafen.england.viewmodel.adapterviewmodel

import android.text.TextUtils
import android.widget.ImageView

import androidx.databinding.BindingAdapter

import com.bumptech.glide.Glide
import com.welsafen.england.R

@BindingAdapter("bind:setItemImage")
fun setItemImage(imageView: ImageView, imageUrl: String?) {

    // No URL at all gets the default icon directly; Glide shows the same icon while loading and on
    // error.
    if (TextUtils.isEmpty(imageUrl))
        imageView.setImageResource(R.drawable.ic_baseline_account_circle_24)
    else {
        Glide.with(imageView.context).load(imageUrl).placeholder(R.drawable.ic_baseline_account_circle_24).error(
            R.drawable.ic_baseline_account_circle_24).into(imageView)
    }
}
