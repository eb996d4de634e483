/*
 * Binds a MediaListAdapterVM to a clickable row. The whole LinearLayout gets onClickMediaItem as
 * its click handler, the ImageView gets the String from setItemImage() through
 * MediaListAdapterVMKt.setMediaItemImage, and the TextView shows the title ObservableField. The
 * setter and the field callback only OR bits into mDirtyFlags and request a rebind.
 * executeBindings takes and clears them under the lock and applies only what changed. Listener and
 * image depend on the model alone, while the text also follows the title watched in slot 0.
 */
package com.welsafen.england.databinding;

import com.welsafen.england.BR;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;

@SuppressWarnings("unchecked")
public class AdapterMediaListingBindingImpl extends AdapterMediaListingBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Every view comes from a binding tag, so there is no id lookup table.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    // listeners
    private OnClickListenerImpl mMediaListingVMOnClickMediaItemAndroidViewViewOnClickListener;

    public AdapterMediaListingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns the three tagged views: 0 is the LinearLayout, 1 the ImageView and 2
        // the TextView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private AdapterMediaListingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local slot, for the title registration.
        super(bindingComponent, root, 1);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // The first pass runs with bit 0x4, so listener, image and text are all applied, with
        // nulls if no model is set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x4 alone matches every mask below, so assignment is sufficient.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true until executeBindings has consumed every bit.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Returns false for any other id; a wrong type fails the cast with ClassCastException.
        if (BR.mediaListingVM == variableId) {
            setMediaListingVM((com.welsafen.england.viewmodel.adapterviewmodel.MediaListAdapterVM) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setMediaListingVM(@Nullable com.welsafen.england.viewmodel.adapterviewmodel.MediaListAdapterVM MediaListingVM) {
        // Sets only bit 0x2; the next pass rebuilds listener, image and text. A null model leaves
        // the row with no click listener and passes null for both image and text.
        this.mMediaListingVM = MediaListingVM;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Observers hear of the change now, but the views update only when the scheduled
        // executeBindings runs.
        notifyPropertyChanged(BR.mediaListingVM);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the title field registered during executeBindings.
                return onChangeMediaListingVMTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMediaListingVMTitle(androidx.databinding.ObservableField<java.lang.String> MediaListingVMTitle, int fieldId) {
        // ObservableField.set() reports BR._all and marks bit 0x1; other ids return false and
        // cause no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags together keeps changes made during this pass for the
            // next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener mediaListingVMOnClickMediaItemAndroidViewViewOnClickListener = null;
        androidx.databinding.ObservableField<java.lang.String> mediaListingVMTitle = null;
        java.lang.String mediaListingVMSetItemImage = null;
        java.lang.String mediaListingVMTitleGet = null;
        com.welsafen.england.viewmodel.adapterviewmodel.MediaListAdapterVM mediaListingVM = mMediaListingVM;

        if ((dirtyFlags & 0x7L) != 0) {
            // Example: a new model gives flags 0x2, and 0x2 & 0x6 is nonzero, so the image string
            // and the listener are both recomputed. A title set() gives 0x1 and skips both.
            if ((dirtyFlags & 0x6L) != 0) {
                if (mediaListingVM != null) {
                    // read mediaListingVM.setItemImage()
                    mediaListingVMSetItemImage = mediaListingVM.setItemImage();
                    // read mediaListingVM::onClickMediaItem
                    mediaListingVMOnClickMediaItemAndroidViewViewOnClickListener = (((mMediaListingVMOnClickMediaItemAndroidViewViewOnClickListener == null) ? (mMediaListingVMOnClickMediaItemAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mMediaListingVMOnClickMediaItemAndroidViewViewOnClickListener).setValue(mediaListingVM));
                }
            }
            if (mediaListingVM != null) {
                // read mediaListingVM.title
                mediaListingVMTitle = mediaListingVM.getTitle();
            }
            // Keeps the slot-0 watch on whatever title object the current model returns; null
            // removes it.
            updateRegistration(0, mediaListingVMTitle);
            if (mediaListingVMTitle != null) {
                // read mediaListingVM.title.get()
                mediaListingVMTitleGet = mediaListingVMTitle.get();
            }
        }
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {
            // api target 1
            this.mboundView0.setOnClickListener(mediaListingVMOnClickMediaItemAndroidViewViewOnClickListener);
            // This sits in the same 0x6 branch as the listener, so a title-only change never
            // reloads the image.
            com.welsafen.england.viewmodel.adapterviewmodel.MediaListAdapterVMKt.setMediaItemImage(this.mboundView1, mediaListingVMSetItemImage);
        }
        // Any bit updates the text, which is null when the model or its title is null.
        if ((dirtyFlags & 0x7L) != 0) {
            // api target 1
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, mediaListingVMTitleGet);
        }
    }
    /**
     * Bridges a row click to the stored model. setValue returns null for a null model, so the row
     * then gets no listener.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        private com.welsafen.england.viewmodel.adapterviewmodel.MediaListAdapterVM value;
        public OnClickListenerImpl setValue(com.welsafen.england.viewmodel.adapterviewmodel.MediaListAdapterVM value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Uses the model from the last setValue; executeBindings attaches this instance only
            // after a non-null setValue.
            this.value.onClickMediaItem(arg0);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): mediaListingVM.title
        flag 1 (0x2L): mediaListingVM
        flag 2 (0x4L): null
    flag mapping end*/
}
