package com.welsafen.england.view.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.welsafen.england.BR
import com.welsafen.england.R
import com.welsafen.england.model.pojo.Item
import com.welsafen.england.view.MainActivity
import com.welsafen.england.viewmodel.adapterviewmodel.HomeAdapterVM

/**
 * A home section's items: type 0 is the vertical list, 1 the horizontal one. Each item's
 * HomeAdapterVM gets the section URLs that MainActivityVM received, for items without a webUrl.
 */
class HomeItemsAdapter(private val context: Context, private val type: Int) :
    RecyclerView.Adapter<HomeItemsAdapter.ViewHolder>() {
    var itemsList = ArrayList<Item>()

    class ViewHolder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layout = if (type == 0) R.layout.rv_home_adapter else R.layout.rv_home_adapter_horizontal
        return ViewHolder(DataBindingUtil.inflate(LayoutInflater.from(context), layout, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val homeAdapterVM = HomeAdapterVM()
        homeAdapterVM.setHomeItems(itemsList[position])
        (context as? MainActivity)?.let {
            homeAdapterVM.onTitleUpdate(2, it.mainActivityVM.categoryUrl)
            homeAdapterVM.onTitleUpdate(3, it.mainActivityVM.newAddedUrl)
        }
        holder.binding.setVariable(BR.homeAdapterVM, homeAdapterVM)
        holder.binding.executePendingBindings()
    }

    override fun getItemCount() = itemsList.size
}
