package com.velvavex.zjw.photo;

import com.velvavex.zjw.MyApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 从相册网格点开的大图：翻看 MyApplication.getImagPathInPhone() 里的全部图片，从 "position" 开始，
 * 可勾选（不超过 "max_size"）。"dirpath" 为 "allimgs"/"allVideos" 时列表是完整路径，否则是该文件夹下的文件名；
 * 路径按 PhotoAdapter 的写法拼成 file:// 形式，与 "selectimage" 里的一致。结果同 PreviewPhotoActivity。
 */
public class FilePhotoSeeSelectedActivity extends PreviewPhotoActivity {

    @Override
    protected List<String> loadPhotos() {
        String dirPath = getIntent().getStringExtra("dirpath");
        boolean fullPath = "allimgs".equals(dirPath) || "allVideos".equals(dirPath);
        List<String> photos = new ArrayList<>();
        for (String path : MyApplication.getImagPathInPhone()) {
            // These strings must match the entries in "selectimage" exactly, because selection is
            // checked with contains() and indexOf().
            photos.add(fullPath ? "file://" + path : "file://" + dirPath + "/" + path);
        }
        return photos;
    }
}
