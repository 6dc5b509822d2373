/*
 * Hosts the month calendar: a ViewPager whose pages come from CalendarPagerAdapter, built from the
 * stored display settings, plus a radial menu, a tools dialog, an options menu and an adaptive
 * banner ad. onCreate loads the preferences, opens the ORMLite helper, schedules the startup task
 * and posts the banner load. Listeners and dialogs call back into the package-private open and
 * show methods, and date picks or day edits rebuild the pager through setupPager. The database
 * helper is taken lazily once and released in onDestroy.
 */
package obvevan.kalendar.calendar;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import obvevan.kalendar.calendar.app_list.AppListActivity;
import obvevan.kalendar.calendar.sqlite.NoteEntity;
import obvevan.kalendar.calendar.sqlite.OrmDatabaseHelper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MainActivity extends Activity implements CalendarDialog.CalendarListener, DatePickerDialog.DateSetListener, DayChangeListener {
    ViewPager viewPager;
    OrmDatabaseHelper databaseHelper = null;
    private int fontSize = 16;
    private int firstDayOfWeek = 1;
    private int uiStyle = 0;
    private boolean lunarEnabled = true;
    private boolean pasaranEnabled = true;
    private int swipeEffect = 0;
    CalendarDialog toolsDialog = null;
    private FrameLayout adContainer;
    private AdView adView;
    private Handler handler;
    MainActivity mainActivity;
    CalendarDialog.CalendarListener calendarListener;
    private SharedPreferences prefs;
    private CalendarPagerAdapter pagerAdapter;

    /**
     * Today is always passed as the highlighted day; month and year only choose the page to open,
     * and -1 for both keeps the new adapter's default page.
     */
    private void updateCalendar(int month, int year) {
        Date today = Calendar.getInstance().getTime();
        setupPager(today.getDate(), today.getMonth(), today.getYear()+1900, month, year);
    }

    /**
     * Builds a fresh adapter on every call, so changed settings or notes only appear through this
     * rebuild.
     */
    private void setupPager(int day, int month, int year, int currentMonth, int currentYear) {

        viewPager = findViewById(R.id.viewpager);
        pagerAdapter = new CalendarPagerAdapter(getApplication(), this, toolClickListener, day, month, year, fontSize, lunarEnabled, firstDayOfWeek, pasaranEnabled, uiStyle);
        viewPager.setAdapter(pagerAdapter);

        if (currentMonth != -1 || currentYear != -1) {
            // Pages are counted in months from year 1, month 0: year 2 with month 3 gives
            // (2-1)*12+3 = 15.
            viewPager.setCurrentItem(((currentYear-1) * 12) + currentMonth);
        }

        // Only effects 0 to 4 get a transformer; the stored default of 5, or any other value,
        // turns the page animation off.
        if (swipeEffect >= 0 && swipeEffect < 5) {
            viewPager.setPageTransformer(true, new SwipeTransformer(swipeEffect));
        }
        else {
            viewPager.setPageTransformer(true, null);
        }
    }

    Runnable startupTask = new StartupTask(this);

    /**
     * Converts the container width from pixels to density-independent units, which the adaptive
     * size call expects: 1080 px at density 3.0 gives 360.
     */
    private AdSize getBannerAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = adContainer.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationBannerAdSizeWithWidth(this, adWidth);
    }

    private View.OnClickListener radialClickListener = new RadialClickListener(this);

    final void openNotes() {
        Intent notesIntent = new Intent(mainActivity, NotesActivity.class);
        startActivity(notesIntent);
    }

    final void openSettings() {
        Intent settingsIntent = new Intent(this, SettingsActivity.class);
        startActivity(settingsIntent);
    }

    final void openStopwatch() {
        Intent stopwatchIntent = new Intent(mainActivity, StopwatchActivity.class);
        startActivity(stopwatchIntent);
    }

    final void showDatePicker() {
        Date today = Calendar.getInstance().getTime();
        int yearVal = today.getYear()+1900;
        int monthVal = today.getMonth();
        // Opens the picker on the current month and year; the chosen date comes back through
        // onDateSet.
        new DatePickerDialog(mainActivity, 5, monthVal, yearVal, this);
    }

    final void openTimer() {
        Intent timerIntent = new Intent(mainActivity, TimerActivity.class);
        startActivity(timerIntent);
    }

    /**
     * Shows the tools dialog pinned to the top of the window, 80 pixels down and as wide as the
     * parent. Each button listener receives the dialog so it can close it.
     */
    final void showToolsDialog() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_select_tool);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
        dialog.getWindow().setLayout(200, 300);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        wmlp.gravity = Gravity.TOP;
        wmlp.y = 80;
        dialog.getWindow().setAttributes(wmlp);

        dialog.show();

        Button btnClose = dialog.findViewById(R.id.btnCloseDlg);
        btnClose.setOnClickListener(new CloseDialogListener(this, dialog));

        Button btnStopwatch = dialog.findViewById(R.id.btnStopwatch);
        btnStopwatch.setOnClickListener(new StopwatchClickListener(this, dialog));

        Button btnTimer = dialog.findViewById(R.id.btnTimer);
        btnTimer.setOnClickListener(new TimerClickListener(this, dialog));
    }

    private View.OnClickListener toolClickListener = new ToolClickListener(this);


    private void initAds() {

        // Initialization completion is reported to AdInitListener; the request configuration set
        // next applies to every later ad request in the process.
        MobileAds.initialize(this, new AdInitListener(this));

        List<String> testDeviceIds = Arrays.asList("ABCDEF012345");
        RequestConfiguration configuration =
                new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        MobileAds.setRequestConfiguration(configuration);


        this.adContainer = this.findViewById(R.id.ad_view_container);

        // Posting queues the banner load on the UI thread behind the current setup, giving the
        // container a chance to be laid out so getBannerAdSize can read its real width.
        this.adContainer.post(new BannerLoadTask(this));
    }

    private void goToCurrentMonth() {
        Date today = Calendar.getInstance().getTime();
        int day = today.getDate();
        int month = today.getMonth();
        int year = today.getYear()+1900;
        setupPager(day, month, year, month, year);
    }

    /**
     * Replaces any earlier banner in the container with a new AdView; the size has to be set
     * before loadAd is called.
     */
    final void loadBannerAd() {
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.banner_ad_unit_id));
        adContainer.removeAllViews();
        adContainer.addView(adView);

        AdSize adSize = getBannerAdSize();
        adView.setAdSize(adSize);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Must run before the pager is built. Every value is read as a string because the settings
     * screen stores these keys through list preferences.
     */
    private void loadPreferences() {

        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        fontSize = Integer.parseInt(prefs.getString("settingFontSize", "16"));
        // Clamps the size to 14..20, so a stored 24 becomes 20 and a stored 12 becomes 14.
        if (fontSize < 14) fontSize = 14;
        if (fontSize > 20) fontSize = 20;

        String firstDayOfWeekStr = "1";
        try {
            // getString throws ClassCastException when the key holds a value of another type.
            firstDayOfWeekStr = prefs.getString("dayStart_v2", "1");
        }
        catch (ClassCastException ex) {
            // a value stored with another type keeps the default
        }
        try {
            firstDayOfWeek = Integer.parseInt(firstDayOfWeekStr);
        }
        catch (NumberFormatException nfe) {
            firstDayOfWeek = 1;
        }

        String uiStyleStr = "1";
        try {
            uiStyleStr = prefs.getString("uiStyle_v2", "1");
        }
        catch (ClassCastException ex) {
            // a value stored with another type keeps the default
        }
        try {
            uiStyle = Integer.parseInt(uiStyleStr);
        }
        catch (NumberFormatException nfe) {
            uiStyle = 1;
        }

        lunarEnabled = prefs.getBoolean("lunarEnabled", true);
        pasaranEnabled = prefs.getBoolean("pasaranEnabled", true);

        String swipeEffectStr = prefs.getString("swipeEffect_v2", "5");
        try {
            swipeEffect = Integer.parseInt(swipeEffectStr);
        }
        catch (NumberFormatException nfe) {
            swipeEffect = 0;
        }

        View layout = findViewById(R.id.viewMain);
        // Style 0 gives a white background and style 1 a grey one; any other value keeps the
        // layout's own background.
        if (uiStyle == 0)
            layout.setBackgroundColor(Color.WHITE);
        else if (uiStyle == 1)
            layout.setBackgroundColor(0xffbebebe);
    }

    /**
     * Rebuilds the adapter so edited notes appear, then returns to the page the user was on,
     * because updateCalendar(-1,-1) leaves the new adapter at its default page.
     */
    private void refreshPager() {
        int currentItem = viewPager.getCurrentItem();
        updateCalendar(-1,-1);
        viewPager.setCurrentItem(currentItem);
    }

    @Override
    public void onDayChanged(int year, int month, int day, boolean isNew, NoteEntity dbNote, String strNote, int color) {
        // Every save (add, change, clear) rebuilds the pages, so a cleared day loses its mark.
        refreshPager();
    }

    @Override
    public void onDateSet(int day, int month, int year) {
        // Only month and year are used; the pager jumps to that month while today stays
        // highlighted.
        updateCalendar(month, year);
    }

    final void refreshToToday() {
        goToCurrentMonth();
    }

    final void showHelpDialog() {
        new HelpDialog(this).show();
    }

    /**
     * Takes the ORMLite helper once and caches it. OpenHelperManager counts each getHelper, so the
     * single releaseHelper in onDestroy balances it.
     */
    public OrmDatabaseHelper getDatabaseHelper() {
        if (databaseHelper == null) {
            databaseHelper = OpenHelperManager.getHelper(this, OrmDatabaseHelper.class);
        }
        return databaseHelper;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ThemeHelper.applyTheme(this);
        loadPreferences();
        ThemeHelper.applyTheme(this);
        // openNotes, openStopwatch, openTimer and showDatePicker use mainActivity as their
        // Context, so it must be set before any of them runs.
        this.mainActivity = this;
        this.calendarListener = this;

        // Opens the database helper before the startup task runs 50 ms later on the main thread.
        this.getDatabaseHelper();
        this.handler = new Handler();
        this.handler.postDelayed(this.startupTask, 50);

        MenuRadials menuRadials = findViewById(R.id.menuRadial);
        menuRadials.setItemMenuClickListener(this.radialClickListener);

        this.initAds();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // inflate the menu
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        // Destroys the banner, dismisses a tools dialog that is still open, and releases the
        // helper, all before super.onDestroy.
        if (adView != null) {
            adView.destroy();
        }

        if (this.toolsDialog != null) {
            this.toolsDialog.dismiss();
            this.toolsDialog = null;
        }

        if (databaseHelper != null) {
            OpenHelperManager.releaseHelper();
            databaseHelper = null;
        }

        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle presses on the action bar items
        int selectedItem = item.getItemId();
        // Settings, the app list and the pro purchase screen are handled here; any other item
        // falls through to the default handling.
        if (selectedItem == R.id.action_app_info) {
            openSettings();
            return true;
        }
        else {

            Intent intent = null;
            if (selectedItem== R.id.action_other_app) {
                intent = new Intent(this, AppListActivity.class);

            }
            if (selectedItem== R.id.action_other_app2) {
                intent = new Intent(this, BuyProActivity.class);
            }

            if (intent != null) {
                startActivity(intent);
                return true;
            }
            else {
                return super.onOptionsItemSelected(item);
            }
        }
    }

    @Override
    public void onPause() {
        // Pause and resume keep the banner's activity in step with the activity's visibility.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
}
