/*
 * Fragments that extend this get one creation path: onCreateView inflates and binds, then calls
 * finishCreateView, and onDestroyView drops the binding. The status-bar and click-guard helpers
 * pass straight through to BaseActivity, so the host activity must be a BaseActivity.
 */
package com.vr9.cv62.tvl.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the main screen's fragments: inflates getLayoutId(), binds the views with ButterKnife,
 * then hands over to finishCreateView; the views are unbound when the view is destroyed.
 */
public abstract class BaseFragment extends Fragment {
    /**
     * Set in onCreateView and cleared in onDestroyView.
     */
    public Unbinder unbinder;
    /**
     * Assigned before finishCreateView runs, so subclasses and addClick can use it inside that
     * call.
     */
    public View rootView;

    @LayoutRes
    public abstract int getLayoutId();

    public abstract void finishCreateView(Bundle state);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // Runs after binding, so bound fields are ready; savedInstanceState is null on a first
        // creation.
        finishCreateView(savedInstanceState);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check makes a second destroy, or one without a created view, do nothing.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /** Sizes the status-bar spacer v as the hosting BaseActivity does. */
    public void setStatusHeight(View v) {
        ((BaseActivity<?>) requireActivity()).setStatusHeight(v);
    }

    /** The click guard that the activities use: true within 500 ms of the last accepted click. */
    public static boolean isFastClick() {
        // Keeps no state of its own; the answer comes from BaseActivity.
        return BaseActivity.isFastClick();
    }

    /**
     * Sets listener on each of viewIds found in this fragment's view. rootView, not getView(),
     * since finishCreateView runs before onCreateView has returned the view.
     */
    public void addClick(int[] viewIds, View.OnClickListener listener) {
        for (int id : viewIds) {
            // Ids that are not in this layout are skipped; before onCreateView, rootView is null
            // and this throws.
            View view = rootView.findViewById(id);
            if (view != null) {
                view.setOnClickListener(listener);
            }
        }
    }
}
