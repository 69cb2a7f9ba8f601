/*
 * Runs avatar uploads on the IntentService worker thread instead of the caller's thread.
 * updateAvater packs an upload type and a local image path into an Intent and starts the service.
 * onHandleIntent reads both back and passes the path to UpLoadImageUtils, which fetches an upload
 * token and uploads the image.
 */
package com.velvavex.zjw.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.velvavex.zjw.utils.UpLoadImageUtils;

public class UploadService extends IntentService {
    private static final String TAG = "UploadService";
    public static final String Upload_Type = "upload_type";
    public static final String IMAGE_PATH = "iamge_path";

    public static class Type{
        static final int UPDATE_ICON = 1;
    }

    public static void updateAvater(Context context,String localPath){
        Intent intent = new Intent(context, UploadService.class);
        intent.putExtra(Upload_Type,Type.UPDATE_ICON);
        intent.putExtra(IMAGE_PATH,localPath);
        context.startService(intent);
    }






    public UploadService() {
        super("UploadIntentService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        if(intent==null){return;}
        // A missing type extra falls back to UPDATE_ICON, so an intent that carries only a path is
        // still handled as an avatar upload.
        int type = intent.getIntExtra(Upload_Type,Type.UPDATE_ICON);
        switch (type){
            case Type.UPDATE_ICON:
                String iconPath = intent.getStringExtra(IMAGE_PATH);
                UpLoadImageUtils.getUploadTokenAndUploadAvater(iconPath);
                break;
        }
    }




}
