@file:JvmName("CategoryHorizontalVMKt")

package com.welsafen.england.viewmodel.adapterviewmodel

import android.text.TextUtils
import android.widget.ImageView

import androidx.databinding.BindingAdapter

import com.bumptech.glide.Glide
import com.welsafen.england.R

@BindingAdapter("bind:setCategoryItemImage")
fun setCategoryItemImage(imageView: ImageView, imageUrl: String?) {

    // A null or empty URL shows the default icon at once; otherwise that icon covers loading and
    // failed loads.
    if (TextUtils.isEmpty(imageUrl))
        imageView.setImageResource(R.drawable.ic_baseline_account_circle_24)
    else {
        Glide.with(imageView.context).load(imageUrl).placeholder(R.drawable.ic_baseline_account_circle_24).error(
            R.drawable.ic_baseline_account_circle_24).into(imageView)
    }
}
