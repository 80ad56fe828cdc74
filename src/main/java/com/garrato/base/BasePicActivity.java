/*
 * Lets a screen take an image from the camera or the gallery and crop it. chosePictur opens a
 * two-item bottom menu, checks camera and storage permissions with Dexter, then calls camera() or
 * picture(). Their results reach onActivityResult, which passes the image to beginCrop, and the
 * crop result goes to the subclass's handleCrop. The camera writes its photo to the file named by
 * imageDir in external storage, and the crop step reads that same file, so imageDir must not
 * change between the two.
 */
package com.garrato.base;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.garrato.R;
import com.garrato.bean.CommonBean;
import com.garrato.listener.DialogItemListener2;
import com.garrato.view.BottomMenuDialog;
import com.garrato.view.BottomMenuDialog2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public abstract class BasePicActivity extends SwipeBackActivity {
    /**
     * Request codes that onActivityResult uses to tell the three results apart.
     */
    public final int SELECT_PIC_BY_TACK_PHOTO = 1;
    public final int SELECT_PIC_BY_PICK_PHOTO = 2;
    public final int CUT_PHOTO = 3;
    public static final String IMAGE_UNSPECIFIED = "image/*";    //输出图片格式
    public BottomMenuDialog dialog;
    /**
     * Relative to the external storage root; camera() writes this path and the crop step reads it.
     */
    public String imageDir = "identity.jpg";//照相的保存文件名称

    public abstract void handleCrop(Intent intent);

    /**
     * 选择图片功能
     */
    public void chosePictur() {
        List<CommonBean.DataBean.Bean> list = new ArrayList<>();
        list.add(new CommonBean.DataBean.Bean("相机"));
        list.add(new CommonBean.DataBean.Bean("照片"));

        dialog = new BottomMenuDialog2(this).setData(list).setOnItemClickListener(new DialogItemListener2() {
            @Override
            public void onItemClick(final Object obj) {
                Dexter.withActivity(BasePicActivity.this)
                        .withPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .withListener(new MultiplePermissionsListener() {
                            @Override
                            public void onPermissionsChecked(MultiplePermissionsReport report) {
                                // The chosen item's name is compared with the camera string, and
                                // any other item opens the gallery; this runs once Dexter has
                                // finished the check.
                                if (getResources().getString(R.string.camera).equals(((CommonBean.DataBean.Bean) obj).getName())) {
                                    //调用手机相机
                                    camera();
                                } else {
                                    //从相册里面取照片
                                    picture();
                                }
                            }

                            @Override
                            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {

                            }

                        })
                        .check();
            }
        }).build();

        dialog.show();
    }

    public void camera() {
        // 先验证手机是否有sdcard
        String status = Environment.getExternalStorageState();
        // Without mounted external storage there is nowhere to save the photo, so a toast is shown
        // instead.
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            try {
                Intent intent = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);

                File out = new File(Environment.getExternalStorageDirectory(), imageDir);
                Uri uri;
                if (Build.VERSION.SDK_INT < 24) {
                    uri = Uri.fromFile(out);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);// 指定存储路径，这样就可以保存原图了
                } else {
                    uri = FileProvider.getUriForFile(this, "com.garrato.fileProvider", out);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);// 指定存储路径，这样就可以保存原图了
                }

                startActivityForResult(intent, SELECT_PIC_BY_TACK_PHOTO);
            } catch (Exception e) {
                // Failures, such as no app to handle the capture intent, are only logged.
                e.printStackTrace();
            }
        } else {
            showToast(R.string.no_sdcard);
        }
    }

    public void picture() {
        Intent intent = new Intent(
                Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, SELECT_PIC_BY_PICK_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A cancelled camera, gallery or crop returns here, so handleCrop only receives completed
        // crops.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // With EXTRA_OUTPUT set, the camera result carries no data Uri, so the crop reads the
            // saved file; isCamera true lets beginCrop swap in a FileProvider Uri.
            case SELECT_PIC_BY_TACK_PHOTO: {
                //裁剪逻辑
                beginCrop(Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/" + imageDir)), true);
                break;
            }
            // The gallery supplies a content Uri in the result intent, which the crop can use as
            // it is.
            case SELECT_PIC_BY_PICK_PHOTO: {
                //裁剪逻辑
                beginCrop(intent.getData(), false);
                break;
            }
            case CUT_PHOTO:
                handleCrop(intent);
                break;
        }
    }

    /**
     * 开始裁剪
     */
    public void beginCrop(Uri uri, boolean isCamera) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        // On API 24 and later the file Uri passed in is replaced by a content Uri, for the same
        // reason as in camera().
        if (Build.VERSION.SDK_INT >= 24 && isCamera) {
            uri = FileProvider.getUriForFile(this, "com.garrato.fileProvider", new File(Environment.getExternalStorageDirectory(), imageDir));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setDataAndType(uri, IMAGE_UNSPECIFIED);
        intent.putExtra("crop", "true");
        // 334 / 250 = 1.336, which roughly matches the 4 : 3 ratio.
        intent.putExtra("aspectX", 4);
        intent.putExtra("aspectY", 3);  //define the output X and Y ratio
        // The output is scaled to 334 by 250 pixels.
        intent.putExtra("outputX", 334);
        intent.putExtra("outputY", 250);  //Set the output X and Y
        intent.putExtra("scale", true);
        // return-data asks the crop activity to place the cropped bitmap in the result intent,
        // which handleCrop receives.
        intent.putExtra("return-data", true);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, CUT_PHOTO);
    }

}
