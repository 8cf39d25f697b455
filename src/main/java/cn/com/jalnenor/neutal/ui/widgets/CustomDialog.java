/*
 * Builds list-or-message dialogs from one layout. A Builder collects a title, a message or a list
 * of entries with an optional selected index, and up to two buttons with their listeners; create
 * then inflates dialog_listshow and fills it. Settings are read only when create runs, so setters
 * called afterwards don't change a built dialog. A message wins over entries. Tapping an entry
 * calls its listener and then dismisses, while the buttons only call their listeners. The create
 * overload with a flag also sets whether the back key and outside taps can cancel.
 */
package cn.com.jalnenor.neutal.ui.widgets;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.com.jalnenor.neutal.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A plain Dialog with a theme; all content is set up by Builder.create.
 */
public class CustomDialog extends Dialog {

    /**
     * theme is a style resource id; the builder always passes R.style.Dialog.
     */
    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Fluent setup: every setter stores its value and returns this, so calls chain and the last
     * call for a field wins.
     */
    public static class Builder {
        private Context mBuContext;
        private String mBuTitle;
        private String mBuMessage;
        private String mBuPositiveButtonText;
        private String mBuNegativeButtonText;
        /**
         * Receives taps on list rows; it is used only when entries are set and no message is.
         */
        private AdapterView.OnItemClickListener itemBuClickListener;
        /**
         * OnClickListener here is the DialogInterface type inherited through Dialog, so callbacks
         * receive the dialog and a button constant.
         */
        private OnClickListener mBuPositiveButtonClickListener;
        private OnClickListener mBuNegativeButtonClickListener;
        /**
         * Row labels shown in the list, one row per element; an empty array gives an empty list.
         */
        private CharSequence[] strEnters;
        /**
         * Row index that gets the selection icon. The default -1 matches no row, and neither does
         * any index outside the array.
         */
        private int curSelected = -1;
        /**
         * Set to true by create when a positive text exists and never cleared, so it stays true
         * for later create calls on the same builder.
         */
        private boolean isDoubleButton = false;


        public Builder(Context context) {
            this.mBuContext = context;
        }

        public Builder setMessage(String message) {
            this.mBuMessage = message;
            return this;
        }

        public Builder setCurSelected(int curSelected) {
            this.curSelected = curSelected;
            return this;
        }

        /**
         * Looks the string resource up at once through the builder's context, so the stored text
         * no longer depends on the resource afterwards.
         */
        public Builder setMessage(int message) {
            this.mBuMessage = (String) mBuContext.getText(message);
            return this;
        }

        public Builder setTitle(int title) {
            this.mBuTitle = (String) mBuContext.getText(title);
            return this;
        }

        public Builder setTitle(String title) {
            this.mBuTitle = title;
            return this;
        }

        /**
         * Stores the labels and the listener together; they take effect only while no message is
         * set, since create checks the message first.
         */
        public Builder setEntres(CharSequence[] strEnters, AdapterView.OnItemClickListener itemBuClickListener) {
            this.strEnters = strEnters;
            this.itemBuClickListener = itemBuClickListener;
            return this;
        }


        /**
         * A negative button can exist without a positive one; create then puts it on btnCancel01
         * instead of btnCancel02.
         */
        public Builder setNegativeButton(String text, OnClickListener listener) {
            this.mBuNegativeButtonClickListener = listener;
            this.mBuNegativeButtonText = text;
            return this;
        }

        public Builder setNegativeButton(int text, OnClickListener listener) {
            this.mBuNegativeButtonClickListener = listener;
            this.mBuNegativeButtonText = (String) mBuContext.getText(text);
            return this;
        }

        public Builder setPositiveButton(String text, OnClickListener listener) {
            this.mBuPositiveButtonClickListener = listener;
            this.mBuPositiveButtonText = text;
            return this;
        }

        public Builder setContentView(View v) {
            return this;
        }

        /**
         * Builds a new dialog from the builder's current settings on each call; the returned
         * dialog is not shown yet.
         */
        public CustomDialog create() {
            LayoutInflater inflater = (LayoutInflater) mBuContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final CustomDialog dialog = new CustomDialog(mBuContext, R.style.Dialog);
            View layout = inflater.inflate(R.layout.dialog_listshow, null);
            // Fills the width (FILL_PARENT is the older name of MATCH_PARENT) and wraps the
            // content height.
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ((TextView) layout.findViewById(R.id.tvDialogTitle)).setText(mBuTitle);
            // set the OK button
            if (mBuPositiveButtonText != null) {
                ((Button) layout.findViewById(R.id.btnDialogOK01)).setText(mBuPositiveButtonText);
                // A positive text without a listener still shows the button, but no click listener
                // is attached to it here.
                if (mBuPositiveButtonClickListener != null) {
                    layout.findViewById(R.id.btnDialogOK01).setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            // Passes the dialog and BUTTON_POSITIVE without dismissing, so the
                            // listener must close the dialog itself if it should close.
                            mBuPositiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        }
                    });
                }

                // Marks the two-button case; the negative branch below reads this to pick its
                // button.
                isDoubleButton = true;
            }

            // set the Cancel button
            if (mBuNegativeButtonText != null) {
                Button bu;
                // Example: positive OK and negative Cancel give isDoubleButton true, so Cancel
                // goes on btnCancel02. With only Cancel set, it goes on btnCancel01.
                if (isDoubleButton) {
                    bu = (Button) layout.findViewById(R.id.btnCancel02);
                } else {
                    bu = (Button) layout.findViewById(R.id.btnCancel01);
                }
                bu.setText(mBuNegativeButtonText);
                if (mBuNegativeButtonClickListener != null) {
                    bu.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            mBuNegativeButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                        }
                    });
                }
            }

            // Hides the unused button group. With no button texts at all, the twobutton group is
            // hidden and btnCancel01 keeps its layout text.
            if (isDoubleButton) {
                layout.findViewById(R.id.onlyonebutton).setVisibility(View.GONE);
            } else {
                layout.findViewById(R.id.twobutton).setVisibility(View.GONE);
            }

            // set the content message
            if (mBuMessage != null) {
                ((TextView) layout.findViewById(R.id.tvDialogMessage)).setText(mBuMessage);
                // Message mode hides the list even if entries were also set.
                layout.findViewById(R.id.ListView01).setVisibility(View.GONE);
            } else if (strEnters != null) {
                // Reached only when no message is set. If entries are also null, neither branch
                // runs and both the message view and the list stay visible.
                int length = strEnters.length;

                layout.findViewById(R.id.tvDialogMessage).setVisibility(View.GONE);
                ListView lv = (ListView) layout.findViewById(R.id.ListView01);
                List<Map<String, Object>> listItems = new ArrayList<>();
                for (int i = 0; i < length; i++) {
                    Map<String, Object> listItem = new HashMap<>();
                    // Example: entries {A, B, C} with curSelected 1 put icon_select_2 on B only; A
                    // and C map to null instead of an icon.
                    if (curSelected == i) {
                        listItem.put("ItemImage", R.drawable.icon_select_2);
                    } else {
                        listItem.put("ItemImage", null);
                    }

                    listItem.put("ItemTitle", strEnters[i]);
                    listItems.add(listItem);
                }

                // SimpleAdapter copies each map key into the view at the same position in the id
                // array: ItemImage goes into imagelast and ItemTitle into ItemTitle, with
                // list_items as the row layout.
                SimpleAdapter mSimpleAdapter = new SimpleAdapter(mBuContext, listItems, R.layout.list_items,
                        new String[]{"ItemImage", "ItemTitle"}, new int[]{R.id.imagelast, R.id.ItemTitle});
                lv.setAdapter(mSimpleAdapter);

                // Without an item listener, row taps neither notify anyone nor dismiss the dialog.
                if (itemBuClickListener != null) {
                    lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // The caller's listener runs before the dismiss, so it still sees the
                            // dialog open.
                            itemBuClickListener.onItemClick(parent, view, position, id);
                            // 关闭窗体
                            dialog.dismiss();
                        }
                    });
                }
            }
            dialog.setContentView(layout);
            return dialog;
        }

        /**
         * Repeats create() step for step, then applies the flag. false stops both the back key and
         * outside taps from cancelling, so the dialog then closes only through a button listener,
         * a row tap or code.
         */
        public CustomDialog create(boolean isShowCancelButton) {
            LayoutInflater inflater = (LayoutInflater) mBuContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final CustomDialog dialog = new CustomDialog(mBuContext, R.style.Dialog);
            View layout = inflater.inflate(R.layout.dialog_listshow, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ((TextView) layout.findViewById(R.id.tvDialogTitle)).setText(mBuTitle);
            // set the OK button
            if (mBuPositiveButtonText != null) {
                ((Button) layout.findViewById(R.id.btnDialogOK01)).setText(mBuPositiveButtonText);
                if (mBuPositiveButtonClickListener != null) {
                    layout.findViewById(R.id.btnDialogOK01).setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            mBuPositiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        }
                    });
                }

                isDoubleButton = true;
            }

            // set the Cancel button
            if (mBuNegativeButtonText != null) {
                Button bu;
                if (isDoubleButton) {
                    bu = (Button) layout.findViewById(R.id.btnCancel02);
                } else {
                    bu = (Button) layout.findViewById(R.id.btnCancel01);
                }
                bu.setText(mBuNegativeButtonText);
                if (mBuNegativeButtonClickListener != null) {
                    bu.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            mBuNegativeButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                        }
                    });
                }
            }

            if (isDoubleButton) {
                layout.findViewById(R.id.onlyonebutton).setVisibility(View.GONE);
            } else {
                layout.findViewById(R.id.twobutton).setVisibility(View.GONE);
            }

            // set the content message
            if (mBuMessage != null) {
                ((TextView) layout.findViewById(R.id.tvDialogMessage)).setText(mBuMessage);
                layout.findViewById(R.id.ListView01).setVisibility(View.GONE);
            } else if (strEnters != null) {
                int length = strEnters.length;

                layout.findViewById(R.id.tvDialogMessage).setVisibility(View.GONE);
                ListView lv = (ListView) layout.findViewById(R.id.ListView01);
                List<Map<String, Object>> listItems = new ArrayList<>();
                for (int i = 0; i < length; i++) {
                    Map<String, Object> listItem = new HashMap<>();
                    if (curSelected == i) {
                        listItem.put("ItemImage", R.drawable.icon_select_2);
                    } else {
                        listItem.put("ItemImage", null);
                    }

                    listItem.put("ItemTitle", strEnters[i]);
                    listItems.add(listItem);
                }

                SimpleAdapter mSimpleAdapter = new SimpleAdapter(mBuContext, listItems, R.layout.list_items,
                        new String[]{"ItemImage", "ItemTitle"}, new int[]{R.id.imagelast, R.id.ItemTitle});
                lv.setAdapter(mSimpleAdapter);

                if (itemBuClickListener != null) {
                    lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            itemBuClickListener.onItemClick(parent, view, position, id);
                            // 关闭窗体
                            dialog.dismiss();
                        }
                    });
                }
            }
            dialog.setContentView(layout);
            dialog.setCancelable(isShowCancelButton);
            dialog.setCanceledOnTouchOutside(isShowCancelButton);
            return dialog;
        }
    }
}
