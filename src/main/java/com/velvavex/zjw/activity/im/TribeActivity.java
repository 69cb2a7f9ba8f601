/*
 * Hosts the tribe list screen. start() launches it with a plain intent, and init() places a new
 * TribeFragment into the layout's fl_container holder when the activity is first created.
 */
package com.velvavex.zjw.activity.im;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.velvavex.zjw.R;
import com.velvavex.zjw.base.BaseActivity;
import com.taobao.openimui.demo.TribeFragment;

public class TribeActivity extends BaseActivity{
    public static void start(Context context){
        Intent intent = new Intent(context,TribeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int bindLayout() {
        // This reuses the contacts screen's layout because only its fl_container slot is needed to
        // hold the fragment.
        return R.layout.fragment_contacts;
    }

    @Override
    protected void beforeOnCreateSuper() {

    }

    @Override
    protected void init(Bundle savedInstanceState) {
        TribeFragment tribeFragment = new TribeFragment();
        // A recreated screen has its TribeFragment restored, so only a new one adds it.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_container,tribeFragment).commit();
        }
    }
}
