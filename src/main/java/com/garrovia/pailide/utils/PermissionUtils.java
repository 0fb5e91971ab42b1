/*
 * Requests runtime permissions for an activity and reports each granted one to a callback.
 * Permissions already held are reported at once; the rest go to a headless fragment that is added
 * to the activity, asks the system in onCreate, reports grants in onRequestPermissionsResult and
 * then removes itself. Denied permissions produce no callback.
 */
package com.garrovia.pailide.utils;

import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态申请权限：未授予的权限通过一个无界面的 Fragment 申请，用户授予后逐个回调。
 */
public class PermissionUtils {

    private static final String TAG = "PermissionUtils";

    /**
     * Called once per granted permission; denials are never reported.
     */
    public interface PermissionCallBack {
        void permissionSuccess(String permission);
    }

    public static void requestPermission(FragmentActivity activity, String[] permissions, PermissionCallBack callBack) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            // Only permissions not yet granted are asked for.
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        // When nothing is missing, the callback gets every permission in the original order and no
        // fragment is created; an empty array leads here with no calls.
        if (denied.isEmpty()) {
            if (callBack != null) {
                for (String permission : permissions) {
                    callBack.permissionSuccess(permission);
                }
            }
            return;
        }
        FragmentManager fm = activity.getSupportFragmentManager();
        PermissionFragment fragment = new PermissionFragment();
        fragment.mPermissions = denied.toArray(new String[0]);
        fragment.mCallBack = callBack;
        // The fragment has no view and is tagged with TAG; commitAllowingStateLoss avoids the
        // exception plain commit throws after the activity has saved its state.
        fm.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
    }

    public static class PermissionFragment extends Fragment {
        private static final int REQUEST_CODE = 42;
        /**
         * Assigned directly by requestPermission before the fragment is added; they are not kept
         * in the fragment's arguments or saved state.
         */
        String[] mPermissions;
        PermissionCallBack mCallBack;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // A fragment recreated by the system, for example after rotation, has null fields
            // because nothing was saved, so it removes itself without asking.
            if (mPermissions == null) {
                remove();
            } else {
                requestPermissions(mPermissions, REQUEST_CODE);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            if (requestCode != REQUEST_CODE) return;
            // Both lengths are checked because an interrupted request can deliver empty arrays;
            // the same index pairs each permission with its result.
            for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED && mCallBack != null) {
                    mCallBack.permissionSuccess(permissions[i]);
                }
            }
            // Removing after each result keeps one fragment per request instead of piling them up.
            remove();
        }

        private void remove() {
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
