/*
 * Fills the home screen from three loads that run on their own: the index request, which sets the
 * banner and stores the site URL; the presenter's live-session call, which comes back through
 * showLiveStreamingMsg; and the first page of videos through Retrofit and RxJava. onRefresh starts
 * all three together, and each one updates only its own views when it returns, so they can finish
 * in any order. The live session's fields are kept in members, so a later tap on the card can pass
 * them to the live room. Taps on the search box and shortcut buttons open other screens or switch
 * the main activity's bottom tab.
 */
package com.obvimex.www.fragment.mian;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvarex.myapplication.okhttp.listener.DisposeDataListener;
import com.belvarex.myapplication.okhttp.request.RequestCenter;
import com.belvarex.myapplication.util.GlideUtil;
import com.obvimex.www.R;
import com.obvimex.www.activity.MainActivity;
import com.obvimex.www.activity.SearchBoxActivity;
import com.obvimex.www.activity.VideoActivity;
import com.obvimex.www.adapter.TwoAdapter;
import com.obvimex.www.api.RetrofitUtils;
import com.obvimex.www.banner.CustomViewHolder2;
import com.obvimex.www.baselin.BaseFragment;
import com.obvimex.www.bean.Doctorlist;
import com.obvimex.www.bean.Home;
import com.obvimex.www.bean.LiveStreamingBean;
import com.obvimex.www.fragment.contract.LiveStreamingContract;
import com.obvimex.www.fragment.contract.LiveStreamingPresenter;
import com.obvimex.www.fragment.zhibo.DirectBroadCastingRoomActivity;
import com.obvimex.www.manager.SPManager;
import com.obvimex.www.port.SearchBoxJieKou;
import com.obvimex.www.util.RefreshUtil;
import com.ms.banner.Banner;
import com.ms.banner.Transformer;
import com.ms.banner.holder.BannerViewHolder;
import com.ms.banner.holder.HolderCreator;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 首页: the index banner with its titles, the current live session card and the first page of
 * doctors' videos. Every refresh reloads all three.
 */
public class HomeFragment extends BaseFragment<LiveStreamingPresenter> implements LiveStreamingContract.View {
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.tv_banner_title)
    TextView tv_banner_title;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_context)
    TextView tv_context;
    @BindView(R.id.title1)
    TextView title1;
    @BindView(R.id.tv_context1)
    TextView tv_context1;
    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    @BindView(R.id.iv_bottom_iv)
    ImageView iv_bottom_iv;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.mSearchBox)
    LinearLayout mSearchBox;
    @BindView(R.id.brief_introduction_home)
    TextView brief_introduction_home;
    @BindView(R.id.title_home)
    TextView title_home;
    @BindView(R.id.number_of_visitors_home)
    TextView number_of_visitors_home;
    @BindView(R.id.release_time)
    TextView release_time;
    @BindView(R.id.mDoctorXiaolong)
    LinearLayout mDoctorXiaolong;
    @BindView(R.id.mView)
    LinearLayout mView;
    @BindView(R.id.mHomeBtna)
    ImageView mHomeBtna;
    @BindView(R.id.mHomeBtnb)
    ImageView mHomeBtnb;

    /**
     * The list the current TwoAdapter shows, and the list the item click handler reads. It is
     * cleared and refilled in place on each video load, so a clicked position always indexes the
     * latest page.
     */
    private List<Doctorlist.DataBean.VideosBean> mList = new ArrayList<>();
    /**
     * The live room opens only once the session has loaded; its extras are the ones
     * LiveStreamingFragment puts.
     */
    private boolean mShuJu = false;
    /**
     * True when the last loaded session's type was "1". DirectBroadCastingRoomActivity reads it as
     * the "ZhiBoStart" extra to choose between playing the stream and showing the still image.
     */
    private boolean ZhiBoStart = false;
    /**
     * These three values are copied from the last successful session response. They are null until
     * then and are passed unchanged as extras to the live room.
     */
    private String living_content;
    private String jiangshi_content;
    private String img;

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Load-more ends at once, so only the one page fetched by getVideos is ever shown.
        // finishRefresh runs right after the three requests start, so the spinner stops before
        // their results arrive.
        RefreshUtil.initRefresh(refresh, getContext(), new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refresh.finishLoadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData();
                presenter.sendLiveStreamingMsg();
                getVideos();
                refresh.finishRefresh();
            }
        });
    }

    /**
     * The index data: the banner, and the site URL that the search lists put before image paths.
     */
    private void getData() {
        // The request sends no parameters. The response is cast to Home, and only code 200 counts
        // as success; any other code shows the server's msg as a toast.
        RequestCenter.postRequest("http://www.liveapp.example/api/index/index", Home.class, null, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                Home home = (Home) responseObj;
                if (home.getCode() == 200) {
                    String siteurl = home.getData().getSiteurl();
                    // Overwritten on every successful index load, so readers always get the latest
                    // value.
                    SPManager.getInstance().putString("userMerSiteurl", siteurl);
                    setBanner(siteurl, home.getData().getBanner());
                } else {
                    showToast(home.getMsg());
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                showToast("网络异常");
            }
        });
    }

    /**
     * Each image URL is siteurl joined directly to the banner's relative path, with no separator
     * added. For example, "S/" and "a.jpg" give "S/a.jpg". An empty bannerData gives an empty page
     * list.
     */
    private void setBanner(String siteurl, final List<Home.DataBean.BannerBean> bannerData) {
        List<String> imgList = new ArrayList<>();
        for (Home.DataBean.BannerBean bannerBean : bannerData) {
            imgList.add(siteurl + bannerBean.getImage());
        }
        // setPages and start run again on every refresh, so the banner is rebuilt with the new
        // images. Autoplay and the scale transition are set each time.
        banner.setAutoPlay(true).setPages(imgList, new HolderCreator<BannerViewHolder>() {
            @Override
            public BannerViewHolder createViewHolder() {
                return new CustomViewHolder2();
            }
        }).setBannerAnimation(Transformer.Scale).setBannerStyle(0).start();
        // The first page is shown without a page change, so its title is set here.
        tv_banner_title.setText(bannerData.isEmpty() ? "" : bannerData.get(0).getTitle());
        // A new listener replaces the old one on each call and captures this call's bannerData.
        // The position it receives is used directly as an index into that list, so titles line up
        // with the pages set in the same call.
        banner.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tv_banner_title.setText(bannerData.get(position).getTitle());
            }
        });
    }

    /**
     * Asks for page "1" with a size of "10", both sent as strings. The request runs on the io
     * scheduler, and the result is delivered on the main thread, where the views are touched.
     */
    private void getVideos() {
        RetrofitUtils.getInstence().getAService().sendTwoMsg("1", "10")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Doctorlist>() {
                    @Override
                    public void call(Doctorlist doctorlist) {
                        if (doctorlist.getCode() == 200) {
                            // clear plus addAll keeps the same list object, which the click
                            // listener below still reads by position.
                            mList.clear();
                            mList.addAll(doctorlist.getData().getVideos());
                            // A new adapter and a two-column GridLayoutManager are installed on
                            // every successful load; the old adapter is not notified. A response
                            // whose code is not 200 leaves the grid as it was.
                            TwoAdapter adapter = new TwoAdapter(getContext(), mList, doctorlist.getData().getSiteurl());
                            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
                            recyclerView.setAdapter(adapter);
                            adapter.setSearchBoxJieKou(new SearchBoxJieKou() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    Intent intent = new Intent(getContext(), VideoActivity.class);
                                    // The video screen gets the clicked item's id and a type of 0.
                                    intent.putExtra("videoId", mList.get(position).getId());
                                    intent.putExtra("type", 0);
                                    startActivity(intent);
                                }
                            });
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors from the stream go to throwable, which shows the same network
                        // toast as a failure on the presenter path.
                        throwable(throwable.toString());
                    }
                });
    }

    @Override
    public void showLiveStreamingMsg(LiveStreamingBean liveStreamingBean) {
        // This code is compared as the string "200", while the index and video beans compare an
        // int 200.
        if (liveStreamingBean.getCode().equals("200")) {
            // Once set, this flag is never cleared. After a later failed load, a tap still opens
            // the room with the previous session's values.
            mShuJu = true;
            LiveStreamingBean.DataBean data = liveStreamingBean.getData();
            LiveStreamingBean.DataBean.ListBean list = data.getList();
            ZhiBoStart = data.getType().equals("1");
            img = list.getImg();
            living_content = list.getLiving_content();
            jiangshi_content = list.getJiangshi_content();
            // The card image comes from the fixed host plus the session's img path, the same way
            // the live room builds its still image.
            GlideUtil.showImage(iv_bottom_iv, "http://www.liveapp.example/" + img);
            title_home.setText(list.getTitle());
            brief_introduction_home.setText(list.getContent());
            // Adding "" turns the visitor count into text. Passing a bare int here would be read
            // as a resource id.
            number_of_visitors_home.setText(list.getLiving_number() + "");
            release_time.setText(list.getLiving_time());
        }
    }

    @Override
    public void throwable(String s) {
        // The message is not used. Every failure shows the same toast.
        showToast("网络异常");
    }

    /**
     * Opens the live room with the session on the card, once it has loaded.
     */
    public void LiveStresmApartmentClick() {
        // Taps made before any session has loaded do nothing.
        if (mShuJu) {
            Intent intent = new Intent(getContext(), DirectBroadCastingRoomActivity.class);
            intent.putExtra("ZhiBoStart", ZhiBoStart);
            intent.putExtra("living_content", living_content);
            intent.putExtra("jiangshi_content", jiangshi_content);
            intent.putExtra("img", img);
            startActivity(intent);
        }
    }

    /**
     * The search box searches doctors' videos, the card opens the live room, and the buttons show
     * the main screen's tabs: doctors (also the doctor entry), clinical exchange, live and playback.
     */
    @OnClick({R.id.mSearchBox, R.id.iv_bottom_iv, R.id.v, R.id.mHomeBtna, R.id.mDoctorXiaolong, R.id.mHomeBtnb, R.id.mHomeBtnc})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.mSearchBox:
                Intent intent = new Intent(getContext(), SearchBoxActivity.class);
                // The search screen receives its type as the text "医生".
                intent.putExtra("type", "医生");
                startActivity(intent);
                break;
            case R.id.iv_bottom_iv:
            case R.id.v:
                LiveStresmApartmentClick();
                break;
            case R.id.mHomeBtna:
            case R.id.mDoctorXiaolong:
                showTab(1);
                break;
            case R.id.mHomeBtnb:
                showTab(2);
                break;
            case R.id.mHomeBtnc:
                showTab(3);
                break;
        }
    }

    /**
     * The host activity must be a MainActivity. Any other host makes this cast throw a
     * ClassCastException.
     */
    private void showTab(int position) {
        ((MainActivity) getActivity()).mBottomBarLayout.setCurrentItem(position);
    }
}
