/*
 * Scans by taking a photo and then decoding it. init, the permission result or the scan button
 * calls takePicture, which has the camera app write into one fixed cache file. onActivityResult
 * decodes that file on a worker thread, and onDecoded acts on the text on the UI thread. tag,
 * isJump and callbackName, read once from the intent, choose the result path. With a tag, the text
 * is posted as ScanJsCallbackNameEvent. Without a tag, or with isJump, links open in
 * WebviewActivity and other text is shown in tv_result. Cancel and error exits go through
 * finishWith, so a calling page still gets an answer.
 */
package com.velvavex.zjw.activity.my;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.velvavex.zjw.R;
import com.velvavex.zjw.activity.WebviewActivity;
import com.velvavex.zjw.base.BaseActivity;
import com.velvavex.zjw.event.js.ScanJsCallbackNameEvent;
import com.velvavex.zjw.utils.PermissionUtil;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 扫一扫：用系统相机拍照（存到缓存文件），再用zxing识别照片中的二维码。
 * 网页调起时（带tag）把结果通过ScanJsCallbackNameEvent回给页面；从"我的"进入或isJump时打开识别到的内容。
 */
public class CaptureActivity extends BaseActivity {
    @BindView(R.id.imb_back)
    ImageButton imb_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_result)
    TextView tv_result;
    @BindView(R.id.btn_scan)
    Button btn_scan;

    /**
     * Intent extra keys shared by the start method and init.
     */
    private static final String IS_JUMP = "isJump";
    private static final String TAG = "tag";
    private static final String CALLBACK = "callback";
    /**
     * Request code that picks out the camera's reply in onActivityResult.
     */
    private static final int REQUEST_CAMERA = 0x232;

    private boolean isJump;
    private String tag;
    private String callbackName;
    private File imageFile;

    public static void start(Context context) {
        context.startActivity(new Intent(context, CaptureActivity.class));
    }

    /**
     * @param isJump 识别后是否打开识别到的内容
     * @param tag    发起扫描的webview的tag
     * @param cb     页面的回调函数名
     */
    public static void start(Activity activity, boolean isJump, String tag, String cb) {
        Intent intent = new Intent(activity, CaptureActivity.class);
        intent.putExtra(IS_JUMP, isJump);
        intent.putExtra(TAG, tag);
        intent.putExtra(CALLBACK, cb);
        activity.startActivity(intent);
    }

    @Override
    protected void beforeOnCreateSuper() {
    }

    @Override
    protected int bindLayout() {
        return R.layout.activity_capture;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setStatusBarColor();
        isJump = getIntent().getBooleanExtra(IS_JUMP, false);
        tag = getIntent().getStringExtra(TAG);
        callbackName = getIntent().getStringExtra(CALLBACK);
        // One reused file under getCacheDir(); every capture overwrites it and decode reads it.
        imageFile = new File(getCacheDir(), "zxing_capture.jpg");

        tv_title.setText("扫一扫");
        imb_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressedSupport();
            }
        });
        btn_scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePicture();
            }
        });

        // The camera is launched only on a fresh start. After recreation, such as while the camera
        // app is in front, the pending photo returns through onActivityResult, so a second launch
        // is avoided. When checkCameraPermission returns false, the camera starts later from
        // onRequestPermissionsResult or the scan button.
        if (savedInstanceState == null && PermissionUtil.checkCameraPermission(this)) {
            takePicture();
        }
    }

    private void takePicture() {
        // Deleting the previous photo first means that if the camera reports success without
        // writing, load fails and decode returns null instead of reading an old picture.
        imageFile.delete();
        // The Uri for the cache file is handed to the camera app, and the grant flags give that
        // app read and write access to it.
        Uri uri = AndPermission.getFileUri(this, imageFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivityForResult(intent, REQUEST_CAMERA);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "没有可用的相机", Toast.LENGTH_SHORT).show();
            finishWith(null);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != PermissionUtil.REQUEST_CODE_ASK_PERMISSIONS_CAMERA) {
            return;
        }
        // An empty grantResults array, as when the request is interrupted, counts as denied.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            takePicture();
        } else {
            Toast.makeText(this, "没有相机权限，无法扫一扫", Toast.LENGTH_SHORT).show();
            finishWith(null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA) {
            return;
        }
        if (resultCode != RESULT_OK) {
            //取消拍照：页面调起的回失败，否则直接关闭
            finishWith(null);
            return;
        }
        tv_result.setText("正在识别…");
        // Bitmap loading and QR decoding run off the UI thread; the text comes back through
        // runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String text = decode(imageFile.getAbsolutePath());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // If the user left during decoding, the result is dropped, so no event is
                        // posted and nothing is started from a finishing page.
                        if (!isFinishing()) {
                            onDecoded(text);
                        }
                    }
                });
            }
        }).start();
    }

    private void onDecoded(String text) {
        // A non-empty tag marks a scan started by a web page. Example: tag "w1", isJump false and
        // text null post ("w1", "", callbackName) and close the page. With no tag and text "abc",
        // the text is shown and the page stays open.
        boolean fromPage = !TextUtils.isEmpty(tag);
        if (fromPage) {
            EventBus.getDefault().post(new ScanJsCallbackNameEvent(tag, text == null ? "" : text, callbackName));
        }
        if (fromPage && !isJump) {
            finish();
            return;
        }
        // Reached only for standalone or isJump scans. The page stays open so the user can retry
        // with btn_scan.
        if (TextUtils.isEmpty(text)) {
            tv_result.setText("未识别到二维码，请重新扫描");
            return;
        }
        // Only http and https links are opened; any other text is displayed.
        if (text.startsWith("http://") || text.startsWith("https://")) {
            WebviewActivity.start(this, text);
            finish();
        } else {
            tv_result.setText(text);
        }
    }

    //关闭页面；页面调起的把失败回给页面
    private void finishWith(String text) {
        // Every caller here passes null, so a calling page receives an empty string on failure or
        // cancel.
        if (!TextUtils.isEmpty(tag)) {
            EventBus.getDefault().post(new ScanJsCallbackNameEvent(tag, text == null ? "" : text, callbackName));
        }
        finish();
    }

    /**
     * 识别图片文件中的二维码，识别不到返回null。大图先缩小到长边约1280像素。
     */
    static String decode(String path) {
        // Any exception, including a missing file or zxing finding no code, ends as null.
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // First pass reads only the image dimensions and allocates no pixels.
            options.inJustDecodeBounds = true;
            load(path, options);
            int sample = 1;
            // Doubles sample until the long side divided by it is at most 1280. Example: 4000x3000
            // gives 4000 > 1280, so 2; 2000 > 1280, so 4; 1000 stops, decoding about 1000x750.
            while (Math.max(options.outWidth, options.outHeight) / sample > 1280) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            Bitmap bitmap = load(path, options);
            if (bitmap == null) {
                return null;
            }
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            // The pixels are copied out so the bitmap can be recycled before decoding;
            // RGBLuminanceSource works from this array.
            int[] pixels = new int[w * h];
            bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
            bitmap.recycle();
            Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
            // Restricting to QR_CODE and setting TRY_HARDER favour accuracy over speed on photos;
            // CHARACTER_SET sets how payload bytes become text.
            hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
            hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
            hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
            BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)));
            return new MultiFormatReader().decode(binaryBitmap, hints).getText();
        } catch (Exception e) {
            return null;
        }
    }

    private static Bitmap load(String path, BitmapFactory.Options options) throws IOException {
        // try-with-resources closes the stream after each of the two passes. decodeStream returns
        // null in the bounds-only pass and for unreadable data.
        try (InputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }
}
