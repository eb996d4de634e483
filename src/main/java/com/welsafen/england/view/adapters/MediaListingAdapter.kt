package com.welsafen.england.view.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.welsafen.england.BR
import com.welsafen.england.R
import com.welsafen.england.model.pojo.media_listing.MediaListCombined
import com.welsafen.england.viewmodel.adapterviewmodel.MediaListAdapterVM

class MediaListingAdapter(private val activity: Activity) : RecyclerView.Adapter<MediaListingAdapter.ViewHolder>() {
    private var mediaList: List<MediaListCombined> = ArrayList()

    class ViewHolder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)

    fun setMediaList(list: List<MediaListCombined>) {
        mediaList = list
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.adapter_media_listing, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val mediaListAdapterVM = MediaListAdapterVM()
        mediaListAdapterVM.setHomeItems(mediaList[position])
        holder.binding.setVariable(BR.mediaListingVM, mediaListAdapterVM)
        holder.binding.executePendingBindings()
    }

    override fun getItemCount() = mediaList.size
}
