// Stand-in for UMeng push (an outside push service; the served package fails the JVM's verifier under Robolectric
// and needs libraries no registry serves): nothing is received.
package com.umeng.message;

import android.content.Context;
import android.util.Log;

public class PushAgent {
    private static PushAgent instance;
    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void onAppStart() {
        Log.d("PushAgent", "onAppStart");
    }
}
