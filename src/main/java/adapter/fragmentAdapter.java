/*
 * Serves a fixed fragment list to a pager by position. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT,
 * only the visible page is resumed while the others stay at most started. The count is simply the
 * list size.
 */
package adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager adapter over a fixed list of page fragments, in list order.
 */
public class fragmentAdapter extends FragmentPagerAdapter {
    private final List<Fragment> list;

    public fragmentAdapter(FragmentManager fm, List<Fragment> list) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }
}
