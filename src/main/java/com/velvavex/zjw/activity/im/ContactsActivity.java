package com.velvavex.zjw.activity.im;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.mobileim.ui.contact.ContactsFragment;
import com.velvavex.zjw.R;
import com.velvavex.zjw.base.BaseActivity;
import com.taobao.openimui.sample.LoginSampleHelper;

/**
 * Hosts the contacts list fragment supplied by the IM kit inside the shared fragment_contacts
 * layout.
 */
public class ContactsActivity extends BaseActivity {
    public static void start(Context context){
        Intent intent = new Intent(context,ContactsActivity.class);
        context.startActivity(intent);
    }
    @Override
    protected int bindLayout() {
        return R.layout.fragment_contacts;
    }

    @Override
    protected void beforeOnCreateSuper() {

    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The fragment comes from the logged-in IM kit, so this assumes LoginSampleHelper already
        // holds an initialised kit; a recreated screen has it restored already.
        ContactsFragment cf = LoginSampleHelper.getInstance().getIMKit().getContactsFragment();
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_container,cf).commit();
        }
    }
}
