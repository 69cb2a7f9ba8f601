// Stand-in for the device-id helper that ships in UMeng's push package (replaced, see com.umeng.message.PushAgent).
package anet.channel.util;

import android.content.Context;
import android.provider.Settings;

public class Utils {

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
