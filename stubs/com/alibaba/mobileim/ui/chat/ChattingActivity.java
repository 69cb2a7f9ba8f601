// Stand-in for Alibaba OpenIM's chatting screen (an outside IM service that can't be had here): shows the chat target and the latest content the in-memory IM holds for it.
package com.alibaba.mobileim.ui.chat;

import android.app.Activity;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.conversation.YWConversation;

public class ChattingActivity extends Activity {
    public static final String EXTRA_TARGET = "yw_target";
    public static final String EXTRA_TARGET_APP_KEY = "yw_target_app_key";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String target = getIntent().getStringExtra(EXTRA_TARGET);
        YWConversation conversation = YWIMKit.fromExtras(getIntent().getExtras()).getIMCore().getConversation(target);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        root.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(this);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setText(target);
        root.addView(title);
        TextView content = new TextView(this);
        content.setText(conversation != null ? conversation.getLatestContent() : "");
        root.addView(content);
        setContentView(root);
    }
}
