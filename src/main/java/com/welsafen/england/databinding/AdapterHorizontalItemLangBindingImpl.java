/*
 * Binds a CategoryHorizontalVM to a row holding an ImageView and a TextView. The String from
 * setItemImage() goes through CategoryHorizontalVMKt.setCategoryItemImage, and the value of the
 * title ObservableField becomes the text. The setter and the field callback only OR bits into
 * mDirtyFlags and request a rebind. executeBindings takes and clears them under the lock and
 * updates only the affected views. The title is watched in slot 0, so a title change re-sets the
 * text without touching the image.
 */
package com.welsafen.england.databinding;

import com.welsafen.england.BR;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;

@SuppressWarnings("unchecked")
public class AdapterHorizontalItemLangBindingImpl extends AdapterHorizontalItemLangBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // All three views are found by binding tags, so no id table is needed.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;

    public AdapterHorizontalItemLangBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns the tagged views by index: 0 is the LinearLayout, 1 the ImageView
        // and 2 the TextView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private AdapterHorizontalItemLangBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot, used for the title registration.
        super(bindingComponent, root, 1);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Ensures a first pass with bit 0x4 that applies image and text even with no model set;
        // both then get null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x4 by itself satisfies every mask in executeBindings, so assignment covers
            // everything.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first pass, and again after any setter call or
            // title change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Unknown ids return false so the caller knows the variable was not applied.
        if (BR.categoryHorizontalVM == variableId) {
            setCategoryHorizontalVM((com.welsafen.england.viewmodel.adapterviewmodel.CategoryHorizontalVM) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setCategoryHorizontalVM(@Nullable com.welsafen.england.viewmodel.adapterviewmodel.CategoryHorizontalVM CategoryHorizontalVM) {
        // Sets only bit 0x2; the next pass re-reads both the image string and the title from the
        // new model.
        this.mCategoryHorizontalVM = CategoryHorizontalVM;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.categoryHorizontalVM);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 holds the title field that executeBindings registered.
                return onChangeCategoryHorizontalVMTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCategoryHorizontalVMTitle(androidx.databinding.ObservableField<java.lang.String> CategoryHorizontalVMTitle, int fieldId) {
        // ObservableField.set() arrives with BR._all; other ids are ignored and request no rebind.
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
            // Copying and clearing under the lock keeps any bits a concurrent setter adds for the
            // next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableField<java.lang.String> categoryHorizontalVMTitle = null;
        java.lang.String categoryHorizontalVMSetItemImage = null;
        java.lang.String categoryHorizontalVMTitleGet = null;
        com.welsafen.england.viewmodel.adapterviewmodel.CategoryHorizontalVM categoryHorizontalVM = mCategoryHorizontalVM;

        if ((dirtyFlags & 0x7L) != 0) {
            // setItemImage() is read only for a new model or a full refresh. A title-only change
            // (flags 0x1) gives 0x1 & 0x6 = 0, so the image is left as it was.
            if ((dirtyFlags & 0x6L) != 0) {
                if (categoryHorizontalVM != null) {
                    // read categoryHorizontalVM.setItemImage()
                    categoryHorizontalVMSetItemImage = categoryHorizontalVM.setItemImage();
                }
            }
            if (categoryHorizontalVM != null) {
                // read categoryHorizontalVM.title
                categoryHorizontalVMTitle = categoryHorizontalVM.getTitle();
            }
            // Re-registered on each pass so the watch follows the current title object; null
            // unregisters.
            updateRegistration(0, categoryHorizontalVMTitle);
            if (categoryHorizontalVMTitle != null) {
                // read categoryHorizontalVM.title.get()
                categoryHorizontalVMTitleGet = categoryHorizontalVMTitle.get();
            }
        }
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {
            // api target 1
            com.welsafen.england.viewmodel.adapterviewmodel.CategoryHorizontalVMKt.setCategoryItemImage(this.mboundView1, categoryHorizontalVMSetItemImage);
        }
        // Runs for any bit. A null model or null title passes null to setText.
        if ((dirtyFlags & 0x7L) != 0) {
            // api target 1
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, categoryHorizontalVMTitleGet);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): categoryHorizontalVM.title
        flag 1 (0x2L): categoryHorizontalVM
        flag 2 (0x4L): null
    flag mapping end*/
}
