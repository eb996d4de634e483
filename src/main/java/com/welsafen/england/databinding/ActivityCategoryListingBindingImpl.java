/*
 * Concrete binding that maps the inflated category-listing layout and tracks dirty state for its
 * one variable. The public constructor calls mapBindings with the static id table, and the private
 * one casts the resulting array slots into the base-class fields. State lives in mDirtyFlags, a
 * bitmask read and written under this object's lock. The setter and invalidateAll set bits and
 * request a rebind, and executeBindings takes and clears them. No expression reads the model, so a
 * binding pass changes no view.
 */
package com.welsafen.england.databinding;

import com.welsafen.england.R;
import com.welsafen.england.BR;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;

public class ActivityCategoryListingBindingImpl extends ActivityCategoryListingBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each layout id maps to its slot in the bindings array, and these indices must match the
        // casts in the private constructor; for example, R.id.adView goes to slot 4, which is cast
        // to AdView.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.progressBar2, 1);
        sViewsWithIds.put(R.id.categoryListRV, 2);
        sViewsWithIds.put(R.id.webViewCat, 3);
        sViewsWithIds.put(R.id.adView, 4);
        sViewsWithIds.put(R.id.floatingActionButton, 5);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ActivityCategoryListingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the array length: slot 0 for the root plus the five tagged views in slots 1 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityCategoryListingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields, so no observable object is ever registered and onFieldChange has nothing
        // to dispatch.
        super(bindingComponent, root, 0
            , (android.widget.ProgressBar) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.webkit.WebView) bindings[3]
            , (com.google.android.gms.ads.AdView) bindings[4]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[5]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the root's layout tag; setRootTag then links this binding to the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Starts with the invalidate-all bit so the first binding pass counts as a full pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Plain assignment rather than OR: any pending bits are replaced by bit 1 (0x2), the
            // invalidate-all flag from the mapping below.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the lock because setters on other threads write the same field.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any other id returns false, so the caller learns that the variable does not belong to
        // this layout.
        if (BR.categoryListingVM == variableId) {
            setCategoryListingVM((com.welsafen.england.view.listing_activity.CategoryListingActivityVM) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setCategoryListingVM(@Nullable com.welsafen.england.view.listing_activity.CategoryListingActivityVM CategoryListingVM) {
        this.mCategoryListingVM = CategoryListingVM;
        synchronized(this) {
            // Bit 0 (0x1) records the new model; notifyPropertyChanged then tells property
            // listeners, and requestRebind schedules executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.categoryListingVM);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch is empty because there are zero local fields, so every reported change is
        // ignored.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means bits set during a pass are kept for the
            // next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): categoryListingVM
        flag 1 (0x2L): null
    flag mapping end*/
}
