/*
 * Lists images and/or videos from the media store in a grid for multi-selection, with the camera
 * and a preview screen also available. The static starters fix the extras. init reads them,
 * queries the media store, and hands PhotoAdapter the shared mSelected list together with
 * mHandler, through which the adapter reports selection changes, a tapped video or a camera
 * request. Preview and large-image results replace mSelected in place, while a camera shot is
 * appended and returned at once. Every exit with a result goes through finishWith, which publishes
 * the paths in the app-wide list before RESULT_OK.
 */
package com.velvavex.zjw.photo;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.velvavex.zjw.MyApplication;
import com.velvavex.zjw.R;
import com.velvavex.zjw.base.BaseActivity;
import com.velvavex.zjw.common.AppConfig;
import com.velvavex.zjw.photo.adapter.PhotoAdapter;
import com.velvavex.zjw.photo.entity.FileEntity;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 相册：从媒体库列出手机里的图片（或视频），多选、拍照、看大图、预览。
 * 选好后以 RESULT_OK 结束，选中的 "file://…" 路径放在 MyApplication.mSeletedImg 里。
 */
public class PhotoActivity extends BaseActivity {
    private static final String MAX_NUM = "max_num";
    private static final String SHOW_VIDEO = "show_video";
    private static final String ONLY_VIDEO = "only_video";
    private static final String VIDEO_DURATION = "video_duration";
    private static final String CAMERA_FILE = "camera_file";
    private static final int REQUEST_SEE = 888;//PhotoAdapter 打开大图用的请求码
    private static final int REQUEST_PREVIEW = 889;
    private static final int REQUEST_CAMERA = 1567;

    private Button btn_commit;
    private TextView tv_preview;
    private final List<String> mSelected = new ArrayList<>();
    private PhotoAdapter mAdapter;
    private int mMaxNum;
    private int mVideoDuration;//视频最长秒数，0 不限
    /**
     * Target of the current camera shot; kept across recreation through onSaveInstanceState.
     */
    private File mCameraFile;

    /**
     * 选图片（可拍照），最多 max 张
     */
    public static void startForResult(Activity activity, int max, int requestCode) {
        start(activity, requestCode, max, false, false, 0);
    }

    /**
     * 网页上传图片，最多 num 张；isShowVideo 为 true 时视频也列出（图片和视频不能同时选）
     */
    public static void startForJS(Activity activity, int num, int requestCode, boolean isShowVideo) {
        start(activity, requestCode, num, isShowVideo, false, 0);
    }

    /**
     * 网页上传视频：只列视频，点一个即返回，时长不能超过 duration 秒（0 不限）
     */
    public static void startForJSVideo(Activity activity, int duration, int requestCode) {
        // Max 1 with only-video: the grid shows no images, and tapping a video returns it
        // directly.
        start(activity, requestCode, 1, true, true, duration);
    }

    private static void start(Activity activity, int requestCode, int max, boolean showVideo, boolean onlyVideo, int duration) {
        Intent intent = new Intent(activity, PhotoActivity.class);
        intent.putExtra(MAX_NUM, max);
        intent.putExtra(SHOW_VIDEO, showVideo);
        intent.putExtra(ONLY_VIDEO, onlyVideo);
        intent.putExtra(VIDEO_DURATION, duration);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void beforeOnCreateSuper() {
    }

    @Override
    protected int bindLayout() {
        return R.layout.activity_photo;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setStatusBarColor();
        // A zero or negative count also falls back to the configured maximum. The default of 1
        // applies only when the extra is absent, which start() never allows.
        int max = getIntent().getIntExtra(MAX_NUM, 1);
        // 未给数量或超过上限时按 AppConfig.MAX_PHOTO_NUM
        mMaxNum = max > 0 ? Math.min(max, AppConfig.MAX_PHOTO_NUM) : AppConfig.MAX_PHOTO_NUM;
        mVideoDuration = getIntent().getIntExtra(VIDEO_DURATION, 0);
        boolean onlyVideo = getIntent().getBooleanExtra(ONLY_VIDEO, false);
        // Restores the pending camera file if the activity was recreated while the camera was
        // open, so onActivityResult can still find the shot.
        if (savedInstanceState != null) {
            mCameraFile = (File) savedInstanceState.getSerializable(CAMERA_FILE);
        }

        // images is kept separate and given to setAllImage, so that list never holds videos even
        // when videos are appended to the grid's list after the images.
        List<FileEntity> images = onlyVideo ? new ArrayList<FileEntity>() : queryMedia(false);
        List<FileEntity> files = new ArrayList<>(images);
        if (getIntent().getBooleanExtra(SHOW_VIDEO, false)) {
            files.addAll(queryMedia(true));
        }
        // mSelected is final and only refilled in place, so the adapter and the activity always
        // share one list. The "allVideos"/"allimgs" tags are the same strings
        // FilePhotoSeeSelectedActivity tests its "dirpath" against.
        mAdapter = new PhotoAdapter(this, files, onlyVideo ? "allVideos" : "allimgs", mSelected, mHandler, this, mMaxNum, !onlyVideo);
        mAdapter.setAllImage(images);
        ((GridView) findViewById(R.id.gridView)).setAdapter(mAdapter);

        btn_commit = findViewById(R.id.btn_commit);
        tv_preview = findViewById(R.id.tv_preview);
        ((TextView) findViewById(R.id.tv_title)).setText(onlyVideo ? "视频" : "图片");
        // 视频点一下就返回，不需要完成和预览
        btn_commit.setVisibility(onlyVideo ? View.GONE : View.VISIBLE);
        findViewById(R.id.rl_bottom).setVisibility(onlyVideo ? View.GONE : View.VISIBLE);
        findViewById(R.id.imv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressedSupport();
            }
        });
        btn_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWith(mSelected);
            }
        });
        tv_preview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreviewPhotoActivity.startForResult(PhotoActivity.this, mSelected, mMaxNum, REQUEST_PREVIEW);
            }
        });
        // Must come after btn_commit and tv_preview are looked up, because updateCount
        // dereferences both.
        updateCount();
    }

    /**
     * 媒体库中的图片或视频，新的在前；库里有记录但文件已不在的跳过
     */
    private List<FileEntity> queryMedia(boolean video) {
        List<FileEntity> files = new ArrayList<>();
        // Both projections put DATA at index 0. Only the video projection adds DURATION at index
        // 1, which is why getLong(1) is read only for videos.
        Uri uri = video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = video ? new String[]{MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION}
                : new String[]{MediaStore.Images.Media.DATA};
        Cursor cursor = null;
        try {
            // Newest modification first. Any exception from the query or cursor is caught below: a
            // toast asks for storage permission, and the entries read so far are returned.
            cursor = getContentResolver().query(uri, projection, null, null, MediaStore.MediaColumns.DATE_MODIFIED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Rows with a null path, or whose file no longer exists, are dropped. Video
                // durations are stored as the media store gives them, in milliseconds.
                if (path != null && new File(path).isFile()) {
                    files.add(new FileEntity(video ? 2 : 1, path, video ? cursor.getLong(1) : 0));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(mContext, "请检查存储权限", Toast.LENGTH_SHORT).show();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return files;
    }

    /**
     * PhotoAdapter 的消息：5678 选择数量变化，888 点了视频，1567 点了拍照
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        // Bound to the main looper, so handleMessage runs on the UI thread and may update views.
        // The field is initialised with the instance, before init passes it to the adapter.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 5678:
                    updateCount();
                    break;
                case 888:
                    pickVideo((FileEntity) msg.obj);
                    break;
                case 1567:
                    takePhoto();
                    break;
            }
        }
    };

    private void updateCount() {
        int count = mSelected.size();
        // With 3 of 9 picked, the button reads 完成(3/9); with none it reads 完成, and both commit and
        // preview are disabled.
        btn_commit.setText(count == 0 ? "完成" : "完成(" + count + "/" + mMaxNum + ")");
        btn_commit.setEnabled(count > 0);
        tv_preview.setEnabled(count > 0);
        tv_preview.setTextColor(getResources().getColor(count > 0 ? R.color.color_333333 : R.color.color_cccccc));
    }

    private void pickVideo(FileEntity video) {
        // Duration is in milliseconds and the limit in seconds; 1000L keeps the product a long.
        // With a 15-second limit, a 15000 ms video passes and a 15001 ms one is refused.
        if (mVideoDuration > 0 && video.getDuration() > mVideoDuration * 1000L) {
            Toast.makeText(mContext, "视频时长不能超过" + mVideoDuration + "秒", Toast.LENGTH_SHORT).show();
            return;
        }
        // A video is returned alone, leaving out anything in mSelected.
        finishWith(Collections.singletonList("file://" + video.getPath()));
    }

    private void takePhoto() {
        // Checked before asking for the camera, because the shot is added on top of the current
        // selection.
        if (mSelected.size() >= mMaxNum) {
            Toast.makeText(mContext, "已达到最高选择数量", Toast.LENGTH_SHORT).show();
            return;
        }
        AndPermission.with(this)
                .runtime()
                .permission(Permission.CAMERA)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        openCamera();
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        Toast.makeText(mContext, "请开启相机权限", Toast.LENGTH_SHORT).show();
                    }
                })
                .start();
    }

    /**
     * 系统相机拍到 AppConfig.APP_FOLDER_PIC 下的新文件，经 AndPermission 的 FileProvider 交给相机
     */
    private void openCamera() {
        File dir = new File(AppConfig.APP_FOLDER_PIC);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Named from the current time in milliseconds; the reference is kept so onActivityResult
        // can read the file afterwards.
        mCameraFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes to a content Uri from AndPermission.getFileUri, and the flags grant it
        // read and write access to that Uri.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, AndPermission.getFileUri(this, mCameraFile));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            // If no app handles ACTION_IMAGE_CAPTURE, the toast is shown and mCameraFile still
            // points to the unused path.
            startActivityForResult(intent, REQUEST_CAMERA);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(mContext, "没有可用的相机", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // File is Serializable, so the path survives recreation; a null is stored as null.
        outState.putSerializable(CAMERA_FILE, mCameraFile);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled camera, preview or large-image results change nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        // For the camera, a missing or empty file means no picture was written, and the screen
        // then stays open with the selection unchanged.
        if (requestCode == REQUEST_CAMERA) {
            // 拍的照片加在已选的后面一起返回，并通知媒体库收录
            if (mCameraFile != null && mCameraFile.length() > 0) {
                // Asks the media scanner to index the new file, so it appears in later media-store
                // queries.
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(mCameraFile)));
                List<String> paths = new ArrayList<>(mSelected);
                paths.add("file://" + mCameraFile.getAbsolutePath());
                finishWith(paths);
            }
        } else if ((requestCode == REQUEST_SEE || requestCode == REQUEST_PREVIEW) && data != null) {
            // The edited selection, possibly reordered, replaces mSelected in place, so the
            // adapter's reference stays valid; notifyDataSetChanged redraws the checks.
            List<String> selected = (List<String>) data.getSerializableExtra(PreviewPhotoActivity.SELECT_IMAGE);
            if (selected != null) {
                mSelected.clear();
                mSelected.addAll(selected);
                mAdapter.notifyDataSetChanged();
                updateCount();
            }
            // isFinish true means 完成 was pressed on that screen, so the edited selection is
            // returned straight away.
            if (data.getBooleanExtra(PreviewPhotoActivity.IS_FINISH, false)) {
                finishWith(mSelected);
            }
        }
    }

    private void finishWith(List<String> paths) {
        // Copied before the app-wide list is cleared, so the result survives even if paths is that
        // same list. The caller reads the paths from MyApplication, not from an Intent.
        List<String> result = new ArrayList<>(paths);
        MyApplication.getmSeletedImg().clear();
        MyApplication.getmSeletedImg().addAll(result);
        setResult(RESULT_OK);
        finish();
    }
}
