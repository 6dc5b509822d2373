/*
 * Builds one month page of the pager. The position from the arguments gives the year (position /
 * 12 + 1) and the 0-based month (position % 12). A MonthView is made from the static
 * CalendarConfig settings and from the host activity's database, style, colours and names. The
 * host must be a MainActivityNoteList, which receives day taps and title taps.
 */
package calendarview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import obvevan.kalendar.calendar.MainActivityNoteList;

/**
 * The page of one month: its title, weekday header and days.
 */
public class CalendarFragment extends Fragment {
    private MonthView monthView;

    /**
     * The position is kept in the arguments, so a fragment that the pager recreates from saved
     * state gets it back.
     */
    public static CalendarFragment newInstance(int position) {
        CalendarFragment fragment = new CalendarFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MainActivityNoteList activity = (MainActivityNoteList) getActivity();
        int position = getArguments().getInt("position");
        // Example: page 24293 is 2024 * 12 + 5, so year 2025 and month 5, June.
        monthView = new MonthView(activity, activity, activity.getDbAdapter(), position, position / 12 + 1,
                position % 12, CalendarConfig.fontSize, CalendarConfig.lunarEnabled, CalendarConfig.firstDayOfWeek,
                CalendarConfig.pasaranEnabled, activity.getUiStyle(), activity.getColors(),
                activity.getNamesList(), activity.getShortNamesList(), v -> activity.openQuote());
        return monthView;
    }

    /**
     * Reads the page's notes again.
     */
    public void reload(int year, int month) {
        // Before onCreateView has run there is no view, and the call does nothing; refresh reads
        // the notes for the page's own month.
        if (monthView != null) {
            monthView.refresh();
        }
    }

    public MonthView getMonthAdapter() {
        return monthView;
    }
}
