/*
 * Pages through a list of attachments as full-screen images, one PhotoImageView per page, loaded
 * from the attachment's name used as the image URL. Views are created lazily in instantiateItem,
 * remembered by position and removed again in destroyItem. A tap on any page closes the hosting
 * activity, and a long press opens the long-click dialog once the image file is ready. Items can
 * only be appended, through addItems.
 */
package com.velvavex.zjw.photo.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.drawable.AutoRotateDrawable;
import com.facebook.drawee.view.SimpleDraweeView;
import com.velvavex.zjw.R;
import com.velvavex.zjw.entity.AttachBean;
import com.velvavex.zjw.photo.PhotoLongClickDialog;
import com.velvavex.zjw.photo.photoview.photoimageview.PhotoImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoSeeAndSaveAdapter extends PagerAdapter {
    private Context mContext;
    private Activity activity;
    private List<AttachBean> infos = new ArrayList<>();
    /**
     * Lets destroyItem find the exact view added for a position, since the pager gives back only
     * the object key.
     */
    private final SparseArray<View> mViewsArray;
    private Drawable default_drawable, load_drawable, background_drawable;
    private PhotoLongClickDialog mPhotoLongClickDialog;

    /**
     * 查看和保存图片的Adapter
     *
     * @param mContext Context
     * @param activity Activity
     */
    public PhotoSeeAndSaveAdapter(Context mContext, Activity activity) {
        this.mContext = mContext;
        this.activity = activity;
        mViewsArray = new SparseArray<>();
        default_drawable = ContextCompat.getDrawable(mContext, R.mipmap.preview_default);
        load_drawable = new AutoRotateDrawable(ContextCompat.getDrawable(mContext, R.mipmap.loading_01), 1000);
        background_drawable = ContextCompat.getDrawable(mContext, R.color.black);
        mPhotoLongClickDialog = new PhotoLongClickDialog(mContext);
    }

    @Override
    public int getCount() {
        return infos.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the page view itself as the key, so an identity comparison is
        // enough.
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = mViewsArray.get(position);
        mViewsArray.remove(position);
        container.removeView(view);
        Log.e("LUYS", "destroyItem========" + position);
    }


    public void addItems(List<AttachBean> infos) {
        // Appends the given references, keeping any duplicates, and tells the pager to recount its
        // pages.
        this.infos.addAll(infos);
        notifyDataSetChanged();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The attachment's name is passed as the URL to load.
        View view = getImagView(infos.get(position).getName());
        mViewsArray.put(position, view);
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return view;
    }

    private View getImagView(String url) {
        final PhotoImageView photoImageView = new PhotoImageView(mContext);
        photoImageView.loadImage(url);
        photoImageView.setOnTapListener(new PhotoImageView.OnTapListener() {
            @Override
            public void onTap() {
                activity.finish();
            }
        });
        photoImageView.setOnFileReadyListener(new PhotoImageView.OnFileReadyListener() {
            @Override
            public void onFileReady(final File file, final String url) {
                // Until the image file is ready, or if none arrives, a long press does nothing.
                // One dialog instance is shared by all pages and receives the latest file before
                // showing.
                if (file != null) {
                    photoImageView.setOnImageLongClickListener(new PhotoImageView.OnImageLongClickListener() {
                        @Override
                        public void onLongClick() {
                            mPhotoLongClickDialog.setFile(file, url);
                            mPhotoLongClickDialog.showDialog();
                        }
                    });
                }
            }
        });
        return photoImageView;
    }

    private void setCoverSize(AttachBean attachBean, SimpleDraweeView item_image) {
        DisplayMetrics metrics = new DisplayMetrics();
        // getRealMetrics needs API 17; older devices fall back to getMetrics, which can leave out
        // the system bars.
        if (Build.VERSION.SDK_INT >= 17) {
            activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        } else {
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        }
        int pw = attachBean.getWidth();
        int ph = attachBean.getHeight();
        // A missing size falls back to the screen size, which leads to the else branch and a
        // full-screen box.
        if (ph == 0 || pw == 0) {
            pw = metrics.widthPixels;
            ph = metrics.heightPixels;
        }
        int sw = metrics.widthPixels;
        int sh = metrics.heightPixels;
        int width, height;
        // Fits the image inside the screen. A 1000x3000 image on a 1080x1920 screen is relatively
        // taller (3.0 > 1.78), so width becomes 1000*1920/3000 = 640 and height 1920; a wider
        // image fills the width instead.
        if (((float) ph / (float) pw) > ((float) sh / (float) sw)) {
            width = (int) ((float) pw * (float) sh / (float) ph);
            height = sh;
        } else {
            width = sw;
            height = (int) ((float) ph * (float) sw / (float) pw);
        }
        ViewGroup.LayoutParams lp = item_image.getLayoutParams();
        lp.width = width;
        lp.height = height;
        item_image.setLayoutParams(lp);
    }
}
