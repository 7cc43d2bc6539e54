// Stand-in for Luban (top.zibin.luban.OnCompressListener): told, on the main thread, when a compression starts,
// its result file, or its failure.
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
