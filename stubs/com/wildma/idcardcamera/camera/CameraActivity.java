// Stand-in for the wildma ID-card camera (a device camera, not rebuilt here): "takes" the card as a plain card-sized solid-colour JPEG under the app's cache dir and returns its path.
package com.wildma.idcardcamera.camera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class CameraActivity extends Activity {
    public static final int REQUEST_CODE = 17;
    public static final int RESULT_CODE_FRONT = 18;
    public static final int RESULT_CODE_BACK = 20;
    private static final String EXTRA_FRONT = "front";
    private static final String EXTRA_IMAGE_PATH = "image_path";

    public static void toCameraActivityFront(Activity activity) {
        start(activity, true);
    }

    public static void toCameraActivityBack(Activity activity) {
        start(activity, false);
    }

    private static void start(Activity activity, boolean front) {
        activity.startActivityForResult(new Intent(activity, CameraActivity.class).putExtra(EXTRA_FRONT, front), REQUEST_CODE);
    }

    public static String getImagePath(Intent data) {
        return data == null ? null : data.getStringExtra(EXTRA_IMAGE_PATH);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean front = getIntent().getBooleanExtra(EXTRA_FRONT, true);
        // An ID card is 85.6 x 54 mm: 856 x 540 pixels, light blue for the front, light yellow for the back.
        Bitmap card = Bitmap.createBitmap(856, 540, Bitmap.Config.ARGB_8888);
        new Canvas(card).drawColor(front ? 0xFFB3D4F0 : 0xFFF0E0B3);
        File file = new File(getCacheDir(), front ? "idcard_front.jpg" : "idcard_back.jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            card.compress(Bitmap.CompressFormat.JPEG, 90, out);
            setResult(front ? RESULT_CODE_FRONT : RESULT_CODE_BACK,
                    new Intent().putExtra(EXTRA_IMAGE_PATH, file.getAbsolutePath()));
        } catch (IOException e) {
            Log.w("CameraActivity", "cannot write " + file, e);
            setResult(RESULT_CANCELED);
        } finally {
            card.recycle();
        }
        finish();
    }
}
