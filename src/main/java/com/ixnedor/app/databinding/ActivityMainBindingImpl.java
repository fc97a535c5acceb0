/*
 * Binds the main activity layout's views to typed fields. The static table gives each view id a
 * slot, mapBindings fills a 23-entry array from the inflated tree, and the private constructor
 * casts those slots into the superclass fields. The only mutable state is mDirtyFlags:
 * invalidateAll sets it and executeBindings clears it, both under the binding's lock, so
 * hasPendingBindings reports true between a rebind request and the next pass. The one settable
 * variable, the main view model, is stored but not read while binding.
 */
package com.ixnedor.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixnedor.cool_runnings_prepaid.R;

@SuppressWarnings("unchecked")
public class ActivityMainBindingImpl extends ActivityMainBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view id to array slot; slots 0 and 1 have no entry, and each value must stay below the
     * 23 given to mapBindings.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // a few ids come from the base app's R, the rest from the flavor's R
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.llTabMoreActive, 2);
        sViewsWithIds.put(R.id.llTabMoreInActive, 3);
        sViewsWithIds.put(R.id.layoutLeftMenu, 4);
        sViewsWithIds.put(com.ixnedor.app.R.id.rlBottom1, 5);
        sViewsWithIds.put(com.ixnedor.app.R.id.content, 6);
        sViewsWithIds.put(R.id.viewLine, 7);
        sViewsWithIds.put(R.id.navBottom, 8);
        sViewsWithIds.put(R.id.llSendFundsMenu, 9);
        sViewsWithIds.put(R.id.llMenuPayBills, 10);
        sViewsWithIds.put(R.id.ivPayBill, 11);
        sViewsWithIds.put(com.ixnedor.app.R.id.llMenuSendFunds, 12);
        sViewsWithIds.put(R.id.ivSendFunds, 13);
        sViewsWithIds.put(R.id.llMenuInteracSend, 14);
        sViewsWithIds.put(R.id.ivInteracSend, 15);
        sViewsWithIds.put(R.id.llMenuInteracLoad, 16);
        sViewsWithIds.put(R.id.ivInteracLoad, 17);
        sViewsWithIds.put(R.id.rlBottom2, 18);
        sViewsWithIds.put(R.id.ivTransfer, 19);
        sViewsWithIds.put(R.id.llActionCall, 20);
        sViewsWithIds.put(R.id.btnCall, 21);
        sViewsWithIds.put(R.id.btnCancel, 22);
    }

    public ActivityMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private ActivityMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is cast to the view type the superclass takes and passed in that constructor's
        // parameter order; for example slot 21, filled from R.id.btnCall, is the first view
        // argument, so swapping two entries moves a view to the wrong field or throws
        // ClassCastException.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatButton) bindings[21]
            , (androidx.appcompat.widget.AppCompatButton) bindings[22]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[19]
            , (android.view.View) bindings[4]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[9]
            , (android.view.View) bindings[2]
            , (android.view.View) bindings[3]
            , (com.google.android.material.bottomnavigation.BottomNavigationView) bindings[8]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[18]
            , (android.view.View) bindings[7]
            );
        // Slots 0 and 1 are the views not reached through sViewsWithIds; their lookup tags are
        // cleared once the views are bound.
        this.container.setTag(null);
        this.llActionTabMore.setTag(null);
        setRootTag(root);
        // A freshly built binding is marked dirty and a first pass is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 2 is accepted; any other id changes nothing and returns false.
        if (2 == variableId) {
            setMainViewModel((com.ixnedor.app.ui.main.vm.MainViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMainViewModel(@Nullable com.ixnedor.app.ui.main.vm.MainViewModel MainViewModel) {
        // Stores the reference only, with no dirty bit and no rebind, so the views do not change
        // when the model is replaced.
        this.mMainViewModel = MainViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // False, because the superclass was given zero local observable fields to watch.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing to 0 is the whole pass: no view is written, and hasPendingBindings stays
            // false until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
