/*
 * Shows a confirm-or-cancel dialog as a DialogFragment. Callers set the title, content, confirm
 * text, confirm colour and listener through setters before showing it, and onCreateView copies
 * whichever were set onto the inflated views. Cancel dismisses the dialog; confirm only calls the
 * listener. The values live only in fields, so a dialog recreated by the system comes back with
 * the layout's own texts.
 */
package cn.com.jalnenor.neutal.ui.widgets;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import cn.com.jalnenor.neutal.R;

public class CusFragmentDialog extends DialogFragment implements View.OnClickListener {
    private String myescontent;
    private String mtitle;
    private String mcontent;
    // 1 means "no custom color set"
    private int myescolor = 1;
    private TextView mTvyes;
    private TextView mTvcontent;
    private TextView mTvtitle;
    private DialogLisenler mlisenler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A transparent window background lets the inflated layout's own shape show instead of the
        // default dialog frame.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        View view = inflater.inflate(R.layout.cusfragmentdialog, null);
        // Keeps the screen awake while the dialog is visible.
        view.setKeepScreenOn(true);
        initView(view);
        return view;
    }

    private void initView(View view) {
        mTvtitle = (TextView) view.findViewById(R.id.title_dialog);
        mTvcontent = (TextView) view.findViewById(R.id.content);
        mTvyes = (TextView) view.findViewById(R.id.yes);
        mTvyes.setOnClickListener(this);
        view.findViewById(R.id.dialog_cancle).setOnClickListener(this);


        // Each setting replaces the layout text only when it has been set; null keeps the XML
        // text.
        if (mtitle != null) {
            mTvtitle.setText(mtitle);
        }
        if (mcontent != null) {
            mTvcontent.setText(mcontent);
        }
        if (myescontent != null) {
            mTvyes.setText(myescontent);
        }
        // 1 is the unset marker, so a colour whose int value is exactly 1 cannot be applied.
        if (myescolor != 1) {
            mTvyes.setTextColor(myescolor);
        }
    }

    public String getMyescontent() {
        return myescontent;
    }

    public void setMyescontent(String myescontent) {
        this.myescontent = myescontent;
    }

    public String getMtitle() {
        return mtitle;
    }

    public void setMtitle(String mtitle) {
        this.mtitle = mtitle;
    }

    public String getMcontent() {
        return mcontent;
    }

    public void setMcontent(String mcontent) {
        this.mcontent = mcontent;
    }

    public int getYescolor() {
        return myescolor;
    }

    /**
     * Takes a colour int, not a resource id, since the value goes straight to setTextColor.
     */
    public void setYescolor(int myescolor) {
        this.myescolor = myescolor;
    }

    public void setMlisenler(DialogLisenler mlisenler) {
        this.mlisenler = mlisenler;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.yes:
                // Confirm only calls the listener and does not dismiss. Without a listener
                // (e.g. after the dialog is recreated) the tap does nothing.
                if (mlisenler != null) {
                    mlisenler.buttonyes();
                }
                break;
            case R.id.dialog_cancle:
                dismiss();
                break;
        }
    }

    /**
     * Implemented by callers to react to confirm; closing the dialog is left to them.
     */
    public interface DialogLisenler {
        void buttonyes();
    }
}
