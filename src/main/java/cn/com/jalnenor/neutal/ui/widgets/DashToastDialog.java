/*
 * Shows a title-and-message dialog with confirm and cancel buttons, at 80% of the screen width.
 * The constructors only store texts; onCreate builds the view through init, and taps on either
 * button are forwarded to the listener given to setClicklistener. That listener must be set before
 * a tap, because the forwarding calls it without a null check. Neither button dismisses the dialog
 * by itself.
 */
package cn.com.jalnenor.neutal.ui.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import cn.com.jalnenor.neutal.R;

public class DashToastDialog extends Dialog {
    private String title = "";
    private String message = "";
    private String confirmBtnText = "";
    private String cancelBtnText = "";

    private ClickListenerInterface clickListenerInterface;

    private Context context;

    public interface ClickListenerInterface {

        void doConfirm();

        void doCancel();
    }

    public DashToastDialog(Context context, String title, String message) {
        super(context, R.style.DashToastDialog);
        this.context = context;
        this.title = title;
        this.message = message;
    }

    /**
     * Neither button text may be null, since init calls isEmpty on both.
     */
    public DashToastDialog(Context context, String title, String message, String confirmBtnText, String cancelBtnText) {
        this(context, title, message);
        this.confirmBtnText = confirmBtnText;
        this.cancelBtnText = cancelBtnText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    /**
     * Runs from onCreate, after the Dialog has its window; each call inflates and sets a fresh
     * content view.
     */
    public void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_dash_toast, null);
        setContentView(view);

        TextView titleTv = view.findViewById(R.id.title);
        TextView messageTv = view.findViewById(R.id.message);
        Button confirmBtn = view.findViewById(R.id.confirm);
        Button cancelBtn = view.findViewById(R.id.cancel);

        titleTv.setText(title);
        messageTv.setText(message);
        // Custom labels apply only as a pair: if either text is empty, both buttons keep the
        // layout's text.
        if (!confirmBtnText.isEmpty() && !cancelBtnText.isEmpty()) {
            confirmBtn.setText(confirmBtnText);
            cancelBtn.setText(cancelBtnText);
        }

        confirmBtn.setOnClickListener(new CustomDialogClickListener());
        cancelBtn.setOnClickListener(new CustomDialogClickListener());

        Window dialogWindow = getWindow();

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        // Example: a screen 1080 px wide gives a dialog 864 px wide; the cast drops any fraction.
        lp.width = (int) (d.widthPixels * 0.8);
        dialogWindow.setAttributes(lp);
    }

    private class CustomDialogClickListener implements android.view.View.OnClickListener {

        @Override
        public void onClick(View v) {
            // One class serves both buttons, and the view id picks which callback runs.
            switch (v.getId()) {
                case R.id.confirm:
                    clickListenerInterface.doConfirm();
                    break;
                case R.id.cancel:
                    clickListenerInterface.doCancel();
                    break;
            }
        }
    }

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }
}
