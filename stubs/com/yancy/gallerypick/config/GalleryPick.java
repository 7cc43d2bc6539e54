// Stand-in for GalleryPick (com.yancy.gallerypick.config.GalleryPick): open(activity) starts the system image
// picker (ACTION_GET_CONTENT, image/*, several when the config allows) from a headless fragment, turns the
// returned Uris into file paths (a content Uri is copied into the cache folder) and hands them to
// deliver(), which a test may also call: cropped when the config asks (centre cut to the aspect ratio, scaled to
// the output size, JPEG under the config's folder), trimmed to the most allowed, recorded in the config's path
// list, then onSuccess and onFinish.
package com.yancy.gallerypick.config;

import android.app.Activity;
import android.app.Fragment;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the library, which opens its own image grid with an optional camera entry, open here
 * starts the system picker, so the image loader is never used and no camera entry appears. deliver
 * and cancel are extra hooks that let a test finish a pick by hand.
 */
public class GalleryPick {
    private static final GalleryPick INSTANCE = new GalleryPick();
    private static final String TAG = "gallery_pick";
    private static final int REQUEST_CODE = 0x6a11;
    private GalleryConfig config;

    public static GalleryPick getInstance() {
        return INSTANCE;
    }

    public GalleryPick setGalleryConfig(GalleryConfig config) {
        this.config = config;
        return this;
    }

    public void open(Activity activity) {
        if (config == null || config.callBack == null) return;
        config.callBack.onStart();
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
        if (config.multiSelect && config.maxSize > 1) intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        PickFragment fragment = new PickFragment();
        activity.getFragmentManager().beginTransaction().add(fragment, TAG).commit();
        activity.getFragmentManager().executePendingTransactions();
        fragment.startActivityForResult(intent, REQUEST_CODE);
    }

    /** The picked files: what the system picker returns, or what a test hands in. */
    public void deliver(List<String> paths) {
        if (config == null || config.callBack == null) return;
        int max = config.multiSelect ? Math.max(1, config.maxSize) : 1;
        List<String> picked = new ArrayList<>();
        try {
            if (paths.isEmpty()) throw new IllegalArgumentException("nothing readable picked");
            for (String path : paths) {
                if (picked.size() == max) break;
                picked.add(config.crop ? crop(path) : path);
            }
        } catch (Exception e) {
            config.callBack.onError();
            config.callBack.onFinish();
            return;
        }
        if (config.pathList != null) {
            config.pathList.clear();
            config.pathList.addAll(picked);
        }
        config.callBack.onSuccess(picked);
        config.callBack.onFinish();
    }

    public void cancel() {
        if (config == null || config.callBack == null) return;
        config.callBack.onCancel();
        config.callBack.onFinish();
    }

    /**
     * The library hands cropping to a screen where the user frames the picture; here the centre is
     * cut with no user step. For example, a 4000x3000 file at aspect 1:1 gives cw 3000 and ch
     * 3000, cut from x 500, y 0, then scaled to the 500x500 output.
     */
    private String crop(String path) throws Exception {
        Bitmap source = BitmapFactory.decodeFile(path);
        if (source == null) throw new IllegalArgumentException("not an image: " + path);
        int w = source.getWidth(), h = source.getHeight();
        int cw = Math.min(w, Math.round(h * config.aspectX / config.aspectY));
        int ch = Math.min(h, Math.round(cw * config.aspectY / config.aspectX));
        Bitmap cut = Bitmap.createBitmap(source, (w - cw) / 2, (h - ch) / 2, cw, ch);
        Bitmap out = Bitmap.createScaledBitmap(cut, config.outputX, config.outputY, true);
        File dir = new File(Environment.getExternalStorageDirectory(), config.filePath);
        if (!dir.isDirectory() && !dir.mkdirs()) dir = new File(path).getParentFile();
        File file = new File(dir, "crop_" + System.currentTimeMillis() + "_" + (int) (Math.random() * 1000) + ".jpg");
        try (OutputStream stream = new FileOutputStream(file)) {
            out.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        }
        return file.getPath();
    }

    static String toPath(Context context, Uri uri, int index) throws Exception {
        if ("file".equals(uri.getScheme())) return uri.getPath();
        File copy = new File(context.getCacheDir(), "gallery_" + System.currentTimeMillis() + "_" + index + ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        }
        return copy.getPath();
    }

    /** Headless fragment that receives the system picker's answer. */
    public static class PickFragment extends Fragment {
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode != REQUEST_CODE) return;
            Activity activity = getActivity();
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            List<Uri> uris = new ArrayList<>();
            ClipData clip = data == null ? null : data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
            } else if (data != null && data.getData() != null) {
                uris.add(data.getData());
            }
            if (resultCode != Activity.RESULT_OK || uris.isEmpty()) {
                INSTANCE.cancel();
                return;
            }
            List<String> paths = new ArrayList<>();
            try {
                for (int i = 0; i < uris.size(); i++) paths.add(toPath(activity, uris.get(i), i));
            } catch (Exception e) {
                paths.clear();
            }
            INSTANCE.deliver(paths);
        }
    }
}
