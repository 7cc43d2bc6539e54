/*
 * Sends profile edits and profile photo uploads for the personal data screen and passes each reply
 * to the attached view. Profile fields go straight to the service, while a photo is first wrapped
 * in a multipart form together with the id. Both requests run on the io scheduler, deliver on the
 * Android main thread and are held in one subscription set that detachView clears.
 */
package com.obvimex.www.ui.contract;

import com.obvimex.www.api.RetrofitUtils;
import com.obvimex.www.bean.PersonalData;
import com.obvimex.www.bean.SaveThePictureBean;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 个人资料 MVP的P层
 */
public class PersonalDataPresenter implements PersonalDataContract.Presenter {
    private PersonalDataContract.View view;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    public void sendPersonalMsg(String id, String username, String sex, String city, String introduce) {
        subscriptions.add(RetrofitUtils.getInstence().getAService().personalMsg(id, username, sex, city, introduce)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<PersonalData>() {
                    @Override
                    public void call(PersonalData bean) {
                        view.showPersonalMsg(bean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.throwable(throwable.toString());
                    }
                }));
    }

    @Override
    public void sendPhotoMsg(File image, String id, String imageType) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // imageType "png" gives "image/png". If the result is not a valid media type,
        // MediaType.parse returns null and the part carries no Content-Type. The file is read when
        // the request is written on the io thread, so it must still exist then.
        RequestBody imageBody = RequestBody.create(MediaType.parse("image/" + imageType), image);
        // The file goes under the form field "file_name", with the file's own name as the
        // filename. image must be non-null, because getName is called here before any request is
        // made.
        builder.addFormDataPart("file_name", image.getName(), imageBody);
        // id is a plain text field added after the file, so the parts list holds the file first
        // and then the id.
        builder.addFormDataPart("id",id);
        // Only the part list is kept. The built body, its boundary and its form type are
        // discarded, and the service call builds its own request from these two parts.
        List<MultipartBody.Part> parts = builder.build().parts();
        subscriptions.add(RetrofitUtils.getInstence().getAService().saveThePictureMsg(parts)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SaveThePictureBean>() {
                    @Override
                    public void call(SaveThePictureBean saveThePictureBean) {
                        view.showPhotoMsg(saveThePictureBean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.throwable(throwable.toString());
                    }
                }));
    }

    @Override
    public void attachView(PersonalDataContract.View view) {
        this.view=view;
    }

    @Override
    public void detachView() {
        view=null;
        subscriptions.clear();
    }
}
