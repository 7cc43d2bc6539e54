/*
 * Lets the user fill three image slots from the gallery and submit them through the presenter,
 * which answers through showAuthenticationMsg or throwable. Each slot's click opens the picker and
 * stores the chosen path at that slot's index. submit refuses until all three are set, then shows
 * the loading dialog, and both answers dismiss it.
 */
package com.obvimex.www.activity;

import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.belvarex.myapplication.util.GalleryUtil;
import com.belvarex.myapplication.util.LogUtil;
import com.obvimex.www.R;
import com.obvimex.www.baselin.BaseActivity;
import com.obvimex.www.bean.SendMsgData;
import com.obvimex.www.manager.SPManager;
import com.obvimex.www.ui.contract.AuthenticationContract;
import com.obvimex.www.ui.contract.AuthenticationPresenter;

import java.io.File;
import java.util.List;

/**
 * 身份认证: the user picks the card front, the card back and the work certificate, then submits
 * them with the stored user id. Success leaves the account "under review" (approval state 0).
 */
public class AuthenticationActivity extends BaseActivity<AuthenticationPresenter> implements AuthenticationContract.View {
    /**
     * paths[i] holds the file picked for the view imageIds[i] and is null until picked; the
     * presenter gets the files in this same order.
     */
    private final int[] imageIds = {R.id.mCardJust, R.id.mCardAgainst, R.id.mWork};
    private final String[] paths = new String[3];

    @Override
    protected int getContentViewId() {
        return R.layout.activity_authentication;
    }

    @Override
    protected void initUI() {
        for (int i = 0; i < imageIds.length; i++) {
            final int index = i;
            findViewById(imageIds[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pickImage(index);
                }
            });
        }
        findViewById(R.id.mSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
    }

    private void pickImage(final int index) {
        GalleryUtil.selectImage(this, new GalleryUtil.IHandlerImageCallBack() {
            @Override
            public void onSuccess(List<String> photoList) {
                // Only the first picked photo is used; picking again replaces the slot.
                paths[index] = photoList.get(0);
                ((ImageView) findViewById(imageIds[index])).setImageBitmap(BitmapFactory.decodeFile(paths[index]));
            }
        });
    }

    private void submit() {
        // Any empty slot stops the submit with a toast, before anything is sent.
        for (String path : paths) {
            if (path == null) {
                showToast("请选择三张认证图片");
                return;
            }
        }
        // The presenter sends one image subtype for all three files: the first file's, e.g. "jpeg".
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(paths[0], opts);
        // outMimeType is like "image/png", and dropping its six-character "image/" prefix leaves
        // "png"; an undecodable first file leaves it null, which falls back to "jpeg".
        String type = TextUtils.isEmpty(opts.outMimeType) ? "jpeg" : opts.outMimeType.substring(6);
        // With no stored id the request carries "0".
        int userMerId = SPManager.getInstance().getInt("userMerId", 0);
        presenter.sendAuthenticationMsg(userMerId + "", new File(paths[0]), new File(paths[1]), new File(paths[2]), type);
        showLoading();
    }

    @Override
    public void showAuthenticationMsg(SendMsgData data) {
        dismissLoading();
        // Comparing from the literal treats a null code as a failure.
        if ("200".equals(data.getCode())) {
            SPManager.getInstance().putInt("userMerApprove", 0);//认证审核中
            showToast("提交成功，请等待审核");
            finish();
        } else {
            showToast(data.getMsg());
        }
    }

    @Override
    public void throwable(String s) {
        // Transport or parse errors go to the log, and the user gets a generic toast.
        LogUtil.e("lin", "认证提交出错：" + s);
        dismissLoading();
        showToast("提交失败");
    }
}
