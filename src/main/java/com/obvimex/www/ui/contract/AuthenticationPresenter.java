/*
 * Uploads an id and three image files as one multipart form and shows the server reply on the
 * attached view. The parts are built on the calling thread; the service call then runs on the io
 * scheduler and answers on the main thread, going to showAuthenticationMsg or, on error, to
 * view.throwable as text. The request is kept in the subscription set that detachView clears.
 */
package com.obvimex.www.ui.contract;

import com.obvimex.www.api.RetrofitUtils;
import com.obvimex.www.bean.SendMsgData;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class AuthenticationPresenter implements AuthenticationContract.Presenter {

    private AuthenticationContract.View view;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    public void attachView(AuthenticationContract.View view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        this.view = null;
        subscriptions.clear();
    }
    /**
     * All three files must be non-null, since getName is called on each before any request exists.
     */
    @Override
    public void sendAuthenticationMsg(String id, File card_just, File card_against, File work,String type) {


        // Builds a form multipart body in which the text field id carries the id argument.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                //1,text参数
                .addFormDataPart("id",id);
        //2,文件参数
                    builder.addFormDataPart("card_just",card_just.getName(),
                            RequestBody.create(MediaType.parse("image/"+type),
                            card_just));
                    // Every file part shares one media type built from type, so a type of png
                    // gives image/png for all three files.
                    builder.addFormDataPart("card_against",card_against.getName(),
                            RequestBody.create(MediaType.parse("image/"+type),
                            card_against));
                    builder.addFormDataPart("work",work.getName(),
                            RequestBody.create(MediaType.parse("image/"+type),
                            work));
        //3,创建RequestBody
        List<MultipartBody.Part> parts =builder.build().parts();
        // okhttp reads each file while the request body is written on the io thread, so the files
        // must still exist until the upload runs.
        subscriptions.add(RetrofitUtils.getInstence().getAService().AuthenticationMsg(parts)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SendMsgData>() {
                    @Override
                    public void call(SendMsgData sendMsgData) {
                        view.showAuthenticationMsg(sendMsgData);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.throwable(throwable.toString());
                    }
                }))
        ;
    }

}
