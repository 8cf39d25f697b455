/*
 * Builds a plain two-button page in code, and a tap on scan either opens the scanner or first asks
 * for the camera permission. Both paths end in the same launch made on the host activity, so the
 * scan result never comes back to this fragment.
 */
package cn.com.jalnenor.community.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.gaac.zxinglib.ui.CaptureAty;

/**
 * First page of binding a 4G dash cam: scan the code on the device. The scanner is started from
 * the hosting activity with request code 10086, so the activity receives its result (extra
 * "codedContent": the scanned text, or "Input" for manual entry). The camera permission is asked
 * for first when missing.
 */
public class ScanHomeFrag extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Handed to the activity's startActivityForResult, so the activity's onActivityResult is where
     * this value must be matched.
     */
    private static final int REQUEST_SCAN = 10086;
    /**
     * Used only for the fragment's own permission request.
     */
    private static final int REQUEST_CAMERA = 10087;

    /**
     * Set by newInstance; null when the system re-creates the fragment through the empty
     * constructor.
     */
    private Activity activity;

    public ScanHomeFrag() {
    }

    public static ScanHomeFrag newInstance(Activity activity, String param1, String param2) {
        ScanHomeFrag fragment = new ScanHomeFrag();
        fragment.activity = activity;
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Covers the re-created case so the buttons and scan() have an activity; requireActivity
        // throws if the fragment is not attached.
        if (activity == null) {
            activity = requireActivity();
        }
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        Button scan = new Button(activity);
        scan.setText("扫码绑定设备");
        scan.setOnClickListener(v -> scan());
        root.addView(scan);
        Button back = new Button(activity);
        back.setText("返回");
        // Closes the whole host screen, not only this page.
        back.setOnClickListener(v -> activity.finish());
        root.addView(back);
        return root;
    }

    private void scan() {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {
            activity.startActivityForResult(new Intent(activity, CaptureAty.class), REQUEST_SCAN);
        } else {
            // Requested through the fragment, so the answer arrives in this fragment's
            // onRequestPermissionsResult below.
            requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A refused or interrupted request (empty results) does nothing; the user taps scan again
        // to be asked anew.
        if (requestCode == REQUEST_CAMERA && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            activity.startActivityForResult(new Intent(activity, CaptureAty.class), REQUEST_SCAN);
        }
    }
}
