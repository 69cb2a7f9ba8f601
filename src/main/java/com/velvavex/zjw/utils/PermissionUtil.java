/*
 * Checks runtime permissions for location, camera and microphone, and asks for any that are
 * missing. Every check reads the current grant state first. If the permission is granted it
 * returns true. If it is denied it starts a request, sometimes after a non-cancelable explanation
 * dialog, and returns false at once. The outcome arrives later in the caller's
 * onRequestPermissionsResult, tagged with one of the request codes below. Activity variants route
 * the request through ActivityCompat, and Fragment variants route it through the Fragment itself,
 * so the result reaches the object that asked.
 */
package com.velvavex.zjw.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

/**
 * 跟权限有关的类
 */
public class PermissionUtil {

    /**
     * Request codes have distinct values from 123 to 128, so an onRequestPermissionsResult handler
     * can tell which request is being answered by comparing requestCode against these constants.
     */
    public final static int REQUEST_CODE_ASK_PERMISSIONS = 123;
    // GPS申请
    public final static int REQUEST_CODE_ASK_PERMISSIONS_GPS = 124;
    // 相机申请
    public final static int REQUEST_CODE_ASK_PERMISSIONS_CAMERA = 125;
    // 录音申请
    public final static int REQUEST_CODE_ASK_PERMISSIONS_VOICE = 126;

    public static final int REQUEST_CODE_ASK_PERMISSIONS_PHONE_STATE = 127;

    /**
     * 兼容滴滴用定位权限
     */
    public static final int REQUEST_CODE_ASK_PERMISSIONS_GPS_DIDI = 128;


    /**
     * 检测GPS权限
     */
    public static boolean checkGpsPermission(final Activity act) {
        // A false result does not mean the user refused; it only means a request was started. Work
        // that needs location must continue in the Activity's onRequestPermissionsResult for
        // REQUEST_CODE_ASK_PERMISSIONS_GPS.
        LogUtils.e("checkPermission", "checkGpsPermission");
        int hasPermission = ContextCompat.checkSelfPermission(act,
                Manifest.permission.ACCESS_FINE_LOCATION);
        if (hasPermission == PackageManager.PERMISSION_DENIED) {
            // The rationale check is true when the user has denied this permission before without
            // choosing "don't ask again". In that case the app explains why it needs location
            // before asking again.
            if (ActivityCompat.shouldShowRequestPermissionRationale(act,
                    Manifest.permission.ACCESS_FINE_LOCATION)) {
                AlertDialog.Builder mBuilder = new AlertDialog.Builder(act).setTitle("权限申请").setMessage("位置共享、附近的人、搜索等需要位置信息").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The system request is made only when the positive button is pressed.
                        // Showing the dialog grants nothing by itself.
                        ActivityCompat.requestPermissions(act, new String[]{
                                        Manifest.permission.ACCESS_FINE_LOCATION},
                                REQUEST_CODE_ASK_PERMISSIONS_GPS);
                    }
                });
                // Because the dialog is non-cancelable, back and outside taps cannot close it. The
                // only way out is the button, and the button always fires the request.
                mBuilder.setCancelable(false);
                mBuilder.create();
                mBuilder.show();
            } else {
                // This branch covers the first request and the case where the user chose "don't
                // ask again". In the second case the system may answer with a denial without
                // showing any UI.
                ActivityCompat.requestPermissions(act, new String[]{
                                Manifest.permission.ACCESS_FINE_LOCATION},
                        REQUEST_CODE_ASK_PERMISSIONS_GPS);

            }
            // This runs right after the dialog or request is started, so false is returned while
            // the user's answer is still pending.
            LogUtils.e("checkPermission", "没有获取到checkGpsPermissionGPS权限");
            return false;
        }
        LogUtils.e("checkPermission", "获取到了checkGpsPermissionGPS权限");
        return true;
    }

    /**
     * 检测GPS权限
     */
    public static boolean checkGpsPermission(final Activity act, int requestCode) {
        // This works like the one-argument version, except that the caller picks the request code.
        // onRequestPermissionsResult will then see requestCode rather than
        // REQUEST_CODE_ASK_PERMISSIONS_GPS.
        LogUtils.e("checkPermission", "checkGpsPermission");
        int hasPermission = ContextCompat.checkSelfPermission(act,
                Manifest.permission.ACCESS_FINE_LOCATION);
        if (hasPermission == PackageManager.PERMISSION_DENIED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(act,
                    Manifest.permission.ACCESS_FINE_LOCATION)) {
                AlertDialog.Builder mBuilder = new AlertDialog.Builder(act).setTitle("权限申请").setMessage("位置共享、附近的人、搜索等需要位置信息").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The request code is the caller's value captured from the parameter, so
                        // the answer can be routed to whichever handler branch the caller chose.
                        ActivityCompat.requestPermissions(act, new String[]{
                                        Manifest.permission.ACCESS_FINE_LOCATION},
                                requestCode);
                    }
                });
                mBuilder.setCancelable(false);
                mBuilder.create();
                mBuilder.show();
            } else {
                ActivityCompat.requestPermissions(act, new String[]{
                                Manifest.permission.ACCESS_FINE_LOCATION},
                        requestCode);

            }
            LogUtils.e("checkPermission", "没有获取到checkGpsPermissionGPS权限");
            return false;
        }
        LogUtils.e("checkPermission", "获取到了checkGpsPermissionGPS权限");
        return true;
    }


    /**
     * The grant state is read through mContext, but the rationale query and the request go through
     * the Fragment. The result is therefore delivered to the Fragment's onRequestPermissionsResult
     * with REQUEST_CODE_ASK_PERMISSIONS_GPS, not to its host Activity. The return value has the
     * same meaning as in the Activity version.
     */
    public static boolean checkGpsPermissionFragment(final Context mContext, final Fragment fragment) {
        LogUtils.e("checkPermission", "checkGpsPermission");
        int hasPermission = ContextCompat.checkSelfPermission(mContext,
                Manifest.permission.ACCESS_FINE_LOCATION);
        if (hasPermission == PackageManager.PERMISSION_DENIED) {
            if (fragment
                    .shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                AlertDialog.Builder mBuilder = new AlertDialog.Builder(mContext).setTitle("权限申请").setMessage("位置共享、附近的人、搜索等需要位置信息").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        fragment.requestPermissions(new String[]{
                                        Manifest.permission.ACCESS_FINE_LOCATION},
                                REQUEST_CODE_ASK_PERMISSIONS_GPS);
                    }
                });
                mBuilder.setCancelable(false);
                mBuilder.create();
                mBuilder.show();
            } else {
                fragment.requestPermissions(new String[]{
                                Manifest.permission.ACCESS_FINE_LOCATION},
                        REQUEST_CODE_ASK_PERMISSIONS_GPS);
            }
            return false;
        }
        return true;
    }

    /**
     * 检测相机权限
     */
    public static boolean checkCameraPermission(final Activity act) {
        // This is the same check, explain, request flow for CAMERA, answered with
        // REQUEST_CODE_ASK_PERMISSIONS_CAMERA. A false return means the camera work has to wait
        // for the callback.
        LogUtils.e("checkPermission", "checkCameraPermission");
        int hasPermission = ContextCompat.checkSelfPermission(act,
                Manifest.permission.CAMERA);
        if (hasPermission == PackageManager.PERMISSION_DENIED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(act,
                    Manifest.permission.CAMERA)) {
                AlertDialog.Builder mBuilder = new AlertDialog.Builder(act).setTitle("权限申请").setMessage("扫一扫等需要相机权限").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityCompat.requestPermissions(act, new String[]{
                                        Manifest.permission.CAMERA},
                                REQUEST_CODE_ASK_PERMISSIONS_CAMERA);
                    }
                });
                mBuilder.setCancelable(false);
                mBuilder.create();
                mBuilder.show();
            } else {
                ActivityCompat.requestPermissions(act, new String[]{
                                Manifest.permission.CAMERA},
                        REQUEST_CODE_ASK_PERMISSIONS_CAMERA);
            }
            return false;
        }
        return true;
    }

    /**
     * This is the Fragment form of the camera check. The request is sent through the Fragment, so
     * the CAMERA result arrives in the Fragment's own onRequestPermissionsResult.
     */
    public static boolean checkCameraPermissionFragment(final Context mContext, final Fragment fragment) {
        LogUtils.e("checkPermission", "checkCameraPermission");
        int hasPermission = ContextCompat.checkSelfPermission(mContext,
                Manifest.permission.CAMERA);
        if (hasPermission == PackageManager.PERMISSION_DENIED) {
            if (fragment
                    .shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                AlertDialog.Builder mBuilder = new AlertDialog.Builder(mContext).setTitle("权限申请").setMessage("扫一扫等需要相机权限").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        fragment.requestPermissions(new String[]{
                                        Manifest.permission.CAMERA},
                                REQUEST_CODE_ASK_PERMISSIONS_CAMERA);
                    }
                });
                mBuilder.setCancelable(false);
                mBuilder.create();
                mBuilder.show();
            } else {
                fragment.requestPermissions(new String[]{
                                Manifest.permission.CAMERA},
                        REQUEST_CODE_ASK_PERMISSIONS_CAMERA);
            }
            return false;
        }
        return true;
    }

    /**
     * 检测录音权限
     */
    public static boolean checkVoicePermission(final Activity act) {
        // This is the same flow for RECORD_AUDIO, answered with
        // REQUEST_CODE_ASK_PERMISSIONS_VOICE. It returns true only when the microphone is already
        // granted.
        LogUtils.e("checkPermission", "checkVoicePermission");
        int hasPermission = ContextCompat.checkSelfPermission(act,
                Manifest.permission.RECORD_AUDIO);
        if (hasPermission == PackageManager.PERMISSION_DENIED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(act,
                    Manifest.permission.RECORD_AUDIO)) {
                AlertDialog.Builder mBuilder = new AlertDialog.Builder(act).setTitle("权限申请").setMessage("聊天视频通话、语音通话等需要麦克风权限").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityCompat.requestPermissions(act, new String[]{
                                        Manifest.permission.RECORD_AUDIO},
                                REQUEST_CODE_ASK_PERMISSIONS_VOICE);
                    }
                });
                mBuilder.setCancelable(false);
                mBuilder.create();
                mBuilder.show();
            } else {
                ActivityCompat.requestPermissions(act, new String[]{
                                Manifest.permission.RECORD_AUDIO},
                        REQUEST_CODE_ASK_PERMISSIONS_VOICE);
            }
            return false;
        }
        return true;
    }

    /**
     * This is the Fragment form of the microphone check. The rationale dialog is built on
     * mContext, while the request and its result belong to the Fragment.
     */
    public static boolean checkVoicePermissionFragment(final Context mContext, final Fragment fragment) {
        LogUtils.e("checkPermission", "checkVoicePermission");
        int hasPermission = ContextCompat.checkSelfPermission(mContext,
                Manifest.permission.RECORD_AUDIO);
        if (hasPermission == PackageManager.PERMISSION_DENIED) {
            if (fragment
                    .shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO)) {
                AlertDialog.Builder mBuilder = new AlertDialog.Builder(mContext).setTitle("权限申请").setMessage("聊天视频通话、语音通话等需要麦克风权限").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        fragment.requestPermissions(new String[]{
                                        Manifest.permission.RECORD_AUDIO},
                                REQUEST_CODE_ASK_PERMISSIONS_VOICE);
                    }
                });
                mBuilder.setCancelable(false);
                mBuilder.create();
                mBuilder.show();
            } else {
                fragment.requestPermissions(new String[]{
                                Manifest.permission.RECORD_AUDIO},
                        REQUEST_CODE_ASK_PERMISSIONS_VOICE);
            }
            return false;
        }
        return true;
    }

    /**
     * 动态判断是否有定位权限
     *
     * @return true有   false没有
     */
    public static boolean hasLocationPermission(Context context) {
        // This is a pure query. It never shows a dialog or starts a request, so it fits places
        // where no UI may appear.
        int LPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
        // Any state other than PERMISSION_DENIED counts as granted. The only other value
        // checkSelfPermission returns is PERMISSION_GRANTED.
        if (LPermission == PackageManager.PERMISSION_DENIED) {
            LogUtils.d("没有定位权限");
            return false;
        } else {
            LogUtils.d("有定位权限");
            return true;
        }
    }
}
