/*
 * Base for the app's fragments: onCreateView inflates getLayoutId, binds views, creates a fresh
 * presenter from the subclass's type argument, attaches itself to it and then calls initView.
 * onDestroyView detaches and drops the presenter and unbinds the views, so each view lifecycle
 * gets its own presenter. The remaining helpers act through the host activity, so they need the
 * fragment to be attached.
 */
package com.obvimex.www.baselin;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.belvarex.myapplication.loading.ViewLoading;
import com.obvimex.www.activity.MainActivity;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 功能介绍：abstract（抽象）类用于代理、BaseFragment提供具体实现或预留外部实现
 */
public abstract class BaseFragment<T extends BasePresenter>
        extends Fragment
{
    private ViewGroup container;
    private Unbinder unbinder;
    protected MainActivity mActivity;

    /**
     * Presenter具体对应实现
     */
    protected T presenter;




    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        this.container = container;
        unbinder = ButterKnife.bind(this, view);
        // Runs on every onCreateView, after onDestroyView has nulled the previous presenter.
        parsePresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
        // Views are bound and the presenter is attached by now, so initView may use both.
        initView(view, savedInstanceState);
        return view;
    }

    /**
     * 获取布局
     */
    protected abstract int getLayoutId();

    /**
     * 绑定View获取控件
     */
    protected abstract void initView(View view, Bundle savedInstanceState);

    /**
     * Activity跳转
     */
    public void startActivity(Class clx){
        // getActivity() is null once the fragment is detached, so call this and the helpers below
        // only while it is attached.
        Intent intent = new Intent(getActivity(), clx);
        startActivity(intent);
    }

    /**
     * Toast显示
     */
    public void showToast(String text){
        Toast.makeText(getActivity(), text, Toast.LENGTH_LONG).show();
    }

    /**
     * Loading显示
     */
    public void showLoading(){
        ViewLoading.show(getContext(), null, false);
    }

    /**
     * Loading消失
     */
    public void dismissLoading(){
        ViewLoading.dismiss(getContext());
    }



    /**
     * 利用反射机制T是什么类型，然后生成
     */
    private void parsePresenter() {
        // Same rule as BaseActivity: only the direct superclass is read, and a missing type
        // argument or failed construction leaves presenter null.
        Type superclass = getClass().getGenericSuperclass();
        if (superclass instanceof ParameterizedType) {
            Class cl = (Class) ((ParameterizedType) superclass).getActualTypeArguments()[0];
            try {
                presenter = (T)cl.newInstance();
            } catch (java.lang.InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            // Detached and dropped here, so its pending requests end with the view; the next
            // onCreateView builds a new instance.
            presenter.detachView();
            presenter = null;
        }
        if (unbinder != null) {
            // Unbinding comes after the presenter is detached, so the presenter has let go of the
            // view before its bindings are released.
            unbinder.unbind();
        }
    }

    /**
     * 添加背景透明度
     */
    public void lightoff() {
        // Changes the host activity's window, not the fragment's view; 0.6 dims it until lighton
        // sets it back to 1.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.6f;
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * 窗体背景恢复不透明
     */
    public void lighton() {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 1f;
        getActivity().getWindow().setAttributes(lp);
    }


}
