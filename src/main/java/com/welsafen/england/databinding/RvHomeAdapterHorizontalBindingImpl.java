/*
 * Works the same way as RvHomeAdapterBindingImpl. The model's onClickItem handles clicks on the
 * LinearLayout, the String from setItemImage() goes to HomeAdapterVMKt.setItemImage for the
 * ImageView, and the title ObservableField fills the TextView. The model is observed in slot 0 and
 * its title in slot 1. A whole-object model notification therefore refreshes everything, while a
 * title set() only re-sets the text. The setter and callbacks mark bits in mDirtyFlags, and
 * executeBindings consumes them under the lock.
 */
package com.welsafen.england.databinding;

import com.welsafen.england.BR;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;

@SuppressWarnings("unchecked")
public class RvHomeAdapterHorizontalBindingImpl extends RvHomeAdapterHorizontalBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Every view comes from a binding tag, so there is no id table.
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
    private OnClickListenerImpl mHomeAdapterVMOnClickItemAndroidViewViewOnClickListener;

    public RvHomeAdapterHorizontalBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns the tagged views: 0 is the LinearLayout, 1 the ImageView and 2 the
        // TextView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private RvHomeAdapterHorizontalBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local slots: 0 for the model itself and 1 for its title field.
        super(bindingComponent, root, 2);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // The first pass runs with bit 0x4, so all three bindings are applied, with nulls if no
        // model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x4 alone satisfies masks 0x5 and 0x7, so plain assignment suffices.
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
        // Returns false for any other id; a wrong type throws ClassCastException at the cast.
        if (BR.homeAdapterVM == variableId) {
            setHomeAdapterVM((com.welsafen.england.viewmodel.adapterviewmodel.HomeAdapterVM) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setHomeAdapterVM(@Nullable com.welsafen.england.viewmodel.adapterviewmodel.HomeAdapterVM HomeAdapterVM) {
        // Moves the slot-0 watch to the new model so its whole-object notifications mark bit 0x1;
        // null removes the watch.
        updateRegistration(0, HomeAdapterVM);
        this.mHomeAdapterVM = HomeAdapterVM;
        synchronized(this) {
            // Bit 0x1 is the model bit in this class, so the next pass recomputes listener, image
            // and text.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.homeAdapterVM);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 holds the model registered by the setter.
                return onChangeHomeAdapterVM((com.welsafen.england.viewmodel.adapterviewmodel.HomeAdapterVM) object, fieldId);
            case 1 :
                // Slot 1 holds the title field registered in executeBindings.
                return onChangeHomeAdapterVMTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHomeAdapterVM(com.welsafen.england.viewmodel.adapterviewmodel.HomeAdapterVM HomeAdapterVM, int fieldId) {
        // Only a whole-object notification refreshes the row. notifyPropertyChanged with a
        // specific id returns false here and leaves the views as they are.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHomeAdapterVMTitle(androidx.databinding.ObservableField<java.lang.String> HomeAdapterVMTitle, int fieldId) {
        // ObservableField.set() arrives as BR._all and sets only bit 0x2.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing in one locked step keeps bits set mid-pass for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener homeAdapterVMOnClickItemAndroidViewViewOnClickListener = null;
        androidx.databinding.ObservableField<java.lang.String> homeAdapterVMTitle = null;
        java.lang.String homeAdapterVMSetItemImage = null;
        java.lang.String homeAdapterVMTitleGet = null;
        com.welsafen.england.viewmodel.adapterviewmodel.HomeAdapterVM homeAdapterVM = mHomeAdapterVM;

        if ((dirtyFlags & 0x7L) != 0) {
            // 0x5 is model-or-all. Example: a new model gives flags 0x1, so image and listener are
            // recomputed; a title-only change gives 0x2, and 0x2 & 0x5 is 0, so they are skipped.
            if ((dirtyFlags & 0x5L) != 0) {
                if (homeAdapterVM != null) {
                    // read homeAdapterVM.setItemImage()
                    homeAdapterVMSetItemImage = homeAdapterVM.setItemImage();
                    // read homeAdapterVM::onClickItem
                    homeAdapterVMOnClickItemAndroidViewViewOnClickListener = (((mHomeAdapterVMOnClickItemAndroidViewViewOnClickListener == null) ? (mHomeAdapterVMOnClickItemAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mHomeAdapterVMOnClickItemAndroidViewViewOnClickListener).setValue(homeAdapterVM));
                }
            }
            if (homeAdapterVM != null) {
                // read homeAdapterVM.title
                homeAdapterVMTitle = homeAdapterVM.getTitle();
            }
            // Re-registered on each pass so slot 1 tracks the current title object; null
            // unregisters.
            updateRegistration(1, homeAdapterVMTitle);
            if (homeAdapterVMTitle != null) {
                // read homeAdapterVM.title.get()
                homeAdapterVMTitleGet = homeAdapterVMTitle.get();
            }
        }
        // batch finished
        if ((dirtyFlags & 0x5L) != 0) {
            // api target 1
            this.mboundView0.setOnClickListener(homeAdapterVMOnClickItemAndroidViewViewOnClickListener);
            // Shares the 0x5 branch with the listener, so a title change never reloads the image.
            com.welsafen.england.viewmodel.adapterviewmodel.HomeAdapterVMKt.setItemImage(this.mboundView1, homeAdapterVMSetItemImage);
        }
        // Any bit re-sets the text; null when the model or its title is null.
        if ((dirtyFlags & 0x7L) != 0) {
            // api target 1
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, homeAdapterVMTitleGet);
        }
    }
    /**
     * Bridges a row click to the stored model. setValue returns null for a null model, so no
     * listener is attached then.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        private com.welsafen.england.viewmodel.adapterviewmodel.HomeAdapterVM value;
        public OnClickListenerImpl setValue(com.welsafen.england.viewmodel.adapterviewmodel.HomeAdapterVM value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Uses the model from the last setValue; executeBindings attaches this instance only
            // after a non-null setValue.
            this.value.onClickItem(arg0);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): homeAdapterVM
        flag 1 (0x2L): homeAdapterVM.title
        flag 2 (0x4L): null
    flag mapping end*/
}
