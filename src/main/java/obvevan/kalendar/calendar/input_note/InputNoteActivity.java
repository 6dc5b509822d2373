/*
 * Edits the note for one date or list entry. onCreate draws edge to edge, pads the root for system
 * bars, then initialize opens DbAdapter, binds views, loads the note and registers the keyboard
 * and back handlers. loadNote reads the DAY, MONTH, YEAR, LIST_ID and F_ADD_NEW extras, finds the
 * note by id or by date, and leaves dateInfo null to mean a new note. Save and back both run
 * saveNote, which inserts, updates or deletes, and then finishWithResult returns the note's
 * fields. Cancel returns RESULT_CANCELED with no intent.
 */
package obvevan.kalendar.calendar.input_note;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

import app.attrs.ColorPalette;
import common.AppUtils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import obvevan.kalendar.calendar.R;
import obvevan.kalendar.calendar.sqlite.DateInfo;
import obvevan.kalendar.calendar.sqlite.DbAdapter;

import colorpicker.ColorPickerDialog;
import colorpicker.ColorPickerListener;
import datepicker.NoteDatePicker;
import dateutil.DateFormatUtil;
import keyboard.KeyboardVisibilityListener;

import java.util.Calendar;

public class InputNoteActivity extends AppCompatActivity implements KeyboardVisibilityListener, ColorPickerListener {

    private EditText        noteInput;
    private TextView        dateText;
    private TextView        titleText;
    private Button          saveButton;
    private Button          cancelButton;
    private Button          colorButton;
    private DateInfo        dateInfo;
    private DbAdapter       dbAdapter;
    /**
     * Stays RESULT_CANCELED unless saveNote writes or a colour is picked, both of which set 888,
     * so the caller can tell an edit from a plain exit.
     */
    private int resultCode  = Activity.RESULT_CANCELED;
    /**
     * Comes from the existing note, from a random palette entry for a new one, or from the colour
     * picker.
     */
    private int color       = Color.TRANSPARENT;
    /**
     * While true, showDatePicker does nothing. loadNote sets it at its end, so the date can only
     * be picked during loading.
     */
    private boolean         dateLocked = false;
    /**
     * month is 0-based here, because updateDateLabel passes it to Calendar.set and months[month],
     * while saveNote stores month+1. The value -1 means the extra was missing.
     */
    private int day;
    private int year;
    private int month;
    /**
     * -1 means the note is looked up by date, and any other value selects it by id.
     */
    private int listId      = -1;

    /**
     * A null dateInfo means nothing was saved, for example an empty new note, so no extras are
     * sent. After a delete, dateInfo is still set, so the deleted note's fields are returned with
     * code 888. MONTH is returned 0-based, as it was received.
     */
    private void finishWithResult() {
        Intent resIntent = new Intent();
        if (dateInfo == null) {
            resultCode = Activity.RESULT_CANCELED;
            setResult(Activity.RESULT_CANCELED, null);
            finish();
            return;
        }
        resIntent.putExtra("ID", dateInfo.getId());
        resIntent.putExtra("DAY", day);
        resIntent.putExtra("MONTH", month);
        resIntent.putExtra("YEAR", year);
        resIntent.putExtra("COLOR", dateInfo.getColor());
        resIntent.putExtra("NOTE", dateInfo.getNote());
        resIntent.putExtra("LIST_ID", listId);
        setResult(resultCode, resIntent);
        finish();
    }
    private void cancel() {
        resultCode = Activity.RESULT_CANCELED;
        setResult(Activity.RESULT_CANCELED, null);
        finish();
    }
    /**
     * The tag lookup stops repeated taps from stacking a second picker. The choice comes back
     * through onColorSelected.
     */
    private void showColorPicker() {
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentByTag("col_frag_name_2");
        if (fragment != null) {
            return;
        }
        ColorPickerDialog colorFragment = new ColorPickerDialog();
        colorFragment.show(fm, "col_frag_name_2");
    }
    /**
     * Picks a random row and column, using the first row's length for every row.
     */
    private int defaultColor() {
        Integer[][] colors = ColorPalette.COLORS;

        int x = AppUtils.randomInt(0, colors.length - 1);
        int y = AppUtils.randomInt(0, colors[0].length - 1);
        return colors[x][y];
    }
    private void loadNote() {
        day   = getIntent().getIntExtra("DAY", -1);
        month = getIntent().getIntExtra("MONTH", -1);
        year  = getIntent().getIntExtra("YEAR", -1);
        listId = getIntent().getIntExtra("LIST_ID", -1);

        boolean addNew = getIntent().getBooleanExtra("F_ADD_NEW", false);
        // A LIST_ID extra takes priority over the date.
        if (listId == -1) {
            dateInfo = dbAdapter.getNoteByDate(day, month, year);
        } else {
            dateInfo = dbAdapter.getNoteById(listId);
        }
        // F_ADD_NEW forces an empty new note even when one already exists for that date.
        if (dateInfo == null || addNew) {
            dateInfo = null; // marker for adding new note if empty
            noteInput.setText("");
        } else {
            dateLocked = true;
            int col = dateInfo.getColor();
            colorButton.setBackgroundColor(col);
            color = col;
            noteInput.setText(dateInfo.getNote());
            // Puts the cursor after the loaded text.
            noteInput.setSelection(noteInput.getText().toString().length());
        }
        if (dateInfo ==  null) {
            color = defaultColor();
            colorButton.setBackgroundColor(color);
            // With no DAY extra, the date picker opens at once, while the lock is still off.
            if (day == -1) {
                showDatePicker();
            }
        }
        if (addNew) {
            dateLocked = false; // disengage manually locked date
        }
        // The label is drawn before the lock is set.
        updateDateLabel();
        onDataReset();
        // The date text's background and drawables are cleared, so it no longer looks tappable
        // once taps are ignored.
        dateLocked = true; // the date can't be changed from here on
        dateText.setBackground(null);
        dateText.setCompoundDrawables(null,null,null,null);
    }
    private void bindViews() {
        colorButton = findViewById(R.id.colorPick);
        titleText   = findViewById(R.id.title);
        dateText    = findViewById(R.id.sub_title);
        noteInput   = findViewById(R.id.input_note_text);
        saveButton  = findViewById(R.id.saveBtn);
        cancelButton= findViewById(R.id.cancelBtn);

        dateText.setOnClickListener(v -> {
            showDatePicker();
        } );

        // saveNote must run first, so the result extras come from the inserted or updated
        // dateInfo.
        saveButton.setOnClickListener(v -> {
            saveNote();
            AppUtils.hideKeyboard(this);
            finishWithResult();
        });

        cancelButton.setOnClickListener(v -> {
            cancel();
        });

        colorButton.setOnClickListener(v -> {
            showColorPicker();
        });
    }
    /**
     * Shows the buttons again after showDatePicker hid them. The month is stored exactly as the
     * picker delivers it.
     */
    private void onDateSelected(int yr, int mon, int day) {
        setButtonsVisibility(View.VISIBLE);
        year = yr;
        month = mon;
        this.day = day;
        updateDateLabel();
    }
    /**
     * An empty text with no existing note does nothing. A new note is inserted with month+1, so
     * internal month 0 is stored as 1. An existing note is deleted when the text is empty, and
     * otherwise its text and colour are updated.
     */
    private void saveNote() {
        String text = noteInput.getText().toString();
        boolean empty = AppUtils.isEmpty(text);

        if ((empty && dateInfo == null) || dbAdapter == null) {
            return; // mustn't be empty
        }
        if (dateInfo == null) { // new note
            dateInfo = new DateInfo();
            dateInfo.setDay(day);
            dateInfo.setMonth(month+1);
            dateInfo.setYear(year);
            dateInfo.setNote(text);
            dateInfo.setColor(color);
            dbAdapter.insertNote(dateInfo);
        } else {
            if (empty) {
                dbAdapter.deleteNote(dateInfo);
            } else {
                dateInfo.setNote(text);
                dateInfo.setColor(color);
                dbAdapter.updateNote(dateInfo);
            }
        }
        // Set for inserts, updates and deletes alike.
        resultCode = 888;
    }
    private void initialize() {
        dbAdapter = new DbAdapter(this);
        bindViews();
        loadNote();
        observeKeyboard(this);
        // Back saves instead of discarding, so only the Cancel button drops the edits.
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                saveNote();
                AppUtils.hideKeyboard(InputNoteActivity.this);
                finishWithResult();
            }
        };
        getOnBackPressedDispatcher().addCallback(this, callback);
    }
    protected void applyWindowInsets(){
        // Handle the root view not to be partially inset behind system bars,
        // always view above them whether they are transparent or not.
        final View rootView = findViewById(R.id.mainRoot);
        ViewCompat.setOnApplyWindowInsetsListener(rootView, (v, windowInsets) -> {
            Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
            // Apply the insets paddings to the view.
            v.setPadding(v.getPaddingLeft(), insets.top, v.getPaddingRight(), insets.bottom);
            // Return CONSUMED here to 'consume' the unhandled inset from your activity.
            return WindowInsetsCompat.CONSUMED;
        });
    }
    private void setButtonsVisibility(int visibility) {
        cancelButton.setVisibility(visibility);
        saveButton.setVisibility(visibility);
    }
    /**
     * On each layout pass this compares the hidden screen height with a 148 dp threshold and
     * reports only changes. For example, at density 2 the threshold is 296 px, and a 2000 px root
     * with a 1200 px visible frame gives 800 px, so the keyboard counts as visible.
     */
    private void observeKeyboard(KeyboardVisibilityListener l) {
        final ViewGroup container = findViewById(android.R.id.content);

        final View contentView = container.getChildAt(0);
        contentView.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    private final int baseDp = 100;
                    private final int thresholdDp = baseDp + 48;
                    private final Rect visibleFrame = new Rect();
                    private boolean keyboardVisible;
                    @Override
                    public void onGlobalLayout() {
                        // Convert the dp to pixels.
                        int thresholdPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                thresholdDp, contentView.getResources().getDisplayMetrics());
                        // Use the visible frame below to see if the keyboard is visible.
                        contentView.getWindowVisibleDisplayFrame(visibleFrame);
                        // Calculate the height of the screen that is not visible to the user.
                        int heightDifference = contentView.getRootView().getHeight()
                                - (visibleFrame.bottom - visibleFrame.top);

                        // Decide whether keyboard is visible or not.
                        boolean isVisibleInThisEvent = heightDifference >= thresholdPixels;
                        if (isVisibleInThisEvent == keyboardVisible) {
                            // Keyboard state has not changed, so there is nothing to do.
                            return;
                        }
                        // Remembering the last state stops repeated layout passes from
                        // re-reporting the same state.
                        keyboardVisible = isVisibleInThisEvent;
                        l.onKeyboardVisibilityChanged(keyboardVisible);
                    }
                });
    }

    private void showDatePicker() {
        if (dateLocked) {
            return;
        }
        setButtonsVisibility(View.INVISIBLE);
        // A missing day starts the picker at day 1, while year and month are passed as stored.
        int day = this.day == -1 ? 1 : this.day; // no day set, start at the first
        NoteDatePicker datePicker = new NoteDatePicker(InputNoteActivity.this,
                (y,mo,d) -> {
                    onDateSelected(y,mo,d);
                }, AppUtils.datePickerConfig);
        datePicker.setDate(year,month,day);
        datePicker.show();
    }

    @Override
    public void onKeyboardVisibilityChanged(boolean visible) {
    }

    private void onDataReset() {
    }

    /**
     * Changes an existing note's colour in memory at once, but it is only written when saveNote
     * runs. If Cancel follows, the code is reset to RESULT_CANCELED.
     */
    @Override
    public void onColorSelected(int color) {
        colorButton.setBackgroundColor(color);
        if (dateInfo != null) {
            dateInfo.setColor(color);
        }
        this.color = color;
        resultCode = 888;
    }

    private void updateDateLabel() {
        // A day of -1 is shown as day 1. Calendar.set takes the 0-based month, and months[month]
        // picks the name, so month 0 gives the first array entry.
        int day = this.day == -1 ? 1 : this.day;

        Calendar c = Calendar.getInstance();
        c.set(year, month, day);
        String[] days = getResources().getStringArray(R.array.F_DAY_NAMES_ARR);
        // The weekday name comes from the computed time and the localized day-name array.
        String dayOfTheWeek = DateFormatUtil.getDayName(c.getTimeInMillis(),
                days);
        String[] months = getResources().getStringArray(R.array.F_MONTH_NAMES_ARR);
        String txt = dayOfTheWeek + ", " +
                getResources().getString(R.string.F_CAL_HEADER_FORMAT, day, months[month], year);
        dateText.setText(txt);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Drawing behind the system bars is why applyWindowInsets has to pad the root.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);

        setContentView(R.layout.activity_new_note);
        applyWindowInsets();
        // initialize must follow setContentView, because it looks up views from that layout.
        initialize();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating any items.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
