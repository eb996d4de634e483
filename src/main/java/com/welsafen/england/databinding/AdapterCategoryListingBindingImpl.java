/*
 * Binds a CategoryListingVM to a LinearLayout row: the title ObservableField fills a TextView, and
 * onClickLangItems becomes that TextView's click handler. The setter and the observable callback
 * only OR bits into mDirtyFlags and request a rebind. executeBindings later takes and clears those
 * bits under the lock and updates only the views whose inputs changed. The title is watched
 * through registration slot 0, so a new title re-sets the text without rebuilding the listener.
 * The constructor's call to invalidateAll makes the first pass bind everything.
 */
package com.welsafen.england.databinding;

import com.welsafen.england.R;
import com.welsafen.england.BR;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;

@SuppressWarnings("unchecked")
public class AdapterCategoryListingBindingImpl extends AdapterCategoryListingBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The RecyclerView is found by its id rather than a binding tag and lands at index 2 of
        // the three-slot array; slots 0 and 1 hold the LinearLayout and TextView.
        sViewsWithIds.put(R.id.rvCategoryHorizontal, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    // listeners
    private OnClickListenerImpl mCategoryListingVMOnClickLangItemsAndroidViewViewOnClickListener;

    public AdapterCategoryListingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and returns the three views by index, which the
        // private constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private AdapterCategoryListingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot is reserved, for the title ObservableField registration.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the tags removes the binding markers from these views; the root instead gets
        // this binding as its tag through setRootTag.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Forces a first pass that applies text and listener even before any model is set, in
        // which case both get null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Plain assignment is enough because bit 0x4 alone satisfies every mask in
            // executeBindings.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any bit left, including the 0x4 set by the constructor, means executeBindings has not
        // run since the last change.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Other ids return false so the caller knows nothing was applied; a value of the wrong
        // type fails the cast with ClassCastException.
        if (BR.categoryListingVM == variableId) {
            setCategoryListingVM((com.welsafen.england.viewmodel.adapterviewmodel.CategoryListingVM) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setCategoryListingVM(@Nullable com.welsafen.england.viewmodel.adapterviewmodel.CategoryListingVM CategoryListingVM) {
        // Sets only bit 0x2, so the next pass rebuilds the listener and re-reads the title from
        // the new model. A null model leaves the TextView with no click listener and passes null
        // text.
        this.mCategoryListingVM = CategoryListingVM;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Observers of this binding learn the variable changed; requestRebind schedules
        // executeBindings rather than running it here.
        notifyPropertyChanged(BR.categoryListingVM);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registration, and it holds the title field.
        switch (localFieldId) {
            case 0 :
                return onChangeCategoryListingVMTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCategoryListingVMTitle(androidx.databinding.ObservableField<java.lang.String> CategoryListingVMTitle, int fieldId) {
        // Only a whole-object notification counts, which is how ObservableField reports set(). Any
        // other field id returns false, so no rebind is requested.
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
            // Copying and zeroing the flags in one locked step means a setter that runs during
            // this pass marks bits for the next pass instead of losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener categoryListingVMOnClickLangItemsAndroidViewViewOnClickListener = null;
        androidx.databinding.ObservableField<java.lang.String> categoryListingVMTitle = null;
        java.lang.String categoryListingVMTitleGet = null;
        com.welsafen.england.viewmodel.adapterviewmodel.CategoryListingVM categoryListingVM = mCategoryListingVM;

        // 0x7 matches any change, while 0x6 narrows it to a new model or a full refresh. Example:
        // a title set() leaves dirtyFlags at 0x1; 0x1 & 0x6 is 0, so the listener is skipped and
        // only the text is re-read.
        if ((dirtyFlags & 0x7L) != 0) {
            if ((dirtyFlags & 0x6L) != 0) {
                if (categoryListingVM != null) {
                    // read categoryListingVM::onClickLangItems
                    categoryListingVMOnClickLangItemsAndroidViewViewOnClickListener = (((mCategoryListingVMOnClickLangItemsAndroidViewViewOnClickListener == null) ? (mCategoryListingVMOnClickLangItemsAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mCategoryListingVMOnClickLangItemsAndroidViewViewOnClickListener).setValue(categoryListingVM));
                }
            }
            if (categoryListingVM != null) {
                // read categoryListingVM.title
                categoryListingVMTitle = categoryListingVM.getTitle();
            }
            // This runs on every pass in this branch, so the watch follows the current title
            // object; null drops the old registration.
            updateRegistration(0, categoryListingVMTitle);
            if (categoryListingVMTitle != null) {
                // read categoryListingVM.title.get()
                categoryListingVMTitleGet = categoryListingVMTitle.get();
            }
        }
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {
            // api target 1
            this.mboundView1.setOnClickListener(categoryListingVMOnClickLangItemsAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // api target 1
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, categoryListingVMTitleGet);
        }
    }
    /**
     * Bridges a view click to the stored model. setValue returns null for a null model, so the
     * view is left with no listener rather than one that has nothing to call.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        private com.welsafen.england.viewmodel.adapterviewmodel.CategoryListingVM value;
        public OnClickListenerImpl setValue(com.welsafen.england.viewmodel.adapterviewmodel.CategoryListingVM value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Calls the model from the last setValue; executeBindings attaches this instance only
            // after a setValue with a non-null model.
            this.value.onClickLangItems(arg0);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): categoryListingVM.title
        flag 1 (0x2L): categoryListingVM
        flag 2 (0x4L): null
    flag mapping end*/
}
