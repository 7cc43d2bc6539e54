/*
 * Runs a search screen whose results come from a presenter through the SearchBoxContract.View
 * callbacks. initUI looks up the views and reads the "type" extra into huiFang. initData relies on
 * those views, so initUI must run first; it then shows the prompt and raises the keyboard after a
 * short delay. The keyboard's search action sends a non-blank keyword with huiFang to the
 * presenter and shows a loading indicator. The presenter answers through showMsg or
 * showHuiFangMsg, which each refill their own list, attach a new adapter to list_view and route
 * item taps to VideoActivity, or through throwable.
 */
package com.obvimex.www.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvimex.www.R;
import com.obvimex.www.baselin.BaseActivity;
import com.obvimex.www.bean.Doctorlist;
import com.obvimex.www.bean.HuiFangSouSuoBean;
import com.obvimex.www.port.SearchBoxJieKou;
import com.obvimex.www.ui.adapter.SearchBoxAdapter;
import com.obvimex.www.ui.adapter.SearchBoxHuiFangAdapter;
import com.obvimex.www.ui.contract.SearchBoxContract;
import com.obvimex.www.ui.contract.SearchBoxPresenter;
import com.belvarex.myapplication.util.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SearchBoxActivity extends BaseActivity<SearchBoxPresenter> implements View.OnClickListener, SearchBoxContract.View {


    private EditText ed_text;
    private TextView te_sou;
    private LinearLayout liner, mSearchReturnBtn;
    private ImageView mSearchReturn;
    private RecyclerView list_view;
    private TextView mSearchNo;

    /**
     * Stays null until the first non-empty result in showMsg, which is why every
     * notifyDataSetChanged call on it is guarded.
     */
    private SearchBoxAdapter mylistAdapter;
    private ImageView mSearchTouXiang;

    /**
     * The adapters are built on these lists directly, and both lists are cleared and refilled in
     * place, so the click handlers' get(position) reads the rows that are on screen.
     */
    List<Doctorlist.DataBean.VideosBean> mList = new ArrayList<>();
    List<HuiFangSouSuoBean.DataBean> mHuiFangList = new ArrayList<>();

    private boolean huiFang = false;
    private String type;

    @Override
    protected void initUI() {
        initView();
        initGetIntent();
    }

    /**
     * "回放" sets huiFang to true and "医生" sets it false. Any other value leaves huiFang at its
     * default of false. huiFang is passed as the second argument of presenter.sendMsg.
     */
    private void initGetIntent() {
        type = getIntent().getStringExtra("type");
        switch (type) {
            case "回放":
                huiFang = true;
                break;
            case "医生":
                huiFang = false;
                break;
        }
    }

    @Override
    protected void initData() {
        // The prompt-visible, list-hidden state set here is repeated by the clear buttons and by a
        // blank search.
        mSearchNo.setVisibility(View.VISIBLE);
        mSearchNo.setText("搜索你想观看的视频内容");
        list_view.setVisibility(View.GONE);

        setEditTextState();

        initSouSuo();
    }

    private void setEditTextState() {
        ed_text.setFocusable(true);
        ed_text.setFocusableInTouchMode(true);

        ed_text.requestFocus(); //主动让EditText获得焦点，但是还不会弹出键盘


        // The keyboard is shown 200 ms after focus is requested; cancelling inside run ends the
        // Timer's thread after this single task.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() { //延时弹出软键盘
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) ed_text.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(ed_text, 0);
                timer.cancel();
            }
        }, 200);
    }


    private void initView() {
        ed_text = findViewById(R.id.ed_text);
        mSearchReturn = findViewById(R.id.mSearchReturn);
        te_sou = findViewById(R.id.te_sou);
        liner = findViewById(R.id.liner);
        mSearchReturnBtn = findViewById(R.id.mSearchReturnBtn);
        list_view = findViewById(R.id.list_view);
        mSearchTouXiang = findViewById(R.id.mSearchTouXiang);
        ed_text.setOnClickListener(this);
        te_sou.setOnClickListener(this);
        //清空搜索框
        mSearchReturn.setOnClickListener(this);
        mSearchNo = findViewById(R.id.mSearchNo);
        mSearchNo.setOnClickListener(this);

        mSearchReturnBtn.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        // All clickable views share this listener and are told apart by view id.
        switch (view.getId()) {
            case R.id.ed_text:
                ed_text.setCursorVisible(true);
                break;
            case R.id.mSearchReturnBtn:
                // This case has no break, so it falls through and clears the search exactly like
                // mSearchReturn.
                LogUtil.e("xc", "点击了消除框");
            case R.id.mSearchReturn:
                // Clears the text and both result lists. Adapters are notified only if a result
                // has already created them, because before that they are null.
                ed_text.setText(null);
                mList.clear();
                mHuiFangList.clear();
                mSearchNo.setVisibility(View.VISIBLE);
                mSearchNo.setText("搜索你想观看的视频内容");
                list_view.setVisibility(View.GONE);
                if (mylistAdapter != null) {
                    mylistAdapter.notifyDataSetChanged();
                }
                if (fangAdapter != null) {
                    fangAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.te_sou:

                // te_sou does not search: it hides the keyboard and then closes the screen.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                //关闭软键盘并退出
                imm.hideSoftInputFromWindow(ed_text.getWindowToken(), 0);
                finish();

                break;

        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_search_box;

    }

    private void initSouSuo() {
        //键盘搜索键触发搜索
        ed_text.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is consumed by returning true; any other action
                // returns false so the default editor handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String keyword = ed_text.getText().toString().trim();

                    // Because of the trim, input such as "   " counts as blank: the prompt comes
                    // back and the presenter is not called.
                    if (keyword.equals("")) {
                        mSearchNo.setVisibility(View.VISIBLE);
                        mSearchNo.setText("搜索你想观看的视频内容");
                        list_view.setVisibility(View.GONE);
                    } else {
                        Log.d("SearchBoxActivity", "huiFang:" + huiFang);
                        presenter.sendMsg(keyword, huiFang);
                        // The loading indicator shown here is dismissed in showMsg, showHuiFangMsg
                        // and throwable.
                        showLoading();
                    }

                    return true;
                }
                return false;
            }
        });


    }

    @Override
    public void showMsg(Doctorlist doctorlist) {
        dismissLoading();
        // On a code other than 200 only the loading indicator is dismissed; the list, the prompt
        // and the keyboard stay as they were.
        if (doctorlist.getCode() == 200) {
            mList.clear();
            mList.addAll(doctorlist.getData().getVideos());
            if (mList.size() == 0) {
                mSearchNo.setVisibility(View.VISIBLE);
                mSearchNo.setText("抱歉！没有找到相关视频");
                list_view.setVisibility(View.GONE);
            } else {
                mSearchNo.setVisibility(View.GONE);
                list_view.setVisibility(View.VISIBLE);
                // Each non-empty result gets a fresh layout manager and a fresh adapter, which
                // replace whatever list_view showed before.
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
                list_view.setLayoutManager(linearLayoutManager);
                mylistAdapter = new SearchBoxAdapter(this, mList);
                list_view.setAdapter(mylistAdapter);
                mylistAdapter.setSearchBoxJieKou(new SearchBoxJieKou() {
                    @Override
                    public void onItemClick(View view, int position) {
                        Intent intent = new Intent(SearchBoxActivity.this,VideoActivity.class);
                        // position indexes mList, the same list the adapter renders, so the id
                        // sent is that of the tapped row.
                        intent.putExtra("videoId",mList.get(position).getId());
                        startActivity(intent);
                    }
                });
            }
            // After an empty result this still notifies an adapter left over from an earlier
            // search, so it redraws from the now-empty mList.
            if (mylistAdapter != null) {
                mylistAdapter.notifyDataSetChanged();
            }
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            //关闭软键盘
            imm.hideSoftInputFromWindow(ed_text.getWindowToken(), 0);
        }
    }

    /**
     * Backs list_view when results come through showHuiFangMsg. It is null until the first
     * non-empty result there, as mylistAdapter is for showMsg.
     */
    private SearchBoxHuiFangAdapter fangAdapter;

    @Override
    public void showHuiFangMsg(HuiFangSouSuoBean bean) {
        // Unlike showMsg, the list is refilled before the code is checked, and the code is
        // compared as the String "200" rather than an int.
        mHuiFangList.clear();
        dismissLoading();
        mHuiFangList.addAll(bean.getData());
        LogUtil.e("=======", "回放视频mas: "+bean.getMsg());
        if (bean.getCode().equals("200")) {

            if (mHuiFangList.size() == 0) {
                mSearchNo.setVisibility(View.VISIBLE);
                mSearchNo.setText("抱歉！没有找到相关视频");
                list_view.setVisibility(View.GONE);
            } else {
                mSearchNo.setVisibility(View.GONE);
                list_view.setVisibility(View.VISIBLE);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
                list_view.setLayoutManager(linearLayoutManager);
                fangAdapter = new SearchBoxHuiFangAdapter(this, mHuiFangList);
                list_view.setAdapter(fangAdapter);
                fangAdapter.setSearchBoxJieKou(new SearchBoxJieKou() {
                    @Override
                    public void onItemClick(View view, int position) {
                        Intent intent = new Intent(SearchBoxActivity.this,VideoActivity.class);
                        intent.putExtra("videoId",mHuiFangList.get(position).getId());
                        // Only taps on results from showHuiFangMsg add "type" = 1; taps in showMsg
                        // send the videoId alone.
                        intent.putExtra("type",1);
                        startActivity(intent);
                    }
                });
            }
            if (fangAdapter != null) {
                fangAdapter.notifyDataSetChanged();
            }
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            //关闭软键盘
            imm.hideSoftInputFromWindow(ed_text.getWindowToken(), 0);
        }
    }

    @Override
    public void throwable(String throwable) {
        // A failure only ends the loading state and logs the message, so whatever results or
        // prompt were on screen stay there.
        dismissLoading();
        LogUtil.e("lin", throwable);
    }
}
