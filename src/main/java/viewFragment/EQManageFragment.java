/*
 * Hosts a three-page equalizer screen in a non-swiping view pager, with output EQ at index 0,
 * input EQ at 1 and amp delay at 2, and highlights the tab button for the selected page. Tab
 * clicks and page-change events both go through flashBtnState and then FlashPageUI, which
 * refreshes the encrypt button and every child page. The page list is set up in onCreateView, and
 * ButterKnife binds the buttons afterwards in onViewCreated. The buttons are unbound again in
 * onDestroyView, so any UI refresh must tolerate unbound views.
 */
package viewFragment;

import adapter.fragmentAdapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dsp.hy.R;

import comon.Common;

import java.util.ArrayList;
import java.util.List;

import util.noScrollViewPager;

public class EQManageFragment extends Fragment {

    /**
     * The child pages are created with this fragment and kept for its lifetime, so each recreated
     * view puts the same three instances back in the list.
     */
    private eqFragment eqFragment = new eqFragment();
    private input_eqFragment input_eqFragment = new input_eqFragment();
    private AmpDelayFragment ampDelayFragment = new AmpDelayFragment();
    private List<Fragment> list = new ArrayList<>();
    private FragmentPagerAdapter mAdapter;
    private noScrollViewPager viewPager;
    private Context mcontext;
    private Unbinder unbinder;

    /**
     * Marked nullable because these buttons are null until onViewCreated binds them and again
     * after onDestroyView unbinds them; FlashPageUI checks btn_output_eq for that reason.
     */
    @Nullable
    @BindView(R.id.btn_view_page_output_eq)
    public Button btn_output_eq;

    @Nullable
    @BindView(R.id.btn_view_page_input_eq)
    public Button btn_input_eq;

    @Nullable
    @BindView(R.id.btn_view_page_time_lapse)
    public Button btn_time_lapse;

    @BindView(R.id.id_btn_encrypt)
    public Button btn_encrypt;

    /**
     * Static entry point that applies flashBtnState to the given instance; the page listener calls
     * it with the selected position.
     */
    public static void updateBtnState(EQManageFragment inst, int i) {
        inst.flashBtnState(i);
    }

    /**
     * Maps a page index to the highlighted tab: 0 for output EQ, 1 for input EQ, and any other
     * value, such as 2, for time lapse. Each branch sets all three backgrounds, so no earlier
     * highlight is left behind. The buttons must already be bound.
     */
    private void flashBtnState(int i) {
        switch (i) {
            case 1: {
                btn_output_eq.setBackgroundResource(R.drawable.output_viewpage_line_normal);
                btn_input_eq.setBackgroundResource(R.drawable.output_viewpage_line_press);
                btn_time_lapse.setBackgroundResource(R.drawable.output_viewpage_line_normal);
            }
            break;
            // default appears before case 0 but only catches values other than 0 and 1, and its
            // break keeps it from running on into case 0.
            default: {
                btn_input_eq.setBackgroundResource(R.drawable.output_viewpage_line_normal);
                btn_output_eq.setBackgroundResource(R.drawable.output_viewpage_line_normal);
                btn_time_lapse.setBackgroundResource(R.drawable.output_viewpage_line_press);
            }
            break;
            case 0: {
                btn_input_eq.setBackgroundResource(R.drawable.output_viewpage_line_normal);
                btn_output_eq.setBackgroundResource(R.drawable.output_viewpage_line_press);
                btn_time_lapse.setBackgroundResource(R.drawable.output_viewpage_line_normal);
            }
        }
    }

    private void initClick() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The position equals the list index from initView, so 2 reaches the default
                // branch and highlights the time-lapse tab.
                updateBtnState(EQManageFragment.this, position);
                FlashPageUI();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    /**
     * The order pages are added to the list sets their indexes. It must match flashBtnState and
     * the click handlers. A recreated view starts the list again.
     */
    private void initView(View v) {
        viewPager = v.findViewById(R.id.viewPager);
        list.clear();
        list.add(eqFragment);
        list.add(input_eqFragment);
        list.add(ampDelayFragment);
        // Using the child fragment manager ties the pages to this fragment's lifecycle rather than
        // the activity's.
        mAdapter = new fragmentAdapter(getChildFragmentManager(), list);
        viewPager.setAdapter(mAdapter);
        viewPager.setCurrentItem(0);
        // The listener is added after setCurrentItem(0), so that first selection never reaches
        // onPageSelected while the buttons are still unbound.
        initClick();
    }

    public void FlashPageUI() {
        // Returns early while the views are unbound, which is before onViewCreated or after
        // onDestroyView.
        if (btn_output_eq == null)
            return;

        // The encrypt button follows the global Common.Encrypt flag on every refresh.
        if (Common.Encrypt == true)
            btn_encrypt.setVisibility(View.VISIBLE);
        else
            btn_encrypt.setVisibility(View.GONE);

        // All three pages refresh, whether or not they are visible.
        if (eqFragment != null)
            eqFragment.FlashPageUI();

        if (input_eqFragment != null)
            input_eqFragment.FlashPageUI();

        if (ampDelayFragment != null)
            ampDelayFragment.FlashPageUI();
    }

    @OnClick(R.id.btn_view_page_input_eq)
    public void InputeqClick(View view) {
        if (view == null)
            return;

        // If page 1 was not already current, setCurrentItem fires onPageSelected, which highlights
        // the tab and refreshes the pages. The direct calls below also cover the case where it was
        // already current and no event fires, so one click can refresh twice.
        viewPager.setCurrentItem(1);
        flashBtnState(1);
        FlashPageUI();
    }

    @OnClick(R.id.btn_view_page_output_eq)
    public void outputeqClick(View view) {
        if (view == null)
            return;

        // Index 0 is eqFragment, which matches case 0 in flashBtnState.
        viewPager.setCurrentItem(0);
        flashBtnState(0);
        FlashPageUI();
    }

    @OnClick(R.id.btn_view_page_time_lapse)
    public void TimelapseClick(View view) {
        if (view == null)
            return;

        // Index 2 is ampDelayFragment and reaches flashBtnState's default branch.
        viewPager.setCurrentItem(2);
        flashBtnState(2);
        FlashPageUI();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.clb_fragment_eq_viewpage, container, false);
        mcontext = getActivity().getApplicationContext();
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding happens after initView, so the buttons are still null throughout onCreateView;
        // the unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound buttons and removes their listeners; the next onCreateView and
        // onViewCreated pair binds them again.
        unbinder.unbind();
    }
}
