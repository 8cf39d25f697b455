/*
 * Builds the whole dialog in code on each call: a rounded white root holding a header above a
 * CalendarView, shown at 90% of the screen width. The header has previous, month title and next
 * controls. The header buttons page the calendar, and its month listener keeps the title in sync.
 * The list passed in serves both as the marked days and, when non-empty, as the filter applied to
 * taps.
 */
package cn.com.privemex.widgets.dialog.calendar;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;

import java.util.List;
import java.util.Locale;

/**
 * Month calendar dialog for picking a day with records. The days in the list are marked and are
 * the only ones that can be picked (any day when the list is empty); a pick closes the dialog and
 * is reported. It opens on the selected date (yyyy-MM-dd), else on the latest marked day, else
 * today.
 */
public class CalendarDialogUtil {

    public static void showCalendar(Activity activity, final List<Calendar> calendars, String selectedDate,
                                    final CalendarListener listener) {
        // A null or finishing activity shows nothing and reports nothing.
        if (activity == null || activity.isFinishing()) return;
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = dp(activity, 12);

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(activity, 10));
        root.setBackground(background);

        LinearLayout header = new LinearLayout(activity);
        header.setGravity(Gravity.CENTER_VERTICAL);
        TextView pre = headerText(activity, "<");
        final TextView month = headerText(activity, "");
        TextView next = headerText(activity, ">");
        header.addView(pre, new LinearLayout.LayoutParams(dp(activity, 48), ViewGroup.LayoutParams.WRAP_CONTENT));
        header.addView(month, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        header.addView(next, new LinearLayout.LayoutParams(dp(activity, 48), ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(header, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        final CalendarView calendarView = new CalendarView(activity);
        root.addView(calendarView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        calendarView.putMultiSelect(calendars);
        // Titles are the zero-padded year and month, so year 7 and month 3 give "0007-03".
        calendarView.setOnMonthChangeListener((year, m) -> month.setText(monthTitle(year, m)));
        pre.setOnClickListener(v -> calendarView.scrollToPre());
        next.setOnClickListener(v -> calendarView.scrollToNext());

        // A null selectedDate, a null parse result or a parsed year of 0 all count as no usable
        // date and fall through to the latest marked day.
        Calendar start = selectedDate == null ? null : new Calendar().getCalendarFromString(selectedDate);
        if (start == null || start.getYear() == 0) start = latest(calendars);
        if (start != null) {
            calendarView.scrollToCalendar(start.getYear(), start.getMonth(), start.getDay());
            month.setText(monthTitle(start.getYear(), start.getMonth()));
        } else {
            // With neither a usable date nor a marked day, the view stays on its current month and
            // the title is read from it.
            month.setText(monthTitle(calendarView.getCurYear(), calendarView.getCurMonth()));
        }

        calendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarOutOfRange(Calendar calendar) {
            }

            @Override
            public void onCalendarSelect(Calendar calendar, boolean isClick) {
                // Only selections with isClick true can close the dialog; all others are ignored
                // here.
                if (!isClick) return;
                // A null or empty list accepts any tapped day. Otherwise, a day not in the list
                // keeps the dialog open and nothing is reported.
                if (calendars != null && !calendars.isEmpty() && !calendars.contains(calendar)) return;
                // The dialog is dismissed before the listener runs, so the listener sees it
                // already closed.
                dialog.dismiss();
                if (listener != null) listener.getValue(calendar);
            }
        });

        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new GradientDrawable());
            // Width is 90% of the screen width, truncated, so 1080 px gives 972.
            window.setLayout((int) (activity.getResources().getDisplayMetrics().widthPixels * 0.9f),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    private static Calendar latest(List<Calendar> calendars) {
        Calendar latest = null;
        if (calendars == null) return null;
        for (Calendar c : calendars) {
            // Skips null entries and years of 0 or less. A later entry replaces the current one
            // only when compareTo is strictly positive, so on ties the first one stays.
            if (c != null && c.getYear() > 0 && (latest == null || c.compareTo(latest) > 0)) latest = c;
        }
        return latest;
    }

    private static String monthTitle(int year, int month) {
        return String.format(Locale.US, "%04d-%02d", year, month);
    }

    private static TextView headerText(Activity activity, String text) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setTextColor(Color.BLACK);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, dp(activity, 8), 0, dp(activity, 8));
        return view;
    }

    private static int dp(Activity activity, float dp) {
        // Same rounding as DialogLoading.dp: 12 dp at density 2.625 is 31.5 + 0.5 = 32.
        return (int) (dp * activity.getResources().getDisplayMetrics().density + 0.5f);
    }
}
