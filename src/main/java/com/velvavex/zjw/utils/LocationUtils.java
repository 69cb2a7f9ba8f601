/*
 * Gets one position fix for a caller and returns it as a LocationEntity. The fix is the newest
 * last-known location from any enabled provider, or else a single update from GPS or the network
 * provider, bounded by a timeout. The coordinates are then passed to answer, which adds a street
 * address through Geocoder on a background thread. Failures come back as entities that carry only
 * an error code from 1 to 4 and a message.
 */
package com.velvavex.zjw.utils;

import android.app.Activity;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.velvavex.zjw.entity.LocationEntity;

import java.util.List;
import java.util.Locale;

/**
 * 定位：系统LocationManager（最近一次位置，没有时请求一次定位），地址由Geocoder获取（有时）。
 * 结果在主线程回调，失败时errorCode不为0，errorInfo为原因。
 */
public class LocationUtils {
    /**
     * How long, in milliseconds, the single update may take before the request fails with code 4.
     */
    private static final long TIMEOUT = 15000;

    public interface LocationCallBack {
        void response(LocationEntity locationEntity);
    }

    public static void getLocation(final Activity activity, final LocationCallBack callBack) {
        final LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            // Error results before any request is made are delivered synchronously, on the
            // caller's thread.
            callBack.response(error(1, "定位服务不可用"));
            return;
        }
        try {
            //先取最近一次的位置，取最新的那个
            Location last = null;
            // getProviders(true) lists only enabled providers; the fix with the latest timestamp
            // wins, whatever its age.
            for (String provider : manager.getProviders(true)) {
                Location l = manager.getLastKnownLocation(provider);
                if (l != null && (last == null || l.getTime() > last.getTime())) {
                    last = l;
                }
            }
            if (last != null) {
                answer(activity, last, callBack);
                return;
            }
            String provider = null;
            // GPS is preferred, and the network provider is used only when GPS is off.
            if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                provider = LocationManager.GPS_PROVIDER;
            } else if (manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                provider = LocationManager.NETWORK_PROVIDER;
            }
            if (provider == null) {
                callBack.response(error(2, "定位服务未开启"));
                return;
            }
            //请求一次定位，超时未返回则失败
            final Handler handler = new Handler(Looper.getMainLooper());
            // A single-element array lets the listener and the timeout both flip the flag; both
            // run on the main looper, so whichever runs first wins and the other returns early.
            final boolean[] done = {false};
            final LocationListener listener = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    if (done[0]) {
                        return;
                    }
                    done[0] = true;
                    // This clears the pending timeout, since only this handler posted it.
                    handler.removeCallbacksAndMessages(null);
                    answer(activity, location, callBack);
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String provider) {
                }

                @Override
                public void onProviderDisabled(String provider) {
                }
            };
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (done[0]) {
                        return;
                    }
                    done[0] = true;
                    // The timeout also stops listening, so a late fix cannot reach the callback.
                    manager.removeUpdates(listener);
                    callBack.response(error(4, "定位超时"));
                }
            }, TIMEOUT);
            manager.requestSingleUpdate(provider, listener, Looper.getMainLooper());
        } catch (SecurityException e) {
            // Thrown by the location calls when the location permission has not been granted.
            callBack.response(error(3, "没有定位权限"));
        }
    }

    //经纬度已有，地址在子线程由Geocoder查询，取不到时为空
    private static void answer(final Activity activity, final Location location, final LocationCallBack callBack) {
        final LocationEntity entity = new LocationEntity();
        entity.setLatitude(location.getLatitude());
        entity.setLongitude(location.getLongitude());
        entity.setAddress("");
        // With no geocoder the callback fires at once, on the current thread, with an empty
        // address.
        if (!Geocoder.isPresent()) {
            callBack.response(entity);
            return;
        }
        // getFromLocation can block on the network, so it runs off the calling thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    List<Address> list = new Geocoder(activity, Locale.getDefault())
                            .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                    if (list != null && !list.isEmpty()) {
                        entity.setAddress(addressText(list.get(0)));
                    }
                } catch (Exception e) {
                    LogUtils.e("LocationUtils", "" + e.getMessage());
                }
                // The result is posted to the main thread even when the lookup failed.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.response(entity);
                    }
                });
            }
        }).start();
    }

    private static String addressText(Address address) {
        // The first full address line is preferred; otherwise the available parts are joined with
        // no separator, from region down to place name.
        if (address.getMaxAddressLineIndex() >= 0 && address.getAddressLine(0) != null) {
            return address.getAddressLine(0);
        }
        StringBuilder sb = new StringBuilder();
        for (String s : new String[]{address.getAdminArea(), address.getLocality(), address.getSubLocality(),
                address.getThoroughfare(), address.getFeatureName()}) {
            if (s != null) {
                sb.append(s);
            }
        }
        return sb.toString();
    }

    private static LocationEntity error(int code, String info) {
        LocationEntity entity = new LocationEntity();
        entity.setErrorCode(code);
        entity.setErrorInfo(info);
        return entity;
    }
}
