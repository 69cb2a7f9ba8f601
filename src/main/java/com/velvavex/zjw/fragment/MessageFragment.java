/*
 * Shows the IM kit's conversation list inside a child fragment and wires two header views to open
 * the contacts and tribe screens. init adds the list to fl_container through the child fragment
 * manager once, then sets click listeners on views found in viewRoot.
 */
package com.velvavex.zjw.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.velvavex.zjw.R;
import com.velvavex.zjw.activity.im.ContactsActivity;
import com.velvavex.zjw.activity.im.TribeActivity;
import com.velvavex.zjw.base.BaseFragment;
import com.taobao.openimui.sample.LoginSampleHelper;

public class MessageFragment extends BaseFragment{

    public MessageFragment() {

    }

    public static MessageFragment newInstance() {
        return new MessageFragment();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        Fragment fragment = LoginSampleHelper.getInstance().getIMKit().getConversationFragment();
        // Added through the child fragment manager into fl_container, which fragment_message must
        // contain; a fragment recreated from saved state has its list restored there already.
        if (getChildFragmentManager().findFragmentById(R.id.fl_container) == null) {
            // commit is asynchronous, so the conversation list is attached after init returns, not
            // during it.
            getChildFragmentManager().beginTransaction().add(R.id.fl_container,fragment).commit();
        }
        // Both ids must exist in fragment_message; each click starts its screen from mContext.
        viewRoot.findViewById(R.id.tv_contacts).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ContactsActivity.start(mContext);
            }
        });
        viewRoot.findViewById(R.id.tv_tribe).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TribeActivity.start(mContext);
            }
        });
    }

    @Override
    protected int bindLayout() {
        return R.layout.fragment_message;
    }
}
