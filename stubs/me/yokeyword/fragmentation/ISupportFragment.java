// Stands in for Fragmentation (me.yokeyword.fragmentation, not served): the fragment side of its
// API that the app calls, over androidx fragments.
package me.yokeyword.fragmentation;

import android.os.Bundle;

/**
 * A fragment that SupportActivity/SupportFragment can load, show and hide.
 */
public interface ISupportFragment {

    /**
     * Called once per view, the first time the fragment is visible to the user.
     */
    void onLazyInitView(Bundle savedInstanceState);

    /**
     * Back pressed while this fragment is on top; true when it handled it.
     */
    boolean onBackPressedSupport();
}
