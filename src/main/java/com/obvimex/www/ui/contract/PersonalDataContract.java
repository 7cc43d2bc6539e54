package com.obvimex.www.ui.contract;

import com.obvimex.www.baselin.BasePresenter;
import com.obvimex.www.baselin.BaseView;
import com.obvimex.www.bean.PersonalData;
import com.obvimex.www.bean.SaveThePictureBean;

import java.io.File;

/**
 * 个人资料 MVP的V和P层
 */
public interface PersonalDataContract {
    interface View extends BaseView {
        void showPersonalMsg(PersonalData bean);

        void showPhotoMsg(SaveThePictureBean saveThePictureBean);
    }

    interface Presenter extends BasePresenter<View> {
        /**
         * Arguments reach the service in this order. All are strings, so introduce is sent as text.
         */
        void sendPersonalMsg(String id, String username, String sex, String city, String introduce);

        /**
         * imageType is the image subtype appended to "image/", e.g. "jpeg".
         */
        void sendPhotoMsg(File image, String id, String imageType);
    }
}
