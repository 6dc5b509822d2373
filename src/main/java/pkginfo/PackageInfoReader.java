package pkginfo;

import android.content.Context;
import android.content.pm.PackageManager;

public class PackageInfoReader {
    /**
     * The app's versionName, as the package manager knows it.
     */
    public String readPackageValue(Context context) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
    }
}
