/*
 * Feeds a four-column grid of image and video thumbnails from one folder, optionally preceded by a
 * camera cell at position 0. getView maps each grid position to a FileEntity. Images get a
 * selection toggle and open a full-size preview, and videos get a duration label and a click that
 * reports the choice. Selection state lives in mSelectPath, which may be the caller's own list,
 * and every change is reported to the outside Handler as a message. For the "allimgs" folder,
 * setAllImage must be called before an image is clicked so the preview position can be found.
 */
package com.velvavex.zjw.photo.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvavex.zjw.MyApplication;
import com.velvavex.zjw.R;
import com.velvavex.zjw.photo.FilePhotoSeeSelectedActivity;
import com.velvavex.zjw.photo.entity.FileEntity;
import com.velvavex.zjw.utils.DateUtil;
import com.velvavex.zjw.utils.ImageLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * 图片列表Adapter
 */
public class PhotoAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Either a real directory, in which case FileEntity paths are relative file names, or one of
     * the markers "allimgs" / "allVideos", in which case the paths are already absolute.
     */
    private String mDitPath;//文件夹路径
    private List<FileEntity> mFileEntitys;//文件夹内的所有文件对象
    private Handler handler;//跟外界交互的Handler
    private List<String> mSelectPath = new ArrayList<>();//选择的图片路径
    private int maxNum;//    最大选择数量
    private boolean isShowTakePhoto = true;//是否需要显示拍照按钮
    private List<FileEntity> mImgFileEntitys;//所有的图片
    /**
     * Images picked through this adapter's select buttons; while it is non-empty a video cannot be
     * chosen.
     */
    private List<String> mChoosingPath = new ArrayList<>();//正在选择的图片
    private LayoutInflater mInflater;
    private Executor executor;
    private int itemWidth;//图片的宽度
    private Activity activity;

    /**
     * maxNum caps the size of mSelectPath. isShowTakePhoto adds the camera cell at position 0 and
     * shifts every file one position to the right.
     */
    public PhotoAdapter(Context context, List<FileEntity> mFiles, String filePath, List<String> mSelecteds, Handler handler, Activity activity, int maxNum, boolean isShowTakePhoto) {
        this.mContext = context;
        this.activity = activity;
        this.handler = handler;
        this.mDitPath = filePath;
        this.mFileEntitys = mFiles;
        this.maxNum = maxNum;
        this.isShowTakePhoto = isShowTakePhoto;
        if (mSelecteds != null) {
            this.mSelectPath = mSelecteds;
        }
        executor = Executors.newFixedThreadPool(1);
        // Cell side is a quarter of the screen width minus one pixel, e.g. a 1080 px wide screen
        // gives 1080 / 4 - 1 = 269 px square cells.
        mInflater = LayoutInflater.from(context);
        // 每行4列
        itemWidth = context.getResources().getDisplayMetrics().widthPixels / 4 - 1;
    }

    @Override
    public int getCount() {
        // The camera cell counts as one extra item, so 10 files give 11 cells.
        return isShowTakePhoto ? mFileEntitys.size() + 1 : mFileEntitys.size();
    }

    @Override
    public Object getItem(int position) {
        return mFileEntitys.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_photo_activity, parent, false);
            holder = new ViewHolder();
            holder.item_image = convertView.findViewById(R.id.item_image);
            holder.mSelect = convertView.findViewById(R.id.id_item_select);
            holder.item_take_photo_image = convertView.findViewById(R.id.item_take_photo_image);
            holder.imvVideoMark = convertView.findViewById(R.id.imv_video_mark);
            holder.tvVideoDuration = convertView.findViewById(R.id.tv_video_duration);
            // Square cells of itemWidth are set once when the view is inflated; recycled views
            // keep them.
            convertView.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemWidth));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Position 0 is the camera cell only when isShowTakePhoto is set; otherwise every position
        // is a file.
        if (!isShowTakePhoto || position != 0) {
            try {
                // With the camera cell, grid position 3 shows file index 2.
                final FileEntity fileEntity = isShowTakePhoto ? mFileEntitys.get(position - 1) : mFileEntitys.get(position);
                if (fileEntity.getType() == 1) {
                    holder.item_take_photo_image.setVisibility(View.GONE);
                    holder.item_image.setVisibility(View.VISIBLE);
                    holder.mSelect.setVisibility(View.VISIBLE); //显示多选按钮，因为图片 需要多选
                    holder.imvVideoMark.setVisibility(View.GONE);
                    holder.tvVideoDuration.setVisibility(View.GONE);
                    // Recycled cells may still carry a previous selected look, so the unselected
                    // icon and no tint are restored first. The selected look is reapplied further
                    // down only if this path is in mSelectPath.
                    holder.mSelect.setImageResource(R.mipmap.picture_unselected);
                    holder.item_image.setColorFilter(null);
                    // 设置图片
                    final String filePath = ((mDitPath.equals("allimgs") || mDitPath.equals("allVideos")) ? "file://" + fileEntity.getPath() : "file://" + mDitPath + "/" + fileEntity.getPath());
                    ImageLoader.loadResize(holder.item_image, filePath, itemWidth, itemWidth);
                    // 设置图片点击回调
                    holder.mSelect.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The count is read before any change. With maxNum 9 and nine paths
                            // already selected, a new pick is refused with a toast, while
                            // deselecting still works.
                            int currentNum = mSelectPath.size();
                            if (mSelectPath.contains(filePath)) {
                                //选择按钮状态及颜色设置
                                if (mChoosingPath.contains(filePath))
                                    mChoosingPath.remove(filePath);
                                mSelectPath.remove(filePath);
                                holder.item_image.setColorFilter(null);
                                holder.mSelect.setImageResource(R.mipmap.picture_unselected);
                                // 通知选择数量变化
                                Message message = new Message();
                                // Each selection change sends what 5678 with arg1 set to the new
                                // selection size.
                                message.what = 5678;
                                message.arg1 = mSelectPath.size();
                                handler.sendMessage(message);
                            } else {  // 未选择,判断是否已经达到选择最大上限
                                if (currentNum >= maxNum) {
                                    Toast.makeText(mContext, "已达到最高选择数量", Toast.LENGTH_SHORT).show();
                                } else {// 未达到则选择
                                    mSelectPath.add(filePath);
                                    // Recording the path in mChoosingPath as well is what later
                                    // blocks a video click.
                                    mChoosingPath.add(filePath);
                                    holder.item_image.setColorFilter(Color.parseColor("#77000000"));
                                    holder.mSelect.setImageResource(R.mipmap.pictures_selected);
                                    Message message = new Message();
                                    message.what = 5678;
                                    message.arg1 = mSelectPath.size();
                                    handler.sendMessage(message);
                                }
                            }
                        }
                    });
                    // 设置状态
                    if (mSelectPath.contains(filePath)) {
                        holder.item_image.setColorFilter(Color.parseColor("#77000000"));
                        holder.mSelect.setImageResource(R.mipmap.pictures_selected);
                    }
                    // 查看大图
                    holder.item_image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, FilePhotoSeeSelectedActivity.class);
                            // In the all-images folder the index comes from mImgFileEntitys, which
                            // setAllImage must have filled; indexOf returns -1 if the entity is
                            // not in that list. Otherwise the grid position minus the camera cell
                            // is used.
                            if (mDitPath.equals("allimgs"))// 如果所有图片文件位置是全部文件夹，则获取所有图片的位置，传递出去
                                intent.putExtra("position", mImgFileEntitys.indexOf(fileEntity));
                            else {// 加-1是因为有个拍照按钮
                                if (isShowTakePhoto)
                                    intent.putExtra("position", position - 1);
                                else
                                    intent.putExtra("position", position);
                            }
                            intent.putExtra("max_size", maxNum);
                            intent.putExtra("dirpath", mDitPath + "");
                            // The live selection list itself is passed as the extra. The preview
                            // screen's answer comes back through the activity's onActivityResult
                            // with request code 888.
                            intent.putExtra("selectimage", (Serializable) mSelectPath);
                            MyApplication.setImagPathInPhone(getImagePath(mFileEntitys));
                            activity.startActivityForResult(intent, 888);
                        }
                    });
                } else if (fileEntity.getType() == 2) {
                    holder.item_take_photo_image.setVisibility(View.GONE);
                    holder.item_image.setVisibility(View.VISIBLE);
                    // Videos get no select button; choosing one happens through the thumbnail
                    // click below.
                    holder.mSelect.setVisibility(View.GONE);
                    holder.item_image.setColorFilter(null);
                    holder.imvVideoMark.setVisibility(View.VISIBLE);
                    holder.tvVideoDuration.setVisibility(View.VISIBLE);
                    holder.tvVideoDuration.setText(DateUtil.formatVideoDuration(fileEntity.getDuration()));
                    ImageLoader.loadResize(holder.item_image, "file://" + fileEntity.getPath(), itemWidth, itemWidth);
                    String videoUrl = fileEntity.getPath();
                    if (!videoUrl.startsWith("file://")) {
                        videoUrl = "file://" + videoUrl;
                    }
                    // 点击视频
                    holder.item_image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String videoUrl = fileEntity.getPath();
                            if (!videoUrl.startsWith("file://")) {
                                videoUrl = "file://" + videoUrl;
                            }
                            // A video already in mSelectPath is removed both here and from the
                            // application-wide selection, then the new size is reported.
                            if (mSelectPath.contains(videoUrl)) {
                                mSelectPath.remove(videoUrl);
                                MyApplication.getmSeletedImg().remove(videoUrl);
                                holder.item_image.setColorFilter(null);
                                Message message = new Message();
                                message.what = 5678;
                                message.arg1 = mSelectPath.size();
                                handler.sendMessage(message);
                            } else if (mChoosingPath.size() > 0) {
                                Toast.makeText(mContext, "不能同时选择图片和视频", Toast.LENGTH_SHORT).show();
                            } else {
                                // Otherwise the choice is handed outward as what 888, with arg1
                                // the file index without the camera cell and obj the FileEntity;
                                // mSelectPath is left unchanged here.
                                Message message = new Message();
                                message.what = 888;
                                message.arg1 = isShowTakePhoto ? position - 1 : position;
                                message.obj = fileEntity;
                                handler.sendMessage(message);
                            }
                        }
                    });

                }
            } catch (Exception e) {
                // A failure while binding is only printed, and the cell is returned with whatever
                // state it already had.
                e.printStackTrace();
            }
        } else {// 如果是拍照按钮的位置
            try {
                holder.mSelect.setVisibility(View.GONE);
                holder.item_image.setVisibility(View.GONE);
                holder.item_take_photo_image.setVisibility(View.VISIBLE);
                holder.mSelect.setVisibility(View.GONE);
                holder.imvVideoMark.setVisibility(View.GONE);
                holder.tvVideoDuration.setVisibility(View.GONE);
                holder.item_take_photo_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The camera cell only signals what 1567 to the Handler; capturing is left
                        // to the receiver.
                        handler.sendEmptyMessage(1567);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return convertView;
    }

    /**
     * 获取该文件夹下的所有图片路径
     */
    private List<String> getImagePath(List<FileEntity> mFileEntitys) {
        // Keeps list order and skips any entry whose type is not 1.
        List<String> imgs = new ArrayList<>();
        for (FileEntity fileEntity : mFileEntitys) {
            if (fileEntity.getType() == 1) {
                imgs.add(fileEntity.getPath());
            }
        }
        return imgs;
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<String> getmSelectPath() {
        return mSelectPath;
    }

    /**
     * 设置选择的图片
     */
    public void setmSelectPath(List<String> mSelectPath) {
        // A null argument empties the current list in place, which may be the caller's list passed
        // earlier, instead of replacing it.
        if (mSelectPath != null)
            this.mSelectPath = mSelectPath;
        else
            this.mSelectPath.clear();
        // Redraws so every visible cell re-evaluates its selected look.
        notifyDataSetChanged();
    }

    /**
     * Stored by reference; it is needed before image clicks in the "allimgs" folder.
     */
    public void setAllImage(List<FileEntity> mImgfiles) {
        this.mImgFileEntitys = mImgfiles;
    }

    /**
     * Cached in each row's tag so recycled cells skip findViewById.
     */
    private class ViewHolder {
        SimpleDraweeView item_image;//图片
        ImageView imvVideoMark;//视频标识
        TextView tvVideoDuration;//视频时长
        ImageButton mSelect;//选择按钮
        SimpleDraweeView item_take_photo_image;//拍照按钮
    }
}
