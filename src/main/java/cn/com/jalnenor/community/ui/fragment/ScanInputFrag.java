/*
 * Inflates a manual-input screen and handles two clicks: a tap on the root layout hides the soft
 * keyboard, and the back row hides it and then finishes the stored Activity. The string argument
 * from newInstance is read into mParam in onCreate. The input field and the text view are looked
 * up, but no behavior is attached to them here.
 */
package cn.com.jalnenor.community.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import cn.com.jalnenor.community.R;

/**
 * Manual input screen. It works against the Activity handed to newInstance(), or the one it is
 * attached to after recreation, rather than getActivity().
 */
public class ScanInputFrag extends Fragment {
    /**
     * Bundle key under which newInstance stores the string argument and onCreate reads it back.
     */
    private static final String ARG_PARAM = "param";

    private String mParam;
    private TextView tv_bound_input_frag;
    private AppCompatEditText etInput;
    /**
     * Supplied by newInstance through the private constructor, or else taken from onAttach. Both
     * hideSoftInput and back dereference it.
     */
    private Activity activity;

    /**
     * Used when the framework re-creates the fragment itself; activity is then null until onAttach
     * fills it.
     */
    public ScanInputFrag() {
    }

    private ScanInputFrag(Activity activity) {
        this.activity = activity;
    }

    public static ScanInputFrag newInstance(Activity activity, String param) {
        ScanInputFrag fragment = new ScanInputFrag(activity);
        Bundle args = new Bundle();
        args.putString(ARG_PARAM, param);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Fills activity only when it is still null, so an Activity passed to newInstance is kept even
     * if a different context is attached. The cast fails for a context that is not an Activity.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (activity == null) {
            activity = (Activity) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam = getArguments().getString(ARG_PARAM);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_scan_input, container,false);
        ConstraintLayout clInputScan = view.findViewById(R.id.cl_input_scan_frag);
        LinearLayout llBack = view.findViewById(R.id.ll_back_input_frag);
        etInput = view.findViewById(R.id.et_input_frag);
        tv_bound_input_frag = view.findViewById(R.id.tv_bound_input_frag);

        clInputScan.setOnClickListener(v -> {
            hideSoftInput(view);
        });

        llBack.setOnClickListener(v -> {
            back(view);
        });
        return view;
    }

    /**
     * Asks the stored Activity's input method service to hide the keyboard for the window of the
     * given view, with no extra flags.
     */
    private void hideSoftInput(View view) {
        // The system service comes from the stored Activity.
        InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * The keyboard is hidden first, so it does not stay up while the stored Activity finishes.
     */
    private void back(View view){
        hideSoftInput(view);

        activity.finish();
    }
}
