// Stand-in for CalendarView (com.haibin.calendarview): the library is not served by any reachable registry.
// Shows one month as a grid of day cells and marks scheme days; a tap or a month page selects a day.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public class CalendarView extends FrameLayout {
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    private static final int SELECTED_COLOR = 0xFF3F8CFF;
    private static final int SCHEME_COLOR = 0xFFFF8A00;

    public interface OnCalendarSelectListener {
        /**
         * Nothing in this stub calls this, since it sets no selectable range; the library calls it
         * when a day outside the configured range is picked.
         */
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    private final TextView[] cells = new TextView[42];
    private final Calendar current;
    private Calendar selected;
    private int shownYear;
    private int shownMonth;
    private Map<String, Calendar> schemeDates = new HashMap<>();
    private OnCalendarSelectListener selectListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        java.util.Calendar now = java.util.Calendar.getInstance();
        current = create(now.get(java.util.Calendar.YEAR), now.get(java.util.Calendar.MONTH) + 1,
                now.get(java.util.Calendar.DAY_OF_MONTH));
        selected = current;
        shownYear = current.getYear();
        shownMonth = current.getMonth();

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout header = new LinearLayout(context);
        for (String w : WEEK) {
            TextView t = new TextView(context);
            t.setText(w);
            t.setGravity(Gravity.CENTER);
            t.setTextColor(Color.GRAY);
            header.addView(t, new LinearLayout.LayoutParams(0, dp(32), 1f));
        }
        root.addView(header);
        for (int row = 0; row < 6; row++) {
            LinearLayout line = new LinearLayout(context);
            for (int col = 0; col < 7; col++) {
                final TextView cell = new TextView(context);
                cell.setGravity(Gravity.CENTER);
                // Unlike the library, which by default also fills the grid with days of the
                // neighbouring months, this stub leaves those cells blank and not clickable, so
                // only days of the shown month can be tapped.
                cell.setOnClickListener(v -> {
                    Calendar day = (Calendar) v.getTag();
                    if (day != null) {
                        select(day, true);
                    }
                });
                cells[row * 7 + col] = cell;
                line.addView(cell, new LinearLayout.LayoutParams(0, dp(44), 1f));
            }
            root.addView(line);
        }
        addView(root, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        render();
    }

    public int getCurYear() {
        return current.getYear();
    }

    public int getCurMonth() {
        return current.getMonth();
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        this.selectListener = listener;
    }

    public void setSchemeDate(Map<String, Calendar> mSchemeDates) {
        this.schemeDates = mSchemeDates == null ? new HashMap<>() : mSchemeDates;
        render();
    }

    /**
     * smoothScroll is ignored here and the month changes at once; the library animates its month
     * pager when the flag is true.
     */
    public void scrollToPre(boolean smoothScroll) {
        showMonth(shownMonth == 1 ? shownYear - 1 : shownYear, shownMonth == 1 ? 12 : shownMonth - 1);
    }

    public void scrollToNext(boolean smoothScroll) {
        showMonth(shownMonth == 12 ? shownYear + 1 : shownYear, shownMonth == 12 ? 1 : shownMonth + 1);
    }

    private void showMonth(int year, int month) {
        shownYear = year;
        shownMonth = month;
        boolean isCurrent = year == current.getYear() && month == current.getMonth();
        select(isCurrent ? current : create(year, month, 1), false);
    }

    private void select(Calendar day, boolean isClick) {
        selected = day;
        render();
        if (selectListener != null) {
            selectListener.onCalendarSelect(day, isClick);
        }
    }

    private void render() {
        java.util.Calendar first = java.util.Calendar.getInstance();
        first.clear();
        first.set(shownYear, shownMonth - 1, 1);
        int offset = first.get(java.util.Calendar.DAY_OF_WEEK) - java.util.Calendar.SUNDAY;
        int days = first.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        for (int i = 0; i < cells.length; i++) {
            TextView cell = cells[i];
            int d = i - offset + 1;
            if (d < 1 || d > days) {
                cell.setTag(null);
                cell.setText("");
                cell.setBackground(null);
                cell.setCompoundDrawables(null, null, null, null);
                cell.setClickable(false);
                continue;
            }
            Calendar day = create(shownYear, shownMonth, d);
            cell.setTag(day);
            cell.setText(String.valueOf(d));
            boolean isSelected = day.equals(selected);
            cell.setTextColor(isSelected ? Color.WHITE : day.equals(current) ? SELECTED_COLOR : Color.BLACK);
            cell.setBackground(isSelected ? oval(SELECTED_COLOR) : null);
            if (schemeDates.get(day.toString()) != null) {
                GradientDrawable dot = oval(SCHEME_COLOR);
                dot.setBounds(0, 0, dp(5), dp(5));
                cell.setCompoundDrawables(null, null, null, dot);
            } else {
                cell.setCompoundDrawables(null, null, null, null);
            }
            cell.setClickable(true);
        }
    }

    private static Calendar create(int year, int month, int day) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        return calendar;
    }

    private static GradientDrawable oval(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(color);
        return drawable;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
