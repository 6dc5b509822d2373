/*
 * Base class for the Robolectric screen tests. Before each test it resets ORMLite's helper cache
 * and opens a DbAdapter on the new application; after each test it closes that helper. Subclasses
 * write notes and preferences first, then start an activity and drive it with click, type and
 * press, each of which idles the main looper so posted work runs before the next assertion. find
 * and texts walk view trees depth-first, and next and started read the intents Robolectric
 * recorded.
 */
package obvevan.kalendar.calendar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import obvevan.kalendar.calendar.sqlite.DateInfo;
import obvevan.kalendar.calendar.sqlite.DbAdapter;
import obvevan.kalendar.calendar.sqlite.OrmDatabaseHelper;

import com.j256.ormlite.android.apptools.OpenHelperManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;

/** What the tests share: notes made in the app's database, starting screens, finding views. */
@RunWith(RobolectricTestRunner.class)
public abstract class Base {
    protected static final Calendar NOW = Calendar.getInstance();
    /**
     * Captured once when the class loads, so every test compares against the same date; MONTH is
     * Calendar's zero-based month.
     */
    protected static final int DAY = NOW.get(Calendar.DATE), MONTH = NOW.get(Calendar.MONTH), YEAR = NOW.get(Calendar.YEAR);
    protected Application app;
    protected DbAdapter db;

    @Before
    public void setUpApp() {
        // Clearing ORMLite's static helper stops a helper bound to an earlier test's application
        // from being reused with this one.
        OpenHelperManager.setHelper(null);
        app = RuntimeEnvironment.getApplication();
        db = new DbAdapter(app);
    }

    @After
    public void closeDatabase() {
        OpenHelperManager.getHelper(app, OrmDatabaseHelper.class).close();
    }

    protected DateInfo note(int day, int month, int year, String text, int color) {
        DateInfo di = new DateInfo();
        di.setDay(day);
        // Callers pass Calendar's zero-based month but the note stores it one-based, so note(1, 0,
        // 2027, ...) saves month 1.
        di.setMonth(month + 1);
        di.setYear(year);
        di.setNote(text);
        di.setColor(color);
        db.insertNote(di);
        return di;
    }

    protected SharedPreferences.Editor prefs() {
        return PreferenceManager.getDefaultSharedPreferences(app).edit();
    }

    protected static int background(View v) {
        // A view with no background, or with a drawable that is not a ColorDrawable, reads as 0.
        return v.getBackground() instanceof ColorDrawable ? ((ColorDrawable) v.getBackground()).getColor() : 0;
    }

    protected static void idle() {
        // Advances the fake clock by 100 ms, running the main-looper tasks and animation frames
        // that fall due in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Waits up to 2 s for a background thread's Toast and returns its text. */
    protected static String toast() throws InterruptedException {
        // The real sleep gives the worker thread time to run, and idling then delivers any Toast
        // it posted to the main looper, for at most 100 rounds of 20 ms.
        for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(20);
            idle();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    protected static void click(View view) {
        view.performClick();
        idle();
    }

    protected static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Types into the latest dialog's text field. */
    protected static void type(String text) {
        ((TextView) find(dialog().getWindow().getDecorView(), android.widget.EditText.class)).setText(text);
    }

    protected static void press(int button) {
        click(dialog().getButton(button));
    }

    protected static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static String started(Activity activity) {
        Intent intent = next(activity);
        // Returns null when no activity was started since the last read, because each call
        // consumes one recorded intent.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** The first view, in tree order, whose text's first line, colour or class is the one given. */
    protected static <V extends View> V find(View view, Object textOrColor) {
        // && binds tighter than ||, so the argument's type picks one of three tests. A String
        // matches only the first line of text, so a day cell reading "12\n..." is found by "12".
        // An Integer is compared with a ColorDrawable background, and a Class matches any
        // instance. Each node is tested before its children.
        if (view instanceof TextView && textOrColor instanceof String
                && ((TextView) view).getText().toString().split("\n")[0].equals(textOrColor)
                || view.getBackground() instanceof ColorDrawable && textOrColor instanceof Integer
                && ((ColorDrawable) view.getBackground()).getColor() == (Integer) textOrColor
                || textOrColor instanceof Class && ((Class<?>) textOrColor).isInstance(view)) {
            return (V) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                V found = find(((ViewGroup) view).getChildAt(i), textOrColor);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** All texts of a view tree, joined by '|'. */
    protected static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        if (view instanceof TextView) {
            // Every text, including the last, is followed by '|', in depth-first order.
            sb.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }
}
