package com.garrato;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.karumi.dexter.DexterActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The profile tab (PersonFragment) and the screens it opens: header and sign-in, avatar, personal
 * data, messages, recommend, grade, work list, log out.
 */
public class ProfileTest extends ProfileScreens {

    @Test
    public void headerShowsTheUserAndSignInRewardsPoints() {
        openProfile(DONE_USER);
        assertEquals("张三", text(page, R.id.tv_name));
        assertEquals("LV4 生茎", text(page, R.id.tv_grade));
        assertEquals("88.00", text(page, R.id.tv_balance));
        assertEquals("6", text(page, R.id.tv_complete));
        assertEquals("560", text(page, R.id.tv_integral));
        assertEquals("签到", text(page, R.id.tv_sign));

        tap(page, R.id.tv_sign);
        android.view.View signed = shownDialog();
        assertEquals("+5", text(signed, R.id.tvvvv));
        tap(signed, R.id.close);
        assertEquals("已签到", text(page, R.id.tv_sign));
        assertEquals("565", text(page, R.id.tv_integral));

        tap(page, R.id.tv_sign);
        assertEquals("今天已经签到过了", toast());
    }

    private static final String[] CAMERA_PERMS = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void avatarFromCameraOrGalleryIsCroppedUploadedAndShown() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        openProfile(DONE_USER);
        tap(page, R.id.civ_head);
        assertArrayEquals(CAMERA_PERMS, shadowOf(main).getLastRequestedPermission().requestedPermissions);
        answerPermissions(main, true);

        // camera: it writes the photo where the app's FileProvider points it
        chooseInMenu("相机");
        ShadowActivity.IntentForResult capture = startedForResult(main);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.garrato.fileProvider", output.getAuthority());
        try (OutputStream out = main.getContentResolver().openOutputStream(output)) {
            photo(Color.RED).compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        shadowOf(main).receiveResult(capture.intent, Activity.RESULT_OK, null);
        cropUploadAndSee(null, Color.RED);

        // gallery: the picked picture goes to the crop as it is
        tap(page, R.id.civ_head);
        chooseInMenu("照片");
        ShadowActivity.IntentForResult pick = startedForResult(main);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File picked = new File(Environment.getExternalStorageDirectory(), "picked.png");
        try (OutputStream out = new FileOutputStream(picked)) {
            photo(Color.BLUE).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        cropUploadAndSee(Uri.fromFile(picked), Color.BLUE);
    }

    /** Plays the crop app on the picture the app hands it, then waits for the header to show it. */
    private void cropUploadAndSee(Uri expected, int color) throws Exception {
        ShadowActivity.IntentForResult crop = startedForResult(main);
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        if (expected != null) assertEquals(expected, crop.intent.getData());
        Bitmap picture;
        try (InputStream in = main.getContentResolver().openInputStream(crop.intent.getData())) {
            picture = BitmapFactory.decodeStream(in);
        }
        Bitmap cropped = Bitmap.createScaledBitmap(picture, 334, 250, true);
        shadowOf(main).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
        quiet();
        ImageView head = (ImageView) page.findViewById(R.id.civ_head);
        waitFor("the avatar in the header", () -> {
            advance(100); // Picasso's dispatcher hands its results over in delayed batches
            return shows(head.getDrawable(), color);
        });
    }

    private static Bitmap photo(int color) {
        Bitmap b = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        return b;
    }

    /** A square (circle-cut) picture whose middle has about this colour. */
    private static boolean shows(Drawable d, int color) {
        if (!(d instanceof BitmapDrawable)) return false;
        Bitmap b = ((BitmapDrawable) d).getBitmap();
        if (b.getWidth() != b.getHeight()) return false;
        int p = b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
        return Math.abs(Color.red(p) - Color.red(color)) < 40 && Math.abs(Color.green(p) - Color.green(color)) < 40
                && Math.abs(Color.blue(p) - Color.blue(color)) < 40;
    }
}
