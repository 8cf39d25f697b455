// Stands in for Fragmentation (me.yokeyword.fragmentation, not served): the fragment side of its
// API that the app calls (lazy init, child root fragments), over androidx Fragment 1.2.5.
package me.yokeyword.fragmentation;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Calls {@link #onLazyInitView(Bundle)} the first time the fragment's view is visible: added, not
 * hidden, user-visible (ViewPager hint) and inside a visible parent. Showing a hidden fragment,
 * setting its hint to true or showing its parent can trigger it. A new view gets a new call.
 */
public class SupportFragment extends Fragment implements ISupportFragment {

    private boolean lazyInitDone;
    private Bundle lazySavedState;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        lazySavedState = savedInstanceState;
        dispatchVisible();
    }

    @Override
    public void onResume() {
        super.onResume();
        dispatchVisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) dispatchVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) dispatchVisible();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        lazyInitDone = false;
    }

    /**
     * True when this fragment and every parent are added, shown and user-visible.
     */
    public boolean isSupportVisible() {
        if (!isAdded() || isHidden() || !getUserVisibleHint()) return false;
        Fragment parent = getParentFragment();
        while (parent != null) {
            if (!parent.isAdded() || parent.isHidden() || !parent.getUserVisibleHint()) return false;
            parent = parent.getParentFragment();
        }
        return true;
    }

    private void dispatchVisible() {
        if (getView() == null || !isSupportVisible()) return;
        if (!lazyInitDone) {
            lazyInitDone = true;
            onLazyInitView(lazySavedState);
        }
        if (getHost() == null) return;
        for (Fragment child : getChildFragmentManager().getFragments()) {
            if (child instanceof SupportFragment) ((SupportFragment) child).dispatchVisible();
        }
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
    }

    @Override
    public boolean onBackPressedSupport() {
        return false;
    }

    /**
     * Adds a root fragment to a container of this fragment's view, in the child manager.
     */
    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        Fragment fragment = (Fragment) toFragment;
        getChildFragmentManager().beginTransaction()
                .add(containerId, fragment, fragment.getClass().getName())
                .commitAllowingStateLoss();
    }

    /**
     * The child fragment of this class, or null.
     */
    @SuppressWarnings("unchecked")
    public <T extends ISupportFragment> T findChildFragment(Class<T> fragmentClass) {
        return (T) getChildFragmentManager().findFragmentByTag(fragmentClass.getName());
    }
}
