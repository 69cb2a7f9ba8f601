/*
 * Shows the latest content and time of each custom conversation in the current IM account whose
 * identity starts with "sysTribe". init builds the list, takes the kit from LoginSampleHelper,
 * hooks mRefresh to IM core changes and runs it once. Each run rebuilds the adapter by scanning
 * the full conversation list, and onDestroy removes the listener.
 */
package com.taobao.openimui.tribe;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWCustomConversationBody;
import com.taobao.openimui.sample.LoginSampleHelper;
import com.velvavex.zjw.R;
import com.velvavex.zjw.base.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 群系统消息：列出当前 IM 账号里 identity 以 "sysTribe" 开头的自定义会话（入群申请、邀请等）的最新内容
 */
public class TribeSystemMessageActivity extends BaseActivity {

    private YWIMKit mIMKit;
    private ArrayAdapter<String> mAdapter;
    /**
     * The pattern shows month, day, hour and minute but no year. Locale.CHINA fixes how the output
     * is formatted regardless of the device locale.
     */
    private final SimpleDateFormat mTimeFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
    private final Runnable mRefresh = new Runnable() {
        @Override
        public void run() {
            mAdapter.clear();
            for (YWConversation conversation : mIMKit.getIMCore().getConversationList()) {
                // instanceof is checked first because only custom bodies offer getIdentity;
                // conversations with other body types are skipped.
                if (conversation.getConversationBody() instanceof YWCustomConversationBody
                        && ((YWCustomConversationBody) conversation.getConversationBody()).getIdentity().startsWith("sysTribe")) {
                    // Each row has two lines: the latest content, then its time in the format
                    // above.
                    mAdapter.add(conversation.getLatestContent() + "\n" + mTimeFormat.format(new Date(conversation.getLatestTime())));
                }
            }
        }
    };

    @Override
    protected int bindLayout() {
        return R.layout.activity_tribe_system_message;
    }

    @Override
    protected void beforeOnCreateSuper() {
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setStatusBarColor();
        ((TextView) findViewById(R.id.tv_title)).setText("群系统消息");
        findViewById(R.id.imb_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressedSupport();
            }
        });
        ListView listView = findViewById(R.id.lv_message);
        listView.setEmptyView(findViewById(R.id.tv_empty));
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        listView.setAdapter(mAdapter);
        mIMKit = LoginSampleHelper.getInstance().getIMKit();
        // The listener is added before the first run and removed in onDestroy, so the list is kept
        // current for the activity's whole life.
        mIMKit.getIMCore().addChangeListener(mRefresh);
        mRefresh.run();
    }

    @Override
    protected void onDestroy() {
        if (mIMKit != null) {
            mIMKit.getIMCore().removeChangeListener(mRefresh);
        }
        super.onDestroy();
    }
}
