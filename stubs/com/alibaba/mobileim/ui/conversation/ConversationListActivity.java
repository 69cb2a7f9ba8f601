// Stand-in for Alibaba OpenIM's conversation-list screen (an outside IM service that can't be had here): hosts the kit's conversation list for the account in its extras.
package com.alibaba.mobileim.ui.conversation;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.mobileim.YWIMKit;

public class ConversationListActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(View.generateViewId());
        setContentView(container);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(container.getId(), YWIMKit.fromExtras(getIntent().getExtras()).getConversationFragment())
                    .commit();
        }
    }
}
