/*
 * Downloads a file from a URL to a fixed path on a background thread, then hands it to the system
 * package installer. onPreExecute takes a partial wake lock and shows the caller's ProgressDialog,
 * doInBackground streams the response into FILE_PATH and publishes percentages to
 * onProgressUpdate, and onPostExecute releases the lock, dismisses the dialog and opens the file
 * with an ACTION_VIEW intent when the result is null. A non-null result string means failure. The
 * static InstallApk and deleteAPK repeat the launch and delete steps for an APK already on disk,
 * without running the task.
 */
package com.obvimex.www.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.PowerManager;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.widget.Toast;

import com.belvarex.myapplication.util.APPUtil;
import com.belvarex.myapplication.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The String result carries an error description, with null meaning success; progress values are
 * whole percentages.
 */
public class DownloadTask extends AsyncTask<String, Integer, String> {
    private Context context;
    private PowerManager.WakeLock mWakeLock;
    private ProgressDialog progressDialog;
    /**
     * The file that is written and later opened; FILE_DIR is the only directory created, so the
     * parent of this path must already exist or be FILE_DIR.
     */
    private String FILE_PATH;
    private String FILE_DIR;
    /**
     * Package name used to build the FileProvider authority baoName + ".fileprovider" on Android N
     * and later.
     */
    private String baoName;

    public DownloadTask(Context context, ProgressDialog progressDialog,String baoName,String FILE_PATH,String FILE_DIR) {
        this.context = context;
        this.progressDialog = progressDialog;
        this.baoName = baoName;
        this.FILE_PATH = FILE_PATH;
        this.FILE_DIR = FILE_DIR;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // take CPU lock to prevent CPU from going off if the user presses the power button during download
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                getClass().getName());
        mWakeLock.acquire();
        progressDialog.show();
    }

    @Override
    protected String doInBackground(String... urls) {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        HttpURLConnection httpURLConnection = null;
        try {
            // Only the first argument is used; calling with none throws, and the catch turns that
            // into an error string.
            URL url = new URL(urls[0]);
            Log.d("upgrade","url1:"+url+"////url:"+urls);
            httpURLConnection = (HttpURLConnection)url.openConnection();
            httpURLConnection.connect();


            // Any status other than 200 ends the download with a message that onPostExecute treats
            // as a failure.
            if (httpURLConnection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return "Server returned HTTP " + httpURLConnection.getResponseCode() + " " + httpURLConnection.getResponseMessage();
            }

            // The length is -1 when the server sends no Content-Length.
            int fileLength = httpURLConnection.getContentLength();


            inputStream = httpURLConnection.getInputStream();

            File dir = new File(FILE_DIR);
            if(!dir.exists()){
                // mkdir creates only the last path element, so the parent of FILE_DIR must already
                // exist.
                dir.mkdir();

            }
            outputStream = new FileOutputStream(FILE_PATH);
            byte data[] = new byte[4096];
            long total = 0;
            int count = -1;
            while ((count = inputStream.read(data)) != -1) {

                // On cancel this returns null early, and finally still closes the streams and
                // disconnects; the partial file stays at FILE_PATH.
                if (isCancelled()) {
                    inputStream.close();
                    return null;
                }


                total += count;


                // Progress is sent only when the length is known; total is a long, so total * 100
                // cannot overflow int. For example, 2048 of 8192 bytes gives 2048 * 100 / 8192 =
                // 25.
                if (fileLength > 0)
                    publishProgress((int) (total * 100 / fileLength));

                outputStream.write(data, 0, count);
                outputStream.flush();
            }
        } catch (Exception e) {
            // Any failure, such as a malformed URL or an I/O error, becomes its toString text, so
            // onPostExecute sees a non-null result.
            return e.toString();
        } finally {
            try {
                if (outputStream != null)
                    outputStream.close();
                if (inputStream != null)
                    inputStream.close();
            } catch (IOException ignored) {
            }

            if (httpURLConnection != null)
                httpURLConnection.disconnect();
        }
        return null;
    }


    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);

        // The first update switches the dialog to determinate mode with a 0 to 100 range, matching
        // the percentages sent from doInBackground.
        progressDialog.setIndeterminate(false);
        progressDialog.setMax(100);
        progressDialog.setProgress(values[0]);
    }

    @Override
    protected void onPostExecute(String s) {
        // Both steps run before the result is checked, so they happen on success and on failure
        // alike.
        mWakeLock.release();
        progressDialog.dismiss();
        if (s != null) {
            Toast.makeText(context,"下载失败",Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            File apkFile = new File(FILE_PATH);
            Intent ii = new Intent();
            ii.setAction(Intent.ACTION_VIEW);
            ii.addCategory(Intent.CATEGORY_DEFAULT);
            // setFlags replaces every flag, so it has to run before the addFlags call below, or
            // the read grant would be lost.
            ii.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri apkUri = FileProvider.getUriForFile(context, baoName + ".fileprovider", apkFile);//在AndroidManifest中的android:authorities值
                Log.d("======", "apkUri=" + apkUri);
                ii.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                ii.setDataAndType(apkUri, "application/vnd.android.package-archive");
            } else {
                ii.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
            }
            context.startActivity(ii);

        }catch (Exception e) {Log.d("======",e.getMessage());
            Toast.makeText(context,"文件解析失败",Toast.LENGTH_SHORT).show();
            // If the intent cannot be built or started, the downloaded file is removed.
            deleteSingleFile(FILE_PATH);
        }
    }

    //删除单个文件
    //filePath：要删除的文件的文件名
    private boolean deleteSingleFile(String filePath) {
        // Returns true only when the path names an existing regular file and the delete succeeds;
        // a missing path or a directory shows a toast and returns false.
        File file = new File(filePath);
        // 如果文件路径所对应的文件存在，并且是一个文件，则直接删除
        if (file.exists() && file.isFile()) {
            if (file.delete()) {
                Log.e("--Method--", "Copy_Delete.deleteSingleFile: 删除单个文件" + filePath + "成功！");
                return true;
            } else {
                Toast.makeText(context,"删除单个文件" + filePath + "失败！",Toast.LENGTH_SHORT).show();
                return false;
            }
        } else {
            Toast.makeText(context,"删除单个文件失败：" + filePath + "不存在！",Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * Starts the installer for APK_PATH the same way onPostExecute does, then returns whether
     * compareAPKName calls for a forced update. The installer opens before the comparison, so the
     * return value does not decide whether it opens. Any exception shows a toast, deletes the APK
     * and returns false.
     */
    public static Boolean InstallApk(Context context,String baoName,String APK_PATH,String newVersion,String isForce){
        try {
            File apkFile = new File(APK_PATH);
            Intent ii = new Intent();
            ii.setAction(Intent.ACTION_VIEW);
            ii.addCategory(Intent.CATEGORY_DEFAULT);
            ii.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri apkUri = FileProvider.getUriForFile(context, baoName + ".fileprovider", apkFile);//在AndroidManifest中的android:authorities值
                Log.d("======", "apkUri=" + apkUri);
                ii.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                ii.setDataAndType(apkUri, "application/vnd.android.package-archive");
            } else {
                ii.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
            }
            context.startActivity(ii);

            //获取当前版本号
            String name= APPUtil.getLocalVersionName(context);
            LogUtil.e("lin", "当前版本号是:"+name);
            boolean updataApk;
            updataApk=compareAPKName(name,newVersion,isForce);
            LogUtil.e("lin", "判断是否安装:"+updataApk);

            if (updataApk){
                return true;
            }
        }catch (Exception e) {Log.d("======",e.getMessage());
            Toast.makeText(context,"文件解析失败",Toast.LENGTH_SHORT).show();
            deleteAPK(APK_PATH,context);
        }
        return false;
    }


    //删除单个文件
    //filePath：要删除的文件的文件名
    public static boolean deleteAPK(String filePath,Context context) {
        File file = new File(filePath);
        // 如果文件路径所对应的文件存在，并且是一个文件，则直接删除
        if (file.exists() && file.isFile()) {
            if (file.delete()) {
                Log.e("--Method--", "Copy_Delete.deleteSingleFile: 删除单个文件" + filePath + "成功！");
                return true;
            } else {
                Toast.makeText(context,"删除单个文件" + filePath + "失败！",Toast.LENGTH_SHORT).show();
                return false;
            }
        } else {
            Toast.makeText(context,"删除单个文件失败：" + filePath + "不存在！",Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * Version names are compared for string equality, not order, so any difference counts. "2.0"
     * against "1.9" with isForce "1" returns true, while equal versions or isForce "0" return
     * false.
     */
    private static boolean compareAPKName(String localVersion, String newVersion, String isForce) {

        //版本号不相同并且isForce为"1"时需要安装
        if(!localVersion.equals(newVersion)&&isForce.equals("1")){
            //安装版本
            return true;
        }


        return false;
    }
}
