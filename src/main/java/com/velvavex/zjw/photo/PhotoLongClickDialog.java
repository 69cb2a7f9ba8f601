/*
 * Shows a bottom-anchored, screen-wide dialog for a long-pressed photo, whose save button copies
 * the image into AppConfig.IMAGE_SAVE_PATH and registers it with the media store. Remote images
 * are fetched through the Fresco pipeline, with callbacks on a single background executor. Each
 * finished fetch only posts a message to a Handler, which then reads the encoded file out of
 * Fresco's main disk cache or starts the save again. mUrl is the state shared by the click
 * listener, the handler and the fetch, so it must be set through setFile or showRemoteImage before
 * save is tapped.
 */
package com.velvavex.zjw.photo;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.binaryresource.BinaryResource;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.datasource.DataSubscriber;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imageformat.ImageFormat;
import com.facebook.imageformat.ImageFormatChecker;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.image.CloseableBitmap;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.velvavex.zjw.R;
import com.velvavex.zjw.common.AppConfig;
import com.velvavex.zjw.utils.LogUtils;
import com.velvavex.zjw.utils.ScreenUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PhotoLongClickDialog extends Dialog {

    private static final int SAVE_SUCCESS = 110;
    /**
     * Sent when a preview fetch (needDownLoad false) finishes; the handler then looks up mUrl's
     * file in the disk cache.
     */
    private static final int LOAD_IMAGE = 111;
    /**
     * Sent when a fetch started by toSaveImage finishes, so the handler runs the save again now
     * that the image should be cached.
     */
    private static final int DOWNLOAD_IMAGE = 112;
    private TextView tv_save, tv_decode;
    private View divider;
    private TextView tv_cancel;
    private static final String dir = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_DCIM).getAbsolutePath();
    /**
     * Holds either the file passed to setFile or the disk cache file found by the LOAD_IMAGE
     * branch, whichever came last.
     */
    private File mFile;

    private Bitmap mBitmap;
    private ProgressDialog progressDialog;
    /**
     * One worker thread per dialog; every Fresco subscriber callback runs on it in order, so UI
     * work from there has to go through handler.
     */
    private ExecutorService mExecutor;

    private Context mContext;
    private String mUrl;

    public PhotoLongClickDialog(Context context) {
        this(context, R.style.quick_option_dialog);
    }

    public PhotoLongClickDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
        mExecutor = Executors.newSingleThreadExecutor();
        // Shown only on the download path of toSaveImage, and dismissed by saveImage or by
        // onFailureImpl.
        progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage("保存中...");
        init();
    }

    private void init() {
        // The layout has to be set before the findViewById calls, which would otherwise return
        // null.
        setContentView(R.layout.long_click_dialog);
        tv_save = (TextView) findViewById(R.id.tv_save);
        divider = findViewById(R.id.divier);
        tv_decode = (TextView) findViewById(R.id.tv_decode);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);

        setCanceledOnTouchOutside(true);
        setCancelable(true);

        this.tv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mUrl is read here without a null check, so a tap before setFile or
                // showRemoteImage throws. A non-http value is taken as a local path: nothing is
                // copied, success is shown, and the file is only handed to the media store.
                if (mUrl.startsWith("http")) {
                    toSaveImage(mUrl);
                } else {
                    dismiss();
                    Toast.makeText(mContext, "保存成功", Toast.LENGTH_SHORT).show();
                    File file = new File(mUrl);
                    scanSystemFile(file);
                }
            }
        });

        this.tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // 设置dialog宽度充满屏幕
        getWindow().setLayout(ScreenUtils.getScreenWidth(), LinearLayout.LayoutParams.WRAP_CONTENT);
        // 设置Gravity属性
        getWindow().setGravity(Gravity.BOTTOM);
    }

    /**
     * Registers an existing file with the gallery: insertImage adds a MediaStore image entry, then
     * the scanner broadcast asks for the file itself to be indexed; a null or missing file does
     * nothing.
     */
    private void scanSystemFile(File file) {
        if (file != null && file.exists()) {
            try {
                MediaStore.Images.Media.insertImage(mContext.getContentResolver(),
                        file.getAbsolutePath(), file.getName(), null);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Sent even when insertImage threw, because that exception is only printed.
            mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        }
    }

    public void setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    /**
     * Sets both the file and the URL; the URL decides which branch the save button takes.
     */
    public void setFile(File mFile, String url) {
        this.mFile = mFile;
        mUrl = url;
    }

    @Override
    public void show() {
        super.show();
    }

    public void showDialog() {
        show();
    }

    /**
     * Built by the no-argument constructor, so it runs on the looper of the thread that created
     * the dialog, which moves results off mExecutor's thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SAVE_SUCCESS:
                    Toast.makeText(mContext, "保存成功", Toast.LENGTH_SHORT).show();
                    break;

                case LOAD_IMAGE:
                    ImageRequest request = ImageRequest.fromUri(mUrl);
                    // The caller context here is the handler, while toSaveImage passes null; both
                    // keys are built from the same request for mUrl.
                    CacheKey cacheKey = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(request, this);
                    BinaryResource resource = ImagePipelineFactory.getInstance().getMainFileCache().getResource(cacheKey);
                    if (resource != null) {
                        // The main file cache hands back file-backed resources, so the cast yields
                        // the on-disk copy of the encoded image.
                        mFile = ((FileBinaryResource) resource).getFile();
                    } else {
                        LogUtils.d("加载图片文件失败");
                    }
                    break;
                case DOWNLOAD_IMAGE:
                    // Reached after a fetch with needDownLoad true; the pipeline has read or
                    // written the image in the main disk cache, so toSaveImage normally takes its
                    // cache branch instead of fetching again.
                    toSaveImage(mUrl);
                    break;
            }
        }
    };

    private void saveToLocal() {
        dismiss();

        File file = new File(dir);
        File myCaptureFile = new File(dir + System.currentTimeMillis() + ".png");
        if (!file.exists()) {
            file.mkdir();
        }
        if (myCaptureFile.exists()) {
            myCaptureFile.delete();
        }
        try {
            FileOutputStream fos = new FileOutputStream(myCaptureFile);
            FileInputStream fis = new FileInputStream(mFile);

            int len = 0;
            byte[] buffer = new byte[1444];
            while ((len = fis.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
            }
            fis.close();
            fos.close();
            handler.sendEmptyMessage(SAVE_SUCCESS);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks a source in order: the disk cache entry for url, then a local file under /storage/ or
     * /data, else a download whose completion re-enters here through DOWNLOAD_IMAGE. mkdirs also
     * creates missing parent directories of the save path.
     */
    private void toSaveImage(String url) {
        File file = new File(AppConfig.IMAGE_SAVE_PATH);
        if (!file.exists()) {
            file.mkdirs();
        }
        ImageRequest request = ImageRequest.fromUri(url);
        CacheKey cacheKey = DefaultCacheKeyFactory.getInstance()
                .getEncodedCacheKey(request, null);
        // hasKey is checked first, so the cast after it runs only on a cache hit.
        if (ImagePipelineFactory.getInstance().getMainFileCache().hasKey(cacheKey)) {
            FileBinaryResource resource = (FileBinaryResource) ImagePipelineFactory.getInstance().getMainFileCache().getResource(cacheKey);
            File data = resource.getFile();
            saveImage(data, file);
        } else {
            // For example, /storage/emulated/0/a.png is copied straight away if it exists; if it
            // is missing, nothing happens and the dialog stays open.
            if (url.startsWith("/storage/") || url.startsWith("/data")) {
                File f = new File(url);
                if (f.exists()) {
                    saveImage(f, file);
                }
            } else {
                // This passes mUrl, not the url argument; both are the same only while callers
                // pass mUrl, as the click listener and the handler do. The memory caches are
                // emptied for it first, so the fetch reads the disk cache or downloads, and the
                // file is in the disk cache when DOWNLOAD_IMAGE comes back here.
                Fresco.getImagePipeline().evictFromMemoryCache(Uri.parse(mUrl));
                setDataSubscriber(mContext, Uri.parse(mUrl), true);
                progressDialog.show();
            }

        }
    }

    /**
     * Copies cacheFile to a new timestamped file in AppConfig.IMAGE_SAVE_PATH, naming its
     * extension after the bytes read rather than the source name. The dir argument is used only as
     * the fallback value of cfile. Every path through the finally block shows a toast and
     * dismisses both dialogs.
     */
    private void saveImage(File cacheFile, File dir) {
        FileInputStream fis = null;
        FileInputStream input = null;
        FileOutputStream fos = null;
        try {
            // This stream is used only to sniff the format, which consumes leading bytes; the copy
            // later opens a fresh stream from the start.
            fis = new FileInputStream(cacheFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        String msg = "";
        boolean failed = false;
        // stays the target directory if the image format could not be read
        File cfile = dir;
        try {
            ImageFormat imageFormat = ImageFormatChecker.getImageFormat(fis);
            String extension = imageFormat.getFileExtension();
            Log.d("ImageFormat", extension + "");
            // For example, a JPEG cache file gives extension "jpeg" and a target such as
            // IMAGE_SAVE_PATH + 1700000000000 + ".jpg". Any other extension, null included, falls
            // to .png because the literals are on the left of equals.
            if ("gif".equals(extension)) {
                LogUtils.e("cacheFile==>", "" + cacheFile.toString());
                cfile = new File(AppConfig.IMAGE_SAVE_PATH + System.currentTimeMillis() + ".gif");
            } else if ("jpeg".equals(extension)) {
                cfile = new File(AppConfig.IMAGE_SAVE_PATH + System.currentTimeMillis() + ".jpg");
            } else if ("png".equals(extension)) {
                cfile = new File(AppConfig.IMAGE_SAVE_PATH + System.currentTimeMillis() + ".png");
            } else {
                cfile = new File(AppConfig.IMAGE_SAVE_PATH + System.currentTimeMillis() + ".png");
            }
            fos = new FileOutputStream(cfile);
            input = new FileInputStream(cacheFile);
            copyFile(input, fos);
        } catch (IOException e) {
            e.printStackTrace();
            // Only a message containing "Permission denied" adds a hint to the failure toast; any
            // other IOException gives the plain failure toast.
            if(e.getMessage().contains("Permission denied")){
                msg = "请检查存储权限";
            }
            failed = true;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Runs on success and failure alike; scanSystemFile skips a target that was never
            // created.
            scanSystemFile(cfile);
            if (!failed) {
                Toast.makeText(mContext, "保存成功", Toast.LENGTH_LONG).show();
                progressDialog.dismiss();
                dismiss();
            } else if (TextUtils.isEmpty(msg)) {
                Toast.makeText(mContext, "保存失败", Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
                dismiss();
            } else {
                Toast.makeText(mContext, "保存失败,"+msg, Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
                dismiss();
            }
        }
    }

    /**
     * Copies in 1024-byte chunks until read returns -1; it closes neither stream, which saveImage
     * does in its finally block.
     */
    private void copyFile(FileInputStream fis, FileOutputStream os) throws IOException {
        byte[] buffer = new byte[1024];
        int len;
        while ((len = fis.read(buffer)) != -1) {
            os.write(buffer, 0, len);
        }
    }

    /**
     * mUrl is set before the fetch because the LOAD_IMAGE branch reads it when the fetch
     * completes. The dialog is shown at once, without waiting for the image.
     */
    public void showRemoteImage(String url) {
        this.mUrl = url;
        show();
        setDataSubscriber(mContext, Uri.parse(url), false);
    }

    /**
     * needDownLoad chooses the message sent on success and whether a failure is reported; a failed
     * preview fetch stays silent.
     */
    public void setDataSubscriber(Context context, Uri uri, final boolean needDownLoad) {
        BaseDataSubscriber<CloseableReference<CloseableBitmap>> subscriber = new BaseDataSubscriber<CloseableReference<CloseableBitmap>>() {
            @Override
            public void onNewResultImpl(DataSource<CloseableReference<CloseableBitmap>> dataSource) {
                // Intermediate results, such as progressive scans, are skipped so that only one
                // message is sent per fetch.
                if (!dataSource.isFinished()) {
                    return;
                }
                CloseableReference<CloseableBitmap> imageReference = dataSource.getResult();
                if (imageReference != null) {
                    // 赋值其拷贝，注意对拷贝对象的操作，引用计数会改变
                    final CloseableReference<CloseableBitmap> closeableReference = imageReference.clone();
                    try {

                        // The messages carry no bitmap: both references are closed in the finally
                        // block right after sending, so only the caching done by the fetch is used
                        // later.
                        if (needDownLoad)
                            handler.sendEmptyMessage(DOWNLOAD_IMAGE);
                        else
                            handler.sendEmptyMessage(LOAD_IMAGE);

                    } finally {
                        imageReference.close();
                        closeableReference.close();
                    }
                }
            }

            @Override
            public void onFailureImpl(DataSource dataSource) {
                // Posted to handler because Toast and dismiss must not run on the executor thread.
                if (needDownLoad) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(mContext, "保存失败", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                            dismiss();
                        }
                    });
                }
            }
        };
        getBitmap(context, uri, subscriber);
    }

    /**
     * 通过图片的uri，获取bitmap
     */
    public void getBitmap(Context context, Uri uri, DataSubscriber dataSubscriber) {
        // The decoded image source is typed as CloseableImage; it reaches the CloseableBitmap
        // subscriber through the raw DataSubscriber parameter.
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(uri).build();
        DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, context);
        // Callbacks run on mExecutor rather than the main thread, which is why the subscriber only
        // posts to handler.
        dataSource.subscribe(dataSubscriber, mExecutor);
    }
}
