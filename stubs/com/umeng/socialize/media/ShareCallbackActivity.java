// Stand-in for UMeng share's callback screen (an outside share service that can't be had here): where a platform app returns after a share; it has nothing to pass on, so it closes.
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

public class ShareCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
