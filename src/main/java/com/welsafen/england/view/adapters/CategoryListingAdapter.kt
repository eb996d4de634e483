package com.welsafen.england.view.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welsafen.england.BR
import com.welsafen.england.R
import com.welsafen.england.databinding.AdapterCategoryListingBinding
import com.welsafen.england.model.pojo.media_listing.MediaListCombined
import com.welsafen.england.viewmodel.adapterviewmodel.CategoryHorizontalVM
import com.welsafen.england.viewmodel.adapterviewmodel.CategoryListingVM

/**
 * One row per language, each showing that language's items side by side.
 */
class CategoryListingAdapter : RecyclerView.Adapter<CategoryListingAdapter.ViewHolder>() {
    private val rows = ArrayList<CategoryListingVM>()

    class ViewHolder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)

    fun createDynamicLanguageList(list: List<MediaListCombined>) {
        rows.clear()
        list.groupBy { it.lang ?: "" }.forEach { (lang, items) ->
            val row = CategoryListingVM()
            row.setListItems(items, lang)
            rows.add(row)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.adapter_category_listing, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val binding = holder.binding as AdapterCategoryListingBinding
        binding.categoryListingVM = rows[position]
        binding.rvCategoryHorizontal.layoutManager =
            LinearLayoutManager(binding.root.context, LinearLayoutManager.HORIZONTAL, false)
        binding.rvCategoryHorizontal.adapter = RowAdapter(rows[position].listItems)
        binding.executePendingBindings()
    }

    override fun getItemCount() = rows.size

    private class RowAdapter(private val items: List<MediaListCombined>) : RecyclerView.Adapter<ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            ViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.adapter_horizontal_item_lang, parent, false))

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val categoryHorizontalVM = CategoryHorizontalVM()
            categoryHorizontalVM.setHomeItems(items[position])
            holder.binding.setVariable(BR.categoryHorizontalVM, categoryHorizontalVM)
            holder.binding.executePendingBindings()
        }

        override fun getItemCount() = items.size
    }
}
