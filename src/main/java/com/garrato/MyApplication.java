/*
 * Holds a static helper that asks for the camera and external-storage permissions through Dexter
 * for the given activity and, once the user has answered, shows a short toast if the request was
 * not fully granted. The helper keeps no state of its own, so any screen may call it. The activity
 * is captured by the listener both to start the request and to show the toast.
 */
package com.garrato;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.widget.Toast;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

/**
 * The application class named in the manifest.
 */
public class MyApplication extends Application {

    /**
     * 请求权限：the runtime permissions the app uses (camera and storage for the avatar and photos).
     */
    public static void MultPermission2(final Activity activity) {
        Dexter.withActivity(activity)
                .withPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        // One refusal is enough: a report with camera granted but storage denied
                        // still shows the warning.
                        if (!report.areAllPermissionsGranted()) {
                            Toast.makeText(activity, "未授予相机或存储权限，拍照和上传图片将无法使用", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // 继续请求，由系统弹出授权框
                        token.continuePermissionRequest();
                    }
                })
                .check();
    }
}
