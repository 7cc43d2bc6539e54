/*
 * Shows one of two child fragments in R.id.mFragment and switches between them with two text tabs.
 * initView reads "living_content" and "jiangshi_content" from its arguments. It fills
 * baseFragmentMap so that key 0 holds a KeChengJianJieFragment and key 1 a
 * JiangShiJianJieFragment, adds those not yet attached, shows key 0, and then hands each child its
 * own string. The tab clicked turns color_4A90E2 and the other white.
 */
package com.obvimex.www.fragment.zhibo;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obvimex.www.R;
import com.obvimex.www.baselin.BaseFragment;

import java.util.HashMap;
import java.util.Map;

public class GeRenXinXiFragment extends BaseFragment implements View.OnClickListener {
    private FrameLayout mFragment;
    private TextView mJaingShi, mKeCheng;
    /**
     * Keys 0 and 1 double as the children's tags in the child fragment manager, which is how
     * initFragmentList finds them again after a restore.
     */
    public Map<Integer, BaseFragment> baseFragmentMap = new HashMap<>();
    private String living_content, jiangshi_content;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ge_ren_xin_xi;
    }

    public static GeRenXinXiFragment newInstance() {
        return new GeRenXinXiFragment();
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            living_content = bundle.getString("living_content");
            jiangshi_content = bundle.getString("jiangshi_content");
        }
        initView(view);
        initFragmentList();
        addFragment();
        showFragment(0);
        // Each child receives only its own string, which is null when this fragment's arguments
        // lacked it. These are set after the add and show commits have been issued.
        Bundle bundle1 = new Bundle();
        bundle1.putString("living_content", living_content);
        baseFragmentMap.get(0).setArguments(bundle1);
        Bundle bundle2 = new Bundle();
        bundle2.putString("jiangshi_content", jiangshi_content);
        baseFragmentMap.get(1).setArguments(bundle2);
    }

    /**
     * i must be 0 or 1. Every fragment is hidden, each in its own commit, before i is shown, so
     * only one is visible. This uses this fragment's child manager.
     */
    public void showFragment(int i) {
        for (int index = 0; index < baseFragmentMap.size(); index++) {
            getChildFragmentManager().beginTransaction().hide(baseFragmentMap.get(index)).commit();
        }
        getChildFragmentManager().beginTransaction().show(baseFragmentMap.get(i)).commit();
    }

    public void addFragment() {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // All missing children go in one transaction; a child already attached, such as one
        // restored by the manager, is skipped so it is not added twice.
        for (int index = 0; index < baseFragmentMap.size(); index++) {
            if (!baseFragmentMap.get(index).isAdded()) {
                transaction.add(R.id.mFragment, baseFragmentMap.get(index), String.valueOf(index));
            }
        }
        transaction.commit();
    }

    private void initFragmentList() {
        // Only keys 0 and 1 are filled, and the switch covers both, so neither entry ends up null.
        for (int i = 0; i < 2; i++) {
            // Existing instances are reused, also those the child manager restored under their
            // tags; only missing entries are created.
            BaseFragment baseFragment = baseFragmentMap.get(i);
            if (baseFragment == null) {
                baseFragment = (BaseFragment) getChildFragmentManager().findFragmentByTag(String.valueOf(i));
            }
            if (baseFragment == null) {
                switch (i) {
                    case 0:
                        baseFragment = KeChengJianJieFragment.newInstance();
                        break;
                    case 1:
                        baseFragment = JiangShiJianJieFragment.newInstance();
                        break;
                }
            }
            baseFragmentMap.put(i, baseFragment);
        }
    }

    private void initView(View view) {
        mFragment = view.findViewById(R.id.mFragment);
        mJaingShi = view.findViewById(R.id.mJaingShi);
        mKeCheng = view.findViewById(R.id.mKeCheng);
        // Both tabs share onClick below, which tells them apart by view id.
        mKeCheng.setOnClickListener(this);
        mJaingShi.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mJaingShi:
                showFragment(1);
                mJaingShi.setTextColor(getResources().getColor(R.color.color_4A90E2));
                mKeCheng.setTextColor(getResources().getColor(R.color.white));
                break;
            case R.id.mKeCheng:
                showFragment(0);
                mKeCheng.setTextColor(getResources().getColor(R.color.color_4A90E2));
                mJaingShi.setTextColor(getResources().getColor(R.color.white));
                break;
        }
    }
}
