/*
 * Builds the output section: three child fragments for frequency, mixer and crossover, placed in a
 * pager through fragmentAdapter on the child fragment manager. Tab clicks and page swipes both end
 * in flashBtnState and FlashPageUI. FlashPageUI shows or hides the encrypt button according to
 * Common.Encrypt and refreshes every child page directly through the references kept in fields.
 * The encrypt button sends a broadcast with action "freshen_BroadcastReceiver" and notify 7.
 */
package viewFragment;

import adapter.fragmentAdapter;

import android.content.Context;
import android.content.Intent;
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

import com.dsp.hy.R;

import comon.Common;

import java.util.ArrayList;
import java.util.List;

import util.noScrollViewPager;

/**
 * Hosts three pages in a noScrollViewPager, with index 0 for frequency, 1 for mixer and 2 for the
 * crossover table. The three tab buttons mirror the current page.
 */
public class outputViewPageFragment extends Fragment {
    /**
     * outputViewPageFragment_ViewBinding assigns these four fields and its unbind sets them back
     * to null.
     */
    @BindView(R.id.btn_view_page_freq)
    @Nullable
    public Button btn_view_page_freq;

    @BindView(R.id.btn_view_page_mixer)
    @Nullable
    public Button btn_view_page_mixer;

    @BindView(R.id.btn_view_page_xover)
    @Nullable
    public Button btn_view_page_xover;

    @BindView(R.id.id_btn_encrypt)
    @Nullable
    public Button btn_encrypt;

    private Context mcontext;
    private noScrollViewPager viewPager;
    private FragmentPagerAdapter mAdapter;
    private List<Fragment> list;
    /**
     * This is updated only by the page listener when a page is selected.
     */
    private int mCurrentPosition = 0;
    /**
     * These references are kept so that setPosition can call each page's FlashPageUI without
     * looking the fragments up. They stay null until initView runs.
     */
    private ouputFreqFragment ouputFreqFragment = null;
    private ouputMixerFragment ouputMixerFragment = null;
    private ouputTypeFragment ouputTypeFragment = null;

    private void initView(View view) {
        viewPager = view.findViewById(R.id.viewPager);
        ouputFreqFragment = new ouputFreqFragment();
        ouputMixerFragment = new ouputMixerFragment();
        list = new ArrayList<>();
        list.add(ouputFreqFragment);
        list.add(ouputMixerFragment);
        ouputTypeFragment = new ouputTypeFragment();
        list.add(ouputTypeFragment);
        // Using the child fragment manager nests the pages inside this fragment.
        mAdapter = new fragmentAdapter(getChildFragmentManager(), list);
        viewPager.setAdapter(mAdapter);
        viewPager.setCurrentItem(0);
        initClick();
    }

    public static int getCurrentPosition(outputViewPageFragment outputViewPageFragment) {
        return outputViewPageFragment.mCurrentPosition;
    }

    /**
     * Returns the stored position so that the call can be used inline.
     */
    public static int setCurrentPosition(outputViewPageFragment outputViewPageFragment, int position) {
        outputViewPageFragment.mCurrentPosition = position;
        return position;
    }

    public static void applyButtonState(outputViewPageFragment outputViewPageFragment, int cur) {
        outputViewPageFragment.flashBtnState(cur);
    }

    /**
     * On each page selection the listener records the index, updates the tab backgrounds and
     * refreshes all pages.
     */
    private void initClick() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setCurrentPosition(outputViewPageFragment.this, position);
                applyButtonState(outputViewPageFragment.this, getCurrentPosition(outputViewPageFragment.this));
                FlashPageUI();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Returns while the buttons are unbound. Only btn_view_page_freq is checked, so all four
     * buttons must be bound together.
     */
    private void setPosition(int position) {
        if (btn_view_page_freq == null) return;
        // An alpha of 150 out of 255 draws the encrypt button's background partly transparent.
        btn_encrypt.getBackground().setAlpha(150);
        btn_encrypt.setVisibility(Common.Encrypt ? View.VISIBLE : View.GONE);
        // All pages are refreshed, whichever one is showing.
        if (ouputFreqFragment != null) ouputFreqFragment.FlashPageUI();
        if (ouputMixerFragment != null) ouputMixerFragment.FlashPageUI();
        if (ouputTypeFragment != null) ouputTypeFragment.FlashPageUI();
    }

    /**
     * Only 0, 1 and 2 change the freq and mixer backgrounds; the crossover tab is pressed on 2 only.
     */
    private void flashBtnState(int cur) {
        // For example, cur 1 gives freq normal, mixer pressed and xover normal, while cur 0
        // presses only freq.
        if (cur == 1) {
            btn_view_page_freq.setBackgroundResource(R.drawable.output_viewpage_line_normal);
            btn_view_page_mixer.setBackgroundResource(R.drawable.output_viewpage_line_press);
        } else if (cur == 0) {
            btn_view_page_freq.setBackgroundResource(R.drawable.output_viewpage_line_press);
            btn_view_page_mixer.setBackgroundResource(R.drawable.output_viewpage_line_normal);
        } else if (cur == 2) {
            btn_view_page_freq.setBackgroundResource(R.drawable.output_viewpage_line_normal);
            btn_view_page_mixer.setBackgroundResource(R.drawable.output_viewpage_line_normal);
        }
        btn_view_page_xover.setBackgroundResource(cur == 2 ? R.drawable.output_viewpage_line_press : R.drawable.output_viewpage_line_normal);

    }

    @OnClick(R.id.id_btn_encrypt)
    public void EncryptClick(View view) {
        if (view == null) return;

        // The receiver is matched by action alone. The extra "notify" carries the value 7.
        Intent intent = new Intent();
        intent.setAction("freshen_BroadcastReceiver");
        intent.putExtra("notify", 7);
        mcontext.sendBroadcast(intent);
    }

    @OnClick(R.id.btn_view_page_freq)
    public void outputClick(View view) {
        if (view == null) return;
        // Setting the buttons and refreshing here as well keeps them correct when the tapped page
        // is already showing. In that case setCurrentItem does not change the page, so
        // onPageSelected is not triggered.
        viewPager.setCurrentItem(0);
        flashBtnState(0);
        FlashPageUI();
    }


    @OnClick(R.id.btn_view_page_mixer)
    public void MixerClick(View view) {
        if (view == null) return;
        viewPager.setCurrentItem(1);
        flashBtnState(1);
        FlashPageUI();
    }

    @OnClick(R.id.btn_view_page_xover)
    public void XoverClick(View view) {
        if (view == null) return;
        viewPager.setCurrentItem(2);
        flashBtnState(2);
        FlashPageUI();
    }

    /**
     * The value 0 is passed to setPosition, which does not use it.
     */
    public void FlashPageUI() {
        setPosition(0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mcontext = getActivity().getApplicationContext();
        // Passing false leaves attaching the view to the framework.
        View view = inflater.inflate(R.layout.clb_fragment_output_viewpage, container, false);
        initView(view);
        initClick();
        FlashPageUI();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding happens here, after onCreateView, so the buttons are null during its FlashPageUI
        // call; the page is refreshed again once they are bound.
        ButterKnife.bind(this, view);//绑定
        FlashPageUI();
    }
}
