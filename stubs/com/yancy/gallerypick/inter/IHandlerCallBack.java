// Stand-in for GalleryPick (com.yancy.gallerypick.inter.IHandlerCallBack): hears how an image pick went.
package com.yancy.gallerypick.inter;

import java.util.List;

public interface IHandlerCallBack {
    void onStart();

    void onSuccess(List<String> photoList);

    void onCancel();

    void onFinish();

    void onError();
}
