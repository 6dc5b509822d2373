/*
 * Drives MainActivityNoteList through its real views in Robolectric: the month ViewPager, day
 * cells, note dialogs, the popup main and pro menus, the month-events dialog and the colour
 * picker. Preferences and notes are written before open() because the screen reads them as it
 * starts. started and next consume the intents it fires, so each assertion sees only the screen
 * opened by the step just before it.
 */
package obvevan.kalendar.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import obvevan.kalendar.calendar.input_note.InputNoteActivity;
import obvevan.kalendar.calendar.quote.QuoteActivity;
import obvevan.kalendar.calendar.tools.CountDayActivity;

import app.attrs.ColorPalette;
import calendarview.CalendarConfig;
import calendarview.CalendarFragment;
import calendarview.CalendarPagerAdapter;
import calendarview.MonthView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class MainActivityNoteListTest extends Base {
    /**
     * Replaced by every open(), so the helpers always act on the latest instance.
     */
    private MainActivityNoteList a;

    private void open() {
        a = start(MainActivityNoteList.class, null);
    }

    private ViewPager pager() {
        return a.findViewById(R.id.vpPager);
    }

    /**
     * Takes the current page from the adapter's fragment; in its MonthView, child 0 is the title
     * and child 1 the weekday header row.
     */
    private MonthView page() {
        ViewPager pager = pager();
        return ((CalendarFragment) ((CalendarPagerAdapter) pager.getAdapter()).getFragment(pager.getCurrentItem()))
                .getMonthAdapter();
    }

    private TextView day(int day) {
        // Matching the first text line finds the cell even when it carries a second line below the
        // number.
        return find(page(), String.valueOf(day));
    }

    private int adVisibility() {
        return a.findViewById(R.id.adBannerContainer).getVisibility();
    }

    @Test
    public void startShowsTodaysMonthWithTheSettings() {
        // With these settings the test expects a Monday-first header, today in bold at text size
        // 15 with two lines, and a grey page background.
        prefs().putString("dayStart_v2", "2")
                .putBoolean("pasaranEnabled", false).putString("settingFontSize", "15").putString("uiStyle_v2", "1").commit();
        open();
        assertEquals(MonthNames.names[MONTH] + " " + YEAR, ((TextView) page().getChildAt(0)).getText().toString());
        assertEquals("Mon", ((TextView) ((android.view.ViewGroup) page().getChildAt(1)).getChildAt(0)).getText());
        TextView today = day(DAY);
        assertEquals(Typeface.BOLD, today.getTypeface().getStyle());
        // Today's cell takes the colour that getColors gives for the current month.
        assertEquals(a.getColors()[MONTH], background(today));
        assertEquals(2, today.getText().toString().split("\n").length);
        assertEquals(15f, today.getTextSize(), 0.01);
        assertEquals(0xffbebebe, background(page()));
    }

    @Test
    public void swipingShowsOtherMonthsWithTheChosenEffect() {
        for (String effect : new String[]{"3", "5"}) {
            prefs().putString("swipeEffect_v2", effect).commit();
            open();
            View before = page();
            int from = pager().getCurrentItem();
            pager().beginFakeDrag();
            pager().fakeDragBy(-pager().getWidth() / 2f);
            // Halfway through the drag, effect "5" leaves the outgoing page fully opaque, while
            // effect "3" is expected to change its alpha.
            assertEquals(effect.equals("5"), before.getAlpha() == 1f);
            pager().endFakeDrag();
            pager().setCurrentItem(from + 1, false);
            idle();
            // December wraps: with MONTH 11 the next page is titled with names[0] and YEAR + 1.
            assertEquals(MonthNames.names[(MONTH + 1) % 12] + " " + (MONTH == 11 ? YEAR + 1 : YEAR),
                    ((TextView) page().getChildAt(0)).getText().toString());
        }
    }

    @Test
    public void tappingAnEmptyDayWritesANoteThatThePageThenMarks() {
        open();
        click(day(DAY));
        // The tapped day goes to the editor as the DAY extra.
        Intent input = next(a);
        assertEquals(DAY, input.getIntExtra("DAY", 0));
        // Robolectric does not run the started activity, so the editor is started by hand with the
        // same intent, and its result is handed back under request code 888.
        InputNoteActivity editor = start(InputNoteActivity.class, input);
        ((TextView) editor.findViewById(R.id.input_note_text)).setText("Lunch");
        click(editor.findViewById(R.id.saveBtn));
        shadowOf(a).receiveResult(input, 888, shadowOf(editor).getResultIntent());
        idle();
        // The saved note's colour becomes the cell's background.
        assertEquals(db.getNoteByDate(DAY, MONTH, YEAR).getColor(), background(day(DAY)));
    }

    @Test
    public void aDayWithANoteShowsItToEditOrDelete() {
        note(DAY, MONTH, YEAR, "Meeting", 0xffa5d6a7);
        open();
        click(day(DAY));
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("Meeting"));
        // The banner is hidden while the note dialog is open and shown again once a button closes
        // it.
        assertEquals(View.INVISIBLE, adVisibility());
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(InputNoteActivity.class.getName(), started(a));
        assertEquals(View.VISIBLE, adVisibility());
        click(day(DAY));
        press(AlertDialog.BUTTON_NEGATIVE);
        assertNull(db.getNoteByDate(DAY, MONTH, YEAR));
        // Deleting the note returns the cell to the month colour.
        assertEquals(a.getColors()[MONTH], background(day(DAY)));
    }

    @Test
    public void tappingTheTitleOpensTheQuote() {
        open();
        click(page().getChildAt(0));
        assertEquals(QuoteActivity.class.getName(), started(a));
    }

    @Test
    public void resumingOnAnotherDayGoesToThatDaysMonth() {
        // A controller is kept here instead of using start(), so that the same instance can be
        // paused and resumed.
        ActivityController<MainActivityNoteList> c = Robolectric.buildActivity(MainActivityNoteList.class).setup();
        a = c.get();
        idle();
        int today = pager().getCurrentItem();
        pager().setCurrentItem(today - 5, false);
        // Setting any day other than today makes the resume look like a date change; choosing 1 or
        // 2 means the value never equals DAY.
        CalendarConfig.currentDay = DAY == 1 ? 2 : 1;
        c.pause().resume();
        idle();
        // Resuming is expected to jump back to today's page and reset currentDay.
        assertEquals(today, pager().getCurrentItem());
        assertEquals(DAY, CalendarConfig.currentDay);
    }

    private PopupWindow mainMenu() {
        click(a.findViewById(R.id.buttonMainMenu));
        // The popup is read from the application's shadow, which records the last PopupWindow
        // shown.
        return shadowOf(app).getLatestPopupWindow();
    }

    @Test
    public void theMainMenuOpensItsFiveParts() {
        open();
        PopupWindow menu = mainMenu();
        assertTrue(menu.isShowing());
        click(menu.getContentView().findViewById(R.id.radialMenuLapang));
        assertEquals(SettingsActivity.class.getName(), started(a));
        click(menu.getContentView().findViewById(R.id.radialMenuNote));
        assertEquals(NotesActivity.class.getName(), started(a));
        click(menu.getContentView().findViewById(R.id.radialMenuStopwatch));
        // The stopwatch entry opens a quick-actions dialog rather than a new screen.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.btnStartTimer).isShown());
        click(menu.getContentView().findViewById(R.id.radialMenu));
        assertTrue(texts(dialog().getWindow().getDecorView()).contains(MonthNames.names[MONTH] + " " + YEAR));
        click(menu.getContentView().findViewById(R.id.radialMenuAbout));
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("Version 1.0"));
        menu.dismiss();
        assertFalse(mainMenu().isShowing());
    }

    @Test
    public void quickActionsOpenTheToolsAndBringTheBannerBack() {
        open();
        PopupWindow menu = mainMenu();
        int[] buttons = {R.id.btnStartStopwatch, R.id.btnStartTimer, R.id.btnStartCountDay};
        Class<?>[] screens = {StopwatchActivity.class, TimerActivity.class, CountDayActivity.class};
        // Each round reopens the quick-actions dialog, checks that the banner is hidden while it
        // is open, and checks that the banner is back once a button starts a tool.
        for (int i = 0; i < 3; i++) {
            click(menu.getContentView().findViewById(R.id.radialMenuStopwatch));
            assertEquals(View.INVISIBLE, adVisibility());
            click(ShadowDialog.getLatestDialog().findViewById(buttons[i]));
            assertEquals(screens[i].getName(), started(a));
            assertEquals(View.VISIBLE, adVisibility());
        }
        click(menu.getContentView().findViewById(R.id.radialMenuStopwatch));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.actionMenuClose));
        // The close button dismisses the dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theProMenuOpensSettingsBuyProAndRate() {
        open();
        Intent[] opened = new Intent[3];
        // The popup list is fetched again after every button press, and the intent fired by item i
        // is kept for the checks below.
        for (int i = 0; i < 3; i++) {
            click(a.findViewById(R.id.buttonMenu));
            ListView items = (ListView) shadowOf(app).getLatestPopupWindow().getContentView();
            assertEquals(3, items.getAdapter().getCount());
            items.performItemClick(items.getChildAt(i), i, 0);
            idle();
            opened[i] = next(a);
        }
        assertEquals(SettingsActivity.class.getName(), opened[0].getComponent().getClassName());
        assertEquals(BuyProActivity.class.getName(), opened[1].getComponent().getClassName());
        // The third item opens a market: URI for this app's package.
        assertEquals("market://details?id=obvevan.kalendar.calendar", opened[2].getDataString());
    }

    @Test
    public void anOkExportResultWritesTheNotes() throws Exception {
        open();
        // Request code 1075 with RESULT_OK and no data should start the export, whose Toast names
        // notes.txt.
        a.onActivityResult(1075, android.app.Activity.RESULT_OK, null);
        assertTrue(toast().contains("notes.txt"));
    }

    @Test
    public void monthEventsListNotesMovesAndGoesThere() {
        note(5, MONTH, YEAR, "Rent", 0xffffcc80);
        open();
        int today = pager().getCurrentItem();
        PopupWindow menu = mainMenu();
        click(menu.getContentView().findViewById(R.id.radialMenu));
        View events = dialog().getWindow().getDecorView();
        // Rows read as the day, two spaces, then the note.
        assertTrue(texts(events).contains("5  Rent"));
        // ">" moves the dialog to the next month, which holds no note, without moving the pager,
        // as the check after Close shows.
        click(find(events, ">"));
        assertFalse(texts(events).contains("Rent"));
        click(find(events, "Close"));
        assertEquals(today, pager().getCurrentItem());
        assertEquals(View.VISIBLE, adVisibility());
        click(menu.getContentView().findViewById(R.id.radialMenu));
        events = dialog().getWindow().getDecorView();
        click(find(events, ">"));
        click(find(events, "Go"));
        // "Go" moves the pager to the month the dialog shows, one page past today's.
        assertEquals(today + 1, pager().getCurrentItem());
    }

    @Test
    public void aPickedColourColoursTheMonthAndStays() {
        open();
        click(mainMenu().getContentView().findViewById(R.id.radialMenu));
        click(find(dialog().getWindow().getDecorView(), "Colour"));
        // One palette entry; choosing it is expected to switch the title and day text to black.
        int picked = ColorPalette.COLORS[3][0];
        click(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), picked));
        assertEquals(picked, background(page().getChildAt(0)));
        assertEquals(Color.BLACK, ((TextView) page().getChildAt(0)).getCurrentTextColor());
        assertEquals(Color.BLACK, day(DAY).getCurrentTextColor());
        // A fresh instance shows the same colour, so the choice is stored rather than kept only in
        // memory.
        open();
        assertEquals(picked, background(page().getChildAt(0)));
    }

    @Test
    public void theInfoDialogOpensThePrivacyPolicy() {
        open();
        click(mainMenu().getContentView().findViewById(R.id.radialMenuAbout));
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("Kalendar"));
        // The neutral button opens the policy text in HTMLViewerActivity, named by the FILENAME
        // extra.
        press(AlertDialog.BUTTON_NEUTRAL);
        Intent viewer = next(a);
        assertEquals(HTMLViewerActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals("privacy_policy.txt", viewer.getStringExtra("FILENAME"));
    }
}
