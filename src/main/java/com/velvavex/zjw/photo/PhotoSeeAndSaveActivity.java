/*
 * Shows a list of attachment images in a pager and copies the current one from the image
 * pipeline's disk cache into a save folder. init reads the list and the starting index from the
 * launching Intent. initView then wires the counter text, the save click and the page listener,
 * and setViewPager fills the adapter and jumps to the start page. mInfos is shared state: the
 * counter, the save-button visibility and the save source all index into it by pager position. A
 * save happens only when the current image's encoded bytes are already in the main disk cache.
 */
package com.velvavex.zjw.photo;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.imageformat.ImageFormatChecker;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.request.ImageRequest;
import com.velvavex.zjw.R;
import com.velvavex.zjw.base.BaseActivity;
import com.velvavex.zjw.common.AppConfig;
import com.velvavex.zjw.entity.AttachBean;
import com.velvavex.zjw.photo.adapter.PhotoSeeAndSaveAdapter;
import com.velvavex.zjw.photo.photoview.MultiTouchViewPager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PhotoSeeAndSaveActivity extends BaseActivity {
    //图片资源
    private List<AttachBean> mInfos = new ArrayList<AttachBean>();
    private PhotoSeeAndSaveAdapter adapter;  //viewpager适配器
    @BindView(R.id.viewpager)
    MultiTouchViewPager viewpager;  //可触摸缩放
    @BindView(R.id.tv_num)
    TextView tv_num; //显示当前第几张/共几张
    @BindView(R.id.btn_save)
    Button btn_save; //保存
    @BindView(R.id.tv_content)
    TextView tvContent;
    /**
     * Extra keys the launcher must use: PHOTO_LIST for the AttachBean list, POSITION for the index
     * that was tapped to open the viewer.
     */
    public static final String PHOTO_LIST = "photo_list";
    public static final String POSITION = "position";

    //进入的时候点击的位置
    private int mPosition = 0;

    @Override
    protected void beforeOnCreateSuper() {
    }

    @Override
    protected int bindLayout() {
        return R.layout.activity_photoseeandsave;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // 初始化界面
        // 显示按钮
        btn_save.setVisibility(View.VISIBLE);
        tv_num.setVisibility(View.VISIBLE);
        tvContent.setVisibility(View.GONE);

        // A missing extras bundle or a failed cast throws here, which shows a toast and closes the
        // activity before anything else runs.
        if (mInfos != null && mInfos.size() == 0) {
            try {
                mInfos = (List<AttachBean>) getIntent().getExtras().get(PHOTO_LIST);
            } catch (Exception e) {
                Toast.makeText(this,"图片不能为空哦……",Toast.LENGTH_SHORT).show(); //图片不能为空
                finish();
                return;
            }
        }

        // The tapped index, defaulting to 0 when the extra is absent.
        mPosition = getIntent().getExtras().getInt(POSITION, 0);//点击当前的位置

        // Catches an extra that was present but null, or an empty list.
        if (mInfos == null || mInfos.isEmpty()) {
            //没有获取到图片地址，就退出
            Toast.makeText(this,"图片不能为空",Toast.LENGTH_SHORT).show();  //图片不能为空
            finish();
            return;
        }

        initView();
        setViewPager();
    }

    private void initView() {
        // The counter is one-based: the int addition runs before the string joins, so start index
        // 2 of 5 images shows "3/5".
        tv_num.setText(mPosition + 1 + "/" + mInfos.size());

        //保存
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toSaveImage();
            }
        });

        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Keeps the counter and the save button in step with the page the user lands on.
            @Override
            public void onPageSelected(int position) {
                tv_num.setText(position + 1 + "/" + mInfos.size());
                setSaveButtonState(position);//设置保存按钮现实与否
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void setViewPager() {
        adapter = new PhotoSeeAndSaveAdapter(this, this);
        adapter.addItems(mInfos);
        viewpager.setAdapter(adapter);
        // The button state for the start page is set directly here instead of relying on the page
        // listener.
        viewpager.setCurrentItem(mPosition);  //初始化位置
        setSaveButtonState(mPosition);  //设置保存按钮现实与否
    }

    /**
     * 设置保存按钮现实与否
     */
    private void setSaveButtonState(int pos) {
        if (mInfos == null || mInfos.isEmpty()) {
            return;
        }
        // Positions past the end of the list are ignored.
        if (pos < mInfos.size()) {
            // Prefixing with "" turns a null name into the text "null", which matches neither
            // branch, so the button keeps its previous visibility.
            String name = "" + mInfos.get(pos).getName();
            // Remote URLs can be saved from the cache, and paths under /storage/ are already local
            // files, so the button is hidden for them; any other name leaves the visibility
            // unchanged.
            if (name.startsWith("http")) {
                btn_save.setVisibility(View.VISIBLE);
            } else if (name.startsWith("/storage/")) {
                btn_save.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 保存图片
     */
    private void toSaveImage() {
        // If the folder cannot be created, opening the output file below throws and the failure
        // toast is shown.
        File dir = new File(AppConfig.IMAGE_SAVE_PATH);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        FileInputStream inputStream = null;
        FileOutputStream outputStream = null;
        FileInputStream inputStream_cache = null;

        // The cache key is built from the same URI the pager loaded, so it finds the bytes fetched
        // for display. If they are not on disk, the method does nothing and shows no toast.
        ImageRequest imageRequest = ImageRequest.fromUri(mInfos.get(viewpager.getCurrentItem()).getName());
        CacheKey cacheKey = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(imageRequest, null);
        if (ImagePipelineFactory.getInstance().getMainFileCache().hasKey(cacheKey)) {
            FileBinaryResource resource = (FileBinaryResource) ImagePipelineFactory.getInstance().getMainFileCache().getResource(cacheKey);
            File file = resource.getFile();
            try {
                // This stream is only used to sniff the format; each copy opens a fresh stream so
                // it starts at byte 0.
                inputStream_cache = new FileInputStream(file);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            // null 表示保存成功，否则为失败原因（可能为空）
            String msg = null;
            try {
                // The format comes from the cached file's header, not from the URL. For example, a
                // cached JPEG gives "jpeg" and is written as <millis>.jpg, and any format other
                // than gif, jpeg or png gets a .png name.
                String types = String.valueOf(ImageFormatChecker.getImageFormat(inputStream_cache).getFileExtension()).toLowerCase();
                if (types.equals("gif")) {
                    // dir is reused for the target file so the media-scan broadcast in finally
                    // points at the saved image; if opening fails before this assignment, it still
                    // points at the folder.
                    dir = new File(AppConfig.IMAGE_SAVE_PATH + System.currentTimeMillis() + ".gif");
                    outputStream = new FileOutputStream(dir);
                    inputStream = new FileInputStream(file);
                    copyFile(inputStream, outputStream);
                } else if (types.equals("jpeg")) {
                    dir = new File(AppConfig.IMAGE_SAVE_PATH + System.currentTimeMillis() + ".jpg");
                    outputStream = new FileOutputStream(dir);
                    inputStream = new FileInputStream(file);
                    copyFile(inputStream, outputStream);
                } else if (types.equals("png")) {
                    dir = new File(AppConfig.IMAGE_SAVE_PATH + System.currentTimeMillis() + ".png");
                    outputStream = new FileOutputStream(dir);
                    inputStream = new FileInputStream(file);
                    copyFile(inputStream, outputStream);
                } else {
                    dir = new File(AppConfig.IMAGE_SAVE_PATH + System.currentTimeMillis() + ".png");
                    outputStream = new FileOutputStream(dir);
                    inputStream = new FileInputStream(file);
                    copyFile(inputStream, outputStream);
                }
            } catch (IOException e1) {
                e1.printStackTrace();
                // msg stays null on success, becomes a storage-permission hint on a permission
                // error and is empty otherwise; the toast below picks its text from these three
                // cases.
                if (e1.getMessage().contains("Permission denied")) {
                    msg = "请检查存储权限";
                } else {
                    msg = "";
                }
            } finally {
                // Each stream is closed in its own try, so a failure closing one still lets the
                // others close.
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (inputStream_cache != null) {
                    try {
                        inputStream_cache.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // Asks the media scanner to index the file so gallery apps see it; this runs after
                // every copy attempt, whether or not it succeeded.
                Intent intent = new Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.fromFile(dir);
                intent.setData(uri);
                sendBroadcast(intent);

                if (msg == null) {
                    Toast.makeText(this, "保存成功", Toast.LENGTH_LONG).show();    //保存成功
                } else if (TextUtils.isEmpty(msg)) {
                    Toast.makeText(this, "保存失败", Toast.LENGTH_SHORT).show();    //保存失败
                } else {
                    Toast.makeText(this, "保存失败," + msg, Toast.LENGTH_SHORT).show();    //保存失败
                }
            }
        }


    }

    private void copyFile(FileInputStream inputStream, FileOutputStream outputStream) throws IOException {
        // Copies in 1 KB chunks until read returns -1. Writing only byteRead bytes keeps a short
        // last chunk from adding stale buffer bytes, and neither stream is closed here because the
        // caller owns them.
        byte[] buffer = new byte[1024];
        int byteRead = -1;
        while ((byteRead = inputStream.read(buffer)) != -1) {
            outputStream.write(buffer, 0, byteRead);
        }
    }
}
