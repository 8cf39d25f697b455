/*
 * Builds a styled message dialog entirely in code. The Builder collects text, listeners and window
 * options. The private constructor turns them into a view tree inside a plain Dialog: an optional
 * bold title, the content, a divider line and a button row, sized to a fraction of the screen
 * width. The content is either plain and centred, or HTML with tappable links. Button and link
 * taps pass this LDDialog to their listeners as an IDialog, so a listener closes it by calling
 * dismiss(). Nothing appears until show() is called on the dialog or the Builder.
 */
package cn.com.jalnenor.lddialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Message dialog: a title, a content text and up to two buttons (left, right). With
 * {@link Builder#setTextStyle(boolean)} the content is HTML; its first link calls the content
 * listener and its second the policy listener. Built with {@link Builder}.
 */
public class LDDialog implements IDialog {

    /**
     * This is the platform dialog that everything is shown in. It is created once per LDDialog and
     * never replaced.
     */
    private final Dialog dialog;

    private LDDialog(Builder builder) {
        Context context = builder.context;
        dialog = new Dialog(context);
        // This must come before setContentView, because window features cannot be requested once
        // content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(context, 10));
        root.setBackground(background);
        int pad = dp(context, 16);

        // A null or empty title adds no view, so the content sits at the top with its own padding.
        if (!TextUtils.isEmpty(builder.title)) {
            TextView title = new TextView(context);
            title.setText(builder.title);
            title.setTextColor(Color.BLACK);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            title.setTypeface(Typeface.DEFAULT_BOLD);
            title.setGravity(Gravity.CENTER);
            title.setPadding(pad, pad, pad, 0);
            root.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        TextView content = new TextView(context);
        content.setTextColor(Color.DKGRAY);
        content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        content.setPadding(pad, pad, pad, pad);
        if (builder.textStyle) {
            content.setText(linkText(builder));
            content.setMovementMethod(LinkMovementMethod.getInstance());
            content.setGravity(Gravity.START);
        } else {
            content.setText(builder.content);
            content.setGravity(Gravity.CENTER);
        }
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        View line = new View(context);
        line.setBackgroundColor(Color.LTGRAY);
        // The line is 1 px rather than 1 dp, so it stays a hairline on every density.
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        // The left button and its 1 px divider appear only when a left listener is set. Otherwise
        // the right button takes the whole row.
        if (builder.leftListener != null) {
            buttons.addView(button(context, builder.leftText, Color.GRAY, builder.leftListener),
                    new LinearLayout.LayoutParams(0, dp(context, 48), 1));
            View divider = new View(context);
            divider.setBackgroundColor(Color.LTGRAY);
            buttons.addView(divider, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // The right button is always added. With no listener, tapping it just closes the dialog.
        buttons.addView(button(context, builder.rightText, Color.rgb(0x1E, 0x88, 0xE5), builder.rightListener),
                new LinearLayout.LayoutParams(0, dp(context, 48), 1));
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        dialog.setContentView(root);
        // One flag controls both the Back key and taps outside the dialog.
        dialog.setCancelable(builder.cancelableOutSide);
        dialog.setCanceledOnTouchOutside(builder.cancelableOutSide);
        Window window = dialog.getWindow();
        if (window != null) {
            // An empty GradientDrawable replaces the window's default background, so only the
            // rounded white root is drawn.
            window.setBackgroundDrawable(new GradientDrawable());
            // For example, a 1080 px wide screen with the default 0.8 gives an 864 px wide dialog.
            // The height follows the content.
            int width = (int) (context.getResources().getDisplayMetrics().widthPixels * builder.screenWidthP);
            window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Both buttons use this. A set listener receives this LDDialog, and the dialog stays open
     * until the listener calls dismiss(). A null listener makes the tap close the dialog.
     */
    private TextView button(Context context, String text, int color, final OnClickListener listener) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setGravity(Gravity.CENTER);
        button.setOnClickListener(v -> {
            if (listener != null) listener.onClick(this);
            else dismiss();
        });
        return button;
    }

    /**
     * The HTML content with its links replaced by clickable spans: the first calls the content
     * listener, the others the policy listener.
     */
    private CharSequence linkText(final Builder builder) {
        // A null content is turned into an empty string, so it shows as empty text.
        String source = builder.content == null ? "" : builder.content;
        // The overload that takes a mode exists from API 24. Older systems use the deprecated
        // one-argument form through legacyFromHtml.
        CharSequence html = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY)
                : legacyFromHtml(source);
        SpannableStringBuilder text = new SpannableStringBuilder(html);
        URLSpan[] links = text.getSpans(0, text.length(), URLSpan.class);
        // The links are sorted by where they start, so "first" means first in the text, not first
        // in the array getSpans returns.
        java.util.Arrays.sort(links, (a, b) -> text.getSpanStart(a) - text.getSpanStart(b));
        for (int i = 0; i < links.length; i++) {
            URLSpan link = links[i];
            // With two links, the earlier one calls the content listener and the later one the
            // policy listener. A third link would also go to the policy listener.
            final OnClickListener listener = i == 0 ? builder.contentListener : builder.policyListener;
            int start = text.getSpanStart(link);
            int end = text.getSpanEnd(link);
            // The URLSpan is removed, so a tap runs only the listener and never opens the link's
            // address.
            text.removeSpan(link);
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // A link tap does not close the dialog. With a null listener, the link does
                    // nothing.
                    if (listener != null) listener.onClick(LDDialog.this);
                }
            }, start, end, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }

    @SuppressWarnings("deprecation")
    private static CharSequence legacyFromHtml(String source) {
        return Html.fromHtml(source);
    }

    private static int dp(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel. For example, 10 dp at density
        // 1.75 is 17.5, which becomes 18; at density 1.5 it is exactly 15 and stays 15.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public LDDialog show() {
        dialog.show();
        return this;
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    @Override
    public void dismiss() {
        // The isShowing check makes a second dismiss, or a dismiss on a dialog never shown, do
        // nothing.
        if (dialog.isShowing()) dialog.dismiss();
    }

    public static class Builder {
        private final Context context;
        private String title;
        private String content;
        private boolean textStyle;
        /**
         * By default the dialog is 80% of the screen width and can be cancelled.
         */
        private float screenWidthP = 0.8f;
        private boolean cancelableOutSide = true;
        private OnClickListener contentListener;
        private OnClickListener policyListener;
        /**
         * These are the default button labels. The right label is kept when setRightButton is
         * called with only a listener.
         */
        private String rightText = "确定";
        private OnClickListener rightListener;
        private String leftText = "取消";
        private OnClickListener leftListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        /**
         * True: the content is HTML and its links are clickable.
         */
        public Builder setTextStyle(boolean textStyle) {
            this.textStyle = textStyle;
            return this;
        }

        /**
         * Dialog width as a fraction of the screen width.
         */
        public Builder setScreenWidthP(float screenWidthP) {
            this.screenWidthP = screenWidthP;
            return this;
        }

        /**
         * False: neither a tap outside nor Back closes the dialog.
         */
        public Builder setCancelableOutSide(boolean cancelableOutSide) {
            this.cancelableOutSide = cancelableOutSide;
            return this;
        }

        /**
         * Called for the first link of the content.
         */
        public Builder setContentOnClick(OnClickListener listener) {
            this.contentListener = listener;
            return this;
        }

        /**
         * Called for the second (and any later) link of the content.
         */
        public Builder setPolicyOnClick(OnClickListener listener) {
            this.policyListener = listener;
            return this;
        }

        public Builder setRightButton(String text, OnClickListener listener) {
            this.rightText = text;
            this.rightListener = listener;
            return this;
        }

        public Builder setRightButton(OnClickListener listener) {
            this.rightListener = listener;
            return this;
        }

        /**
         * The left button shows only when it has a listener.
         */
        public Builder setLeftButton(String text, OnClickListener listener) {
            this.leftText = text;
            this.leftListener = listener;
            return this;
        }

        /**
         * Each build() makes a new Dialog and view tree, so the Builder can produce more than one
         * dialog.
         */
        public LDDialog build() {
            return new LDDialog(this);
        }

        public LDDialog show() {
            return build().show();
        }
    }
}
