/*
 * Shows a list of Item objects as image pages, each loading its image URL with Glide into an
 * ImageView. setItems swaps the list without sending any change notification, so the caller has to
 * refresh the view. The context used for Glide is captured when the first view holder is created.
 */
package com.welsafen.england.viewmodel.adapterviewmodel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.welsafen.england.R;
import com.welsafen.england.model.pojo.Item;

import java.util.ArrayList;

public class ViewPagerAdapter extends RecyclerView.Adapter<ViewPagerAdapter.ImageSliderViewHolder> {

    /**
     * Starts empty so getItemCount returns 0 before setItems is called.
     */
    private ArrayList<Item> items = new ArrayList<>();
    private Context context;

    /**
     * Keeps the passed list itself and notifies nothing. The list must not be null, because
     * getItemCount calls size on it.
     */
    public void setItems(ArrayList<Item> items) {
        this.items = items;
    }

    @Override
    public ImageSliderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Binding always comes after creation, so setImageView sees this context set.
        context = parent.getContext();
        return new ImageSliderViewHolder(LayoutInflater.from(context).inflate(R.layout.viewpager_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewPagerAdapter.ImageSliderViewHolder holder, int position) {
       holder.setImageView(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ImageSliderViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;

        ImageSliderViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView2);

        }

        void setImageView(Item item) {


            RequestOptions requestOptions = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .centerCrop()
                    .priority(Priority.HIGH)
                    .format(DecodeFormat.PREFER_RGB_565);

            Glide.with(context)
                    .applyDefaultRequestOptions(requestOptions)
                    .load(item.getImageUrl())
                    .thumbnail(0.4f)
                    .into(imageView);
        }
    }
}
