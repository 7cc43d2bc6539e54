/*
 * Lets a signed-in user change their password: the user id arrives as the "id" intent extra, each
 * of the three password fields gets a show/hide eye button, and submit checks the input locally
 * before handing the old, new and repeated passwords to the presenter. The presenter answers
 * through showUpdatePasswordMsg or throwable, and both clear the loading indicator that submit
 * raised. The title views are bound twice: ButterKnife fills them through the generated binding
 * class, and initView looks them up again with findViewById. The back row is wired only through
 * the binding's @OnClick, while the eye buttons and submit are wired in initView, and all of them
 * reach the same onClick.
 */
package com.obvimex.www.ui.activity;

import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obvimex.www.R;
import com.obvimex.www.activity.MainActivity;
import com.obvimex.www.baselin.BaseActivity;
import com.obvimex.www.bean.SendMsgData;
import com.obvimex.www.ui.contract.ChangePasswordContract;
import com.obvimex.www.ui.contract.ChangePasswordPresenter;

/**
 * 修改密码
 */

public class ChangePasswordActivity extends BaseActivity<ChangePasswordPresenter> implements View.OnClickListener, ChangePasswordContract.View {
    /**
     * Filled by ChangePasswordActivity_ViewBinding; initUI dereferences them directly, so the
     * binding must have run before initUI is called.
     */
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_balance_list)
    TextView tvBalanceList;
    private LinearLayout ll_back;
    private TextView tv_title;
    private ImageView iv_right;
    private TextView tv_balance_list;
    private LinearLayout ll_right;
    private LinearLayout title_view;
    private ImageView mChangeImageBtnOld;
    private EditText mChangePasswordOld;
    private ImageView mChangeImageBtnA;
    private EditText mChangePassword;
    private ImageView mChangeImageBtnB;
    private EditText mChangePasswordTwo;
    private TextView mChangeSumbit;
    /**
     * Show/hide state for each field: A is the old password, B the new one, C the repeat. While
     * false, the next tap reveals the text; while true, it masks the text again.
     */
    private boolean isShowPwdA = false;
    private boolean isShowPwdB = false;
    private boolean isShowPwdC = false;
    private String userId;
    private String mChangePasswordString;
    private String mChangePasswordTwoString;
    private String mChangePasswordOldString;


    @Override
    protected int getContentViewId() {
        return R.layout.activity_change_password;
    }

    @Override
    protected void initData() {
        // Null when the launching intent carries no "id" extra; it is passed unchanged to the
        // presenter on submit.
        userId = getIntent().getStringExtra("id");
    }

    @Override
    protected void initUI() {
        // Hides the title bar's right-hand icon and text, which this screen does not use.
        ivRight.setVisibility(View.GONE);
        tvBalanceList.setVisibility(View.GONE);
        tvTitle.setText("修改密码");
        tvTitle.getPaint().setFakeBoldText(true);
        initView();
    }

    private void initView() {
        ll_back = findViewById(R.id.ll_back);
        tv_title = findViewById(R.id.tv_title);
        iv_right = findViewById(R.id.iv_right);
        tv_balance_list = findViewById(R.id.tv_balance_list);
        ll_right = findViewById(R.id.ll_right);
        title_view = findViewById(R.id.title_view);
        mChangeImageBtnOld = findViewById(R.id.mChangeImageBtnOld);
        mChangePasswordOld = findViewById(R.id.mChangePasswordOld);
        mChangeImageBtnA = findViewById(R.id.mChangeImageBtnA);
        mChangePassword = findViewById(R.id.mChangePassword);
        mChangeImageBtnB = findViewById(R.id.mChangeImageBtnB);
        mChangePasswordTwo = findViewById(R.id.mChangePasswordTwo);
        mChangeSumbit = findViewById(R.id.mChangeSumbit);
        // Only the eye buttons and submit are attached here; the back row's click comes through
        // the @OnClick binding, and all of them land in the same onClick switch.
        mChangeImageBtnOld.setOnClickListener(this);
        mChangeImageBtnA.setOnClickListener(this);
        mChangeImageBtnB.setOnClickListener(this);
        mChangeSumbit.setOnClickListener(this);
    }

    @OnClick({R.id.ll_back})
    @Override
    public void onClick(View v) {
        // Dispatches by view id, so one listener serves back, the three eye buttons and submit;
        // any id not listed falls through with no effect.
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.mChangeImageBtnOld:
                // Each eye button flips its own flag and swaps both the icon and the
                // transformation: PasswordTransformationMethod masks the text, and
                // HideReturnsTransformationMethod shows it in clear.
                if (isShowPwdA) {
                    isShowPwdA = false;
                    mChangeImageBtnOld.setImageResource(R.drawable.hidden_password);
                    mChangePasswordOld.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    mChangePasswordOld.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    isShowPwdA = true;
                    mChangeImageBtnOld.setImageResource(R.drawable.display_password);
                }
                break;
            case R.id.mChangeImageBtnA:
                if (isShowPwdB) {
                    isShowPwdB = false;
                    mChangeImageBtnA.setImageResource(R.drawable.hidden_password);
                    mChangePassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    mChangePassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    isShowPwdB = true;
                    mChangeImageBtnA.setImageResource(R.drawable.display_password);
                }
                break;
            case R.id.mChangeImageBtnB:
                if (isShowPwdC) {
                    isShowPwdC = false;
                    mChangeImageBtnB.setImageResource(R.drawable.hidden_password);
                    mChangePasswordTwo.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    mChangePasswordTwo.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    isShowPwdC = true;
                    mChangeImageBtnB.setImageResource(R.drawable.display_password);
                }
                break;
            case R.id.mChangeSumbit:
                // Values are trimmed, so a field holding only spaces counts as empty and
                // surrounding spaces are never sent.
                mChangePasswordOldString = mChangePasswordOld.getText().toString().trim();
                mChangePasswordString = mChangePassword.getText().toString().trim();
                mChangePasswordTwoString = mChangePasswordTwo.getText().toString().trim();
                // Checks run in order and stop at the first failure: old password empty, new
                // password empty, then new differing from the repeat. The repeat has no empty
                // check of its own; with new "abc" and an empty repeat, equals fails and the
                // mismatch toast is shown.
                if (TextUtils.isEmpty(mChangePasswordOldString)) {
                    showToast("请输入原密码");
                } else if (TextUtils.isEmpty(mChangePasswordString)) {
                    showToast("请输入新密码");
                } else if (!mChangePasswordString.equals(mChangePasswordTwoString)) {
                    showToast("输入的密码不一致");
                } else {
                    // The repeat is sent along with the new password, although past the checks
                    // above the two are equal.
                    presenter.sendUpdatePasswordMsg(userId, mChangePasswordOldString, mChangePasswordString, mChangePasswordTwoString);
                    showLoading();
                }

                break;
        }
    }

    @Override
    public void showUpdatePasswordMsg(SendMsgData bean) {
        showToast(bean.getMsg());
        dismissLoading();
        // Only the exact code string "200" counts as success; any other code leaves the user on
        // this form with the server's message shown.
        if (bean.getCode().equals("200")) {
            // On success the main screen is started and this one is finished, so back does not
            // return to the form.
            startActivity(MainActivity.class);
            finish();
        }
    }

    @Override
    public void throwable(String throwable) {
        // The error text is ignored and a fixed network-error toast is shown instead, unlike the
        // forgot-password screens, which show the text itself.
        dismissLoading();
        showToast("网络异常");
    }
}
