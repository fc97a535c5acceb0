/*
 * Abstract holder for the account screen's views: it keeps one final reference per view of the
 * fragment_account layout plus a bindable account view model, and leaves storing that model to a
 * subclass. The static inflate and bind factories all go through ViewDataBinding with
 * R.layout.fragment_account. There the library builds the concrete binding for that layout, whose
 * constructor passes the views into this class's constructor. Callers then read the public fields
 * directly instead of looking views up by id.
 */
package com.ixnedor.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnedor.app.R;
import com.ixnedor.app.ui.main.vm.AccountViewModel;

public abstract class FragmentAccountBinding extends ViewDataBinding {
    @NonNull
    public final ProgressBar activeProgress;
    @NonNull
    public final AppCompatButton btnActivity;
    @NonNull
    public final ImageView ivLoadCard;
    @NonNull
    public final ImageView ivMenu;
    @NonNull
    public final ImageView ivTourInfo;
    @NonNull
    public final LinearLayout llActionAvailableBalance;
    @NonNull
    public final LinearLayout llActionFindATM;
    @NonNull
    public final LinearLayout llActionForUS;
    @NonNull
    public final LinearLayout llActionInteracLoad;
    @NonNull
    public final LinearLayout llActionLockCard;
    @NonNull
    public final LinearLayout llActionPayBills;
    @NonNull
    public final LinearLayout llActionPointsBalance;
    @NonNull
    public final LinearLayout llActionRedeemPoints;
    @NonNull
    public final LinearLayout llActionSendFunds;
    @NonNull
    public final LinearLayout llListActions;
    @NonNull
    public final LinearLayout llPoint;
    @NonNull
    public final LinearLayout llRecentTransaction;
    @NonNull
    public final LinearLayout llReserve;
    @NonNull
    public final LinearLayout llWallet;
    /**
     * Typed as plain View, so only View methods are available on the toolbar without a cast.
     */
    @NonNull
    public final View mainToolbar;
    @NonNull
    public final RecyclerView rvActions;
    @NonNull
    public final RecyclerView rvOffers;
    @NonNull
    public final RecyclerView rvTransactions;
    @NonNull
    public final Switch switchLock;
    @NonNull
    public final TextView tvAppVersion;
    @NonNull
    public final TextView tvBalance;
    @NonNull
    public final TextView tvBalanceDate;
    @NonNull
    public final TextView tvBalanceDateWallet;
    @NonNull
    public final TextView tvBalanceWallet;
    @NonNull
    public final TextView tvCardExpiration;
    @NonNull
    public final TextView tvCardName;
    @NonNull
    public final TextView tvCardNumber;
    @NonNull
    public final TextView tvCardPoints;
    @NonNull
    public final TextView tvCurrencyCode;
    @NonNull
    public final TextView tvLimit;
    @NonNull
    public final TextView tvLockStatus;
    @NonNull
    public final TextView tvNoData;
    @NonNull
    public final TextView tvPointsBalance;
    @NonNull
    public final TextView tvReserveBalance;
    @NonNull
    public final TextView tvReserveDate;
    @NonNull
    public final TextView tvSwitchLabel;
    /**
     * Protected so the subclass's setViewModel can write it; getViewModel returns the last stored
     * value, null before the first set.
     */
    @Bindable
    protected AccountViewModel mViewModel;

    /**
     * The view parameters follow field declaration order, which is alphabetical by name, and a
     * subclass must pass views in exactly this order. Many neighbours share a type, so swapping
     * tvBalance and tvBalanceDate would still compile but put each value in the other's view.
     */
    protected FragmentAccountBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ProgressBar activeProgress, AppCompatButton btnActivity, ImageView ivLoadCard,
            ImageView ivMenu, ImageView ivTourInfo, LinearLayout llActionAvailableBalance,
            LinearLayout llActionFindATM, LinearLayout llActionForUS,
            LinearLayout llActionInteracLoad, LinearLayout llActionLockCard,
            LinearLayout llActionPayBills, LinearLayout llActionPointsBalance,
            LinearLayout llActionRedeemPoints, LinearLayout llActionSendFunds,
            LinearLayout llListActions, LinearLayout llPoint, LinearLayout llRecentTransaction,
            LinearLayout llReserve, LinearLayout llWallet, View mainToolbar,
            RecyclerView rvActions, RecyclerView rvOffers, RecyclerView rvTransactions,
            Switch switchLock, TextView tvAppVersion, TextView tvBalance, TextView tvBalanceDate,
            TextView tvBalanceDateWallet, TextView tvBalanceWallet, TextView tvCardExpiration,
            TextView tvCardName, TextView tvCardNumber, TextView tvCardPoints,
            TextView tvCurrencyCode, TextView tvLimit, TextView tvLockStatus, TextView tvNoData,
            TextView tvPointsBalance, TextView tvReserveBalance, TextView tvReserveDate,
            TextView tvSwitchLabel) {
        // _localFieldCount tells the superclass how many observable fields to track; a subclass
        // passing 0 gets no field-change callbacks.
        super(_bindingComponent, _root, _localFieldCount);
        this.activeProgress = activeProgress;
        this.btnActivity = btnActivity;
        this.ivLoadCard = ivLoadCard;
        this.ivMenu = ivMenu;
        this.ivTourInfo = ivTourInfo;
        this.llActionAvailableBalance = llActionAvailableBalance;
        this.llActionFindATM = llActionFindATM;
        this.llActionForUS = llActionForUS;
        this.llActionInteracLoad = llActionInteracLoad;
        this.llActionLockCard = llActionLockCard;
        this.llActionPayBills = llActionPayBills;
        this.llActionPointsBalance = llActionPointsBalance;
        this.llActionRedeemPoints = llActionRedeemPoints;
        this.llActionSendFunds = llActionSendFunds;
        this.llListActions = llListActions;
        this.llPoint = llPoint;
        this.llRecentTransaction = llRecentTransaction;
        this.llReserve = llReserve;
        this.llWallet = llWallet;
        this.mainToolbar = mainToolbar;
        this.rvActions = rvActions;
        this.rvOffers = rvOffers;
        this.rvTransactions = rvTransactions;
        this.switchLock = switchLock;
        this.tvAppVersion = tvAppVersion;
        this.tvBalance = tvBalance;
        this.tvBalanceDate = tvBalanceDate;
        this.tvBalanceDateWallet = tvBalanceDateWallet;
        this.tvBalanceWallet = tvBalanceWallet;
        this.tvCardExpiration = tvCardExpiration;
        this.tvCardName = tvCardName;
        this.tvCardNumber = tvCardNumber;
        this.tvCardPoints = tvCardPoints;
        this.tvCurrencyCode = tvCurrencyCode;
        this.tvLimit = tvLimit;
        this.tvLockStatus = tvLockStatus;
        this.tvNoData = tvNoData;
        this.tvPointsBalance = tvPointsBalance;
        this.tvReserveBalance = tvReserveBalance;
        this.tvReserveDate = tvReserveDate;
        this.tvSwitchLabel = tvSwitchLabel;
    }

    /**
     * The subclass decides what storing the model triggers; a setVariable call with the matching
     * id is routed here.
     */
    public abstract void setViewModel(@Nullable AccountViewModel viewModel);

    @Nullable
    public AccountViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component registered with DataBindingUtil, which is null unless one was
        // set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the inflated tree is added to root; with a non-null root and
        // false, root is used only to resolve the root view's layout params.
        return ViewDataBinding.<FragmentAccountBinding>inflateInternal(inflater, R.layout.fragment_account, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root view comes back detached and its layout_* attributes are
        // not applied until it is added to a container.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Passing a null parent with attach false is the same path as the three-argument inflate
        // without a container.
        return ViewDataBinding.<FragmentAccountBinding>inflateInternal(inflater, R.layout.fragment_account, null, false, component);
    }

    public static FragmentAccountBinding bind(@NonNull View view) {
        // view must be the root view of an already inflated fragment_account layout.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentAccountBinding bind(@NonNull View view, @Nullable Object component) {
        // The result is cast to this class because the lookup is keyed by
        // R.layout.fragment_account.
        return (FragmentAccountBinding)bind(component, view, R.layout.fragment_account);
    }
}
