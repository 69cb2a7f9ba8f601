// Stand-in for Alibaba OpenIM's contacts list (an outside IM service that can't be had here): lists the kit's in-memory contacts; a tap opens the chat with one.
package com.alibaba.mobileim.ui.contact;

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
import com.alibaba.mobileim.contact.YWContact;

import java.util.ArrayList;
import java.util.List;

public class ContactsFragment extends Fragment {
    private YWIMKit kit;
    private final List<YWContact> contacts = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            contacts.clear();
            contacts.addAll(kit.getIMCore().getContacts());
            adapter.clear();
            for (YWContact contact : contacts) {
                adapter.add(contact.getShowName() != null ? contact.getShowName() : contact.getUserId());
            }
        }
    };

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        kit = YWIMKit.fromExtras(getArguments());
        ListView listView = new ListView(getContext());
        adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(kit.getChattingActivityIntent(contacts.get(position).getUserId(), kit.getAppKey()));
            }
        });
        kit.getIMCore().addChangeListener(refresh);
        refresh.run();
        return listView;
    }

    @Override
    public void onDestroyView() {
        kit.getIMCore().removeChangeListener(refresh);
        super.onDestroyView();
    }
}
