/*
 * Builds and shows a date dialog entirely in code, with no layout resource. The Builder stores a
 * title, two button labels and a listener. show() puts the title, a DatePicker and a two-button
 * row into a new BaseDialog. Confirm closes the dialog and then reports the picked date with the
 * month shifted to 1 to 12, while cancel only closes it. Setters may come in any order, and each
 * show() call makes a new dialog.
 */
package cn.com.jalnenor.community.widgets.dialog;

import android.content.Context;
import android.view.Gravity;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A date picker dialog: a title, the date wheels, and cancel / confirm buttons. Confirm hands the
 * chosen year, month (1 to 12) and day to the listener.
 */
public final class DateDialog {

    public interface OnListener {
        void onSelected(BaseDialog dialog, int year, int month, int day);
    }

    public static class Builder {

        private final Context context;
        private CharSequence title;
        private CharSequence confirm;
        private CharSequence cancel;
        /**
         * With no listener, confirm still closes the dialog but reports nothing.
         */
        private OnListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setConfirm(CharSequence confirm) {
            this.confirm = confirm;
            return this;
        }

        public Builder setCancel(CharSequence cancel) {
            this.cancel = cancel;
            return this;
        }

        public Builder setListener(OnListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * An unset title or label reaches setText as null and shows as empty text. The picker
         * opens on the current date.
         */
        public BaseDialog show() {
            BaseDialog dialog = new BaseDialog(context);
            LinearLayout content = new LinearLayout(context);
            content.setOrientation(LinearLayout.VERTICAL);
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setGravity(Gravity.CENTER);
            content.addView(titleView);
            DatePicker picker = new DatePicker(context);
            content.addView(picker);
            LinearLayout buttons = new LinearLayout(context);
            Button cancelButton = new Button(context);
            cancelButton.setText(cancel);
            cancelButton.setOnClickListener(v -> dialog.dismiss());
            Button confirmButton = new Button(context);
            confirmButton.setText(confirm);
            confirmButton.setOnClickListener(v -> {
                // The dialog is dismissed before the listener runs, so the dialog handed to the
                // listener is already closed.
                dialog.dismiss();
                if (listener != null) {
                    // DatePicker months run from 0 to 11, hence the +1: March comes back from
                    // getMonth() as 2 and is reported as 3.
                    listener.onSelected(dialog, picker.getYear(), picker.getMonth() + 1, picker.getDayOfMonth());
                }
            });
            // Width 0 with weight 1 on both buttons splits the row into two equal halves, whatever
            // the label lengths.
            buttons.addView(cancelButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            buttons.addView(confirmButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            content.addView(buttons);
            dialog.setContentView(content);
            dialog.show();
            return dialog;
        }
    }
}
