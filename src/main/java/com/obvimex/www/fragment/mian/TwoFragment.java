/*
 * Shows a refreshable, pageable two-column grid of videos plus a banner carousel, fetched through
 * TwoPresenter. Pull-to-refresh resets mpage to 1 and clears mList; load-more bumps mpage. Both
 * then ask the presenter for that page with msize items. The answer comes back in showTwoMsg,
 * which on code 200 saves siteurl, rebuilds the banner, appends the videos and builds a new
 * adapter. throwable undoes a page bump.
 */
package com.obvimex.www.fragment.mian;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obvimex.www.R;
import com.obvimex.www.activity.MainActivity;
import com.obvimex.www.activity.SearchBoxActivity;
import com.obvimex.www.activity.VideoActivity;
import com.obvimex.www.adapter.TwoAdapter;
import com.obvimex.www.banner.CustomViewHolder2;
import com.obvimex.www.baselin.BaseFragment;
import com.obvimex.www.bean.Doctorlist;
import com.obvimex.www.port.SearchBoxJieKou;
import com.obvimex.www.ui.activity.BannerH5Activity;
import com.obvimex.www.ui.contract.TwoContract;
import com.obvimex.www.ui.contract.TwoPresenter;
import com.obvimex.www.util.RefreshUtil;
import com.ms.banner.Banner;
import com.ms.banner.Transformer;
import com.ms.banner.holder.BannerViewHolder;
import com.ms.banner.holder.HolderCreator;
import com.ms.banner.listener.OnBannerListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 医生
 * A simple {@link Fragment} subclass.
 */
public class TwoFragment extends BaseFragment<TwoPresenter> implements TwoContract.View {
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.mSearchBox)
    LinearLayout mSearchBox;
    @BindView(R.id.bannerTwo)
    Banner bannerTwo;
    @BindView(R.id.tv_banner_title_two)
    TextView tv_banner_title;
    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    @BindView(R.id.mSouSuo)
    ImageView mSouSuo;

    public static TwoFragment newInstance() {
        return new TwoFragment();
    }

    private List<Doctorlist.DataBean.VideosBean> mList = new ArrayList<>();
    /**
     * Items per page, sent to the presenter as a string together with mpage.
     */
    private int msize = 10;
    /**
     * 1-based number of the page most recently requested.
     */
    private int mpage = 1;
    /**
     * Prefix for image paths from the response. showTwoMsg sets it before calling setBanner and
     * initAdapter, so both use the value from the latest response.
     */
    private String siteurl;

    @Override
    protected void initView(View inflate, Bundle savedInstanceState) {
        // The refresh that initRefresh starts requests the first page.
        initRefresh();
    }

    private void initRefresh() {
        RefreshUtil.initRefresh(refresh, getContext(), new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page number advances before the request, and the footer is finished at once
                // without waiting for the response. A failed request steps mpage back in throwable.
                mpage++;
                presenter.sendTwoMsg("" + mpage, "" + msize);
                refresh.finishLoadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The list is emptied and the adapter notified before the request goes out.
                // twoAdapter stays null until the first successful response.
                mpage=1;
                mList.clear();
                if (twoAdapter != null) {
                    twoAdapter.notifyDataSetChanged();
                }
                presenter.sendTwoMsg("" + mpage, "" + msize);
                // As with load more, the header closes at once rather than when the data arrives.
                refresh.finishRefresh();
            }
        });
    }


    /**
     * Builds each image address by putting siteurl in front of the banner's image path; for
     * example, siteurl "s/" with image "a.png" gives "s/a.png". It then sets the click and page
     * listeners and restarts the carousel. bannerData must not be null; an empty list gives an
     * empty carousel, and the size checks make clicks and page changes do nothing.
     */
    private void setBanner(final List<Doctorlist.DataBean.BannerBean> bannerData) {
        //放图片地址的集合

        List list = new ArrayList<String>();
        for (int i = 0; i < bannerData.size(); i++) {
            list.add(siteurl + bannerData.get(i).getImage());
        }
        bannerTwo.setOnBannerListener(new OnBannerListener() {
            @Override
            public void onBannerClick(int position) {
                // position is used directly as an index into bannerData, so the carousel pages
                // must line up with that list.
                if (bannerData.size() > 0) {
                    Doctorlist.DataBean.BannerBean banner = bannerData.get(position);
                    // Type 1 opens the banner's url in BannerH5Activity. Type 2 opens
                    // VideoActivity only when the video id is nonzero. Type 3 calls
                    // LiveStresmApartmentClick on entry 0 of MainActivity's baseFragmentMap. Any
                    // other type does nothing.
                    switch (banner.getType()) {
                        case 1:
                            Intent intent = new Intent(getContext(), BannerH5Activity.class);
                            intent.putExtra("url", banner.getUrl());
                            startActivity(intent);
                            break;
                        case 2:
                            Intent intent1 = new Intent(getContext(), VideoActivity.class);
                            if (banner.getVideo_id() != 0) {
                                intent1.putExtra("videoId", banner.getVideo_id());
                                startActivity(intent1);
                            }
                            break;
                        case 3:
                            ((HomeFragment) ((MainActivity) getActivity()).baseFragmentMap.get(0)).LiveStresmApartmentClick();
                            break;

                    }
                }
            }
        });

//        刷新轮播图
        bannerTwo
                .setAutoPlay(true)
                .setPages(list, new HolderCreator<BannerViewHolder>() {
                    @Override
                    public BannerViewHolder createViewHolder() {
                        return new CustomViewHolder2();
                    }
                })
                .setBannerAnimation(Transformer.Scale)
                .setBannerStyle(0).start();
        bannerTwo.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // The page index i picks the matching banner, whose title goes into
                // tv_banner_title.
                if (bannerData.size() > 0) {
                    String title = bannerData.get(i).getTitle();
                    tv_banner_title.setText(title);
                }

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_two;
    }

    @OnClick({R.id.mSouSuo, R.id.mSearchBox})
    public void onViewClicked(View view) {
        // Both ids fall through to one branch, so the icon and the box open the same search screen
        // with the same type label.
        switch (view.getId()) {
            case R.id.mSouSuo:
            case R.id.mSearchBox:
                Intent intent = new Intent(getContext(), SearchBoxActivity.class);
                intent.putExtra("type", "医生");
                startActivity(intent);
                break;
        }
    }

    @Override
    public void showTwoMsg(Doctorlist msg) {
        // Any other code leaves siteurl, the banner and the grid unchanged.
        if (msg.getCode() == 200) {
            siteurl = msg.getData().getSiteurl();
            setBanner(msg.getData().getBanner());
            List<Doctorlist.DataBean.VideosBean> videos = msg.getData().getVideos();
            // Videos are appended, so after pages 1 and 2 of 10 items each, mList holds 20 entries
            // in page order.
            for (int i = 0; i < videos.size(); i++) {
                mList.add(videos.get(i));
            }
            // A new adapter is built on each response, which redraws the grid from the whole of
            // mList.
            initAdapter();
        }
    }

    private TwoAdapter twoAdapter;

    private void initAdapter() {
        // Two columns per row. The adapter gets mList and the current siteurl.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(manager);
        twoAdapter = new TwoAdapter(getContext(), mList, siteurl);
        recyclerView.setAdapter(twoAdapter);
        twoAdapter.setSearchBoxJieKou(new SearchBoxJieKou() {
            @Override
            public void onItemClick(View v, int i) {

                Intent intent = new Intent(getContext(), VideoActivity.class);
                // i indexes mList, which was passed to the adapter. The chosen video's id and a
                // type of 0 go to VideoActivity.
                intent.putExtra("videoId", mList.get(i).getId());
                intent.putExtra("type", 0);
                startActivity(intent);

            }
        });
    }

    @Override
    public void throwable(String error) {
        Log.e("Respon", error);
        // Only a load-more advance is undone; page 1 is never decremented. For example, a failed
        // request for page 3 leaves mpage at 2, so the next load more asks for page 3 again.
        if (mpage > 1) {
            mpage--;
        }
        showToast("网络异常");
    }
}
