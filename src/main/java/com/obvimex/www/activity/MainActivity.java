/*
 * Hosts the app's five main tabs and checks the server for a different app version. initUI fills
 * baseFragmentMap with one fragment per tab index 0 to 4, adds them all to fl_content in one
 * transaction, and wires the bottom bar so that a selection hides every fragment and shows the
 * chosen one. initData then shows the tab named by the "type" intent extra. onResume asks the
 * presenter for version data until the update popup has been built. When the server's version name
 * differs from the local one, receiveUpdate opens a popup that downloads the APK, checks its
 * signature against the installed app and hands it to DownloadTask.InstallApk.
 */
package com.obvimex.www.activity;

import android.app.ProgressDialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.belvarex.myapplication.bottom.BottomBarItem;
import com.belvarex.myapplication.bottom.BottomBarLayout;
import com.belvarex.myapplication.okhttp.listener.DisposeDownloadListener;
import com.belvarex.myapplication.okhttp.request.RequestCenter;
import com.belvarex.myapplication.util.APPUtil;
import com.obvimex.www.R;
import com.obvimex.www.baselin.BaseActivity;
import com.obvimex.www.baselin.BaseFragment;
import com.obvimex.www.bean.VersionUpdateBean;
import com.obvimex.www.fragment.home.ClinicalCommunicationFragment;
import com.obvimex.www.fragment.mian.FourFragment;
import com.obvimex.www.fragment.mian.HomeFragment;
import com.obvimex.www.fragment.mian.ThreeFragment;
import com.obvimex.www.fragment.mian.TwoFragment;
import com.obvimex.www.ui.contract.MainContract;
import com.obvimex.www.ui.contract.MainPresenter;
import com.obvimex.www.util.AndroidWorkaround;
import com.obvimex.www.util.DownloadTask;
import com.belvarex.myapplication.util.LogUtil;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

public class MainActivity extends BaseActivity<MainPresenter> implements MainContract.View {
    @BindView(R.id.bbl)
    public BottomBarLayout mBottomBarLayout;
    /**
     * Keyed by tab position 0 to 4, the same positions the bottom bar reports. addFragment and
     * showFragment loop from 0 to size()-1, so the keys must stay contiguous from 0.
     */
    public Map<Integer, BaseFragment> baseFragmentMap = new HashMap<>();
    /**
     * Assigned in initUI, so it refers to the most recently initialised activity.
     */
    public static MainActivity instance;
    private PopupWindow popupWindow;
    private View popupView;
    private TextView mPopupMsg;
    private TextView mJinDu;
    private RoundCornerProgressBar progress_bar;
    /**
     * Download target for the update APK. FILE_DIR is its parent directory and is passed along
     * with it to DownloadTask.
     */
    private String FILE_PATH = Environment.getExternalStorageDirectory()+"/ZHYX/ZHYX.apk";
    private String FILE_DIR = Environment.getExternalStorageDirectory()+"/ZHYX/";
    /**
     * is_force and android_version are copied from the last successful version response. A value
     * of "0" in is_force makes the popup's later button dismiss it, and both values are passed to
     * InstallApk.
     */
    private String is_force;
    private String android_version;
    private ProgressDialog progressDialog;
    /**
     * Starts at 0, so the first back press always differs from it by more than 2000 ms and only
     * shows the toast.
     */
    private long mPressedTime = 0;

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.e("lin", "onResume");
        // popupView stays null until showUpdatePopup inflates it. The version request therefore
        // repeats on each resume until a differing version has produced the popup, and is never
        // sent again by this instance after that.
        if(popupView==null){
            //检查最新版本
            presenter.sendOutUpdate();
            showLoading();
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initUI() {
        instance = this;
        if (AndroidWorkaround.checkDeviceHasNavigationBar(this))
            AndroidWorkaround.assistActivity(findViewById(android.R.id.content));
        // The map must be filled before addFragment reads from it, or get(i) would return null
        // there.
        initFragmentList();
        addFragment();
        initListener();
    }

    @Override
    public void onBackPressed() {
        long mNowTime = System.currentTimeMillis();//获取本次按键时间
        // Example: a press at 10000 ms shows the toast and records 10000. A second press at 11500
        // gives 1500, which is not over 2000, so the app exits. A press at 12500 would instead
        // show the toast again and record 12500.
        if((mNowTime - mPressedTime) > 2000){//比较两次按键时间差
            Toast.makeText(this,"再按一次退出程序",Toast.LENGTH_SHORT).show();
            mPressedTime = mNowTime;
        }else{//退出程序
            this.finish();
            System.exit(0);

        }
    }

    private void initFragmentList() {
        // Only missing indexes are created, so calling this again keeps existing fragments. Index
        // 2 holds ClinicalCommunicationFragment, while ThreeFragment and FourFragment sit at
        // indexes 3 and 4.
        for (int i = 0; i < 5; i++) {
            BaseFragment baseFragment = baseFragmentMap.get(i);
            if (baseFragment == null) {
                switch (i) {
                    case 0:
                        baseFragment = HomeFragment.newInstance();
                        break;
                    case 1:
                        baseFragment = TwoFragment.newInstance();
                        break;
                    case 2:
                        baseFragment = ClinicalCommunicationFragment.newInstance();
                        break;
                    case 3:
                        baseFragment =  ThreeFragment.newInstance();
                        break;
                    case 4:
                       baseFragment =FourFragment.newInstance();
                        break;
                }
                baseFragmentMap.put(i, baseFragment);
            }
        }
    }

    public void addFragment() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < baseFragmentMap.size(); i++) {
            // Fragments that are already added are skipped, so a repeated call does not add the
            // same instance twice.
            if (!baseFragmentMap.get(i).isAdded()) {
                fragmentTransaction.add(R.id.fl_content, baseFragmentMap.get(i));
            }
        }
        // All additions go through the single commit above.
        fragmentTransaction.commit();
    }

    public void showFragment(int position) {
        for (int i = 0; i < baseFragmentMap.size(); i++) {
            // Every fragment, including the target, is hidden in its own committed transaction,
            // then the target is shown in a separate one. position must be a key from 0 to 4, or
            // get returns null.
            getSupportFragmentManager().beginTransaction().hide(baseFragmentMap.get(i)).commit();
        }
        getSupportFragmentManager().beginTransaction().show(baseFragmentMap.get(position)).commit();
    }

    @Override
    protected void initData() {
        // Falls back to tab 0 when the starting intent carries no "type" extra.
        int resumeType = getIntent().getIntExtra("type", 0);
        showFragment(resumeType);
    }

    private void initListener() {
        mBottomBarLayout.setOnItemSelectedListener(new BottomBarLayout.OnItemSelectedListener() {
            @Override
            public void onItemSelected(BottomBarItem bottomBarItem, int previousPosition, int currentPosition) {
                // currentPosition is used directly as the map key, so the bottom bar item order
                // must match the map indexes.
                showFragment(currentPosition);
            }
        });
    }


    @Override
    public void receiveUpdate(VersionUpdateBean versionUpdateBean) {
        dismissLoading();
        LogUtil.e("lin", "请求版本号code:" + versionUpdateBean.getCode());
        // The code is compared as the string "200". Any other code leaves the screen as it was
        // once loading is dismissed.
        if (versionUpdateBean.getCode().equals("200")) {
            String localVersionName = APPUtil.getLocalVersionName(this);
            VersionUpdateBean.DataBean data = versionUpdateBean.getData();
            android_version = data.getAndroid_version();
            is_force = data.getIs_force();
            String download_url = data.getDownload_url();
            // Any difference in the name triggers the popup, whether the server's version is older
            // or newer. For example, local "1.2.0" against server "1.1.9" still shows it.
            if (!localVersionName.equals(android_version)) {
                showUpdatePopup(is_force, download_url);
                lightoff();
            }
        }

    }

    @Override
    public void receiveNewApk(ResponseBody body) {


    }

    @Override
    public void throwable(String error) {
        // The error is only logged. popupView stays null, so the next onResume sends the request
        // again.
        dismissLoading();
        LogUtil.e("lin", "检查更新请求出错:" + error);
    }

    /**
     * Shows a non-cancellable horizontal progress dialog and runs DownloadTask with the same file
     * path and directory that the popup uses.
     */
    private void initProgressDialog(String newApkUrl) {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在更新,请稍等...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.show();
        DownloadTask downloadTask = new DownloadTask(this, progressDialog, "com.obvimex.www", FILE_PATH, FILE_DIR);
        downloadTask.execute(newApkUrl);
    }

    /**
     * Returns true only when the APK at apkPath parses, declares this app's package name, and has
     * a signature array equal element by element, in order, to the installed one. A parse failure,
     * an empty signature list or a missing installed package gives false.
     */
    private boolean hasSameSignature(String apkPath) {
        PackageManager pm = getPackageManager();
        try {
            PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || installed.signatures == null) {
                return false;
            }
            return getPackageName().equals(archive.packageName)
                    && Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void showUpdatePopup(String is_force, String url) {
        // The popup is built only once. Later calls do nothing while popupView is set, even after
        // the window has been dismissed.
        if (popupView == null) {
            popupView = View.inflate(MainActivity.this, R.layout.layout_progressdialog, null);
            popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            // Not focusable and not outside-touchable, so touches outside the window do not close
            // it.
            popupWindow.setFocusable(false);
            popupWindow.setOutsideTouchable(false);

            mPopupMsg = popupView.findViewById(R.id.mPopupMsg);
            LinearLayout mChoiceUpdate = popupView.findViewById(R.id.mChoiceUpdate);
            LinearLayout mUpdateProgress = popupView.findViewById(R.id.mUpdateProgress);
            TextView mUpfateEvidoer = popupView.findViewById(R.id.mUpfateEvidoer);
            TextView mUpdateNow = popupView.findViewById(R.id.mUpdateNow);
            mJinDu = popupView.findViewById(R.id.mJinDu);
            progress_bar = popupView.findViewById(R.id.progress_bar);

            // The later button gets a listener only when is_force is "0". Otherwise it has no
            // handler and only the update button acts.
            if (is_force.equals("0")) {
                mUpfateEvidoer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                        lighton();
                    }
                });
            }

            mUpdateNow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Swaps the choice buttons for the progress views. The bar starts at 0 while
                    // the text starts at "1%", until the first onProgress callback overwrites
                    // both.
                    mPopupMsg.setText("正在更新，请稍等…");
                    mChoiceUpdate.setVisibility(View.GONE);
                    mUpdateProgress.setVisibility(View.VISIBLE);
                    progress_bar.setMax(100);
                    progress_bar.setProgress(0);
                    mJinDu.setText("1%");
                    // The download callbacks update these same popup views and write the result to
                    // FILE_PATH.
                    RequestCenter.downloadFile(url, FILE_PATH, new DisposeDownloadListener() {
                        @Override
                        public void onProgress(int progress) {
                            progress_bar.setProgress(progress);
                            mJinDu.setText(progress + "%");
                        }

                        @Override
                        public void onSuccess(Object responseObj) {
                            LogUtil.e("lin", "下载成功");
                            // The popup is closed before the file is checked, so a rejected file
                            // ends with only the toast.
                            popupWindow.dismiss();
                            lighton();
                            // A downloaded file whose package or signatures do not match the
                            // installed app is deleted and reported as a failed download instead
                            // of being installed.
                            if (!hasSameSignature(FILE_PATH)) {
                                new File(FILE_PATH).delete();
                                showToast("下载失败");
                                return;
                            }
                            // The value InstallApk returns decides whether this activity finishes:
                            // true closes it.
                            Boolean isForceUpdate = DownloadTask.InstallApk(MainActivity.this, "com.obvimex.www", FILE_PATH, android_version, MainActivity.this.is_force);
                            LogUtil.e("lin", "是否需要强制更新:" + isForceUpdate);
                            if (isForceUpdate) MainActivity.this.finish();
                        }

                        @Override
                        public void onFailure(Object responseObj) {
                            LogUtil.e("lin", "下载失败");
                            popupWindow.dismiss();
                            lighton();
                            showToast("下载失败");
                        }
                    });
                }
            });
            RelativeLayout layout = findViewById(R.id.container);
            popupWindow.showAtLocation(layout, Gravity.CENTER, 0, 0);
            // Any dismissal runs lighton, including those from the button handlers, which also
            // call lighton directly.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    lighton();
                }
            });
        }
    }
}
