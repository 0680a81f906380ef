package com.vr9.cv62.tvl.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.blankj.utilcode.util.SizeUtils;
import com.smarx.notchlib.NotchScreenManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the main screen's fragments: inflates getLayoutId(), binds the views with ButterKnife,
 * then hands over to finishCreateView; the views are unbound when the view is destroyed.
 */
public abstract class BaseFragment extends Fragment {
    private static long lastClickTime;

    public Unbinder unbinder;
    public View rootView;

    @LayoutRes
    public abstract int getLayoutId();

    public abstract void finishCreateView(Bundle state);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, rootView);
        finishCreateView(savedInstanceState);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /**
     * Sizes the status-bar spacer v like BaseActivity.setStatusHeight: the cached "screenTopH",
     * else the notch's bottom, else 10 dp, and caches what it used.
     */
    public void setStatusHeight(View v) {
        if (PreferenceUtil.getInt("screenTopH", 0) > 0) {
            ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
            layoutParams.height = PreferenceUtil.getInt("screenTopH", 0);
            v.setLayoutParams(layoutParams);
        } else {
            NotchScreenManager.getInstance().setDisplayInNotch(requireActivity());
            NotchScreenManager.getInstance().getNotchInfo(requireActivity(), notchInfo -> {
                ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
                if (notchInfo.hasNotch && notchInfo.notchRects.size() > 0) {
                    layoutParams.height = notchInfo.notchRects.get(0).bottom;
                } else {
                    layoutParams.height = SizeUtils.dp2px(10.0f);
                }
                PreferenceUtil.put("screenTopH", layoutParams.height);
                v.setLayoutParams(layoutParams);
            });
        }
    }

    /**
     * True when called within 500 ms of the last accepted click (a rejected click does not
     * move the window).
     */
    public synchronized static boolean isFastClick() {
        long time = System.currentTimeMillis();
        if (Math.abs(time - lastClickTime) < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * Sets listener on each of viewIds found in this fragment's view. rootView, not getView(),
     * since finishCreateView runs before onCreateView has returned the view.
     */
    public void addClick(int[] viewIds, View.OnClickListener listener) {
        for (int id : viewIds) {
            View view = rootView.findViewById(id);
            if (view != null) {
                view.setOnClickListener(listener);
            }
        }
    }
}
