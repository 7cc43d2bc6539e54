/*
 * Shows and edits the profile kept in SPManager under the userMer keys: name, a sex label, a
 * region, a note and an avatar. initData fills the views from SPManager. The popups and the
 * three-level region picker change only what is on screen. The save action sends those values
 * through the presenter, and its showPersonalMsg callback writes them back to SPManager and opens
 * MainActivity. The avatar goes from a camera or gallery intent through onActivityResult to
 * uploadPhoto, which checks the image type, compresses it with Luban and passes the file to the
 * presenter; showPhotoMsg then shows it and stores the returned path.
 */
package com.obvimex.www.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.belvarex.myapplication.util.GlideUtil;
import com.belvarex.myapplication.util.LogUtil;
import com.belvarex.myapplication.witget.LimitScrollEditText;
import com.google.gson.Gson;
import com.obvimex.www.R;
import com.obvimex.www.baselin.BaseActivity;
import com.obvimex.www.bean.PersonalData;
import com.obvimex.www.bean.SaveThePictureBean;
import com.obvimex.www.bean.textBean;
import com.obvimex.www.manager.SPManager;
import com.obvimex.www.ui.contract.PersonalDataContract;
import com.obvimex.www.ui.contract.PersonalDataPresenter;
import com.obvimex.www.util.FileSizeUtil;
import com.obvimex.www.util.GetJsonDataUtil;
import com.obvimex.www.util.SoftHideKeyBoardUtil;
import com.obvimex.www.util.getPhotoFromPhotoAlbum;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import pub.devrel.easypermissions.EasyPermissions;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 个人资料界面
 */
public class PersonalDataActivity extends BaseActivity<PersonalDataPresenter> implements PersonalDataContract.View, EasyPermissions.PermissionCallbacks {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.setting)
    LinearLayout setting;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.mPersonalName)
    TextView mPersonalName;
    @BindView(R.id.mPersonalSex)
    TextView mPersonalSex;
    @BindView(R.id.mPersonalSite)
    TextView mPersonalSite;
    @BindView(R.id.mPersonalTime)
    TextView mPersonalTime;
    @BindView(R.id.mPersonalSetName)
    LinearLayout mPersonalSetName;
    @BindView(R.id.mPersonalSetSex)
    LinearLayout mPersonalSetSex;
    @BindView(R.id.mPersonalSetCity)
    LinearLayout mPersonalSetCity;
    /**
     * initData writes the same note into this field and limitScrollEditText, but the save action
     * and showPersonalMsg read only this one.
     */
    @BindView(R.id.edt_order_note_text)
    EditText edt_order_note_text;
    @BindView(R.id.limitScrollEditText)
    LimitScrollEditText limitScrollEditText;
    @BindView(R.id.tv_balance_list)
    TextView tvBalanceList;
    @BindView(R.id.mScrllView)
    ScrollView mScrllView;

    // 运行时权限
    private String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * changeIcon, changeIconName and changeIconSex each replace this field and popupView, so only
     * the most recently opened popup can be reached through them.
     */
    private PopupWindow popupWindow;
    private EditText mNewName;
    /**
     * Sex code for the sex popup: 0 for none, 1 for "男", 2 for "女". It is recomputed from
     * mPersonalSex when the popup opens, but a label other than those two leaves the previous
     * value in place.
     */
    private int selectedSex = 0;
    private TextView mSexNan;
    private TextView mSexNv;
    /**
     * File path of the picked or captured image. onActivityResult sets it, uploadPhoto reads it,
     * and showPhotoMsg reads it again to show the original, uncompressed image.
     */
    private String photoPath;
    /**
     * goCamera sets both this and cameraSavePath before the capture intent. onActivityResult reads
     * one or the other depending on the SDK level, so both must still hold their values when the
     * result comes back.
     */
    private Uri uri;
    private File cameraSavePath;
    /**
     * After uploadPhoto trims it, this holds only the MIME subtype, such as jpeg, and it is sent
     * along with the upload.
     */
    private String type;    //判断图片的类型
    /**
     * Read from SPManager in initData and sent as the owner id of the uploaded avatar.
     */
    private int personalId;

    //选择城市
    private String province;  //省份
    private String city ;     //市
    private String district;     //区
    /**
     * These lists run in parallel for the picker. options2Items.get(i) holds the city names of
     * province i in options1Items, and options3Items.get(i).get(c) holds the district names of
     * city c. This lets onOptionsSelect index all three lists with the picked positions.
     */
    private ArrayList<textBean> options1Items = new ArrayList<textBean>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<ArrayList<String>>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<ArrayList<ArrayList<String>>>();
    /**
     * ziDingyi builds a new picker on every call. The tv_finish listener reads this field to
     * return the data and close the picker.
     */
    private OptionsPickerView pvCustomOptions;      //选择城市控件

    private TranslateAnimation animation;
    private View popupView;

    @OnClick({R.id.ll_back, R.id.ll_right,R.id.iv_head, R.id.mPersonalSetName, R.id.mPersonalSetSex, R.id.mPersonalSetCity})
    public void onViewClicked(View view) {
        // One handler serves all six bound views. Each of the three popup branches opens its popup
        // first and then calls lightoff; the popup's dismiss listener calls lighton again.
        switch (view.getId()) {
            case R.id.ll_back:
                // Hides the keyboard using the note field's window token before the activity
                // closes.
                InputMethodManager manager = ((InputMethodManager) this.getSystemService(
                        Activity.INPUT_METHOD_SERVICE));
                manager.hideSoftInputFromWindow(edt_order_note_text.getWindowToken(), 0);
                finish();
                break;
            case R.id.ll_right:
                //提交个人曾资料
                int userMerId = SPManager.getInstance().getInt("userMerId", 0);
                String name = mPersonalName.getText().toString().trim();
                String sex = mPersonalSex.getText().toString().trim();
                String site = mPersonalSite.getText().toString().trim();
                // Converts the label to a code: "男" gives 1, "女" gives 2, and anything else, such
                // as "未知", stays 0. showPersonalMsg repeats this mapping when it saves locally.
                int newSex = 0;
                String note_text  = edt_order_note_text.getText().toString() ;
                switch (sex){
                    case "男":
                        newSex = 1 ;
                        break;
                    case "女":
                        newSex = 2 ;
                        break;
                }
                LogUtil.e("lin",note_text);
                // Ids and codes are sent as strings. showPersonalMsg or throwable dismisses the
                // loading indicator started next.
                presenter.sendPersonalMsg(userMerId+"", name, newSex + "", site,note_text);
                showLoading();
                break;
            case R.id.iv_head:
                changeIcon();
                lightoff();
                break;
            case R.id.mPersonalSetName:
                changeIconName();
                lightoff();
                break;
            case R.id.mPersonalSetSex:
                changeIconSex();
                lightoff();
                break;
            case R.id.mPersonalSetCity:
                // The city JSON is parsed on every tap, before ziDingyi hands the three lists to a
                // new picker.
                initJsonData();
                ziDingyi();
                break;
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_personal_data;
    }

    @Override
    protected void initUI() {
        //解决虚拟按键挡住输入框
        SoftHideKeyBoardUtil.assistActivity(this);

        ivRight.setVisibility(View.GONE);
        tvTitle.setText("基本资料");
        tvBalanceList.setVisibility(View.VISIBLE);
        tvBalanceList.setText("保存");

        //开启相机、存储权限
        getPermission();

    }

    @Override
    protected void initData() {
        // Each value comes from SPManager, so a missing key gives 0 or an empty string.
        int sex = SPManager.getInstance().getInt("userMerSex", 0);
        personalId = SPManager.getInstance().getInt("userMerId", 0);
        String name = SPManager.getInstance().getString("userMerName", "");
        String time = SPManager.getInstance().getString("userMerCreatetime", "");
        String city = SPManager.getInstance().getString("userMerCity", "");
        String Note = SPManager.getInstance().getString("userMerIntroduce", "");
        String avatar = SPManager.getInstance().getString("userMerAvatar", "");

        // The stored avatar is treated as a relative path: it is prefixed with the server base and
        // loaded by Glide as a circle. An empty value leaves the layout's default image.
        if (null != avatar && !avatar.isEmpty()){
            avatar = "http://www.app-host.example/" + avatar;
            GlideUtil.loadCircleImage(this, avatar, ivHead);
        }
        mPersonalName.setText(name);
        // Codes 0 to 2 are turned into labels; any other code leaves the layout's default text.
        switch (sex) {
            case 0:
                mPersonalSex.setText("未知");
                break;
            case 1:
                mPersonalSex.setText("男");
                break;
            case 2:
                mPersonalSex.setText("女");
                break;
        }

        // The literal text "null" is treated as a missing value, so the region is shown empty.
        if (null == city || city.equals("null")) {
            mPersonalSite.setText("");
        } else {
            mPersonalSite.setText(city);
        }

        mPersonalTime.setText(time);

        if (null == Note || Note.equals("null")){
            limitScrollEditText.setText("");
            edt_order_note_text.setText("");
        }else {
            limitScrollEditText.setText(Note);
            edt_order_note_text.setText(Note);
        }
    }

    //权限允许弹窗
    private void getPermission() {
        // The request code 1 here belongs to EasyPermissions and is separate from the
        // activity-result codes. The answer comes back through onRequestPermissionsResult below.
        if (!EasyPermissions.hasPermissions(this, permissions)) {
            // 通过Rationale参数自定义提示弹窗的内容
            EasyPermissions.requestPermissions(this, "需要获取您的相册、照相使用权限", 1, permissions);
        }
    }

    private void goPhotoAlbum() {
        // Request code 2 marks a gallery pick. onActivityResult treats every code other than 1 as
        // this case and reads the chosen Uri from the returned Intent.
        Intent intent = new Intent();
        //指定获取的是什么类型的资源
        intent.setAction(Intent.ACTION_PICK);
        //指定获取的是图片
        intent.setType("image/*");
        //开启Intent
        startActivityForResult(intent, 2);
    }

    private void goCamera() {
        // The capture target is a new file in the external storage root, named after the current
        // time in milliseconds, so each capture gets a separate file.
        cameraSavePath = new File(Environment.getExternalStorageDirectory().getPath() + "/" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        //这行代码为了兼容Android7.0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From Android N on, a file Uri passed to another app is refused, so a FileProvider
            // content Uri is used together with a read grant. The authority string must match the
            // FileProvider declared for this app.
            uri = FileProvider.getUriForFile(PersonalDataActivity.this, "com.obvimex.www.fileprovider", cameraSavePath); //通过fileprovider创建Uri
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);      //7.0运行这句代码
        } else {
            uri = Uri.fromFile(cameraSavePath);
        }
        //指定图片输出地址
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Request code 1 marks a camera capture.
        startActivityForResult(intent, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Passing the result to EasyPermissions lets it call onPermissionsGranted or
        // onPermissionsDenied on this activity.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 设置权限结束监听
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Only a toast is shown; the permission request is not repeated.
        showToast("请同意相关权限，否则功能无法使用");
    }

    /**
     * 从文件获取图片到页面
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick or capture is ignored.
        if (resultCode == Activity.RESULT_OK) {
            // 拿到相册数据并显示图片
            if (requestCode == 1) {
                // When EXTRA_OUTPUT is set, the camera result Intent may carry no data, so the
                // path comes from the stored target. From N on, uri is a content Uri, so the File
                // itself is used; before N, the file Uri's encoded path is used.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    photoPath = String.valueOf(cameraSavePath);
                } else {
                    photoPath = uri.getEncodedPath();
                }
                uploadPhoto();
            } else {
                // Gallery result: the helper resolves the content Uri to a file path. If that
                // gives null, uploadPhoto does nothing.
                photoPath = getPhotoFromPhotoAlbum.getRealPathFromUri(PersonalDataActivity.this, data.getData());
                uploadPhoto();
            }
        }
    }

    /**
     * 要上传服务器的照片
     */
    private void uploadPhoto() {
        // A null path returns without any message to the user.
        if (photoPath != null) {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // inJustDecodeBounds reads only the image header, so outMimeType is filled without
            // decoding pixels. For a file that is not an image it stays null.
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(photoPath, opts);
            type = opts.outMimeType;
            //获取图片的类型
            Log.d("image type -> ", String.valueOf(type));

            // outMimeType looks like image/jpeg, and dropping the first 6 characters leaves jpeg.
            // A null or empty type gets a placeholder text that fails the format check below.
            if (TextUtils.isEmpty(type)) {
                type = "未能识别的图片";
            } else {
                type = type.substring(6, type.length());
            }
            Log.d("image type -> ", type);
            // Only jpeg and png go on to compression. For example, image/webp becomes webp and is
            // rejected with a toast.
            if (type.equals("jpeg") || type.equals("png")) {
                File file = new File(photoPath);
                // Luban writes the compressed file into the directory from getPath and passes that
                // file to onSuccess, or the error to onError.
                Luban.with(this)
                        .load(file)
                        .ignoreBy(100)
                        .setTargetDir(getPath())
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onSuccess(File file) {
                                Log.e("Response", "showImages3: " + file);
                                // The size is measured on the compressed file, not the original.
                                // If the reported size is above 3, the upload is dropped and the
                                // toast states the limit.
                                double size = FileSizeUtil.getFileOrFilesSize(file.getPath(), 3);
                                if (size > 3) {
                                    showToast("图片的文件大小需要小于3M");
                                    return;
                                }
                                // Sends the compressed file with personalId and the subtype.
                                // showPhotoMsg or throwable dismisses the loading indicator.
                                presenter.sendPhotoMsg(file, personalId + "", type);
                                showLoading();
                            }

                            @Override
                            public void onError(Throwable e) {
                                showToast("压缩过程出现问题");
                                LogUtil.e("lin", "压缩过程出现问题");
                            }
                        }).launch();
            } else {
                showToast("图片的格式需要是jpg/png格式");
                LogUtil.e("lin", "图片的格式需要是jpg/png格式");
            }
        }
    }

    //配置压缩的存储路径
    private String getPath() {
        // mkdirs returns false when the directory already exists, so the path is returned in both
        // cases; the directory must exist before Luban writes into it.
        String path = Environment.getExternalStorageDirectory() + "/Luban/image/";
        File file = new File(path);
        if (file.mkdirs()) {
            return path;
        }
        return path;
    }

    /**
     * Reads city.json from assets and flattens it into the picker's three lists. A province
     * without cities still gets an empty entry in each inner list, which keeps the indices
     * aligned.
     */
    private void initJsonData() {//解析数据
        /**
         * 关键逻辑在于循环体
         * */
        String JsonData = new GetJsonDataUtil().getJson(this, "city.json");//获取assets目录下的json文件数据
        options1Items = parseData(JsonData);
        for(int i=0;i<options1Items.size();i++){
            Log.i("地址","省份"+options1Items.get(i).getAreaName());
        }

        // For province i, builds a list of city names and, for each city c, a list of district
        // names. Both are appended at the end of the loop, so options2Items.get(i) and
        // options3Items.get(i) belong to that province.
        for (int i = 0; i < options1Items.size(); i++) {//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）

            for (int c = 0; c < options1Items.get(i).getCities().size(); c++) {//遍历该省份的所有城市
                String CityName = options1Items.get(i).getCities().get(c).getAreaName();
                CityList.add(CityName);//添加城市

                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表

                for (int d=0; d < options1Items.get(i).getCities().get(c).getCounties().size(); d++) {//遍历该城市的所有地区
                    String AreaName = options1Items.get(i).getCities().get(c).getCounties().get(d).getAreaName();

                    City_AreaList.add(AreaName);//添加该城市所有地区数据
                }
                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
            }


            /**
             * 添加城市数据
             */
            options2Items.add(CityList);

            /**
             * 添加地区数据
             */
            options3Items.add(Province_AreaList);
        }

    }

    /**
     * Parses a JSON array of province objects with Gson, one element at a time. Any failure,
     * including a non-object element, is printed, and the entries parsed so far are returned, so a
     * bad file gives a shorter or empty list instead of an exception.
     */
    public ArrayList<textBean> parseData(String result) {//Gson 解析
        ArrayList<textBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                textBean entity = gson.fromJson(data.optJSONObject(i).toString(), textBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return detail;
    }

    /**
     * Builds the picker over the current lists. A selection is applied only when the custom
     * tv_finish button calls returnData.
     */
    private void ziDingyi() {
        pvCustomOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                province = options1Items.get(options1).getAreaName();
                // The three picked positions index the parallel lists. For example, picks (2, 0,
                // 3) read city 0 of province 2 and district 3 of that city.
                city = options2Items.get(options1).get(options2);
                district = options3Items.get(options1).get(options2).get(options3);


                // When the city name equals the province name, the name is shown once, giving
                // "province district" instead of three parts.
                if (province.equals(city)){
                    mPersonalSite.setText(province+" "+district);
                }else {
                    mPersonalSite.setText(province+" "+city+" "+district);
                }
            }
        })

                .setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvSubmit = v.findViewById(R.id.tv_finish);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData calls onOptionsSelect with the current positions
                                // before the picker is dismissed.
                                pvCustomOptions.returnData();
                                pvCustomOptions.dismiss();
                            }
                        });

                    }
                })
                .setLineSpacingMultiplier(2.5f)
                .setContentTextSize(14)
                .setDividerColor(Color.WHITE)
                .build();
        pvCustomOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        pvCustomOptions.show();
    }


//更换头像弹窗
    private void changeIcon() {

        popupView = View.inflate(this, R.layout.item_change_icon, null);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        //设置popupWindow的flag
        popupWindow.setAnimationStyle(R.style.PopupWindow);
        // Setting a background drawable together with outside-touchable lets a tap outside the
        // popup dismiss it, which runs the dismiss listener set below.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        //popupWindow 1点击事件
        popupView.findViewById(R.id.tvTakePhoto).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing here also runs the dismiss listener, so lighton is called twice on
                // this path.
                goCamera();
                popupWindow.dismiss();
                lighton();
            }
        });

        //popupWindow 2点击事件
        popupView.findViewById(R.id.tvSelectPhoto).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goPhotoAlbum();
                popupWindow.dismiss();
                lighton();
            }
        });

        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
            lighton();
        }

        // The popup is placed at the bottom centre of the window that holds the setting view.
        popupWindow.showAtLocation((View) findViewById(R.id.setting), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lighton();
            }
        });
    }

//修改昵称弹窗
    private void changeIconName() {
        popupView = View.inflate(this, R.layout.item_name_icon, null);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        //设置popupWindow的flag
        popupWindow.setAnimationStyle(R.style.PopupWindow);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // The field starts with the current name. Confirming changes only mPersonalName; the
        // server is updated only by the save action.
        mNewName = popupView.findViewById(R.id.mNewName);
        mNewName.setText(mPersonalName.getText().toString());

        //popupWindow 点击确定
        popupView.findViewById(R.id.mLoginBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pName = mNewName.getText().toString();
                if (pName != null) {
                    mPersonalName.setText(pName);
                    mNewName.setText(null);
                    popupWindow.dismiss();
                    ((InputMethodManager) (PersonalDataActivity.this.getSystemService(PersonalDataActivity.this.INPUT_METHOD_SERVICE))).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        });

        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }

        popupWindow.showAtLocation((View) findViewById(R.id.setting), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lighton();
                ((InputMethodManager) (PersonalDataActivity.this.getSystemService(PersonalDataActivity.this.INPUT_METHOD_SERVICE))).hideSoftInputFromWindow(mNewName.getWindowToken(), 0);
            }
        });
    }

    private void changeIconSex() {
        popupView = View.inflate(this, R.layout.item_sex_icon, null);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        //设置popupWindow的flag
        popupWindow.setAnimationStyle(R.style.PopupWindow);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        mSexNan = popupView.findViewById(R.id.mSexNan);
        mSexNv = popupView.findViewById(R.id.mSexNv);
        // Sets selectedSex from the current label, and determineSex then highlights the matching
        // option when the popup opens.
        String sex = mPersonalSex.getText().toString();
        if (null == sex) {
            selectedSex = 0;
        } else if (sex.equals("男")) {
            selectedSex = 1;
        } else if (sex.equals("女")) {
            selectedSex = 2;
        }
        determineSex(selectedSex);

        mSexNan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedSex = 1;
                determineSex(selectedSex);
            }
        });
        mSexNv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedSex = 2;
                determineSex(selectedSex);
            }
        });

        popupView.findViewById(R.id.mLoginBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing selected, a toast appears, but the popup is still dismissed and the
                // label stays as it was.
                if (selectedSex == 0) {
                    showToast("请选中一个性别");
                } else if (selectedSex == 1) {
                    mPersonalSex.setText("男");
                } else if (selectedSex == 2) {
                    mPersonalSex.setText("女");
                }
                popupWindow.dismiss();
                lighton();
            }
        });

        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
            lighton();
        }

        popupWindow.showAtLocation((View) findViewById(R.id.setting), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lighton();
            }
        });
    }

    //点击弹窗时，初始化是哪个性别
    private void determineSex(int sex) {
        // Sets colours and backgrounds for both options: code 1 highlights mSexNan, code 2
        // highlights mSexNv, and code 0 highlights neither; any other code changes nothing.
        // mSexNan and mSexNv must already come from the current popup.
        switch (sex) {
            case 0:
                mSexNan.setTextColor(getResources().getColor(R.color.color_929292));
                mSexNv.setTextColor(getResources().getColor(R.color.color_929292));
                mSexNan.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_xiugainicheng));
                mSexNv.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_xiugainicheng));
                break;
            case 1:
                mSexNan.setTextColor(getResources().getColor(R.color.color_2260AB));
                mSexNv.setTextColor(getResources().getColor(R.color.color_929292));
                mSexNan.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_blue_shape));
                mSexNv.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_xiugainicheng));
                break;
            case 2:
                mSexNan.setTextColor(getResources().getColor(R.color.color_929292));
                mSexNv.setTextColor(getResources().getColor(R.color.color_2260AB));
                mSexNan.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_xiugainicheng));
                mSexNv.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_blue_shape));
                break;
        }
    }



    @Override
    public void showPersonalMsg(PersonalData result) {
        dismissLoading();
        // Only the code "200" counts as success. For any other code the loading indicator is
        // dismissed and nothing else changes, so the edits are not saved locally.
        if (result.getCode().equals("200")) {
            String name = mPersonalName.getText().toString().trim();
            String sex = mPersonalSex.getText().toString().trim();
            String site = mPersonalSite.getText().toString().trim();
            String note_text = edt_order_note_text.getText().toString().trim() ;

            int newSex = 0;
            switch (sex) {
                case "男":
                    newSex = 1;
                    break;
                case "女":
                    newSex = 2;
                    break;
            }

            // Saves the on-screen values so that initData shows them next time. The avatar is
            // stored separately, by showPhotoMsg.
            SPManager.getInstance().putString("userMerName", name);
            SPManager.getInstance().putInt("userMerSex", newSex);
            SPManager.getInstance().putString("userMerCity", site);
            SPManager.getInstance().putString("userMerIntroduce", note_text);

            Intent intent = new Intent(PersonalDataActivity.this,MainActivity.class);
            intent.putExtra("type",3);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void showPhotoMsg(SaveThePictureBean bean) {
        dismissLoading();
        LogUtil.e("lin", bean.getCode() + bean.getMsg());
        // On success the image at the local photoPath is shown at once, while the server's
        // head_img path is stored; initData adds the server base to it on the next load.
        if (bean.getCode().equals("200")) {
            GlideUtil.loadCircleImage(this, photoPath, ivHead);
            String head_img = bean.getData().getHead_img() ;
            SPManager.getInstance().putString("userMerAvatar",head_img);
        } else {
            showToast("修改失败");
        }
    }

    @Override
    public void throwable(String e) {
        LogUtil.e("lin", "解析错误：" + e);
        dismissLoading();
    }

    /**
     * 控制自适应布局
     */
    private void controlKeyboardLayout(final View root, final View scrollToView) {
        // On each layout pass, the hidden height is the root view's height minus the visible
        // frame's bottom; more than 100 means the keyboard is open. For example, with height 1920
        // and rect.bottom 1200, the hidden height is 720. A target at window y 1100 with height
        // 200 then gives a scroll of 1100+200-1200 = 100. Otherwise the scroll is reset to 0.
        root.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Rect rect = new Rect();
                        // 获取root在窗体的可视区域
                        root.getWindowVisibleDisplayFrame(rect);
                        // 获取root在窗体的不可视区域高度(被其他View遮挡的区域高度)
                        int rootInvisibleHeight = root.getRootView()
                                .getHeight() - rect.bottom;
                        // 若不可视区域高度大于100，则键盘显示
                        if (rootInvisibleHeight > 100) {
                            int[] location = new int[2];
                            // 获取scrollToView在窗体的坐标
                            scrollToView.getLocationInWindow(location);
                            // 计算root滚动高度，使scrollToView在可见区域
                            int scrollHeight = (location[1] + scrollToView
                                    .getHeight()) - rect.bottom;
                            root.scrollTo(0, scrollHeight);
                        } else {
                            // 键盘隐藏
                            root.scrollTo(0, 0);
                        }
                    }
                });

    }
}
