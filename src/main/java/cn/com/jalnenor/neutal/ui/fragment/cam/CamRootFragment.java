/*
 * Hosts the camera screen: it inflates fragment_cam and places a CamFragment in its fl_container
 * slot the first time its UI is built.
 */
package cn.com.jalnenor.neutal.ui.fragment.cam;

import android.os.Bundle;
import android.view.View;

import cn.com.jalnenor.neutal.R;
import cn.com.jalnenor.neutal.ui.fragment.cam.child.CamFragment;
import cn.com.privemex.base.fragment.BaseCompatFragment;

public class CamRootFragment extends BaseCompatFragment {


    public static CamRootFragment newInstance() {
        Bundle args = new Bundle();
        CamRootFragment fragment = new CamRootFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initUI(View view, Bundle savedInstanceState) {
        // Loading is skipped when a CamFragment is already a child, as after a restore, so the
        // child is never added twice.
        if (findChildFragment(CamFragment.class) == null) {
            loadRootFragment(R.id.fl_container, CamFragment.newInstance());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_cam;
    }
}
