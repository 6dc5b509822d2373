/*
 * Supplies one CalendarFragment per month page and records which fragments are currently
 * instantiated, so the host can reach a live page through getFragment. There are 9999 * 12 =
 * 119988 pages. Position p maps to the same year and month as in CalendarFragment.
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT keeps only the visible page resumed.
 */
package calendarview;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import obvevan.kalendar.calendar.MainActivityNoteList;

/**
 * One page a month: page (year - 1) * 12 + month, for the years 1 to 9999.
 */
public class CalendarPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Filled in instantiateItem and cleared in destroyItem, so it holds only the pages the state
     * adapter currently keeps.
     */
    private final SparseArray<Fragment> fragments = new SparseArray<>();

    public CalendarPagerAdapter(MainActivityNoteList activity, FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Fragment getItem(int position) {
        return CalendarFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        return 9999 * 12;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // super may return a fragment restored from saved state instead of calling getItem, so
        // whatever it returns is recorded.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        fragments.remove(position);
        super.destroyItem(container, position, object);
    }

    /**
     * The live fragment of the page, or null.
     */
    public Fragment getFragment(int position) {
        return fragments.get(position);
    }
}
