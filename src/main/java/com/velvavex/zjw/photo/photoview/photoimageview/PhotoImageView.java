/*
 * Single page of a full-size image viewer: a local path is decoded directly, while an http(s) url
 * is first prefetched into Fresco's disk cache and the cached file is decoded. The File that was
 * found is reported to OnFileReadyListener. Drawing uses three matrices: a base one that fits the
 * bitmap into the view, a zoom one that holds the user's pinch, double tap and drag, and their
 * product, which applyMatrix clamps and sets on the view. Every touch goes to both gesture
 * detectors, and taps and long presses reach the listeners through performClick and
 * performLongClick.
 */
package com.velvavex.zjw.photo.photoview.photoimageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;
import android.support.v7.widget.AppCompatImageView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.facebook.binaryresource.BinaryResource;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.request.ImageRequest;
import com.velvavex.zjw.R;
import com.velvavex.zjw.utils.ImageUtils;
import com.velvavex.zjw.utils.ScreenUtils;

import java.io.File;

/**
 * 查看大图的单页：本地文件直接显示，网络图片先经 Fresco 下载到磁盘缓存再显示，
 * 文件就绪后回调 OnFileReadyListener（保存图片用的就是这个文件）。
 * 两指缩放、双击放大/还原、放大后拖动；单击回调 OnTapListener，长按回调 OnImageLongClickListener。
 */
public class PhotoImageView extends AppCompatImageView {
    /**
     * Zoom limit relative to the fitted image; applyMatrix scales anything larger back down to it.
     */
    private static final float MAX_SCALE = 4f;
    private static final float DOUBLE_TAP_SCALE = 2.5f;

    private final Matrix mBaseMatrix = new Matrix();//居中适配屏幕
    private final Matrix mZoomMatrix = new Matrix();//用户的缩放和拖动
    /**
     * Base followed by zoom, rebuilt by applyMatrix each time it runs.
     */
    private final Matrix mDrawMatrix = new Matrix();
    /**
     * Scratch rect for the bitmap bounds after mapping, reused on every applyMatrix call.
     */
    private final RectF mRect = new RectF();
    private final GestureDetector mGestureDetector;
    private final ScaleGestureDetector mScaleDetector;
    /**
     * Null while a placeholder is shown; the gesture callbacks check it before touching the
     * matrices.
     */
    private Bitmap mBitmap;
    /**
     * Last file passed to showFile, kept so it can be replayed to a listener that is set later.
     */
    private File mFile;
    private String mFileUrl;
    private OnTapListener mOnTapListener;
    private OnFileReadyListener mOnFileReadyListener;
    private OnImageLongClickListener mOnImageLongClickListener;

    public PhotoImageView(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER);
        // The placeholder stays centered and unscaled until a bitmap arrives.
        setImageResource(R.mipmap.loading_01);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnTapListener != null) {
                    mOnTapListener.onTap();
                }
            }
        });
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mOnImageLongClickListener == null) {
                    return false;
                }
                mOnImageLongClickListener.onLongClick();
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event lets the detector see the rest of the gesture.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Fires only once a double tap has been ruled out; performClick reaches the
                // OnClickListener set above and, through it, OnTapListener.
                return performClick();
            }

            @Override
            public void onLongPress(MotionEvent e) {
                performLongClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (mBitmap == null) {
                    return false;
                }
                // Above 1.01 (the slack absorbs float drift) it scales by the inverse back to 1,
                // so 2.5 gives 0.4; otherwise it zooms to 2.5 around the tap point.
                float s = getScale() > 1.01f ? 1f / getScale() : DOUBLE_TAP_SCALE;
                mZoomMatrix.postScale(s, s, e.getX(), e.getY());
                applyMatrix();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // At fit size the drag is not taken, which leaves it to the pager.
                if (mBitmap == null || getScale() <= 1.01f) {
                    return false;
                }
                // Scroll distances point against the finger's movement, hence the negation.
                mZoomMatrix.postTranslate(-dx, -dy);
                applyMatrix();
                return true;
            }
        });
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (mBitmap == null) {
                    return false;
                }
                // The factor is relative to the previous scale event, so repeated postScale calls
                // accumulate; applyMatrix enforces the allowed range.
                float s = detector.getScaleFactor();
                mZoomMatrix.postScale(s, s, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
    }

    /**
     * http(s) 地址经 Fresco 取到磁盘缓存；其余按本地路径（可带 file://）处理
     */
    public void loadImage(final String url) {
        // The prefix check covers both http and https.
        if (url != null && url.startsWith("http")) {
            final ImageRequest request = ImageRequest.fromUri(url);
            DataSource<Void> dataSource = Fresco.getImagePipeline().prefetchToDiskCache(request, null);
            dataSource.subscribe(new BaseDataSubscriber<Void>() {
                @Override
                protected void onNewResultImpl(DataSource<Void> dataSource) {
                    // Only the final result means the download has finished.
                    if (dataSource.isFinished()) {
                        // 50 tries at 100 ms each wait about 5 s for the cache file to appear.
                        showCacheFile(request, url, 50);
                    }
                }

                @Override
                protected void onFailureImpl(DataSource<Void> dataSource) {
                    showFailure();
                }
            }, UiThreadImmediateExecutorService.getInstance());
        } else {
            // A null url becomes an empty path, which showFile rejects because it is not a file.
            String path = url == null ? "" : url.startsWith("file://") ? Uri.parse(url).getPath() : url;
            showFile(new File(path), path);
        }
    }

    /**
     * Fresco 写磁盘缓存是异步的，下载完成后每 100ms 查一次，最多 tries 次
     */
    private void showCacheFile(final ImageRequest request, final String url, final int tries) {
        // The key is built the same way the pipeline builds it, so the lookup finds the prefetched
        // entry.
        BinaryResource resource = ImagePipelineFactory.getInstance().getMainFileCache()
                .getResource(DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(request, null));
        // Only a file-backed resource yields a File to decode; anything else is treated as not yet
        // written.
        if (resource instanceof FileBinaryResource) {
            showFile(((FileBinaryResource) resource).getFile(), url);
        } else if (tries > 0) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    showCacheFile(request, url, tries - 1);
                }
            }, 100);
        } else {
            showFailure();
        }
    }

    private void showFile(File file, String url) {
        // Missing paths and directories both fail here, and the listener is not notified.
        if (!file.isFile()) {
            showFailure();
            return;
        }
        // Decoding near screen size keeps the bitmap's memory bounded.
        Bitmap bitmap = ImageUtils.getScaledBitmap(file.getPath(), ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight());
        if (bitmap == null) {
            showFailure();
        } else {
            mBitmap = bitmap;
            // The MATRIX scale type makes setImageMatrix take effect; showFailure switches back to
            // CENTER for the placeholder.
            setScaleType(ScaleType.MATRIX);
            setImageBitmap(bitmap);
            // Resetting here makes a newly loaded image start unzoomed.
            mZoomMatrix.reset();
            updateBaseMatrix();
        }
        // Recorded and reported even when decoding failed, as long as the file exists.
        mFile = file;
        mFileUrl = url;
        if (mOnFileReadyListener != null) {
            mOnFileReadyListener.onFileReady(file, url);
        }
    }

    private void showFailure() {
        mBitmap = null;
        setScaleType(ScaleType.CENTER);
        setImageResource(R.mipmap.preview_default);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The fit depends on the view's size, and loading may finish before layout has given one.
        updateBaseMatrix();
    }

    private void updateBaseMatrix() {
        // Without a bitmap or a size there is nothing to fit; onSizeChanged runs it again later.
        if (mBitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // Fit center example: a 1000x500 bitmap in a 1080x1920 view is scaled by 1.08 to 1080x540,
        // leaving 690 px above and below.
        mBaseMatrix.setRectToRect(new RectF(0, 0, mBitmap.getWidth(), mBitmap.getHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        applyMatrix();
    }

    private float getScale() {
        float[] values = new float[9];
        mZoomMatrix.getValues(values);
        // The zoom matrix only holds uniform scale plus translation, so its X scale entry is the
        // zoom factor.
        return values[Matrix.MSCALE_X];
    }

    /**
     * 缩放限制在 1 到 MAX_SCALE 倍，图片小于控件时居中，大于时不留空边
     */
    private void applyMatrix() {
        float scale = getScale();
        if (scale < 1f) {
            // Below 1 the whole zoom, translation included, returns to identity.
            mZoomMatrix.reset();
        } else if (scale > MAX_SCALE) {
            // Scaled back around the view center: at 5x this posts 0.8, which lands on 4x.
            mZoomMatrix.postScale(MAX_SCALE / scale, MAX_SCALE / scale, getWidth() / 2f, getHeight() / 2f);
        }
        mDrawMatrix.set(mBaseMatrix);
        // postConcat applies the zoom after the base fit, in view coordinates.
        mDrawMatrix.postConcat(mZoomMatrix);
        mRect.set(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        mDrawMatrix.mapRect(mRect);
        float dx = offset(mRect.left, mRect.right, getWidth());
        float dy = offset(mRect.top, mRect.bottom, getHeight());
        // The correction also goes into the zoom matrix, so the next gesture starts from the
        // corrected position.
        mZoomMatrix.postTranslate(dx, dy);
        mDrawMatrix.postTranslate(dx, dy);
        setImageMatrix(mDrawMatrix);
    }

    /**
     * Returns the shift along one axis for content spanning start to end in a view of the given
     * size. Content 500 wide at 100..600 in a 1080 view gets 190, which centers it at 290..790.
     * Content larger than the view is pulled to close a gap at either edge, and is otherwise left
     * alone.
     */
    private static float offset(float start, float end, int size) {
        if (end - start <= size) {
            return (size - (end - start)) / 2 - start;
        }
        if (start > 0) {
            return -start;
        }
        return end < size ? size - end : 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        // 放大或两指操作时不让 ViewPager 抢走事件
        if (getParent() != null) {
            // The parent pager may not intercept while the image is zoomed or while more than one
            // finger is down.
            getParent().requestDisallowInterceptTouchEvent(getScale() > 1.01f || event.getPointerCount() > 1);
        }
        // Consuming every event keeps the gesture stream reaching both detectors.
        return true;
    }

    public void setOnTapListener(OnTapListener onTapListener) {
        mOnTapListener = onTapListener;
    }

    /**
     * 文件已就绪时立即回调
     */
    public void setOnFileReadyListener(OnFileReadyListener onFileReadyListener) {
        mOnFileReadyListener = onFileReadyListener;
        if (onFileReadyListener != null && mFile != null) {
            onFileReadyListener.onFileReady(mFile, mFileUrl);
        }
    }

    public void setOnImageLongClickListener(OnImageLongClickListener onImageLongClickListener) {
        mOnImageLongClickListener = onImageLongClickListener;
    }

    public interface OnTapListener {
        void onTap();
    }

    public interface OnFileReadyListener {
        void onFileReady(File file, String url);
    }

    public interface OnImageLongClickListener {
        void onLongClick();
    }
}
