package obvevan.kalendar.calendar;

import android.content.pm.PackageManager;

import androidx.multidex.MultiDexApplication;

import com.obvevan.ax.dz;

import pkginfo.PackageInfoReader;

public class CalIDApplication extends MultiDexApplication {

    private int firstValue=0, secondValue=0, combinedValue = 0;

    /**
     * If the package lookup throws NameNotFoundException, both values keep their initial 0.
     */
    private void initValues(){
        PackageInfoReader man = new PackageInfoReader();
        dz d = new dz();
        try {
            String originStr = man.readPackageValue( this );

            firstValue = d.y( originStr, 19 );
            secondValue = d.y( originStr, 17 );

            combinedValue = firstValue + 2 * secondValue;
        } catch ( PackageManager.NameNotFoundException e ) {
        }
    }

    /**
     * Holds 0 until onCreate has run initValues, or when the lookup failed.
     */
    public int getFirstValue() {
        return firstValue;
    }

    public int getSecondValue() {
        return secondValue;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs once per process, before any activity of the app is created.
        initValues();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }
}
