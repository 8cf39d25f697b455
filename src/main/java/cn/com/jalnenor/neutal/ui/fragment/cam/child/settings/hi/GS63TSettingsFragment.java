/*
 * Variant of the hi settings screen whose setup branches on the prefix of the connected network
 * name. The "GS63E-Xblitz" branch uses a fixed resolution label table. It also asks the device for
 * "REC_SPLIT_TIME" and later, on the response callback, stores the matching duration index and
 * shows its label. The "M06P-ZX" branch only hides the monitor row, and any other name uses the
 * default resolution array. The reduction label is then set on every path.
 */
package cn.com.jalnenor.neutal.ui.fragment.cam.child.settings.hi;

import android.os.Bundle;
import android.view.View;

import cn.com.jalnenor.neutal.R;
import cn.com.jalnenor.neutal.constant.Constant;
import cn.com.jalnenor.neutal.global.DashCamApplication;
import cn.com.jalnenor.neutal.network.Repository;
import cn.com.jalnenor.neutal.utils.StringParser;
import cn.com.privemex.network.BaseCallBack;
import cn.com.privemex.utils.ToastUtils;

import com.kongzue.dialog.v3.WaitDialog;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class GS63TSettingsFragment extends BaseHiSettingsFragment {
    @Override
    public void initUI(View view, Bundle savedInstanceState) {
        super.initUI(view, savedInstanceState);
        // startsWith selects one branch only, so a name that matches neither prefix falls through
        // to the default resolution array.
        if (Constant.DASHCAM_HI_NET.startsWith("GS63E-Xblitz")) {
            hi_resolution_get.setText(Constant.DashCam_Hi_Resolution.RES_HI_Strings[Constant.DashCam_Hi_Resolution.getResolution_int]);
            // The request runs asynchronously, so initUI returns before the duration label is
            // filled in. Any failure only shows an error toast.
            new Repository().getSetting("REC_SPLIT_TIME", new BaseCallBack<String>() {
                @Override
                protected void onErrorResponse(Throwable e) {
                    ToastUtils.showToastError(R.string.dash_setting_error);
                }

                @Override
                protected void onNextResponse(String s) {
                    // getSetting returns null when the reply has no "value" key, and then nothing
                    // is updated.
                    if (getSetting(s) != null){
                        List  list = Arrays.asList(DashCamApplication.getAppContext().getResources().getStringArray(R.array.hi_duration_list_en));
                        // This is a linear search for an exact string match in the English
                        // duration list. If the value equals the third entry, getDuration_int
                        // becomes 2 and that entry's text is shown.
                        for (int i = 0; list.size() > i; i++) {
                            if (list.get(i).equals(getSetting(s))) {
                                Constant.DashCam_Hi_Resolution.getDuration_int = i;
                                hi_duration_get.setText(list.get(i).toString() + "");
                                // The wait dialog is dismissed only when a match is found; an
                                // unmatched or missing value leaves it as it was.
                                WaitDialog.dismiss();
                                break;
                            }
                        }
                    }
                }
            });
        } else if (Constant.DASHCAM_HI_NET.startsWith("M06P-ZX")) {
            // This branch does not set the resolution label here.
            hi_monitor_set.setVisibility(View.GONE);
        }else {
            hi_resolution_get.setText(Arrays.asList(getResources().getStringArray(R.array.hi_resolution_gs63t_default)).get(Constant.DashCam_Hi_Resolution.getResolution_int) + "");
        }
        // This runs after every branch, indexing the reduction array with the stored record index.
        hi_reduction_get.setText(Arrays.asList(getResources().getStringArray(R.array.hi_reduction_list_t)).get(Constant.DashCam_Hi_Resolution.getRec_int)+"");
        // contains is used here, so a name that has "GS63E-Xblitz" anywhere, not just at the
        // start, also hides the OSD row.
        if (Constant.DASHCAM_HI_NET.contains("GS63E-Xblitz")){
            mOsd.setVisibility(View.GONE);
        }
    }

    /**
     * The response is parsed into key/value pairs by StringParser, and only the entry under
     * "value" is returned, or null if there is none.
     */
    private String getSetting(String response) {
        Map<String, String> valueS = new TreeMap();
        StringParser.getKeyValueMap(response, valueS);
        return  valueS.get("value");
    }

}
