/*
 * Concrete main-screen binding that copies three observable titles from MainActivityVM into text
 * views and connects two text views' clicks to the model. Bits 0 to 2 of mDirtyFlags stand for the
 * three title fields, bit 3 for the model and bit 4 for invalidate-all. A model set or a title
 * change ORs in a bit and leads to a rebind. executeBindings then takes and clears the bits, reads
 * only what the dirty masks require, and moves the field registrations to the current title
 * objects. It then writes text and listeners. The two listener objects are created once and
 * repointed at the current model on each pass.
 */
package com.welsafen.england.databinding;

import com.welsafen.england.R;
import com.welsafen.england.BR;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;

@SuppressWarnings("unchecked")
public class ActivityMainBindingImpl extends ActivityMainBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Lists only the id views that have no expressions; textView3, textView, textView4,
        // textView2 and textView5 take slots 1 to 5 instead, which is why the constructor clears
        // their tags.
        sViewsWithIds.put(R.id.imageView3, 6);
        sViewsWithIds.put(R.id.imageViewShare, 7);
        sViewsWithIds.put(R.id.imageView5, 8);
        sViewsWithIds.put(R.id.cardview_home, 9);
        sViewsWithIds.put(R.id.tablayout, 10);
        sViewsWithIds.put(R.id.rvHome, 11);
        sViewsWithIds.put(R.id.rvRecentAdded, 12);
        sViewsWithIds.put(R.id.webview_test, 13);
        sViewsWithIds.put(R.id.adView, 14);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;
    // listeners
    private OnClickListenerImpl mMainActivityVMOnClickViewAllCategoryAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mMainActivityVMOnClickViewAllRecentAndroidViewViewOnClickListener;

    public ActivityMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 covers slots 0 to 14: the root, the five views with expressions and the nine listed
        // id views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ActivityMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 local fields match slots 0 to 2, used by updateRegistration in executeBindings and
        // dispatched in onFieldChange.
        super(bindingComponent, root, 3
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[1]
            , (androidx.viewpager2.widget.ViewPager2) bindings[9]
            , (com.google.android.material.tabs.TabLayout) bindings[10]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (android.webkit.WebView) bindings[13]
            , (com.google.android.gms.ads.AdView) bindings[14]
            );
        // Slot 0 is the scrolling root; the casts that follow must agree with the slot numbers in
        // the static table.
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the layout tags on the five views that have expressions, the same views later
        // written in executeBindings.
        this.textView3.setTag(null);
        this.textView.setTag(null);
        this.textView4.setTag(null);
        this.textView2.setTag(null);
        this.textView5.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Sets bit 4 (0x10) alone; every mask in executeBindings includes 0x10, so all reads
            // and writes run, for example 0x10 & 0x19 is not 0.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the lock because title changes and setters can arrive from other threads.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.mainActivityVM == variableId) {
            setMainActivityVM((com.welsafen.england.viewmodel.MainActivityVM) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setMainActivityVM(@Nullable com.welsafen.england.viewmodel.MainActivityVM MainActivityVM) {
        this.mMainActivityVM = MainActivityVM;
        synchronized(this) {
            // Bit 3 (0x8) is in every mask (0x18, 0x19, 0x1a, 0x1c), so a new model reloads both
            // listeners and all three titles.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.mainActivityVM);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 is viewpagerTitle, 1 is
        // mainDataTitle and 2 is upcomingTitle; unknown slots report false.
        switch (localFieldId) {
            case 0 :
                return onChangeMainActivityVMViewpagerTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeMainActivityVMMainDataTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeMainActivityVMUpcomingTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMainActivityVMViewpagerTitle(androidx.databinding.ObservableField<java.lang.String> MainActivityVMViewpagerTitle, int fieldId) {
        // ObservableField reports set() with BR._all, so only that id marks bit 0; any other id is
        // ignored and returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMainActivityVMMainDataTitle(androidx.databinding.ObservableField<java.lang.String> MainActivityVMMainDataTitle, int fieldId) {
        // Same pattern for slot 1, which marks bit 1 (0x2) so only the mainDataTitle read and the
        // textView write run again.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMainActivityVMUpcomingTitle(androidx.databinding.ObservableField<java.lang.String> MainActivityVMUpcomingTitle, int fieldId) {
        // Slot 2 marks bit 2 (0x4), which selects the upcomingTitle read and the textView2 write.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Local copies start as null, so a null model or null field ends up as null text or no
        // listener rather than a stale value.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener mainActivityVMOnClickViewAllCategoryAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener mainActivityVMOnClickViewAllRecentAndroidViewViewOnClickListener = null;
        androidx.databinding.ObservableField<java.lang.String> mainActivityVMMainDataTitle = null;
        androidx.databinding.ObservableField<java.lang.String> mainActivityVMUpcomingTitle = null;
        androidx.databinding.ObservableField<java.lang.String> mainActivityVMViewpagerTitle = null;
        java.lang.String mainActivityVMMainDataTitleGet = null;
        java.lang.String mainActivityVMUpcomingTitleGet = null;
        java.lang.String mainActivityVMViewpagerTitleGet = null;
        com.welsafen.england.viewmodel.MainActivityVM mainActivityVM = mMainActivityVM;

        // 0x1f is the union of all five bits, so this skips every read when nothing is pending.
        if ((dirtyFlags & 0x1fL) != 0) {
            // 0x18 is the model bit plus invalidate-all; listeners depend only on the model, so a
            // title change alone never rebuilds them.
            if ((dirtyFlags & 0x18L) != 0) {
                // With a null model both listener locals stay null, and the write below then
                // removes the click handlers.
                if (mainActivityVM != null) {
                    // read mainActivityVM::onClickViewAllCategory
                    mainActivityVMOnClickViewAllCategoryAndroidViewViewOnClickListener = (((mMainActivityVMOnClickViewAllCategoryAndroidViewViewOnClickListener == null) ? (mMainActivityVMOnClickViewAllCategoryAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mMainActivityVMOnClickViewAllCategoryAndroidViewViewOnClickListener).setValue(mainActivityVM));
                    // read mainActivityVM::onClickViewAllRecent
                    mainActivityVMOnClickViewAllRecentAndroidViewViewOnClickListener = (((mMainActivityVMOnClickViewAllRecentAndroidViewViewOnClickListener == null) ? (mMainActivityVMOnClickViewAllRecentAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mMainActivityVMOnClickViewAllRecentAndroidViewViewOnClickListener).setValue(mainActivityVM));
                }
            }
            // 0x19 is bit 0 plus the model and invalidate-all bits. For example, after only
            // mainDataTitle.set(...) the flags are 0x2: 0x2 & 0x19 is 0 so this block is skipped,
            // while 0x2 & 0x1a is 2 so only that title is read.
            if ((dirtyFlags & 0x19L) != 0) {
                if (mainActivityVM != null) {
                    // read mainActivityVM.viewpagerTitle
                    mainActivityVMViewpagerTitle = mainActivityVM.getViewpagerTitle();
                }
                // Moves slot 0's listener to the field object now held by the model; this runs
                // even when the model is null, so the old field's registration is replaced.
                updateRegistration(0, mainActivityVMViewpagerTitle);
                // A null field leaves the text local null, which is what gets written to
                // textView3.
                if (mainActivityVMViewpagerTitle != null) {
                    // read mainActivityVM.viewpagerTitle.get()
                    mainActivityVMViewpagerTitleGet = mainActivityVMViewpagerTitle.get();
                }
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                if (mainActivityVM != null) {
                    // read mainActivityVM.mainDataTitle
                    mainActivityVMMainDataTitle = mainActivityVM.getMainDataTitle();
                }
                // Slot 1 is registered here for mainDataTitle, matching case 1 in onFieldChange.
                updateRegistration(1, mainActivityVMMainDataTitle);
                if (mainActivityVMMainDataTitle != null) {
                    // read mainActivityVM.mainDataTitle.get()
                    mainActivityVMMainDataTitleGet = mainActivityVMMainDataTitle.get();
                }
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                if (mainActivityVM != null) {
                    // read mainActivityVM.upcomingTitle
                    mainActivityVMUpcomingTitle = mainActivityVM.getUpcomingTitle();
                }
                // Slot 2 is registered here for upcomingTitle, matching case 2 in onFieldChange.
                updateRegistration(2, mainActivityVMUpcomingTitle);
                if (mainActivityVMUpcomingTitle != null) {
                    // read mainActivityVM.upcomingTitle.get()
                    mainActivityVMUpcomingTitleGet = mainActivityVMUpcomingTitle.get();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x18L) != 0) {
            // api target 1
            this.textView4.setOnClickListener(mainActivityVMOnClickViewAllCategoryAndroidViewViewOnClickListener);
            // Written under the same 0x18 guard as the reads, so a null listener here clears the
            // view's click handler.
            this.textView5.setOnClickListener(mainActivityVMOnClickViewAllRecentAndroidViewViewOnClickListener);
        }
        // Each write repeats its read mask, so a view is touched only when its source bit, the
        // model bit or invalidate-all is set.
        if ((dirtyFlags & 0x19L) != 0) {
            // api target 1
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView3, mainActivityVMViewpagerTitleGet);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // api target 1
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView, mainActivityVMMainDataTitleGet);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // api target 1
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView2, mainActivityVMUpcomingTitleGet);
        }
    }
    /**
     * Holds the model and forwards clicks to it; setValue returns null for a null model, so the
     * binding never gives a view a listener whose onClick would dereference null.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        private com.welsafen.england.viewmodel.MainActivityVM value;
        public OnClickListenerImpl setValue(com.welsafen.england.viewmodel.MainActivityVM value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked view straight to the model's handler.
            this.value.onClickViewAllCategory(arg0);
        }
    }
    /**
     * Twin of the listener above that forwards to the model's recent-items handler instead; it is
     * cached in its own field.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener {
        private com.welsafen.england.viewmodel.MainActivityVM value;
        public OnClickListenerImpl1 setValue(com.welsafen.england.viewmodel.MainActivityVM value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClickViewAllRecent(arg0);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): mainActivityVM.viewpagerTitle
        flag 1 (0x2L): mainActivityVM.mainDataTitle
        flag 2 (0x4L): mainActivityVM.upcomingTitle
        flag 3 (0x8L): mainActivityVM
        flag 4 (0x10L): null
    flag mapping end*/
}
