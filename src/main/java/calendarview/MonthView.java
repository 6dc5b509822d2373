/*
 * Draws a whole month as nested LinearLayouts: a title row, a seven-column weekday header that
 * starts at the configured first day, and six rows of seven day cells. refresh rebuilds everything
 * from scratch and reads the month's notes from DbAdapter. The constructor calls it once, and
 * callers call it again after notes or colours change. A day tap goes to the Listener, and a title
 * tap goes to the supplied click listener.
 */
package calendarview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.icu.util.IslamicCalendar;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import obvevan.kalendar.calendar.R;
import obvevan.kalendar.calendar.sqlite.DateInfo;
import obvevan.kalendar.calendar.sqlite.DbAdapter;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * One month: its title, the weekday header and six weeks of days. Each day shows its number, and
 * its pasaran and Hijri day when those are on; today is drawn bold on the month's colour, and a
 * day with a note on the note's colour.
 */
public class MonthView extends LinearLayout {
    /**
     * Receives day taps: showDateInfo for a day that has a note, onDateSelected otherwise, with
     * the 0-based month and the page index the view was built for.
     */
    public interface Listener {
        void onDateSelected(int pager, int day, int month, int year);

        void showDateInfo(DateInfo dateInfo);
    }

    private final Listener listener;
    private final DbAdapter dbAdapter;
    private final int pager;
    private final int year;
    private final int month;
    private final int fontSize;
    private final boolean lunar;
    private final int firstDayOfWeek;
    private final boolean pasaran;
    private final int uiStyle;
    /**
     * Indexed by the 0-based month and shared by reference with the caller, so changes to the
     * array show on the next refresh.
     */
    private final int[] colors;
    private final String[] monthNames;
    private final String[] shortNames;
    private final String[] pasaranNames;
    private final OnClickListener titleListener;

    /**
     * The month is 0-based; colors holds the page colour of each month.
     */
    public MonthView(Context context, Listener listener, DbAdapter dbAdapter, int pager, int year, int month,
                     int fontSize, boolean lunar, int firstDayOfWeek, boolean pasaran, int uiStyle, int[] colors,
                     String[] monthNames, String[] shortNames, OnClickListener titleListener) {
        super(context);
        setOrientation(VERTICAL);
        this.listener = listener;
        this.dbAdapter = dbAdapter;
        this.pager = pager;
        this.year = year;
        this.month = month;
        this.fontSize = fontSize;
        this.lunar = lunar;
        this.firstDayOfWeek = firstDayOfWeek;
        this.pasaran = pasaran;
        this.uiStyle = uiStyle;
        this.colors = colors;
        this.monthNames = monthNames;
        this.shortNames = shortNames;
        this.pasaranNames = getResources().getStringArray(R.array.p_descriptions);
        this.titleListener = titleListener;
        refresh();
    }

    /**
     * 0 Legi .. 4 Kliwon; 1 January 1970 was Wage.
     */
    static int pasaranIndex(int year, int month, int day) {
        Calendar utc = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        // clear drops the time fields, so the instant is midnight UTC of the date, a whole number
        // of days after the epoch.
        utc.clear();
        utc.set(year, month, day);
        // floorDiv and floorMod keep dates before 1970 right: 31 December 1969 is day -1, and (-1
        // + 3) mod 5 = 2.
        return (int) Math.floorMod(Math.floorDiv(utc.getTimeInMillis(), 86400000L) + 3, 5L);
    }

    static int hijriDay(int year, int month, int day) {
        IslamicCalendar islamic = new IslamicCalendar();
        islamic.setCalculationType(IslamicCalendar.CalculationType.ISLAMIC_UMALQURA);
        // Noon local time keeps the instant well inside the date, away from any daylight-saving
        // shift around midnight.
        islamic.setTimeInMillis(new GregorianCalendar(year, month, day, 12, 0).getTimeInMillis());
        return islamic.get(IslamicCalendar.DAY_OF_MONTH);
    }

    /**
     * Black or white, whichever reads better on the colour (at least 4.5:1).
     */
    static int textOn(int color) {
        // Relative luminance runs from 0 to 1. At 0.179, black text and white text give equal
        // contrast: (0.179 + 0.05) / 0.05 ≈ 1.05 / (0.179 + 0.05) ≈ 4.58.
        return Color.luminance(color) > 0.179f ? Color.BLACK : Color.WHITE;
    }

    private TextView cell(CharSequence text, int size) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.BLACK);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        return tv;
    }

    private TextView dayCell(int day, DateInfo note, boolean today) {
        String text = String.valueOf(day);
        if (pasaran) {
            text += "\n" + pasaranNames[pasaranIndex(year, month, day)];
        }
        if (lunar) {
            text += "\n" + hijriDay(year, month, day);
        }
        SpannableString span = new SpannableString(text);
        // The span starts right after the day number's digits, so only the added pasaran and Hijri
        // lines are drawn at 60% size.
        span.setSpan(new RelativeSizeSpan(0.6f), String.valueOf(day).length(), text.length(), 0);
        TextView tv = cell(span, fontSize);
        if (today) {
            tv.setTypeface(Typeface.DEFAULT_BOLD);
            tv.setBackgroundColor(colors[month]);
            tv.setTextColor(textOn(colors[month]));
        }
        // The note colour is set after the today colour, so on today with a note the note's colour
        // wins while the text stays bold.
        if (note != null) {
            tv.setBackgroundColor(note.getColor());
            tv.setTextColor(textOn(note.getColor()));
        }
        tv.setOnClickListener(v -> {
            if (note != null) {
                listener.showDateInfo(note);
            } else {
                listener.onDateSelected(pager, day, month, year);
            }
        });
        return tv;
    }

    /**
     * Builds the page again, with the notes and the month's colour as they are now.
     */
    public void refresh() {
        removeAllViews();
        if (uiStyle == 0) {
            setBackgroundColor(Color.WHITE);
        } else if (uiStyle == 1) {
            setBackgroundColor(0xffbebebe);
        }
        TextView title = cell(monthNames[month] + " " + year, fontSize + 4);
        title.setBackgroundColor(colors[month]);
        title.setTextColor(textOn(colors[month]));
        title.setOnClickListener(titleListener);
        addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout header = new LinearLayout(getContext());
        for (int i = 0; i < 7; i++) {
            // Index 0 of shortNames must be the weekday Calendar numbers 1. With firstDayOfWeek 2,
            // the header starts at index 1 and wraps to index 0 in the last column.
            header.addView(cell(shortNames[(firstDayOfWeek - 1 + i) % 7], fontSize - 4),
                    new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(header);

        SparseArray<DateInfo> notes = new SparseArray<>();
        for (DateInfo di : dbAdapter.getNotesOfMonth(month, year)) {
            // Only the first note returned for a day is kept, so a day with several notes shows
            // and opens that one.
            if (notes.get(di.getDay()) == null) {
                notes.put(di.getDay(), di);
            }
        }
        Calendar first = new GregorianCalendar(year, month, 1);
        // offset is the number of blank cells before day 1. Example: a month that starts on
        // Wednesday (4), with Monday (2) first, gives (4 - 2 + 7) % 7 = 2 blanks.
        int offset = (first.get(Calendar.DAY_OF_WEEK) - firstDayOfWeek + 7) % 7;
        int days = first.getActualMaximum(Calendar.DAY_OF_MONTH);
        Calendar now = Calendar.getInstance();
        // today is 0 unless this page is the current month, and no drawn day is 0, so then no cell
        // is marked.
        int today = now.get(Calendar.YEAR) == year && now.get(Calendar.MONTH) == month ? now.get(Calendar.DATE) : 0;
        for (int week = 0; week < 6; week++) {
            LinearLayout line = new LinearLayout(getContext());
            for (int col = 0; col < 7; col++) {
                // With offset 2 the first row reads blank, blank, 1 to 5. The 42 cells cover a
                // 31-day month even after 6 blanks.
                int day = week * 7 + col - offset + 1;
                TextView tv = day < 1 || day > days ? cell("", fontSize) : dayCell(day, notes.get(day), day == today);
                line.addView(tv, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            }
            addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        }
    }
}
