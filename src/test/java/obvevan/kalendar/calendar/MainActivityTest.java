/*
 * Drives MainActivity through its real views. Its ViewPager holds one page per month, indexed as
 * (year - 1) * 12 + month. The tests cover the start page and its clamped settings, the animated
 * radial menu, the tools dialog, the title's date picker, the note dialog of a tapped day and the
 * options menu. Each page is found by its title text, and started consumes the intents the
 * activity fires.
 */
package obvevan.kalendar.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import obvevan.kalendar.calendar.app_list.AppListActivity;

import app.attrs.ColorPalette;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class MainActivityTest extends Base {
    private MainActivity a;

    private void open() {
        a = start(MainActivity.class, null);
    }

    private ViewPager pager() {
        return a.findViewById(R.id.viewpager);
    }

    private View page(int month, int year) {
        // Finds the title text view by "Name Year" and takes its parent as the page.
        return (View) find(pager(), MonthNames.names[month] + " " + year).getParent();
    }

    private void radial(int id) {
        click(a.findViewById(id));
    }

    @Test
    public void startShowsTodaysMonthWithTheSettingsClamped() {
        // Font size 24 is expected to come out as 20, the clamped size.
        prefs().putString("settingFontSize", "24")
                .putString("uiStyle_v2", "1").putBoolean("lunarEnabled", false).commit();
        open();
        // For March 2025 this is 2024 * 12 + 2 = 24290.
        assertEquals((YEAR - 1) * 12 + MONTH, pager().getCurrentItem());
        TextView today = find(page(MONTH, YEAR), String.valueOf(DAY));
        assertEquals(20f, today.getTextSize(), 0.01);
        assertEquals(2, today.getText().toString().split("\n").length);
        assertEquals(0xffbebebe, background(a.findViewById(R.id.viewMain)));
    }

    @Test
    public void theRadialMenuSlidesOutAndOpensItsFiveParts() {
        open();
        click(a.findViewById(R.id.centralMenuButton));
        // Three idles advance 300 ms of fake clock, so the slide-out animation has ended before
        // its offset is read.
        idle();
        idle();
        idle();
        assertEquals(-310f, a.findViewById(R.id.radialMenuLapang).getTranslationY(), 0.01);
        radial(R.id.radialMenuNote);
        assertEquals(NotesActivity.class.getName(), started(a));
        radial(R.id.radialMenuLapang);
        assertEquals(SettingsActivity.class.getName(), started(a));
        radial(R.id.radialMenuAbout);
        assertTrue(dialog() instanceof HelpDialog);
        radial(R.id.radialMenuStopwatch);
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.btnTimer).isShown());
        // After moving to page 5, tapping radialMenu should bring the pager back to today's page.
        pager().setCurrentItem(5, false);
        radial(R.id.radialMenu);
        assertEquals((YEAR - 1) * 12 + MONTH, pager().getCurrentItem());
        click(a.findViewById(R.id.centralMenuButton));
        idle();
        idle();
        idle();
        assertEquals(0f, a.findViewById(R.id.radialMenuLapang).getTranslationY(), 0.01);
    }

    @Test
    public void theToolsDialogOpensStopwatchAndTimerAndCloses() {
        open();
        int[] buttons = {R.id.btnStopwatch, R.id.btnTimer, R.id.btnCloseDlg};
        String[] screens = {StopwatchActivity.class.getName(), TimerActivity.class.getName(), null};
        for (int i = 0; i < 3; i++) {
            // Each round reopens the dialog, and every button dismisses it; the close button
            // starts nothing, so started gives null.
            a.showToolsDialog();
            Dialog tools = ShadowDialog.getLatestDialog();
            click(tools.findViewById(buttons[i]));
            assertEquals(screens[i], started(a));
            assertFalse(tools.isShowing());
        }
    }

    @Test
    public void thePageTitlePicksTheMonthToShow() {
        open();
        click(find(page(MONTH, YEAR), MonthNames.names[MONTH] + " " + YEAR));
        ((android.app.DatePickerDialog) dialog()).updateDate(2030, 4, 10);
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(2029 * 12 + 4, pager().getCurrentItem());
    }

    @Test
    public void aSavedNoteOfATappedDayRebuildsThePagesWithItsMark() {
        open();
        click(find(page(MONTH, YEAR), String.valueOf(DAY)));
        // The tapped day's dialog has one text field; saving "Gym" stores a note with the first
        // palette colour.
        type("Gym");
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals("Gym", db.getNoteByDate(DAY, MONTH, YEAR).getNote());
        // The cell is looked up again because saving rebuilds the pages, so the old cell may no
        // longer be shown.
        View day = find(page(MONTH, YEAR), String.valueOf(DAY));
        assertEquals((int) ColorPalette.COLORS[0][0], background(day));
        click(day);
        // Saving empty text is expected to return the cell to the month's colour from
        // note_color_values.
        type("");
        press(AlertDialog.BUTTON_POSITIVE);
        day = find(page(MONTH, YEAR), String.valueOf(DAY));
        assertEquals(a.getResources().getIntArray(R.array.note_color_values)[MONTH], background(day));
    }

    @Test
    public void theOptionsMenuOpensSettingsOtherAppsAndBuyPro() {
        open();
        int[] items = {R.id.action_app_info, R.id.action_other_app, R.id.action_other_app2};
        Class<?>[] screens = {SettingsActivity.class, AppListActivity.class, BuyProActivity.class};
        for (int i = 0; i < 3; i++) {
            // clickMenuItem returns true only when the activity handles the item.
            assertTrue(shadowOf(a).clickMenuItem(items[i]));
            assertEquals(screens[i].getName(), started(a));
        }
    }
}
