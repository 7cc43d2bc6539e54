// Stand-in for GalleryPick (com.yancy.gallerypick.config.GalleryConfig): the settings of one image pick, made
// with its Builder: callback, single or multiple pick and the most images, the list that records the picked
// paths, crop (aspect ratio and output size) and the folder for cropped files. Camera and provider are kept
// but unused: the stand-in picks through the system picker, which offers no camera.
package com.yancy.gallerypick.config;

import com.yancy.gallerypick.inter.IHandlerCallBack;
import com.yancy.gallerypick.inter.ImageLoader;

import java.util.List;

public class GalleryConfig {
    ImageLoader imageLoader;
    IHandlerCallBack callBack;
    String provider, filePath = "/Gallery/Pictures";
    List<String> pathList;
    boolean multiSelect, crop, showCamera;
    float aspectX = 1, aspectY = 1;
    int maxSize = 9, outputX = 500, outputY = 500;

    private GalleryConfig() {
    }

    public static class Builder {
        private final GalleryConfig config = new GalleryConfig();

        public Builder imageLoader(ImageLoader imageLoader) { config.imageLoader = imageLoader; return this; }
        public Builder iHandlerCallBack(IHandlerCallBack callBack) { config.callBack = callBack; return this; }
        public Builder provider(String provider) { config.provider = provider; return this; }
        public Builder pathList(List<String> pathList) { config.pathList = pathList; return this; }
        public Builder multiSelect(boolean multiSelect) { config.multiSelect = multiSelect; return this; }
        public Builder maxSize(int maxSize) { config.maxSize = maxSize; return this; }
        public Builder crop(boolean crop) { config.crop = crop; return this; }

        public Builder crop(boolean crop, float aspectX, float aspectY, int outputX, int outputY) {
            config.crop = crop;
            config.aspectX = aspectX;
            config.aspectY = aspectY;
            config.outputX = outputX;
            config.outputY = outputY;
            return this;
        }

        public Builder isShowCamera(boolean showCamera) { config.showCamera = showCamera; return this; }
        public Builder filePath(String filePath) { config.filePath = filePath; return this; }

        public GalleryConfig build() {
            return config;
        }
    }
}
