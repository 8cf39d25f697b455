/*
 * Variant of the hi settings screen that hides the monitor row and labels the reduction value. It
 * picks a resolution label array based on whether the connected network name contains "W2-K4".
 */
package cn.com.jalnenor.neutal.ui.fragment.cam.child.settings.hi;

import android.os.Bundle;
import android.view.View;

import cn.com.jalnenor.neutal.R;
import cn.com.jalnenor.neutal.constant.Constant;

import java.util.Arrays;

public class GS63SZXSettingsFragment extends BaseHiSettingsFragment {
    @Override
    public void initUI(View view, Bundle savedInstanceState) {
        super.initUI(view, savedInstanceState);

        hi_monitor_set.setVisibility(View.GONE);
        hi_reduction_get.setText(Arrays.asList(getResources().getStringArray(R.array.hi_reduction_list_t)).get(Constant.DashCam_Hi_Resolution.getRec_int)+"");
        // The same stored resolution index is read against a different array in each branch. Index
        // 1 therefore shows the second entry of the k4 array or of the zx array.
        if (Constant.DASHCAM_HI_NET.contains("W2-K4")){
            hi_resolution_get.setText(Arrays.asList(getResources().getStringArray(R.array.hi_resolution_list_s_k4)).get(Constant.DashCam_Hi_Resolution.getResolution_int)+"");
        }else {
            hi_resolution_get.setText(Arrays.asList(getResources().getStringArray(R.array.hi_resolution_list_s_zx)).get(Constant.DashCam_Hi_Resolution.getResolution_int)+"");
        }
    }
}
