// Stands in for Fragmentation (me.yokeyword.fragmentation, not served): the activity side of its
// API that the app calls, written over androidx FragmentActivity transactions.
package me.yokeyword.fragmentation;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

/**
 * Root fragments are added under their class name as tag, so {@link #findFragment(Class)} finds
 * them again after the activity is recreated.
 */
public class SupportActivity extends AppCompatActivity {

    /**
     * Offers the back press to the visible fragments first (last added first); if none handles
     * it, {@link #onBackPressedSupport()} decides.
     */
    @Override
    public void onBackPressed() {
        if (dispatchBack(getSupportFragmentManager())) return;
        onBackPressedSupport();
    }

    private static boolean dispatchBack(FragmentManager manager) {
        List<Fragment> fragments = manager.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof ISupportFragment && fragment.isAdded() && !fragment.isHidden()
                    && fragment.getUserVisibleHint()) {
                if (fragment.getHost() != null && dispatchBack(fragment.getChildFragmentManager())) return true;
                if (((ISupportFragment) fragment).onBackPressedSupport()) return true;
            }
        }
        return false;
    }

    /**
     * Default back: pops the fragment back stack while it holds more than one entry, else
     * finishes the activity.
     */
    public void onBackPressedSupport() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            pop();
        } else {
            finish();
        }
    }

    /**
     * Adds one root fragment to the container.
     */
    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        Fragment fragment = (Fragment) toFragment;
        getSupportFragmentManager().beginTransaction()
                .add(containerId, fragment, fragment.getClass().getName())
                .commitAllowingStateLoss();
    }

    /**
     * Adds every fragment to the container and hides all but the one at showPosition.
     */
    public void loadMultipleRootFragment(int containerId, int showPosition, ISupportFragment... toFragments) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < toFragments.length; i++) {
            Fragment fragment = (Fragment) toFragments[i];
            transaction.add(containerId, fragment, fragment.getClass().getName());
            if (i != showPosition) transaction.hide(fragment);
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * Shows showFragment and hides hideFragment (nothing is hidden when both are the same).
     */
    public void showHideFragment(ISupportFragment showFragment, ISupportFragment hideFragment) {
        if (showFragment == hideFragment) {
            getSupportFragmentManager().beginTransaction().show((Fragment) showFragment).commitAllowingStateLoss();
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction().show((Fragment) showFragment);
        if (hideFragment != null) transaction.hide((Fragment) hideFragment);
        transaction.commitAllowingStateLoss();
    }

    /**
     * The fragment of this class loaded into this activity, or null.
     */
    @SuppressWarnings("unchecked")
    public <T extends ISupportFragment> T findFragment(Class<T> fragmentClass) {
        return (T) getSupportFragmentManager().findFragmentByTag(fragmentClass.getName());
    }

    /**
     * Pops the top entry of the fragment back stack.
     */
    public void pop() {
        getSupportFragmentManager().popBackStack();
    }
}
