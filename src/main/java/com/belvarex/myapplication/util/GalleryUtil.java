/*
 * Opens an image picker once storage and camera permissions are granted, and hands the chosen
 * image paths back to the caller. Each selectImage asks PermissionUtil for the permissions, and
 * its grant callback builds a GalleryConfig through initConfig and gives it to the GalleryPick
 * singleton to open from the activity. initConfig wraps the caller's callback with initGallery, so
 * only the success result is passed on. Each build overwrites the shared static galleryConfig and
 * iHandlerCallBack fields.
 */
package com.belvarex.myapplication.util;

import android.Manifest;
import android.app.Activity;

import com.belvarex.myapplication.loader.GlideImageLoader;
import com.mylhyl.acp.AcpListener;
import com.yancy.gallerypick.config.GalleryConfig;
import com.yancy.gallerypick.config.GalleryPick;
import com.yancy.gallerypick.inter.IHandlerCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述: Gallery Util
 */

public class GalleryUtil {
    /**
     * Holds the adapter from the latest initGallery call; replaced on every call.
     */
    private static IHandlerCallBack iHandlerCallBack;
    private static List<String> path;
    /**
     * Config from the latest initConfig call of either kind; replaced on every call.
     */
    private static GalleryConfig galleryConfig;
    private static final String PROVIDER = "com.obvimex.www.fileprovider";

    static {
        path = new ArrayList<>();
    }

    /**
     * Single-image config: one photo, cropped at a 1:1 aspect to 500 by 500, camera button shown,
     * files stored under /Gallery/Pictures.
     */
    public static GalleryConfig initConfig(final IHandlerImageCallBack imageCallBack) {
        // A fresh empty list each time, so the picker opens with nothing marked as already
        // selected.
        List<String> photoPath = new ArrayList<>();

        galleryConfig = new GalleryConfig.Builder()
                .imageLoader(new GlideImageLoader())    // ImageLoader 加载框架（必填）
                .iHandlerCallBack(initGallery(imageCallBack))     // 监听接口（必填）
                .provider(PROVIDER)   // provider(必填)
                .pathList(photoPath)                         // 记录已选的图片
                .multiSelect(false)
                .crop(true,1f,1f,500,500)                     // 配置裁剪功能的参数，   默认裁剪比例 1:1
                .isShowCamera(true)                              // 是否现实相机按钮  默认：true
                .filePath("/Gallery/Pictures")          // 图片存放路径
                .isShowCamera(true)
                .build();


        return galleryConfig;
    }


    /**
     * Multi-select config with cropping off; for example, a size of 9 lets the user pick up to
     * nine images.
     */
    public static GalleryConfig initConfig(int size, final IHandlerImageCallBack imageCallBack) {
        List<String> photoPath = new ArrayList<>();

        galleryConfig = new GalleryConfig.Builder()
                .imageLoader(new GlideImageLoader())    // ImageLoader 加载框架（必填）
                .iHandlerCallBack(initGallery(imageCallBack))     // 监听接口（必填）
                .maxSize(size)                             // 最大选择图片数目（必填）
                .provider(PROVIDER)   // provider(必填)
                .pathList(photoPath)                         // 记录已选的图片
                .multiSelect(true)
                .crop(false)                           //配置裁剪功能的参数，   默认裁剪比例 1:1
                .crop(false,1f,1f,500,500)
                .isShowCamera(true)                              // 是否现实相机按钮  默认：true
                .filePath("/Gallery/Pictures")          // 图片存放路径
                .isShowCamera(true)
                .build();


        return galleryConfig;
    }


    /**
     * Adapts the library callback to the one-method interface and also stores it in the static
     * field; start, cancel, finish and error events do nothing here.
     */
    private static IHandlerCallBack initGallery(final IHandlerImageCallBack imageCallBack) {
        return iHandlerCallBack = new IHandlerCallBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(List<String> photoList) {
                // The list is passed straight through; a null imageCallBack would throw here when
                // the picker reports success.
                imageCallBack.onSuccess(photoList);
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onError() {
            }
        };
    }


    /**
     * Requests read and write storage plus camera; the picker opens only from the grant callback,
     * so on denial nothing opens and imageCallBack is never called.
     */
    public static void selectImage(final Activity activity, final IHandlerImageCallBack
            imageCallBack) {
        PermissionUtil.getPermission(activity, new AcpListener() {
            @Override
            public void onGranted() {
                // The config is built inside the grant callback, so the static fields change only
                // when the picker is about to open.
                GalleryPick.getInstance().setGalleryConfig(initConfig(imageCallBack)).open(activity);
            }

            @Override
            public void onDenied(List<String> permissions) {

            }
        }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest
                .permission.CAMERA);


    }


    /**
     * Same flow as the single-image variant, but passes size through to the multi-select config.
     */
    public static void selectImage(final Activity activity, final int size, final IHandlerImageCallBack
            imageCallBack) {
        PermissionUtil.getPermission(activity, new AcpListener() {
            @Override
            public void onGranted() {
                GalleryPick.getInstance().setGalleryConfig(initConfig(size, imageCallBack)).open(activity);
            }

            @Override
            public void onDenied(List<String> permissions) {

            }

        }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest
                .permission.CAMERA);


    }


    /**
     * Caller-side callback that receives the paths of the chosen images.
     */
    public interface IHandlerImageCallBack {
        void onSuccess(List<String> photoList);
    }

}
