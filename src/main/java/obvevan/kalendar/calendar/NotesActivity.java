/*
 * Lists the notes stored for one month, with buttons to step to the previous or next month, pick a
 * month or export, tap and long-tap handlers on the rows, and a banner ad. The current month is
 * held zero-based in month, together with year. Every change goes through onDateSet, which reloads
 * the rows from the ORMLite note table and rebuilds the list adapter. Note edits report back
 * through onNoteDialogClosed or onDayChanged, which reload the month and set reloadOnClose. On
 * back, the inherited ad logic either shows an interstitial or calls onAdSkipped, which finishes
 * and relaunches the app if a note changed.
 */
package obvevan.kalendar.calendar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import obvevan.kalendar.calendar.sqlite.NoteEntity;
import obvevan.kalendar.calendar.sqlite.OrmDatabaseHelper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class NotesActivity extends AbBaseActivity implements DatePickerDialog.DateSetListener, CalendarDialog.CalendarListener, NoteDialog.NoteListener {
    Button monthButton;
    Button nextButton;
    Button prevButton;
    TextView helpText;
    ListView listView;
    Activity activity;
    /**
     * Zero-based month (0 to 11); onCreate replaces both defaults with today's values.
     */
    int month = 1;
    int year = 1;
    boolean adLoading = false;
    /**
     * Set once any note changes; tells onAdSkipped to relaunch the app so the calendar pages pick
     * up the change.
     */
    boolean reloadOnClose = false;
    List<NoteEntity> notes = new ArrayList<NoteEntity>();
    OrmDatabaseHelper databaseHelper = null;
    CalendarDialog toolsDialog;
    private FrameLayout adContainer;
    private AdView adView;
    CalendarDialog.CalendarListener calendarListener;
    NoteDialog.NoteListener noteListener;

    /**
     * Expects a one-based month, matching the fmonth column, so callers pass this.month + 1. On a
     * database error this.notes keeps its previous list; onDateSet clears that list first, so
     * there the result is an empty month.
     */
    private void loadNotes(int month, int year) {
        try {

            Dao<NoteEntity, Integer> noteDao = getDatabaseHelper().getNoteDao();
            QueryBuilder<NoteEntity, Integer> noteQB = noteDao.queryBuilder();

            Where<NoteEntity, Integer> where = noteQB.where();
            where.eq("fmonth", month);
            where.and();
            where.eq("fyear", year);

            try {
                // ORMLite rejects an unknown column name with IllegalArgumentException. The query
                // then runs without an SQL order, and the sort below still fixes the final order.
                noteQB.orderBy("date", false);
            }
            catch (IllegalArgumentException ex) {
            }
            this.notes = noteDao.query(noteQB.prepare());

            Collections.sort(this.notes, new NoteComparator(this));
        } catch (SQLException e) {
        }
    }

    /**
     * Starts the package's launch activity with CLEAR_TOP; if the package manager gives no launch
     * intent, nothing is started.
     */
    private void restartApp() {
        Intent i = getBaseContext().getPackageManager()
                .getLaunchIntentForPackage( getBaseContext().getPackageName() );
        if (i != null) {
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
        }
    }

    @Override
    public void onAdSkipped() {
        // finish comes first, so this screen is already closing when the relaunch starts.
        if (reloadOnClose) {
            finish();
            restartApp();
        }
        else {
            finish();
        }
    }

    /**
     * Same conversion as on the calendar screen: the container width in pixels divided by density,
     * falling back to the screen width before layout.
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

    private NotesAdapter notesAdapter;
    private void setupViews() {
        // Notes are loaded before the adapter is created because loadNotes swaps this.notes for a
        // new list, and the adapter must receive that list.
        this.loadNotes(this.month + 1, this.year);
        helpText = findViewById(R.id.tvHelpNote);
        listView = findViewById(R.id.listViewNotes);
        notesAdapter = new NotesAdapter(this, notes);
        listView.setAdapter(notesAdapter);
        notesAdapter.notifyDataSetChanged();
        listView.setOnItemClickListener(itemClickListener);
        listView.setOnItemLongClickListener(itemLongClickListener);
        if (notes.isEmpty())
            this.helpText.setVisibility(View.VISIBLE);
        this.monthButton = findViewById(R.id.btnMonth);
        // MonthNames.names is indexed by the zero-based month.
        this.monthButton.setText(MonthNames.names[this.month] + " " + String.valueOf(this.year));
        this.monthButton.setOnClickListener(new MonthClickListener(this));

        this.prevButton = findViewById(R.id.btn_prev);
        this.nextButton = findViewById(R.id.btn_next);
        this.prevButton.setOnClickListener(new PrevClickListener(this));
        this.nextButton.setOnClickListener(new NextClickListener(this));

        final Button btnExport = findViewById(R.id.btnExport);
        btnExport.setOnClickListener(new ExportClickListener(this));
    }

    AdapterView.OnItemClickListener itemClickListener = new NoteClickListener(this);

    AdapterView.OnItemLongClickListener itemLongClickListener = new NoteLongClickListener(this);

    private void initAds() {
        MobileAds.initialize(this, new AdInitListener2(this));

        List<String> testDeviceIds = Arrays.asList("ABCDEF012345");
        RequestConfiguration configuration =
                new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        MobileAds.setRequestConfiguration(configuration);

        this.adContainer = this.findViewById(R.id.ad_view_container);

        this.adContainer.post(new BannerLoadTask2(this));
    }

    final void loadBannerAd() {
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.banner_ad_unit_id_2));
        adContainer.removeAllViews();
        adContainer.addView(adView);

        AdSize adSize = getBannerAdSize();
        adView.setAdSize(adSize);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Wraps month 11 to 0 and moves to the next year, so 11 in year 5 becomes 0 in year 6;
     * onDateSet then reloads the list.
     */
    final void nextMonth() {
        this.month += 1;
        if (this.month > 11) {
            this.month = 0;
            this.year += 1;
        }
        this.onDateSet(1, this.month, this.year);
    }

    /**
     * Wraps month 0 back to 11 in the previous year.
     */
    final void previousMonth() {
        this.month -= 1;
        if (this.month < 0) {
            this.month = 11;
            this.year -= 1;
        }
        this.onDateSet(1, this.month, this.year);
    }

    final void showDatePicker() {
        new DatePickerDialog(this.activity, 5, this.month, this.year, this);
    }

    /**
     * day is ignored; the list always shows the whole month.
     */
    @Override
    public void onDateSet(int day, int month, int year) {
        this.month = month;
        this.year = year;
        this.notes.clear();
        String monthStr = MonthNames.names[month] + " " + String.valueOf(year);
        this.monthButton.setText(monthStr);
        this.loadNotes(this.month+1, this.year);
        // A new adapter is needed because loadNotes replaced this.notes with another list object.
        this.notesAdapter = new NotesAdapter(this, this.notes);
        listView.setAdapter(this.notesAdapter);
        this.notesAdapter.notifyDataSetChanged();
        // The help hint shows only when the month has no notes.
        if (this.notes.isEmpty())
            this.helpText.setVisibility(View.VISIBLE);
        else
            this.helpText.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onDayChanged(int year, int month, int day, boolean isNew, NoteEntity dbNote, String strNote, int color) {
        // Every save (add, change, clear) reloads the month and marks the relaunch, as a NoteDialog change does.
        this.onNoteDialogClosed(true);
    }

    @Override
    public void onNoteDialogClosed(boolean isChanged) {
        // adLoading is cleared in every case; only a change triggers the reload and the later
        // relaunch.
        adLoading = false;
        if (isChanged) {
            this.onDateSet(1, this.month, this.year);
            reloadOnClose = true;
        }
    }

    public OrmDatabaseHelper getDatabaseHelper() {
        if (databaseHelper == null) {
            databaseHelper = OpenHelperManager.getHelper(this, OrmDatabaseHelper.class);
        }
        return databaseHelper;
    }

    @Override
    public void onBackPressed() {
        // The base class shows a due interstitial or calls onAdSkipped to finish this screen.
        super.onBackPressed();
    }

    private int[] shadowDrawables = new int[] {
            R.drawable.shadow_5,
            R.drawable.shadow_6,
            R.drawable.shadow_7,
            R.drawable.shadow_8,
            R.drawable.shadow_9,
            R.drawable.shadow_10,
            R.drawable.shadow_11
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notes);
        this.activity = this;
        ThemeHelper.applyTheme(this);

        // get today month and year:
        Date today = Calendar.getInstance().getTime();
        this.month = today.getMonth();
        this.year = today.getYear()+1900;
        this.calendarListener = this;
        this.noteListener = this;

        this.setupViews();
        // Ad timing is checked here so that prefs is set before onBackPressed writes to it, and a
        // due interstitial has time to load before the user leaves.
        this.checkAdTiming();
        this.initAds();
    }

    @Override
    protected void onDestroy() {
        // Destroys the banner and releases the one cached database helper before super.onDestroy.
        if (adView != null) {
            adView.destroy();
        }
        if (databaseHelper != null) {
            OpenHelperManager.releaseHelper();
            databaseHelper = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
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
