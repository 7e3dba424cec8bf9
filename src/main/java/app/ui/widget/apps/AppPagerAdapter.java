/*
 * Feeds a ViewPager four promo fragments, one per position. A new fragment is created only when
 * the pager asks for a page it does not already hold.
 */
package app.ui.widget.apps;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.promo.apps.FourthAppFragment;
import app.promo.apps.SecondAppFragment;
import app.promo.apps.ThirdAppFragment;
import app.promo.apps.TopAppFragment;

/**
 * The store's pager: one page for each of the first four promo apps.
 */
public class AppPagerAdapter extends FragmentPagerAdapter {

    public AppPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new TopAppFragment();
            case 1:
                return new SecondAppFragment();
            case 2:
                return new ThirdAppFragment();
            // The default branch covers position 3, and getCount of 4 keeps the pager from asking
            // for any other position.
            default:
                return new FourthAppFragment();
        }
    }

    @Override
    public int getCount() {
        return 4;
    }
}
