/*
 * Base for the app's activities: onCreate builds the layout, binds views, creates the presenter
 * named by the subclass's type argument and attaches this activity to it, registers with
 * ActivityController and AppManager, then hands off to the subclass through handleIntent, initUI
 * and initData. For as long as the activity lives it also watches the NIM online status: on
 * KICKOUT it shows a re-login dialog, guarded by a flag in SPManager that all activities share,
 * and on LOGINED it clears that flag. onDestroy undoes each step: presenter, view binding, status
 * observer, bar, both activity lists and the dialog.
 */
package com.obvimex.www.baselin;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.belvarex.myapplication.loading.ViewLoading;
import com.belvarex.myapplication.manager.AppManager;
import com.belvarex.myapplication.util.BarUtil;
import com.belvarex.myapplication.util.LogUtil;
import com.obvimex.www.manager.SPManager;
import com.obvimex.www.ui.activity.LoginActivity;
import com.obvimex.www.util.ActivityController;
import com.obvimex.www.util.LoginUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import me.jessyan.autosize.AutoSizeCompat;

/**
 * 功能介绍：abstract（抽象）类用于代理、BaseActivity提供具体实现或预留外部实现
 */
public abstract class BaseActivity<T extends BasePresenter>
        extends AppCompatActivity {

    /**
     * Created by parsePresenter from the subclass's type argument; stays null if creation fails or
     * the subclass gives no type argument.
     */
    protected T presenter;
    private Unbinder unbinder;

    /**
     * Per-activity and never reset once built, so each activity shows the kick-out dialog at most
     * once.
     */
    private AlertDialog.Builder builder;
    private AlertDialog dialog;
    /**
     * Kept so that onDestroy can unregister the same instance that was registered.
     */
    private Observer<StatusCode> onlineStatusObserver;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView; Android rejects a feature
        // requested after content is added.
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        setContentView(getContentViewId());
        // Binding needs the inflated layout, so it must follow setContentView.
        unbinder = ButterKnife.bind(this);
        parsePresenter();
        ActivityController.addActivity(this);
        ActivityController.setCurrentActivity(BaseActivity.this);
        AppManager.getAppManager().addActivity(this);
        // Attached before handleIntent, initUI and initData, so subclasses can use the presenter
        // from all three.
        if (presenter != null) {
            presenter.attachView(this);
        }
        initBar();
        if (getIntent() != null) {
            handleIntent(getIntent());
        }
        initUI();
        initData();
        // The observer is registered after the subclass's initUI and initData, once for every
        // activity created, and unregistered in onDestroy.
        initDengLuZhuangTai();
    }

    private void initDengLuZhuangTai() {
        // The second argument true registers the observer; onDestroy passes the same instance with
        // false to remove it.
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(onlineStatusObserver = new Observer<StatusCode>() {
            @Override
            public void onEvent(StatusCode code) {
                switch (code) {
                    case KICKOUT:
                        LogUtil.e("lin", "监听网易云信被其他端踢掉");
                        // 在这里处理被踢掉后的事宜
                        // 检测是否已经弹出Alert提示框
                        boolean alertShown = SPManager.getInstance().getBoolean("dialog", false);
                        // Every live activity has its own observer, so one KICKOUT reaches each of
                        // them, and the shared flag lets only the first to run show the dialog:
                        // with A and B open, A sets the flag and shows it, then B reads true and
                        // skips.
                        if (builder == null && dialog == null && !alertShown) {
                            // 已经被踢掉写入标志
                            SPManager.getInstance().putBoolean("dialog", true);
                            // The dialog is built on AppManager's current activity, which may not
                            // be the activity whose observer fired.
                            builder = new AlertDialog.Builder(AppManager.getAppManager().currentActivity());
                            builder.setTitle("您的账号在别的设备登录");
                            builder.setMessage("请重新登录");
                            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The parameter dialog shadows the field, so dismiss closes
                                    // the dialog that was clicked; startActivity here is the Class
                                    // overload below.
                                    LoginUtils.Logout();
                                    startActivity(LoginActivity.class);
                                    LogUtil.e("lin", "dialog关闭");
                                    dialog.dismiss();
                                }
                            });
                            dialog = builder.create();
                            dialog.show();
                        }
                        break;
                    case LOGINED:
                        // 清除这个被踢掉的标志
                        SPManager.getInstance().putBoolean("dialog", false);
                        break;
                    default:
                        break;
                }
            }
        }, true);
    }

    /**
     * 实现屏幕适配需要重写
     */
    @Override
    public Resources getResources() {
        // Re-applies AutoSize's density each time resources are fetched, so every lookup through
        // this activity sees the adapted values.
        AutoSizeCompat.autoConvertDensityOfGlobal((super.getResources()));
        return super.getResources();
    }

    /**
     * 解析p层
     */
    private void parsePresenter() {
        // Only the runtime class's direct superclass is read, so a class that extends a concrete
        // subclass of BaseActivity gets no presenter.
        Type superclass = getClass().getGenericSuperclass();
        if (superclass instanceof ParameterizedType) {
            Class cl = (Class) ((ParameterizedType) superclass).getActualTypeArguments()[0];
            try {
                // Needs an accessible no-arg constructor; otherwise the exception is printed and
                // presenter stays null.
                presenter = (T)cl.newInstance();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取布局id
     */
    protected abstract int getContentViewId();

    /**
     * 绑定View获取控件
     */
    protected abstract void initUI();

    /**
     * 获取数据
     */
    protected abstract void initData();

    /**
     * Called from onCreate with the launch intent, before initUI; empty by default.
     */
    protected void handleIntent(Intent intent) {
    }

    private void initBar() {
        BarUtil.initBar(this);
    }


    public void showToast(String text){
        Toast.makeText(this, text, Toast.LENGTH_LONG).show();
    }

    /**
     * Launches clx with a bare intent that carries no extras; the kick-out dialog uses it to open
     * LoginActivity.
     */
    public void startActivity(Class clx){
        Intent intent = new Intent(this, clx);
        startActivity(intent);
    }

    public void showLoading(){
        ViewLoading.show(this, null, false);
    }

    public void dismissLoading(){
        ViewLoading.dismiss(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detached first so the presenter lets go of this activity before the rest is torn down.
        if (presenter != null) {
            presenter.detachView();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(onlineStatusObserver, false);
        BarUtil.barDestroy(this);
        ActivityController.removeActivity(this);
        AppManager.getAppManager().finishActivity(this);
        // Dismissed so a dialog that is still showing is not left behind when this activity is
        // destroyed; the field itself is not cleared.
        if (dialog != null){
            dialog.dismiss();
        }
    }

    /**
     * 添加背景透明度
     */
    public void lightoff() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the whole window to 0.6 opacity until lighton sets it back to 1.
        lp.alpha = 0.6f;
        getWindow().setAttributes(lp);
    }

    /**
     * 窗体背景恢复不透明
     */
    public void lighton() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 1f;
        getWindow().setAttributes(lp);
    }

}
