/*
 * Hosts two tabs that swap which child fragment fills the mViewPager container, plus a search box
 * that opens SearchBoxActivity. initView starts on the first tab: mXiaHuaXian is shown,
 * mXiaHuaXian1 is gone, and a PlayBackFragment is placed in the container. Each tab click repeats
 * that pattern with its own pair of visibilities and fragment. The container's content is replaced
 * with a newly created instance each time.
 */
package com.obvimex.www.fragment.mian;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.obvimex.www.R;
import com.obvimex.www.activity.SearchBoxActivity;
import com.obvimex.www.baselin.BaseFragment;
import com.obvimex.www.fragment.zhibo.LiveStreamingFragment;
import com.obvimex.www.fragment.zhibo.PlayBackFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 */
public class ThreeFragment extends BaseFragment {


    @BindView(R.id.tab_item_time)
    TextView tabItemTime;
    @BindView(R.id.mXiaHuaXian)
    TextView mXiaHuaXian;
    @BindView(R.id.tab_item)
    LinearLayout tabItem;
    @BindView(R.id.mSearchBox)
    LinearLayout mSearchBox;
    @BindView(R.id.tab_item_time_1)
    TextView tabItemTime1;
    @BindView(R.id.mXiaHuaXian_1)
    TextView mXiaHuaXian1;
    @BindView(R.id.tab_item_1)
    LinearLayout tabItem1;
    Unbinder unbinder;
    /**
     * Despite its name, this is a FrameLayout that serves as the container the child fragments are
     * placed into.
     */
    @BindView(R.id.mViewPager)
    FrameLayout mViewPager;

    public static ThreeFragment newInstance() {
        return new ThreeFragment();
    }

    /**
     * Titles and pages for TabAdapter, paired by index. Both lists need the same length, or
     * getPageTitle and getItem disagree on which positions exist.
     */
    private List<String> mList = new ArrayList<>();
    private List<Fragment> mFragment = new ArrayList<>();

    /**
     * Tracks the fragment last passed to switchFragment, which hides it before showing or adding
     * the next one.
     */
    Fragment currentFragment = new Fragment();
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_three;
    }


    @Override
    protected void initView(View inflate, Bundle savedInstanceState) {

        mXiaHuaXian.setVisibility(View.VISIBLE);
        mXiaHuaXian1.setVisibility(View.GONE);
        // replace removes whatever the container holds before adding the new fragment. commit
        // schedules the transaction, so the child appears after initView returns.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.mViewPager, new PlayBackFragment()).commit();
    }

    /**
     * Serves pages straight from mFragment and titles from mList. Any position past the end of
     * either list throws IndexOutOfBoundsException.
     */
    class TabAdapter extends FragmentPagerAdapter {

        TabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragment.get(position);
        }

        @Override
        public int getCount() {
            return mFragment.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mList.get(position);
        }
    }


    private ViewHolder holder;
    /**
     * Looks up the time label and mXiaHuaXian inside a given view, using the same ids as the bound
     * fields.
     */
    class ViewHolder {

        TextView mTabItemTime;
        TextView mXiaHuaXian;

        ViewHolder(View view) {
            mTabItemTime = view.findViewById(R.id.tab_item_time);
            mXiaHuaXian = view.findViewById(R.id.mXiaHuaXian);
        }
    }

    /**
     * Builds but does not commit a transaction. A fragment not yet added is added to the
     * container, tagged with its class name, and the current one is hidden. An already added
     * fragment is shown and the current one hidden, so hidden fragments keep their state. The
     * caller must commit the result.
     */
    private FragmentTransaction switchFragment(Fragment targetFragment) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (!targetFragment.isAdded()) {
            if (currentFragment != null) {
                transaction.hide(currentFragment);
            }
            transaction.add(R.id.mViewPager, targetFragment,targetFragment.getClass().getName());
        } else {
            transaction
                    .hide(currentFragment)
                    .show(targetFragment);
        }
        // currentFragment changes as soon as the transaction is built, before it is committed.
        currentFragment = targetFragment;
        return transaction;
    }

    @OnClick({R.id.tab_item, R.id.mSearchBox, R.id.tab_item_1})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tab_item:
                mXiaHuaXian.setVisibility(View.VISIBLE);
                mXiaHuaXian1.setVisibility(View.GONE);
                // A new fragment is built on every tap, so the tab's contents are created afresh
                // even when the same tab is tapped again.
                getChildFragmentManager().beginTransaction()
                        .replace(R.id.mViewPager, new PlayBackFragment()).commit();
                break;
            case R.id.mSearchBox:
                Intent intent = new Intent(getContext(), SearchBoxActivity.class);
                // Passes a fixed type string under the key "type"; TwoFragment fills the same key
                // with its own label.
                intent.putExtra("type", "回放");
                startActivity(intent);
                break;
            case R.id.tab_item_1:
                mXiaHuaXian.setVisibility(View.GONE);
                mXiaHuaXian1.setVisibility(View.VISIBLE);
                getChildFragmentManager().beginTransaction()
                        .replace(R.id.mViewPager, new LiveStreamingFragment()).commit();
                break;
        }
    }
}
