package com.belvarex.myapplication.util;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import com.mylhyl.acp.AcpListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions: asks for the ones not yet granted and reports the user's answer.
 */
public class PermissionUtil {

    /** Calls listener.onGranted when all permissions are held, else asks for the missing ones and reports the answer. */
    public static void getPermission(Activity activity, AcpListener listener, String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            listener.onGranted();
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.listener = listener;
        activity.getFragmentManager().beginTransaction().add(fragment, "PermissionUtil").commit();
        activity.getFragmentManager().executePendingTransactions();
        fragment.requestPermissions(missing.toArray(new String[0]), 1);
    }

    /** A window-less fragment that receives the answer to its request, then removes itself. */
    public static class RequestFragment extends Fragment {
        private AcpListener listener;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            List<String> denied = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permissions[i]);
                }
            }
            getFragmentManager().beginTransaction().remove(this).commit();
            if (listener == null) {
                return;
            }
            if (denied.isEmpty()) {
                listener.onGranted();
            } else {
                listener.onDenied(denied);
            }
        }
    }
}
