/*
 * Callers reach the main activity's views as typed fields, for example binding.navBottom, with no
 * findViewById. The constructor gets each view already looked up and copies it into its final
 * field. The main view model sits in the protected mMainViewModel, which the concrete binding
 * writes through setMainViewModel and anyone can read through getMainViewModel.
 */
package com.ixnedor.app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ixnedor.app.ui.main.vm.MainViewModel;

/**
 * Base binding for R.layout.activity_main: one final field per view with an id, plus the bindable
 * main view model; ActivityMainBindingImpl supplies the views.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatButton btnCall;
    @NonNull
    public final AppCompatButton btnCancel;
    @NonNull
    public final RelativeLayout container;
    @NonNull
    public final FrameLayout content;
    @NonNull
    public final ImageView ivInteracLoad;
    @NonNull
    public final ImageView ivInteracSend;
    @NonNull
    public final ImageView ivPayBill;
    @NonNull
    public final ImageView ivSendFunds;
    @NonNull
    public final ImageView ivTransfer;
    /**
     * Typed as a plain View, so callers must cast it before using any layout-specific methods.
     */
    @NonNull
    public final View layoutLeftMenu;
    @NonNull
    public final LinearLayout llActionCall;
    @NonNull
    public final LinearLayout llActionTabMore;
    @NonNull
    public final LinearLayout llMenuInteracLoad;
    @NonNull
    public final LinearLayout llMenuInteracSend;
    @NonNull
    public final LinearLayout llMenuPayBills;
    @NonNull
    public final LinearLayout llMenuSendFunds;
    @NonNull
    public final LinearLayout llSendFundsMenu;
    @NonNull
    public final View llTabMoreActive;
    @NonNull
    public final View llTabMoreInActive;
    @NonNull
    public final BottomNavigationView navBottom;
    @NonNull
    public final RelativeLayout rlBottom1;
    @NonNull
    public final LinearLayout rlBottom2;
    @NonNull
    public final View viewLine;
    @Bindable
    protected MainViewModel mMainViewModel;

    /**
     * _localFieldCount is the number of observable fields the concrete binding listens to. The
     * views follow in the same alphabetical order as the field declarations above, and each
     * argument is stored unchanged.
     */
    protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppCompatButton btnCall, AppCompatButton btnCancel, RelativeLayout container,
            FrameLayout content, ImageView ivInteracLoad, ImageView ivInteracSend,
            ImageView ivPayBill, ImageView ivSendFunds, ImageView ivTransfer, View layoutLeftMenu,
            LinearLayout llActionCall, LinearLayout llActionTabMore, LinearLayout llMenuInteracLoad,
            LinearLayout llMenuInteracSend, LinearLayout llMenuPayBills,
            LinearLayout llMenuSendFunds, LinearLayout llSendFundsMenu, View llTabMoreActive,
            View llTabMoreInActive, BottomNavigationView navBottom, RelativeLayout rlBottom1,
            LinearLayout rlBottom2, View viewLine) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnCall = btnCall;
        this.btnCancel = btnCancel;
        this.container = container;
        this.content = content;
        // ivInteracLoad through ivTransfer are adjacent ImageView parameters, so passing them out
        // of order still compiles and wires the fields to the wrong views.
        this.ivInteracLoad = ivInteracLoad;
        this.ivInteracSend = ivInteracSend;
        this.ivPayBill = ivPayBill;
        this.ivSendFunds = ivSendFunds;
        this.ivTransfer = ivTransfer;
        this.layoutLeftMenu = layoutLeftMenu;
        this.llActionCall = llActionCall;
        this.llActionTabMore = llActionTabMore;
        this.llMenuInteracLoad = llMenuInteracLoad;
        this.llMenuInteracSend = llMenuInteracSend;
        this.llMenuPayBills = llMenuPayBills;
        this.llMenuSendFunds = llMenuSendFunds;
        this.llSendFundsMenu = llSendFundsMenu;
        this.llTabMoreActive = llTabMoreActive;
        this.llTabMoreInActive = llTabMoreInActive;
        this.navBottom = navBottom;
        this.rlBottom1 = rlBottom1;
        this.rlBottom2 = rlBottom2;
        this.viewLine = viewLine;
    }

    /**
     * The concrete binding implements this; until it is called, getMainViewModel returns null.
     */
    public abstract void setMainViewModel(@Nullable MainViewModel mainViewModel);

    @Nullable
    public MainViewModel getMainViewModel() {
        return mMainViewModel;
    }
}
