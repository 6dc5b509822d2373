/*
 * Feeds MainActivity's pager with MonthView pages created directly, without fragments, and acts as
 * their MonthView.Listener. All pages share one DbAdapter, the colour array from
 * note_color_values, and the month and short weekday name arrays, all read once in the
 * constructor. A day tap replaces activity.toolsDialog with a new CalendarDialog for that date,
 * wired to activity.calendarListener.
 */
package obvevan.kalendar.calendar;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import obvevan.kalendar.calendar.sqlite.DateInfo;
import obvevan.kalendar.calendar.sqlite.DbAdapter;

import calendarview.MonthView;

/**
 * MainActivity's month pages: page (year - 1) * 12 + month. A title tap goes to the tool
 * listener, a day tap opens the CalendarDialog of that date.
 */
public class CalendarPagerAdapter extends PagerAdapter implements MonthView.Listener {
    private final MainActivity activity;
    private final View.OnClickListener toolListener;
    private final DbAdapter dbAdapter;
    private final int fontSize;
    private final boolean lunar;
    private final int firstDayOfWeek;
    private final boolean pasaran;
    private final int uiStyle;
    private final int[] colors;
    private final String[] monthNames;
    private final String[] shortNames;

    public CalendarPagerAdapter(Application application, MainActivity activity, View.OnClickListener toolListener,
                                int day, int month, int year, int fontSize, boolean lunar, int firstDayOfWeek,
                                boolean pasaran, int uiStyle) {
        this.activity = activity;
        this.toolListener = toolListener;
        this.dbAdapter = new DbAdapter(application);
        this.fontSize = fontSize;
        this.lunar = lunar;
        this.firstDayOfWeek = firstDayOfWeek;
        this.pasaran = pasaran;
        this.uiStyle = uiStyle;
        this.colors = application.getResources().getIntArray(R.array.note_color_values);
        this.monthNames = application.getResources().getStringArray(R.array.calendar_namesList);
        this.shortNames = application.getResources().getStringArray(R.array.calendar_shortNamesList);
    }

    @Override
    public int getCount() {
        // 9999 years of 12 pages. Position p is year p / 12 + 1 and 0-based month p % 12, so page
        // 0 is January of year 1 and page 119987 is December 9999.
        return 9999 * 12;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so an identity check is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        MonthView page = new MonthView(activity, this, dbAdapter, position, position / 12 + 1, position % 12,
                fontSize, lunar, firstDayOfWeek, pasaran, uiStyle, colors, monthNames, shortNames, toolListener);
        // This adapter must add the view to the container itself; destroyItem removes the same
        // object.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public void onDateSelected(int pager, int day, int month, int year) {
        activity.toolsDialog = new CalendarDialog(activity, day, month, year, activity.calendarListener);
    }

    @Override
    public void showDateInfo(DateInfo dateInfo) {
        // DateInfo holds the month 1-based while onDateSelected wants it 0-based, hence the minus
        // one. A note tap opens the same editor as an empty day, loaded with that note.
        onDateSelected(0, dateInfo.getDay(), dateInfo.getMonth() - 1, dateInfo.getYear());
    }
}
