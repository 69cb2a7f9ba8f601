/*
 * Empty subclass that only inherits the share callback handling of the Umeng social library.
 */
package com.velvavex.zjw.apshare;

import com.umeng.socialize.media.ShareCallbackActivity;

public class ShareEntryActivity extends ShareCallbackActivity {
}
