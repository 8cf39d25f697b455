/*
 * Variant of the hi settings screen. It labels resolution and a reduction setting from its own
 * string arrays, and it hides the LDC, OSD, monitor and reduction rows.
 */
package cn.com.jalnenor.neutal.ui.fragment.cam.child.settings.hi;

import android.os.Bundle;
import android.view.View;

import cn.com.jalnenor.neutal.R;
import cn.com.jalnenor.neutal.constant.Constant;

import java.util.Arrays;

public class GS63EKPTSettingFragment extends BaseHiSettingsFragment {
    @Override
    public void initUI(View view, Bundle savedInstanceState) {
        super.initUI(view, savedInstanceState);
        // The stored resolution index selects an entry of the kpt resolution array. An index at or
        // past the array's length makes List.get throw.
        hi_resolution_get.setText(Arrays.asList(getResources().getStringArray(R.array.hi_resolution_list_kpt)).get(Constant.DashCam_Hi_Resolution.getResolution_int)+"");
        // The LDC and OSD rows are hidden, along with the monitor and reduction rows below.
        mLdc.setVisibility(View.GONE);
        mOsd.setVisibility(View.GONE);
        hi_monitor_set.setVisibility(View.GONE);
        hi_reduction_set.setVisibility(View.GONE);
        hi_reduction_get.setText(Arrays.asList(getResources().getStringArray(R.array.hi_reduction_list_t)).get(Constant.DashCam_Hi_Resolution.getRec_int)+"");
    }
}
