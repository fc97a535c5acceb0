package com.ixnedor.app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.ixnedor.app.ui.main.vm.UserDetailsViewModel;

/**
 * Base binding for R.layout.fragment_user_details. The fragment finds its views by id, so only the
 * bindable view model is held here.
 */
public abstract class FragmentUserDetailsBinding extends ViewDataBinding {
    @Bindable
    protected UserDetailsViewModel mViewModel;

    protected FragmentUserDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setViewModel(@Nullable UserDetailsViewModel viewModel);

    @Nullable
    public UserDetailsViewModel getViewModel() {
        return mViewModel;
    }
}
