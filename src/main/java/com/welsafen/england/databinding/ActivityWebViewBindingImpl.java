/*
 * Concrete binding for the web-view layout that maps two web views and an ad view under a
 * LinearLayout root and keeps a lock-guarded dirty mask for its one variable. The public
 * constructor has mapBindings fill a four-slot array from the static id table, and the private
 * constructor casts slots 1 to 3 into the base fields. The setter and invalidateAll set bits and
 * request a rebind. executeBindings clears the mask without writing to any view, since no
 * expression reads the model.
 */
package com.welsafen.england.databinding;

import com.welsafen.england.R;
import com.welsafen.england.BR;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;

public class ActivityWebViewBindingImpl extends ActivityWebViewBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots must match the private constructor's casts: webView is 1, web_demo is 2 and adView
        // is 3.
        sViewsWithIds.put(R.id.webView, 1);
        sViewsWithIds.put(R.id.web_demo, 2);
        sViewsWithIds.put(R.id.adView, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityWebViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots: the root in slot 0 plus the three id views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityWebViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields, so onFieldChange has no slot to handle.
        super(bindingComponent, root, 0
            , (android.webkit.WebView) bindings[1]
            , (android.webkit.WebView) bindings[2]
            , (com.google.android.gms.ads.AdView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's layout tag before setRootTag links the binding to the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the invalidate-all bit so the first pass is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Overwrites the mask with bit 1 (0x2) rather than ORing, so the full-pass flag
            // replaces any pending bits.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Lock-guarded read, because the setter can write the mask from another thread.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Unknown ids return false so the caller can tell that the variable is not this layout's.
        if (BR.webViewVM == variableId) {
            setWebViewVM((com.welsafen.england.viewmodel.WebViewVM) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setWebViewVM(@Nullable com.welsafen.england.viewmodel.WebViewVM WebViewVM) {
        this.mWebViewVM = WebViewVM;
        synchronized(this) {
            // Bit 0 (0x1) marks the model; then the property change is announced and a rebind
            // scheduled.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.webViewVM);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Empty because there are zero local fields; every change returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and zero under the lock so bits set mid-pass survive to the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): webViewVM
        flag 1 (0x2L): null
    flag mapping end*/
}
