/*
 * Runs the personal page: it loads the profile and account data, fills the labels, and turns taps
 * into screen launches, daily sign-in, logout and avatar changes. Both refreshes go through `api`
 * with `MyStringCallback`; the responses are parsed with Gson into `userInfoBean` and
 * `accountBean`, which `setData` and `setAccountData` then display. Most actions first call
 * `toWanshan`, then read those two beans, and return early while the bean they need is still null.
 * The avatar change runs in order: `head` and permissions, `chosePictur`, `camera` or `picture`,
 * `onActivityResult`, `beginCrop`, `handleCrop`, `postAvatar`, and finally `updataHeadImage`.
 */
package com.garrato.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.squareup.picasso.Picasso;
import com.garrato.R;
import com.garrato.activity.AccountActivity;
import com.garrato.activity.GradeActivity;
import com.garrato.activity.IntegralActivity;
import com.garrato.activity.LoginActivity;
import com.garrato.activity.MessageActivity;
import com.garrato.activity.OpenSesameActivity;
import com.garrato.activity.PersonAccountActivity;
import com.garrato.activity.PersonDataActivity;
import com.garrato.activity.RecommendActivity;
import com.garrato.activity.RegistActivity1;
import com.garrato.activity.SetActivity;
import com.garrato.activity.TrainActivity2;
import com.garrato.activity.WarehouseActivity;
import com.garrato.activity.WebActivity;
import com.garrato.activity.WorkListActivity;
import com.garrato.base.BaseActivity;
import com.garrato.base.BaseFragment;
import com.garrato.bean.AccountBean;
import com.garrato.bean.AvatarBean;
import com.garrato.bean.CommonBean;
import com.garrato.bean.SingeBean;
import com.garrato.bean.UserInfoBean;
import com.garrato.constant.Constant;
import com.garrato.event.ChangePhoneEvent;
import com.garrato.listener.DialogItemListener2;
import com.garrato.listener.MyStringCallback;
import com.garrato.utils.DialogUtils;
import com.garrato.utils.Utils;
import com.garrato.view.BottomMenuDialog;
import com.garrato.view.BottomMenuDialog2;
import com.garrato.view.CircleTransform;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 个人页面
 */
public class PersonFragment extends BaseFragment implements EasyPermissions.PermissionCallbacks {

    /**
     * Left empty; for request code 0, EasyPermissions goes on to the `afterGet` method annotated
     * below.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    /**
     * Shows "LV" plus the level number and that level's name, as built in `setData`.
     */
    TextView tv_grade;
    /**
     * Shows the account score as text.
     */
    TextView tv_integral;
    /**
     * Shows the balance string exactly as the account response returns it.
     */
    TextView tv_balance;
    /**
     * Receives the avatar through Picasso with a circle transform.
     */
    ImageView civ_head;
    TextView tv_protocol1;
    TextView tv_protocol2;
    TextView tv_protocol3;
    TextView tv_protocol4;

    /**
     * Switched to the signed label when today's flag is "Y", or when the sign-in dialog is closed;
     * nothing here switches it back.
     */
    TextView tv_sign;
    TextView tv_name;
    /**
     * Shows `getComplete()` turned into a string.
     */
    TextView tv_complete;

    /**
     * Holds the picture-source menu most recently built by `chosePictur`, replaced on each call.
     */
    public BottomMenuDialog dialog;

    /**
     * Shared launch intent; each navigation method and callback overwrites it just before starting
     * an activity.
     */
    public Intent intent;
    /**
     * Latest successful `accountMsg` result. It is null until the first response, and `integral`,
     * `set` and `sign` return early while it or its data is null.
     */
    AccountBean accountBean;
    /**
     * Latest profile. It is written by `getPersonData`, `updataHeadImage` and the
     * `ChangePhoneEvent` subscriber.
     */
    UserInfoBean userInfoBean;
    /**
     * Passed as the loading argument to both refresh callbacks; it is cleared after the first
     * successful profile load, so later refreshes pass false.
     */
    boolean isShowLoading;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in `onDestroy` keeps the event subscriber active for
        // the fragment's whole life, hidden or not.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View initView() {
        View view = View.inflate(mActivity, R.layout.page_person, null);
        return view;
    }

    @Override
    public void initData() {
        super.initData();
        // Set at data init so the first profile and account requests are made with the loading
        // flag on.
        isShowLoading = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both requests run on every resume, so changes made in screens launched from here appear
        // on return.
        getPersonData();
        getAccountData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing a hidden fragment does not call `onResume`, so both requests are repeated here
        // when it becomes visible.
        if (!hidden) {
            getPersonData();
            getAccountData();

        }
    }

    private void getPersonData() {
        api.personMsg(new MyStringCallback(mActivity, isShowLoading) {
            @Override
            public void formatData(boolean success, String entity, int code) {
                if (success) {
                    // Cleared only on success; a failed load keeps the flag true for the next
                    // attempt.
                    isShowLoading = false;
                    Gson gson = new Gson();
                    userInfoBean = gson.fromJson(entity, UserInfoBean.class);
                    if (userInfoBean != null && userInfoBean.getData() != null) {
                        // Stores the value under the mobile number plus a suffix, e.g. mobile
                        // "123" gives the key "123is_vbao_auth".
                        Utils.putInt(mActivity, userInfoBean.getData().getMobile() + "is_vbao_auth", userInfoBean.getData().getIs_vbao_auth());
                    }
                    setData();
                }
            }
        });
    }

    /**
     * Opens WebActivity with flag 1 and no url extra; the variants below use flag 2, or flag 4
     * with an explicit url.
     */
    public void tv_protocol() {
        Utils.closeKeyboard(mActivity);
        Intent intent = new Intent(mActivity, WebActivity.class);
        intent.putExtra("flag", 1);
        startActivity(intent);
    }

    /**
     * Flag 4 together with a url extra makes WebActivity load the given page.
     */
    public void tv_protoco3() {
        Utils.closeKeyboard(mActivity);
        Intent intent = new Intent(mActivity, WebActivity.class);
        intent.putExtra("flag", 4);
        intent.putExtra("url", "https://i.app.example/privacy.html");
        startActivity(intent);
    }

    public void tv_protoco4() {
        Utils.closeKeyboard(mActivity);
        Intent intent = new Intent(mActivity, WebActivity.class);
        intent.putExtra("flag", 4);
        intent.putExtra("url", "https://i.app.example/authority.html");
        startActivity(intent);
    }


    /**
     * Flag 2 with no url extra.
     */
    public void tv_protoco2() {
        Utils.closeKeyboard(mActivity);
        Intent intent = new Intent(mActivity, WebActivity.class);
        intent.putExtra("flag", 2);
        startActivity(intent);
    }

    public void getAccountData() {
        // Returns when `api` is null; `getPersonData` has no such check.
        if (api == null) return;
        // Uses the same loading flag as the profile request, so both show a loader on the first
        // pass.
        api.accountMsg(new MyStringCallback(mActivity, isShowLoading) {
            @Override
            public void formatData(boolean success, String entity, int code) {
                if (success) {
                    Gson gson = new Gson();
                    // A null parse result replaces the cached bean too, after which
                    // `setAccountData` does nothing.
                    accountBean = gson.fromJson(entity, AccountBean.class);
                    setAccountData();
                }
            }
        });
    }

    private void setData() {
        if (userInfoBean != null && userInfoBean.getData() != null) {
            // An empty name keeps whatever text the label already has.
            if(!TextUtils.isEmpty(userInfoBean.getData().getName())){
                tv_name.setText(userInfoBean.getData().getName());
            }
            if (Constant.commonBean != null) {
                // The level list is read at index level-1, clamped to 0 when that is not positive.
                // Level 3 gives index 2 and "LV3 " plus that name; levels 1 and 0 both give index
                // 0.
                tv_grade.setText("LV" + userInfoBean.getData().getLevel() + " " + Constant.commonBean.getData().getLevels().get(userInfoBean.getData().getLevel()-1 > 0 ? userInfoBean.getData().getLevel()-1: 0).getName());
            }
            // An empty avatar leaves the current image; a failed load shows `pic_head`.
            if (!TextUtils.isEmpty(userInfoBean.getData().getAvatar())) {
                Picasso.with(mActivity).load(userInfoBean.getData().getAvatar()).error(R.mipmap.pic_head).transform(new CircleTransform(mActivity)).into(civ_head);
            }
        }

    }

    private void setAccountData() {
        if (accountBean != null && accountBean.getData() != null) {
            tv_balance.setText(accountBean.getData().getBalance());
            tv_complete.setText(accountBean.getData().getComplete()+"");
            tv_integral.setText("" + accountBean.getData().getScore());
            // Copies the score and balance into static `Constant` fields so other screens can read
            // them without a request.
            Constant.integral = "" +  accountBean.getData().getScore();
            Constant.balance = "" +  accountBean.getData().getBalance();

            // Only "Y" changes the label; any other value leaves it as it is.
            if ("Y".equals(accountBean.getData().getToday_is_sign())) {
                tv_sign.setText("已签到");
            }
        }
    }

    public void recommend(){
        // Needs only the profile bean and skips the `toWanshan` check that the other actions make.
        if(userInfoBean==null){
            return;
        }
        intent = new Intent(mActivity, RecommendActivity.class);
        startActivity(intent);
    }

    public void grade() {
        // `toWanshan` opens RegistActivity1 and returns true when the stored flag is "1", so the
        // action stops there.
        if (toWanshan()) return;
        intent = new Intent(mActivity, GradeActivity.class);
        startActivity(intent);
    }

    public void openSesame() {
        if (toWanshan()) return;
        if (userInfoBean != null && userInfoBean.getData() != null) {
            intent = new Intent(mActivity, OpenSesameActivity.class);
            // Sets the intent's MIME type to "balance", not an extra.
            intent.setType("balance");
            startActivity(intent);
        }
    }

    public void integral() {
        if (toWanshan()) return;
        if (userInfoBean != null && userInfoBean.getData() != null
                && accountBean != null && accountBean.getData() != null) {
            intent = new Intent(mActivity, IntegralActivity.class);
            // Passes the cached score; this needs both beans, hence the four-part null check.
            intent.putExtra("integral", accountBean.getData().getScore());
            startActivity(intent);
        }
    }

    public void balance() {
        if (toWanshan()) return;
        if (userInfoBean != null && userInfoBean.getData() != null) {
            // Fetches the account again, and `hasAlipay` is taken from that fresh response instead
            // of the cached `accountBean`.
            getAliData();
        }
    }

    private void getAliData() {
        api.accountMsg(new MyStringCallback(mActivity) {
            @Override
            public void formatData(boolean success, String entity, int code) {
                if (success) {
                    AccountBean bean = new Gson().fromJson(entity, AccountBean.class);
                    if (bean != null && bean.getData() != null) {
                        intent = new Intent(mActivity, AccountActivity.class);
                        // Reads the profile inside the callback; `balance` checked it was non-null
                        // before the request.
                        intent.putExtra("phone", userInfoBean.getData().getMobile());

                        // `hasAlipay` is true exactly when `getAlipay_account()` is non-empty.
                        if(!TextUtils.isEmpty(bean.getData().getAlipay_account())){
                            intent.putExtra("hasAlipay",true);
                        }else{
                            intent.putExtra("hasAlipay",false);
                        }
                        startActivity(intent);
                    }
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which calls `onPermissionsGranted`,
        // `onPermissionsDenied` and the `@AfterPermissionGranted(0)` method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Joins the denied names one per line and then drops the trailing newline, e.g. [A, B]
        // becomes "A\nB".
        StringBuffer buffer = new StringBuffer();
        for (String s : perms) {
            buffer.append(s).append("\n");
        }
        buffer.replace(buffer.length() - 1, buffer.length(), "");
        // The settings dialog appears only when at least one permission is permanently denied; a
        // plain denial shows nothing.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setRationale("此功能需要" + buffer + "权限，否则无法正常使用，是否打开设置")
                    .setPositiveButton("是")
                    .setNegativeButton("否")
                    .build()
                    .show();
        }
    }

    /**
     * Code 0 matches the request made in `head`, so a full grant opens the picture chooser.
     */
    @AfterPermissionGranted(0)
    private void afterGet() {
        chosePictur();
    }

    public void head() {
        if (toWanshan()) return;
        // Camera and storage access are both requested, because the photo is written to and read
        // from the external storage root.
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(mActivity, perms)) {
            chosePictur();
        } else {
            // The rationale text is shown, and the request uses code 0 to tie the result to
            // `afterGet`.
            EasyPermissions.requestPermissions(mActivity, "需要获取相机,读取内存卡权限", 0, perms);
        }

    }

    public void personData() {
        if (toWanshan()) return;
        if (userInfoBean != null && userInfoBean.getData() != null) {
            intent = new Intent(mActivity, PersonDataActivity.class);
            intent.putExtra("name", userInfoBean.getData().getName());
            intent.putExtra("phone", userInfoBean.getData().getMobile());
            startActivity(intent);
        }
    }

    public void personAccount() {
        if (toWanshan()) return;
        if (userInfoBean != null && userInfoBean.getData() != null) {
            intent = new Intent(mActivity, PersonAccountActivity.class);
            intent.putExtra("phone", userInfoBean.getData().getMobile());
            startActivity(intent);
        }
    }

    public void message() {
        if (toWanshan()) return;
        intent = new Intent(mActivity, MessageActivity.class);
        startActivity(intent);
    }

    public void workList() {
        if (toWanshan()) return;
        intent = new Intent(mActivity, WorkListActivity.class);
        startActivity(intent);
    }

    public void set() {
        if (toWanshan()) return;
        // Returns unless both beans are loaded, because the phone and push values come from each.
        if (userInfoBean == null || userInfoBean.getData() == null || accountBean == null || accountBean.getData() == null) return;
        intent = new Intent(mActivity, SetActivity.class);
        intent.putExtra("phone", userInfoBean.getData().getMobile());
        intent.putExtra("push", accountBean.getData().getIs_open_push());
        // Code 10086 is what `onActivityResult` checks to copy the returned push setting back.
        startActivityForResult(intent, 10086);
    }

    public void warehouse() {
        if (toWanshan()) return;
        intent = new Intent(mActivity, WarehouseActivity.class);
        startActivity(intent);
    }

    public void train() {
        if (toWanshan()) return;
        if (userInfoBean != null && userInfoBean.getData() != null) {
            intent = new Intent(mActivity, TrainActivity2.class);
            intent.putExtra("lv", userInfoBean.getData().getLevel());
            startActivity(intent);
        }
    }

    public void exit() {
        api.exit(new MyStringCallback(mActivity) {
            @Override
            public void formatData(boolean success, String entity, int code) {
                if (success) {
                    // Clears the stored token before going to login; on failure the user stays on
                    // this page.
                    Utils.putString(mActivity, "token", "");
                    intent = new Intent(mActivity, LoginActivity.class);
                    startActivity(intent);
                    // Finishes the hosting activity so going back cannot return to the logged-in
                    // page.
                    mActivity.finish();
                }
            }
        });
    }

    public void sign() {
        if (toWanshan()) return;
        if (accountBean == null || accountBean.getData() == null) return;
        // When already signed today, only a toast is shown and no request is made.
        if ("Y".equals(accountBean.getData().getToday_is_sign())) {
            ((BaseActivity) mActivity).showToast("今天已经签到过了");
        } else {
            api.sign(new MyStringCallback(mActivity) {
                @Override
                public void formatData(boolean success, String entity, int code) {
                    if (success) {
                        // The sign response's data is shown as "+N" in the dialog.
                        SingeBean bean = new Gson().fromJson(entity, SingeBean.class);
                        DialogUtils dialogUtils = new DialogUtils();
                        View inflate = View.inflate(mActivity, R.layout.dialog_sign, null);
                        View close = inflate.findViewById(R.id.close);
                        TextView tvvvv = inflate.findViewById(R.id.tvvvv);
                        if (bean != null) {
                        tvvvv.setText("+" + bean.getData());
                        }

                        AlertDialog dialog = dialogUtils.showDialog(mActivity, inflate, R.style.loadingDialogStyle, false);

                        close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Closing the dialog marks the label as signed and reloads the
                                // account, so the score and sign flag refresh.
                                if(dialog != null && dialog.isShowing()) dialog.dismiss();
                                tv_sign.setText("已签到");
                                getAccountData();
                            }
                        });
                    }
                }
            });
        }

    }

    public void chosePictur() {
        String[] items = getResources().getStringArray(R.array.dialog_items_picture);
        List<CommonBean.DataBean.Bean> face = new ArrayList<>();
        // The menu entries are the two fixed labels; the click handler below maps them to camera
        // or gallery.
        face.add(new CommonBean.DataBean.Bean("相机"));
        face.add(new CommonBean.DataBean.Bean("照片"));
        dialog = new BottomMenuDialog2(mActivity)
                .setData(face)
                .setOnItemClickListener(new DialogItemListener2() {
                    @Override
                    public void onItemClick(Object obj) {
                        // Dexter checks both permissions on each click, and the listener then
                        // chooses the source from the clicked label.
                        Dexter.withActivity(mActivity)
                                .withPermissions(Manifest.permission.CAMERA
                                        , Manifest.permission.WRITE_EXTERNAL_STORAGE
                                ).withListener(new MultiplePermissionsListener() {
                            @Override
                            public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
                                // The branch depends on the clicked label. The camera runs only
                                // when R.string.camera equals the 相机 label added above; any other
                                // label opens the gallery.
                                if (getResources().getString(R.string.camera).equals(((CommonBean.DataBean.Bean) obj).getName())) {
                                    camera();
                                } else {
                                    picture();
                                }
                            }

                            @Override
                            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {

                            }
                        }).check();
                    }
                })
                .build();
        // Shows the menu at once; nothing happens until an item is clicked.
        dialog.show();
    }

    /**
     * Request codes 1, 2 and 3, plus 10086 from `set`, are the cases `onActivityResult` tells
     * apart.
     */
    public final int SELECT_PIC_BY_TACK_PHOTO = 1;
    public final int SELECT_PIC_BY_PICK_PHOTO = 2;
    public static final String IMAGE_UNSPECIFIED = "image/*";
    public final int CUT_PHOTO = 3;
    /**
     * A file name at the external storage root. `camera`, `onActivityResult`, `beginCrop` and
     * `handleCrop` all use this same path.
     */
    public String imageDir = "identity.jpg";

    public void camera() {

        // Capture needs mounted external storage; otherwise only the no-sdcard toast is shown.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            try {
                Intent intentFromCapture = new Intent(
                        android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                File file = new File(Environment.getExternalStorageDirectory(),
                        imageDir);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT,
                            Uri.fromFile(file));
                } else {
                    Uri uriForFile = FileProvider.getUriForFile(mActivity, "com.garrato.fileProvider", file);
                    intentFromCapture.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT,
                            uriForFile);
                }
                startActivityForResult(intentFromCapture, SELECT_PIC_BY_TACK_PHOTO);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ((BaseActivity) mActivity).showToast(R.string.no_sdcard);
        }
    }

    public void picture() {
        // Picks from external images; the chosen content URI comes back in the result's data.
        Intent intentFromGallery = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intentFromGallery, SELECT_PIC_BY_PICK_PHOTO);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Runs whatever the result code. Any non-null data copies "push" into the cached account,
        // defaulting to 0.
        if (requestCode == 10086) {
            if (data != null) {
                accountBean.getData().setIs_open_push(data.getIntExtra("push", 0));
            }
        }
        // Cancelled captures, picks and crops do nothing.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case SELECT_PIC_BY_TACK_PHOTO:

                    // The camera wrote to the shared path, so the photo is read back from that
                    // file.
                    File file = new File(Environment
                            .getExternalStorageDirectory() + "/" + imageDir);
                    // `fromCamera` true makes `beginCrop` swap this file URI for a content URI on
                    // N and later.
                    beginCrop(Uri.fromFile(file), true);
                    break;
                case SELECT_PIC_BY_PICK_PHOTO:
                    // The gallery result carries its own content URI.
                    Uri uri = data.getData();
                    beginCrop(uri, false);
                    break;
                case CUT_PHOTO:

                    // The cropped bitmap arrives in the result's extras.
                    handleCrop(data);
                    break;

            }
        }
    }

    /**
     * 裁剪图片
     *
     * @param source
     */

    public void beginCrop(Uri source, boolean fromCamera) {
        // Implicit crop action; its result returns to `onActivityResult` under `CUT_PHOTO`.
        Intent intent = new Intent("com.android.camera.action.CROP");
        // Only camera files need converting; a gallery URI is already a content URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && fromCamera) {
            File file = new File(Environment
                    .getExternalStorageDirectory(), imageDir);
            source = FileProvider.getUriForFile(mActivity, "com.garrato.fileProvider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setDataAndType(source, IMAGE_UNSPECIFIED);
        intent.putExtra("crop", "true");

        // outputX/outputY of 334x250 is about 1.336:1, which matches the 4:3 aspect requested
        // here (crop apps read both as whole numbers).
        intent.putExtra("aspectX", 4);
        intent.putExtra("aspectY", 3);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 334);
        intent.putExtra("outputY", 250);

        intent.putExtra("scale", true);
        // "return-data" set to true asks for the bitmap to come back under the "data" extra, which
        // `handleCrop` reads.
        intent.putExtra("return-data", true);
        startActivityForResult(intent, CUT_PHOTO);
    }

    public void handleCrop(Intent data) {
        // Without extras, or without a bitmap, nothing is saved or uploaded.
        Bundle extras = data.getExtras();
        if (extras != null) {
            Bitmap headImg = extras.getParcelable("data");
            if (headImg == null) return;

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Overwrites the same shared file that the camera used.
            File file = new File(Environment.getExternalStorageDirectory() + "/" + imageDir);
            try {
                file.createNewFile();
                FileOutputStream fos = new FileOutputStream(file);
                // Written as JPEG at quality 100, then flushed and closed before the upload reads
                // it.
                headImg.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
                // On an I/O error the toast asks about storage access and the upload is skipped.
                Toast.makeText(mActivity, "请确认是否打开读写内存权限", Toast.LENGTH_SHORT).show();
                return;
            }

            // Two steps: `postAvatar` uploads the file and returns an avatar value, then
            // `updataHeadImage` submits that value.
            api.postAvatar(file, new MyStringCallback(mActivity) {
                @Override
                public void formatData(boolean success, String entity, int code) {
                    if (success) {
                        AvatarBean bean = new Gson().fromJson(entity, AvatarBean.class);
                        updataHeadImage(bean.getData().getAvatar());
                    }
                }
            });

        }
    }

    private void updataHeadImage(String avatar) {
        api.updataHeadImage(avatar, new MyStringCallback(mActivity) {
            @Override
            public void formatData(boolean success, String entity, int code) {
                if (success) {
                    Gson gson = new Gson();
                    // The update response is parsed as a full profile, and `setData` redraws the
                    // name, grade and avatar from it.
                    userInfoBean = gson.fromJson(entity, UserInfoBean.class);
                    setData();
                }
            }
        });
    }


    /**
     * Delivered on the main thread because `setData` changes views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setData(ChangePhoneEvent event){

        // Takes the profile carried by the event as the new cached profile.
        userInfoBean = event.getUserInfoBean();
        setData();
    }

    // 资料未完善时跳转到注册页面
    private boolean toWanshan(){
        // Two-step lookup: read "myPhone" (default ""), append "is_user_data", and read that key.
        // For "123" the key is "123is_user_data"; only the value "1" counts.
        if ("1".equals(Utils.getString(mActivity, Utils.getString(mActivity,"myPhone","") + "is_user_data",""))){
            intent = new Intent(mActivity, RegistActivity1.class);
            startActivity(intent);
            return true;
        }
        return false;
    }
}
