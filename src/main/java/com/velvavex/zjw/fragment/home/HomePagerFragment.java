/*
 * Empty fragment: newInstance takes no arguments, bindLayout returns 0 as its layout id and init
 * sets nothing up.
 */
package com.velvavex.zjw.fragment.home;

import android.os.Bundle;

import com.velvavex.zjw.base.BaseFragment;

public class HomePagerFragment extends BaseFragment {


    public static HomePagerFragment newInstance() {
        return new HomePagerFragment();
    }

    @Override
    protected int bindLayout() {
        return 0;
    }

    @Override
    protected void init(Bundle bundle) {
    }


}
