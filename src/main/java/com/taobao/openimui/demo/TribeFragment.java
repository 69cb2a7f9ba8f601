/*
 * Lists by name the tribes of the IM account held by LoginSampleHelper and opens a chat for the
 * row tapped. mRefresh keeps mTribes and the adapter at matching positions by rebuilding both from
 * the tribe service. It runs once when the view is created and again on each IM core change until
 * onDestroyView removes it. LoginSampleHelper must already hold a kit when the view is created,
 * because the kit is used without a check.
 */
package com.taobao.openimui.demo;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.tribe.YWTribe;
import com.taobao.openimui.sample.LoginSampleHelper;
import com.velvavex.zjw.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 群组列表：当前 IM 账号的所有群，点击进入群聊
 */
public class TribeFragment extends Fragment {

    private YWIMKit mIMKit;
    private final List<YWTribe> mTribes = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;
    /**
     * Both lists are refilled in the same loop, so a clicked position points at the tribe whose
     * name that row shows. For example, the third row maps to mTribes.get(2).
     */
    private final Runnable mRefresh = new Runnable() {
        @Override
        public void run() {
            mTribes.clear();
            mTribes.addAll(mIMKit.getTribeService().getAllTribes());
            mAdapter.clear();
            for (YWTribe tribe : mTribes) {
                mAdapter.add(tribe.getTribeName());
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tribe, container, false);
        mIMKit = LoginSampleHelper.getInstance().getIMKit();
        ListView listView = view.findViewById(R.id.lv_tribe);
        listView.setEmptyView(view.findViewById(R.id.tv_empty));
        mAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                YWTribe tribe = mTribes.get(position);
                // The tribe id, turned into a string, becomes the chat target, and the kit's own
                // app key goes with it.
                startActivity(mIMKit.getChattingActivityIntent(String.valueOf(tribe.getTribeId()), mIMKit.getAppKey()));
            }
        });
        // The listener is added here and removed in onDestroyView, so it lives exactly as long as
        // the adapter it writes to.
        mIMKit.getIMCore().addChangeListener(mRefresh);
        mRefresh.run();
        return view;
    }

    @Override
    public void onDestroyView() {
        mIMKit.getIMCore().removeChangeListener(mRefresh);
        super.onDestroyView();
    }
}
