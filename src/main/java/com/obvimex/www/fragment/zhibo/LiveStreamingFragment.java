/*
 * Shows the live-stream landing page: a banner carousel loaded by a direct request, and a
 * live-room summary delivered by the presenter to showLiveStreamingMsg. initView and
 * pull-to-refresh both start the two loads. showLiveStreamingMsg stores the live state, texts and
 * image path in fields. Tapping the room entry passes those fields to
 * DirectBroadCastingRoomActivity, but only after one summary with code "200" has been received.
 */
package com.obvimex.www.fragment.zhibo;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.belvarex.myapplication.okhttp.listener.DisposeDataListener;
import com.belvarex.myapplication.okhttp.request.RequestCenter;
import com.belvarex.myapplication.util.GlideUtil;
import com.belvarex.myapplication.util.LogUtil;
import com.obvimex.www.R;
import com.obvimex.www.banner.CustomViewHolder2;
import com.obvimex.www.baselin.BaseFragment;
import com.obvimex.www.bean.Home;
import com.obvimex.www.bean.LiveStreamingBean;
import com.obvimex.www.fragment.contract.LiveStreamingContract;
import com.obvimex.www.fragment.contract.LiveStreamingPresenter;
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

public class LiveStreamingFragment extends BaseFragment<LiveStreamingPresenter> implements LiveStreamingContract.View, View.OnClickListener {


    @BindView(R.id.mLiveStreamIv_bottom_iv)
    ImageView mLiveStreamIvBottomIv;
    @BindView(R.id.mLiveStreamTitle)
    TextView mLiveStreamTitle;
    @BindView(R.id.mmLiveStreamNeiRong)
    TextView mmLiveStreamNeiRong;
    @BindView(R.id.mLiveStreamRenShu)
    TextView mLiveStreamRenShu;
    @BindView(R.id.mLinZhiBo)
    LinearLayout mLinZhiBo;

    @BindView(R.id.mLiveStreamTime)
    TextView mLiveStreamTime;
    @BindView(R.id.mLiveStreamingBanner)
    Banner mLiveStreamingBanner;
    @BindView(R.id.mLiveStreamingTv_banner_title)
    TextView mLiveStreamingTvBannerTitle;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    /**
     * True when the last summary's data type was "1"; it is passed to the room activity as
     * "ZhiBoStart".
     */
    private Boolean ZhiBoStart = false;
    private String living_content;
    private String jiangshi_content;
    private int living_number;
    private String img;
    private LinearLayout mLiveStresmApartment;
    private String siteurl;
    /**
     * Stays false until a summary with code "200" arrives; it gates the room-entry click so the
     * intent is never built from empty fields.
     */
    private Boolean mShuJu = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_blank;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        mLiveStresmApartment = view.findViewById(R.id.mLiveStresmApartment);
        mLiveStresmApartment.setOnClickListener(this);
        // The banner request and the presenter request run independently, so their results can
        // arrive in either order.
        getData();
        presenter.sendLiveStreamingMsg();
        initRefresh();
    }

    private void getData() {
        showLoading();
        // The loading indicator is shown before the request and dismissed on both success and
        // failure. A response whose code is not 200 leaves the banner unchanged and shows no
        // message.
        RequestCenter.postRequest("http://www.liveapp.example/api/index/index", Home.class, null, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                dismissLoading();
                Home home = (Home) responseObj;
                if (home.getCode() == 200) {
                    // siteurl must be set before setBanner runs, because every banner image URL is
                    // built from it.
                    siteurl = home.getData().getSiteurl();
                    //轮播图
                    List<Home.DataBean.BannerBean> banner = home.getData().getBanner();
                    setBanner(banner);

                }
            }

            @Override
            public void onFailure(Object responseObj) {
                dismissLoading();
                showToast("网络异常");
            }
        });
    }

    /**
     * 设置轮播图数据
     */
    private void setBanner(final List<Home.DataBean.BannerBean> bannerData) {
        List<String> imgList = new ArrayList<>();
        // Each image URL is siteurl followed directly by the item's image path, with no separator
        // added.
        for (int i = 0; i < bannerData.size(); i++) {
            imgList.add(siteurl + bannerData.get(i).getImage());
        }
        //监听
        mLiveStreamingBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void onBannerClick(int position) {

            }
        });
        // The carousel plays automatically with a scale transition, and each page is drawn by
        // CustomViewHolder2.
        mLiveStreamingBanner.setAutoPlay(true).setPages(imgList, new HolderCreator<BannerViewHolder>() {
            @Override
            public BannerViewHolder createViewHolder() {
                return new CustomViewHolder2();
            }
        }).setBannerAnimation(Transformer.Scale).setBannerStyle(0).start();
        //滑动标题
        mLiveStreamingBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The selected page index is used directly on bannerData to show that item's
                // title; an empty list or an unbound title view skips the update.
                if (bannerData.size() > 0 && mLiveStreamingTvBannerTitle != null) {
                    String bannerTitle = bannerData.get(position).getTitle();
                    mLiveStreamingTvBannerTitle.setText(bannerTitle);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    //点击直播间跳转
    public void LiveStresmApartment() {
        // living_number is not passed on; only the live flag, the two content texts and the raw
        // image path go into the intent.
        Intent intent = new Intent(getContext(), DirectBroadCastingRoomActivity.class);
        intent.putExtra("ZhiBoStart", ZhiBoStart);
        intent.putExtra("living_content", living_content);
        intent.putExtra("jiangshi_content", jiangshi_content);
        intent.putExtra("img", img);
        startActivity(intent);
    }

    private void initRefresh() {
        RefreshUtil.initRefresh(refresh, getContext(), new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                //上拉加载更多
                refresh.finishLoadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Both loads are restarted, and the refresh indicator is closed right away rather
                // than when the responses arrive.
                getData();
                presenter.sendLiveStreamingMsg();
                refresh.finishRefresh();
            }
        });
    }

    @Override
    public void showLiveStreamingMsg(LiveStreamingBean liveStreamingBean) {
        // The code is compared as a string; for any other code the views and stored fields keep
        // their previous values.
        if (liveStreamingBean.getCode().equals("200")) {
            mShuJu = true;
            LiveStreamingBean.DataBean data = liveStreamingBean.getData();
            LiveStreamingBean.DataBean.ListBean list = data.getList();
            if (data.getType().equals("1")) {
                ZhiBoStart = true;
            } else {
                ZhiBoStart = false;
            }
            //图片
            img = list.getImg();
            // The stored img keeps the raw path for the intent, while the displayed image prefixes
            // it with the site host.
            GlideUtil.showImage(mLiveStreamIvBottomIv, "http://www.liveapp.example/" + list.getImg());
            //标题
            mLiveStreamTitle.setText(list.getTitle());
            //直播内容
            mmLiveStreamNeiRong.setText(list.getContent());
            living_content = list.getLiving_content();
            jiangshi_content = list.getJiangshi_content();
            living_number = list.getLiving_number();
            //直播人数
            mLiveStreamRenShu.setText(living_number + "");
            //直播时间
            mLiveStreamTime.setText(list.getLiving_time());

        }

    }

    @Override
    public void throwable(String string) {

        LogUtil.e("lin", "解析报错" + string);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mLiveStresmApartment:
                // Clicks before a successful summary arrives are ignored.
                if (mShuJu) {
                    LiveStresmApartment();
                }
                break;
        }
    }
}
