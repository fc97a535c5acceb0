/*
 * Concrete binding for the account screen. The static table gives 41 view ids the slots 1 through
 * 41, mapBindings fills a 42-entry array from the inflated tree with the root in slot 0, and the
 * private constructor hands the slots to FragmentAccountBinding in that constructor's parameter
 * order. The root is kept in a private field because the base class has no field for it.
 * mDirtyFlags is the only mutable state, set by invalidateAll and cleared by executeBindings under
 * the binding's lock; setViewModel only stores the model.
 */
package com.ixnedor.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixnedor.app.R;

@SuppressWarnings("unchecked")
public class FragmentAccountBindingImpl extends FragmentAccountBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // a few ids come from the base app's R, the rest from the flavor's R
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.mainToolbar, 1);
        sViewsWithIds.put(com.ixnedor.cool_runnings_prepaid.R.id.llActionForUS, 2);
        sViewsWithIds.put(com.ixnedor.cool_runnings_prepaid.R.id.llActionSendFunds, 3);
        sViewsWithIds.put(R.id.llActionPayBills, 4);
        sViewsWithIds.put(R.id.llActionInteracLoad, 5);
        sViewsWithIds.put(com.ixnedor.cool_runnings_prepaid.R.id.llActionRedeemPoints, 6);
        sViewsWithIds.put(com.ixnedor.cool_runnings_prepaid.R.id.llActionFindATM, 7);
        sViewsWithIds.put(com.ixnedor.cool_runnings_prepaid.R.id.llActionLockCard, 8);
        sViewsWithIds.put(com.ixnedor.cool_runnings_prepaid.R.id.llListActions, 9);
        sViewsWithIds.put(com.ixnedor.cool_runnings_prepaid.R.id.rvActions, 10);
        sViewsWithIds.put(com.ixnedor.cool_runnings_prepaid.R.id.tvCardName, 11);
        sViewsWithIds.put(com.ixnedor.cool_runnings_prepaid.R.id.llWallet, 12);
        sViewsWithIds.put(com.ixnedor.cool_runnings_prepaid.R.id.ivLoadCard, 13);
        sViewsWithIds.put(com.ixnedor.cool_runnings_prepaid.R.id.ivTourInfo, 14);
        sViewsWithIds.put(com.ixnedor.cool_runnings_prepaid.R.id.tvBalanceDateWallet, 15);
        sViewsWithIds.put(com.ixnedor.cool_runnings_prepaid.R.id.tvBalanceWallet, 16);
        sViewsWithIds.put(com.ixnedor.cool_runnings_prepaid.R.id.llActionAvailableBalance, 17);
        sViewsWithIds.put(com.ixnedor.cool_runnings_prepaid.R.id.tvCardNumber, 18);
        sViewsWithIds.put(com.ixnedor.cool_runnings_prepaid.R.id.tvCardExpiration, 19);
        sViewsWithIds.put(com.ixnedor.cool_runnings_prepaid.R.id.tvBalanceDate, 20);
        sViewsWithIds.put(com.ixnedor.cool_runnings_prepaid.R.id.tvBalance, 21);
        sViewsWithIds.put(com.ixnedor.cool_runnings_prepaid.R.id.tvCurrencyCode, 22);
        sViewsWithIds.put(com.ixnedor.cool_runnings_prepaid.R.id.llReserve, 23);
        sViewsWithIds.put(com.ixnedor.cool_runnings_prepaid.R.id.tvReserveDate, 24);
        sViewsWithIds.put(R.id.ivMenu, 25);
        sViewsWithIds.put(com.ixnedor.cool_runnings_prepaid.R.id.tvReserveBalance, 26);
        sViewsWithIds.put(com.ixnedor.cool_runnings_prepaid.R.id.llPoint, 27);
        sViewsWithIds.put(com.ixnedor.cool_runnings_prepaid.R.id.llActionPointsBalance, 28);
        sViewsWithIds.put(com.ixnedor.cool_runnings_prepaid.R.id.tvPointsBalance, 29);
        sViewsWithIds.put(com.ixnedor.cool_runnings_prepaid.R.id.tvCardPoints, 30);
        sViewsWithIds.put(com.ixnedor.cool_runnings_prepaid.R.id.rvOffers, 31);
        sViewsWithIds.put(com.ixnedor.cool_runnings_prepaid.R.id.llRecentTransaction, 32);
        sViewsWithIds.put(com.ixnedor.cool_runnings_prepaid.R.id.rvTransactions, 33);
        sViewsWithIds.put(com.ixnedor.cool_runnings_prepaid.R.id.tvNoData, 34);
        sViewsWithIds.put(com.ixnedor.cool_runnings_prepaid.R.id.tvAppVersion, 35);
        sViewsWithIds.put(R.id.activeProgress, 36);
        sViewsWithIds.put(R.id.tvLimit, 37);
        sViewsWithIds.put(com.ixnedor.cool_runnings_prepaid.R.id.btnActivity, 38);
        sViewsWithIds.put(com.ixnedor.cool_runnings_prepaid.R.id.switchLock, 39);
        sViewsWithIds.put(com.ixnedor.cool_runnings_prepaid.R.id.tvLockStatus, 40);
        sViewsWithIds.put(com.ixnedor.cool_runnings_prepaid.R.id.tvSwitchLabel, 41);
    }
    /**
     * The root RelativeLayout has no public field in the base class, so the reference kept here is
     * used to clear its tag.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public FragmentAccountBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 42 is the root in slot 0 plus the 41 mapped views, so every index in the table fits the
        // array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 42, sIncludes, sViewsWithIds));
    }
    private FragmentAccountBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot numbers come from the table and argument order comes from the base constructor.
        // Trace tvBalance: R.id.tvBalance maps to slot 21, bindings[21] is passed as the 26th view
        // argument, which is the tvBalance parameter, so the field tvBalance ends up holding that
        // view. A slot holding a view of another class fails here with ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.ProgressBar) bindings[36]
            , (androidx.appcompat.widget.AppCompatButton) bindings[38]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.LinearLayout) bindings[32]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[12]
            , (android.view.View) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[31]
            , (androidx.recyclerview.widget.RecyclerView) bindings[33]
            , (android.widget.Switch) bindings[39]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[41]
            );
        // mapBindings always puts the root in slot 0, and the cast requires the layout's root to
        // be a RelativeLayout.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // The lookup tag on the root is cleared after binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The new binding starts dirty and schedules its first pass, so hasPendingBindings is true
        // until that pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Locked with the same monitor as executeBindings and hasPendingBindings, so a mark and a
        // clear cannot interleave.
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
        // Only variable id 5 is accepted; any other id changes nothing and returns false.
        if (5 == variableId) {
            setViewModel((com.ixnedor.app.ui.main.vm.AccountViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.ixnedor.app.ui.main.vm.AccountViewModel ViewModel) {
        // No dirty bit is set and no rebind is requested, so replacing the model leaves the views
        // as they are.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because zero local observable fields were registered with the superclass.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the entire pass: no value is written to any view, and
            // hasPendingBindings returns false until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
