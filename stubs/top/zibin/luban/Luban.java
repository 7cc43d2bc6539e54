// Stand-in for Luban (top.zibin.luban): image compression. Each loaded file no larger than ignoreBy KB is handed
// back as it is; a larger one is decoded with a sample size that brings its long side to at most 1280 px, scaled
// down further when still larger, and written as a JPEG into the target folder (the cache folder when none
// is set). The work runs on a background thread; the listener hears onStart, then onSuccess or onError, on the
// main thread.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class Luban {
    private static final int MAX_SIDE = 1280;
    private final Context context;
    private final List<File> files = new ArrayList<>();
    private int ignoreKb = 100;
    private String targetDir;
    private OnCompressListener listener;

    private Luban(Context context) {
        this.context = context;
    }

    public static Luban with(Context context) {
        return new Luban(context);
    }

    public Luban load(File file) { files.add(file); return this; }

    public Luban load(String path) {
        return load(new File(path));
    }

    public Luban ignoreBy(int kb) { ignoreKb = kb; return this; }
    public Luban setTargetDir(String dir) { targetDir = dir; return this; }
    public Luban setCompressListener(OnCompressListener listener) { this.listener = listener; return this; }

    public void launch() {
        final Handler main = new Handler(Looper.getMainLooper());
        for (final File file : files) {
            main.post(() -> {
                if (listener != null) listener.onStart();
            });
            new Thread(() -> {
                Object result;
                try {
                    result = compress(file);
                } catch (Throwable e) {
                    result = e;
                }
                final Object outcome = result;
                main.post(() -> {
                    if (listener == null) return;
                    if (outcome instanceof File) listener.onSuccess((File) outcome);
                    else listener.onError((Throwable) outcome);
                });
            }, "luban").start();
        }
    }

    private File compress(File file) throws IOException {
        if (!file.isFile()) throw new IOException("no such file: " + file);
        if (file.length() <= ignoreKb * 1024L) return file;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        int longSide = Math.max(options.outWidth, options.outHeight);
        if (longSide <= 0) throw new IOException("not an image: " + file);
        options.inSampleSize = 1;
        while (longSide / (options.inSampleSize * 2) >= MAX_SIDE) options.inSampleSize *= 2;
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
        if (bitmap == null) throw new IOException("cannot decode: " + file);
        int side = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (side > MAX_SIDE) {
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() * MAX_SIDE / side,
                    bitmap.getHeight() * MAX_SIDE / side, true);
            bitmap.recycle();
            bitmap = scaled;
        }
        File dir = targetDir != null ? new File(targetDir) : new File(context.getCacheDir(), "luban_disk_cache");
        if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
        File out = new File(dir, System.currentTimeMillis() + "_" + (int) (Math.random() * 1000) + ".jpg");
        try (OutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, stream);
        }
        return out;
    }
}
