/*
 * Pages through a list of pictures with a checkbox per page and a draggable thumbnail strip of the
 * current picks. mPhotos, the pages, comes once from the overridable loadPhotos. mSelected is
 * seeded from the "selectimage" extra, edited by the checkbox and reordered by thumbnail drags.
 * init must fill mSelected before calling loadPhotos, because the base version copies it. Every
 * exit, back included, returns RESULT_OK with mSelected and the isFinish flag.
 */
package com.velvavex.zjw.photo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvavex.zjw.R;
import com.velvavex.zjw.base.BaseActivity;
import com.velvavex.zjw.common.AppConfig;
import com.velvavex.zjw.photo.photodraweeview.MultiTouchViewPager;
import com.velvavex.zjw.photo.photoview.photoimageview.PhotoImageView;
import com.velvavex.zjw.utils.ImageLoader;
import com.wangjing.recyclerview_drag.DragRecyclerView;
import com.wangjing.recyclerview_drag.touch.OnItemMoveListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 预览已选的图片：左右翻看，勾选或取消，底部缩略图长按拖动调整顺序、点击跳到该页。
 * 返回 RESULT_OK，extra "selectimage" 是按顺序选中的图片（file:// 路径），"isFinish" 表示是否点了完成。
 * FilePhotoSeeSelectedActivity 用同一界面翻看整个相册。
 */
public class PreviewPhotoActivity extends BaseActivity {
    public static final String SELECT_IMAGE = "selectimage";
    public static final String MAX_SIZE = "max_size";
    public static final String POSITION = "position";
    public static final String IS_FINISH = "isFinish";

    @BindView(R.id.toolbar)
    RelativeLayout toolbar;
    @BindView(R.id.rl_finish)
    RelativeLayout rl_finish;
    @BindView(R.id.btn_commit)
    Button btn_commit;
    @BindView(R.id.viewpager)
    MultiTouchViewPager viewpager;
    @BindView(R.id.tv_current_select)
    TextView tv_current_select;
    @BindView(R.id.rel_select)
    RelativeLayout rel_select;
    @BindView(R.id.cb_seclect)
    CheckBox cb_seclect;
    @BindView(R.id.recyclerView)
    DragRecyclerView recyclerView;
    @BindView(R.id.ll_bottom)
    LinearLayout ll_bottom;

    protected List<String> mPhotos;//翻看的图片
    protected ArrayList<String> mSelected = new ArrayList<>();//选中的图片
    protected int mMaxSize;
    private ThumbAdapter mThumbAdapter;

    public static void startForResult(Activity activity, List<String> selected, int maxSize, int requestCode) {
        Intent intent = new Intent(activity, PreviewPhotoActivity.class);
        // Copied into an ArrayList so it can go in as a Serializable extra.
        intent.putExtra(SELECT_IMAGE, new ArrayList<>(selected));
        intent.putExtra(MAX_SIZE, maxSize);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void beforeOnCreateSuper() {
    }

    @Override
    protected int bindLayout() {
        return R.layout.activity_preview_photo;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Filled before loadPhotos runs, since the base loadPhotos builds the pages from this
        // list.
        List<String> selected = (List<String>) getIntent().getSerializableExtra(SELECT_IMAGE);
        if (selected != null) {
            mSelected.addAll(selected);
        }
        mMaxSize = getIntent().getIntExtra(MAX_SIZE, AppConfig.MAX_PHOTO_NUM);
        mPhotos = loadPhotos();
        // With nothing to page through, the screen closes without setting a result.
        if (mPhotos.isEmpty()) {
            finish();
            return;
        }
        // Clamps the start page into range: position 7 with 5 photos becomes 4, and a negative
        // value becomes 0.
        int position = Math.max(0, Math.min(getIntent().getIntExtra(POSITION, 0), mPhotos.size() - 1));

        rl_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressedSupport();
            }
        });
        btn_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithResult(true);
            }
        });
        cb_seclect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts on the picture of the current page, not on the checkbox's own state.
                toggleSelect(mPhotos.get(viewpager.getCurrentItem()));
            }
        });

        viewpager.setAdapter(new PhotoPagerAdapter());
        viewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }
        });
        // Jumps without animation. For the first page no page change fires, so showPage is also
        // called directly at the end of init.
        viewpager.setCurrentItem(position, false);

        mThumbAdapter = new ThumbAdapter();
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1, GridLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(mThumbAdapter);
        recyclerView.setLongPressDragEnabled(true);
        // Drags reorder only mSelected, which is the returned order; mPhotos and the pages keep
        // theirs.
        recyclerView.setOnItemMoveListener(new OnItemMoveListener() {
            @Override
            public boolean onItemMove(int fromPosition, int toPosition) {
                // notifyItemMoved moves the thumbnail without rebinding every row, and returning
                // true accepts the move.
                Collections.swap(mSelected, fromPosition, toPosition);
                mThumbAdapter.notifyItemMoved(fromPosition, toPosition);
                return true;
            }

            @Override
            public void onItemDismiss(int position) {
            }
        });
        showPage(position);
        // Needs mThumbAdapter, so it runs after the thumbnail list is set up.
        updateSelected();
    }

    /**
     * 要翻看的图片，这里是选中的那些
     */
    protected List<String> loadPhotos() {
        // A copy, so unchecking a picture drops it from mSelected but keeps its page. With [a, b,
        // c] and b unchecked, the pager still has 3 pages and the strip shows a and c.
        return new ArrayList<>(mSelected);
    }

    private void showPage(int position) {
        tv_current_select.setText((position + 1) + "/" + mPhotos.size());
        cb_seclect.setChecked(mSelected.contains(mPhotos.get(position)));
    }

    private void toggleSelect(String path) {
        // Three outcomes: a selected path is removed, a new one is refused once mSelected holds
        // mMaxSize, and otherwise it is appended at the end.
        if (mSelected.contains(path)) {
            mSelected.remove(path);
        } else if (mSelected.size() >= mMaxSize) {
            Toast.makeText(mContext, "已达到最高选择数量", Toast.LENGTH_SHORT).show();
        } else {
            mSelected.add(path);
        }
        // The checkbox flips itself on click, so its state is reset from mSelected. When the limit
        // refused the pick, it goes back to unchecked.
        cb_seclect.setChecked(mSelected.contains(path));
        updateSelected();
    }

    private void updateSelected() {
        btn_commit.setText(mSelected.isEmpty() ? "完成" : "完成(" + mSelected.size() + "/" + mMaxSize + ")");
        btn_commit.setEnabled(!mSelected.isEmpty());
        // The strip is hidden when nothing is selected.
        recyclerView.setVisibility(mSelected.isEmpty() ? View.GONE : View.VISIBLE);
        mThumbAdapter.notifyDataSetChanged();
    }

    private void finishWithResult(boolean isFinish) {
        Intent data = new Intent();
        // mSelected goes in as a Serializable extra, in the user's order.
        data.putExtra(SELECT_IMAGE, mSelected);
        data.putExtra(IS_FINISH, isFinish);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onBackPressedSupport() {
        // Back also reports RESULT_OK with isFinish false, so the caller takes over edits made
        // here without finishing.
        finishWithResult(false);
    }

    private class PhotoPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mPhotos.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so identity is the test.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PhotoImageView view = new PhotoImageView(mContext);
            view.loadImage(mPhotos.get(position));
            // 单击显示/隐藏上下栏
            view.setOnTapListener(new PhotoImageView.OnTapListener() {
                @Override
                public void onTap() {
                    // Both bars take the value derived from the toolbar, so they stay in step.
                    int visibility = toolbar.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
                    toolbar.setVisibility(visibility);
                    ll_bottom.setVisibility(visibility);
                }
            });
            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    private class ThumbAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * 60dp in pixels, used for both sides of each thumbnail and for the decode size; the right
         * margin of size / 12 makes 5dp gaps.
         */
        private final int size = (int) (60 * getResources().getDisplayMetrics().density);

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            SimpleDraweeView view = new SimpleDraweeView(mContext);
            RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(size, size);
            lp.rightMargin = size / 12;
            view.setLayoutParams(lp);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final String path = mSelected.get(position);
            ImageLoader.loadResize((SimpleDraweeView) holder.itemView, path, size, size);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A picture in mSelected that is not among the pages gives -1, and the tap
                    // then does nothing.
                    int index = mPhotos.indexOf(path);
                    if (index >= 0) {
                        viewpager.setCurrentItem(index);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return mSelected.size();
        }
    }
}
