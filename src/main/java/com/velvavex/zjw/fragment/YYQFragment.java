/*
 * Shows the fragment_yyquan layout and nothing else: init is empty, so no views are looked up,
 * given listeners or filled with data.
 */
package com.velvavex.zjw.fragment;

import android.os.Bundle;

import com.velvavex.zjw.R;
import com.velvavex.zjw.base.BaseFragment;

public class YYQFragment extends BaseFragment {

    /**
     * 通过该方法实例化一个fragment
     *
     * @return 一个 YYQFragment 实例
     */
    public static YYQFragment newInstance() {
        return new YYQFragment();
    }

    @Override
    protected void init(Bundle savedInstanceState) {

    }

    @Override
    protected int bindLayout() {
        return R.layout.fragment_yyquan;
    }
}
