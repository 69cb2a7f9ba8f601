/*
 * Loads the picture named by the "path" extra and lets the user slide a square frame over it.
 * CropView keeps two rectangles in view pixels: the fitted picture and the square frame. Touch
 * moves only the frame, and crop() maps the frame back into bitmap pixels. saveCrop writes that
 * square as a JPEG at quality 90, makes the saved path the only entry in the app-wide selection,
 * and returns RESULT_OK. A missing or undecodable picture closes the screen before any view is
 * built.
 */
package com.velvavex.zjw.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.velvavex.zjw.MyApplication;
import com.velvavex.zjw.R;
import com.velvavex.zjw.base.BaseActivity;
import com.velvavex.zjw.common.AppConfig;
import com.velvavex.zjw.utils.ImageUtils;
import com.velvavex.zjw.utils.ScreenUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 头像裁剪：显示 extra "path" 的图片和一个可拖动的正方形框，"完成" 把框内部分存成 JPEG
 * （AppConfig.PERSON_AVATAR_IMAGE_PATH，边长不超过 OUTPUT_SIZE），路径放进 MyApplication.mSeletedImg 并以 RESULT_OK 返回。
 */
public class CropImageActivity extends BaseActivity {
    /**
     * Upper bound on the saved square's side in pixels; smaller crops keep their own size and are
     * never enlarged.
     */
    private static final int OUTPUT_SIZE = 640;

    private CropView mCropView;

    @Override
    protected void beforeOnCreateSuper() {
    }

    @Override
    protected int bindLayout() {
        return R.layout.activity_crop_image;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        String path = getIntent().getStringExtra("path");
        // The screen width and height are passed as limits to ImageUtils.getScaledBitmap, and the
        // crop is later cut from whatever bitmap this returns, not from the file itself.
        Bitmap bitmap = path == null ? null : ImageUtils.getScaledBitmap(path, ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight());
        if (bitmap == null) {
            Toast.makeText(this, "无法裁剪", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        mCropView = new CropView(this, bitmap);
        ((FrameLayout) findViewById(R.id.fl_crop)).addView(mCropView);
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveCrop();
            }
        });
    }

    private void saveCrop() {
        File file = new File(AppConfig.PERSON_AVATAR_IMAGE_PATH);
        // Creates the folder if needed; FileOutputStream truncates, so each save overwrites the
        // same file at the same path.
        file.getParentFile().mkdirs();
        Bitmap cropped = mCropView.crop();
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "裁剪失败", Toast.LENGTH_SHORT).show();
            return;
        } finally {
            // The close runs on both the success and failure paths; a failure to close is only
            // logged, and on the success path the result is still published.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // The saved path becomes the only entry in the shared list the caller reads.
        MyApplication.getmSeletedImg().clear();
        MyApplication.getmSeletedImg().add(file.getAbsolutePath());
        setResult(RESULT_OK);
        finish();
    }

    /**
     * 图片居中适配显示，正方形框边长取显示区域的短边，只能在图片范围内拖动
     */
    static class CropView extends View {
        private final Bitmap mBitmap;
        /**
         * Where the bitmap is drawn, in view coordinates; set in onSizeChanged before the first
         * draw.
         */
        private final RectF mImageRect = new RectF();
        /**
         * The square crop frame in the same coordinates, kept inside mImageRect by moveFrame.
         */
        private final RectF mFrame = new RectF();
        private final Paint mShadePaint = new Paint();
        private final Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        /**
         * Last touch point, so each move event yields a delta from the previous event rather than
         * from the start of the drag.
         */
        private float mLastX, mLastY;

        CropView(Context context, Bitmap bitmap) {
            super(context);
            mBitmap = bitmap;
            // Semi-transparent black laid over everything outside the frame.
            mShadePaint.setColor(0x99000000);
            mFramePaint.setColor(Color.WHITE);
            mFramePaint.setStyle(Paint.Style.STROKE);
            // A 2dp stroke converted to pixels.
            mFramePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            // Fit-inside scale. A 1000x500 bitmap in a 1080x1920 view gives min(1.08, 3.84) =
            // 1.08, a 1080x540 picture with its top at (1920-540)/2 = 690, and a 540-pixel frame
            // at (270, 690, 810, 1230).
            float scale = Math.min((float) w / mBitmap.getWidth(), (float) h / mBitmap.getHeight());
            float iw = mBitmap.getWidth() * scale;
            float ih = mBitmap.getHeight() * scale;
            mImageRect.set((w - iw) / 2, (h - ih) / 2, (w + iw) / 2, (h + ih) / 2);
            // The frame side equals the picture's shorter side, so the frame fills one axis
            // completely and can slide only along the other.
            float side = Math.min(iw, ih);
            mFrame.set(mImageRect.centerX() - side / 2, mImageRect.centerY() - side / 2,
                    mImageRect.centerX() + side / 2, mImageRect.centerY() + side / 2);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // A null source rect draws the whole bitmap, stretched into the fitted rectangle.
            canvas.drawBitmap(mBitmap, null, mImageRect, null);
            // Four shade bands. Top and bottom span the full width, while left and right cover
            // only the frame's height, so the bands never overlap and the shade stays one even
            // tone.
            canvas.drawRect(0, 0, getWidth(), mFrame.top, mShadePaint);
            canvas.drawRect(0, mFrame.bottom, getWidth(), getHeight(), mShadePaint);
            canvas.drawRect(0, mFrame.top, mFrame.left, mFrame.bottom, mShadePaint);
            canvas.drawRect(mFrame.right, mFrame.top, getWidth(), mFrame.bottom, mShadePaint);
            canvas.drawRect(mFrame, mFramePaint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getAction()) {
                // Returning true for DOWN is what makes the view receive the MOVE events that
                // follow.
                case MotionEvent.ACTION_DOWN:
                    mLastX = event.getX();
                    mLastY = event.getY();
                    return true;
                case MotionEvent.ACTION_MOVE:
                    moveFrame(event.getX() - mLastX, event.getY() - mLastY);
                    // The last point is updated even when the frame is stopped at an edge. The
                    // frame and finger can therefore drift apart, and the frame moves back as soon
                    // as the finger reverses.
                    mLastX = event.getX();
                    mLastY = event.getY();
                    return true;
            }
            return super.onTouchEvent(event);
        }

        void moveFrame(float dx, float dy) {
            // Clamps each delta to the room left on that side. For the example frame, dx is
            // limited to -270..270 and dy to 0..0, so vertical drags do nothing.
            dx = Math.max(mImageRect.left - mFrame.left, Math.min(dx, mImageRect.right - mFrame.right));
            dy = Math.max(mImageRect.top - mFrame.top, Math.min(dy, mImageRect.bottom - mFrame.bottom));
            mFrame.offset(dx, dy);
            invalidate();
        }

        /**
         * 框内部分换算回原图坐标截出，再缩到不超过 OUTPUT_SIZE
         */
        Bitmap crop() {
            // Bitmap pixels per view pixel, e.g. 1000 / 1080. One factor serves both axes because
            // the fit keeps the aspect ratio.
            float scale = mBitmap.getWidth() / mImageRect.width();
            int x = Math.max(0, Math.round((mFrame.left - mImageRect.left) * scale));
            int y = Math.max(0, Math.round((mFrame.top - mImageRect.top) * scale));
            int side = Math.round(mFrame.width() * scale);
            // Rounding can push the square a pixel past the bitmap edge; clamping the offsets at
            // zero and the side to the remaining width and height keeps createBitmap in bounds. In
            // the example, left 270 maps to x 250, y 0 and side 500, which is under OUTPUT_SIZE,
            // so no rescale happens.
            side = Math.min(side, Math.min(mBitmap.getWidth() - x, mBitmap.getHeight() - y));
            Bitmap cropped = Bitmap.createBitmap(mBitmap, x, y, side, side);
            return side > OUTPUT_SIZE ? Bitmap.createScaledBitmap(cropped, OUTPUT_SIZE, OUTPUT_SIZE, true) : cropped;
        }
    }
}
