/*
 * Variant of the hi settings screen that only hides the LDC, monitor and reduction rows after the
 * base setup has run.
 */
package cn.com.jalnenor.neutal.ui.fragment.cam.child.settings.hi;

import android.os.Bundle;
import android.view.View;

public class GS63SKAPSettingsFragment extends BaseHiSettingsFragment {
    @Override
    public void initUI(View view, Bundle savedInstanceState) {
        super.initUI(view, savedInstanceState);
        mLdc.setVisibility(View.GONE);
        hi_monitor_set.setVisibility(View.GONE);
        hi_reduction_set.setVisibility(View.GONE);
    }
}
