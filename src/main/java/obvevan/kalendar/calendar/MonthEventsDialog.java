/*
 * Builds in code a dialog that lists one month's notes from DbAdapter, with previous and next
 * buttons that step the shown month and year in place and query again. Go, Close and cancelling
 * each report the month and year shown at that moment to the Listener. Go passes the pager value
 * given at construction, and Close and cancel pass 0. Colour asks the listener for its colour
 * dialog and leaves this one open. The constructor shows the dialog, so creating the object is
 * enough.
 */
package obvevan.kalendar.calendar;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import obvevan.kalendar.calendar.sqlite.DateInfo;
import obvevan.kalendar.calendar.sqlite.DbAdapter;

import java.util.List;

/**
 * The notes of one month, with the previous and next month. Go moves the pager there; closing
 * leaves it where it is.
 */
public class MonthEventsDialog {
    public interface Listener {
        /**
         * pager is the constructor's value on Go and 0 on Close or cancel; month is 0-based.
         */
        void onMonthSelected(int pager, int month, int year);

        /**
         * Called from the Colour button while this dialog stays open.
         */
        void onColorDialogRequested();
    }

    private final Activity activity;
    private final DbAdapter dbAdapter;
    /**
     * Month display names from resources, indexed by the 0-based month.
     */
    private final String[] names;
    private final TextView title;
    private final LinearLayout list;
    /**
     * The month and year on screen; move changes them, and the button and cancel lambdas read them
     * when they run.
     */
    private int month;
    private int year;

    /**
     * labels: Close, Edit, Delete, Go, Colour, previous, next. The month is 0-based.
     */
    public MonthEventsDialog(Activity activity, int pager, int month, int year, Listener listener, String[] labels) {
        this.activity = activity;
        this.month = month;
        this.year = year;
        dbAdapter = new DbAdapter(activity);
        names = activity.getResources().getStringArray(R.array.calendar_namesList);

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout top = new LinearLayout(activity);
        Button prev = button(top, labels[5]);
        title = new TextView(activity);
        title.setTextSize(20);
        // Width 0 with weight 1 lets the title take all the room between the two step buttons.
        top.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        Button next = button(top, labels[6]);
        root.addView(top);
        ScrollView scroll = new ScrollView(activity);
        list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(list);
        // Height 0 with weight 1 lets the list fill what the top and bottom rows leave, so the
        // buttons stay on screen however many notes there are.
        root.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout bottom = new LinearLayout(activity);
        Button colour = button(bottom, labels[4]);
        Button go = button(bottom, labels[3]);
        Button close = button(bottom, labels[0]);
        root.addView(bottom);

        AlertDialog dialog = new AlertDialog.Builder(activity).setView(root).create();
        // this.month and this.year are read when the callback runs, so it reports the month the
        // user stepped to, not the one passed in.
        dialog.setOnCancelListener(d -> listener.onMonthSelected(0, this.month, this.year));
        prev.setOnClickListener(v -> move(-1));
        next.setOnClickListener(v -> move(1));
        colour.setOnClickListener(v -> listener.onColorDialogRequested());
        go.setOnClickListener(v -> {
            dialog.dismiss();
            listener.onMonthSelected(pager, this.month, this.year);
        });
        close.setOnClickListener(v -> {
            dialog.dismiss();
            listener.onMonthSelected(0, this.month, this.year);
        });
        // Filling the title and list before show means the dialog opens with its content already
        // in place.
        showMonth();
        dialog.show();
    }

    /**
     * Adds a labelled button to the end of the row, so the order of calls sets the left-to-right
     * order.
     */
    private Button button(LinearLayout row, String text) {
        Button b = new Button(activity);
        b.setText(text);
        row.addView(b);
        return b;
    }

    /**
     * step is +1 or -1 and the month wraps across years, e.g. month 11 of year Y plus 1 gives
     * month 0 of Y+1, and month 0 minus 1 gives month 11 of Y-1.
     */
    private void move(int step) {
        month += step;
        if (month > 11) {
            month = 0;
            year++;
        } else if (month < 0) {
            month = 11;
            year--;
        }
        showMonth();
    }

    /**
     * Rebuilds the list each time: it removes the old rows, then adds one row per note in
     * DbAdapter's order (day, then id), or a single placeholder when the month has no notes.
     */
    private void showMonth() {
        title.setText(names[month] + " " + year);
        list.removeAllViews();
        List<DateInfo> notes = dbAdapter.getNotesOfMonth(month, year);
        if (notes.isEmpty()) {
            TextView none = new TextView(activity);
            none.setText(R.string.no_notes);
            list.addView(none);
        }
        for (DateInfo note : notes) {
            TextView row = new TextView(activity);
            row.setText(note.getDay() + "  " + note.getContent());
            // The stored colour int is used as it is for the row background.
            row.setBackgroundColor(note.getColor());
            row.setPadding(8, 8, 8, 8);
            list.addView(row);
        }
    }
}
