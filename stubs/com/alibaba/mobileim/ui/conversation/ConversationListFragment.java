// Stand-in for Alibaba OpenIM's conversation list (an outside IM service that can't be had here): lists the kit's in-memory conversations, each row named, pictured and handled by the operation class the app binds to CONVERSATION_FRAGMENT_OPERATION_POINTCUT.
package com.alibaba.mobileim.ui.conversation;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.aop.AdviceBinder;
import com.alibaba.mobileim.aop.PointCutEnum;
import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMConversationListOperation;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.tribe.YWTribe;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ConversationListFragment extends Fragment implements Pointcut {
    private YWIMKit kit;
    private IMConversationListOperation operation;
    private final List<YWConversation> items = new ArrayList<>();
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
    private ConversationAdapter adapter;
    private final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            items.clear();
            items.addAll(kit.getIMCore().getConversationList());
            adapter.notifyDataSetChanged();
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        kit = YWIMKit.fromExtras(getArguments());
        Class<?> advice = AdviceBinder.getAdvice(PointCutEnum.CONVERSATION_FRAGMENT_OPERATION_POINTCUT);
        try {
            operation = advice == null ? new IMConversationListOperation(this)
                    : (IMConversationListOperation) advice.getConstructor(Pointcut.class).newInstance(this);
        } catch (Exception e) {
            throw new IllegalStateException("cannot make " + advice, e);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ListView listView = new ListView(getContext());
        adapter = new ConversationAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                YWConversation conversation = items.get(position);
                if (!operation.onItemClick(ConversationListFragment.this, conversation)
                        && conversation.getConversationType() != YWConversationType.Custom) {
                    startActivity(kit.getChattingActivityIntent(conversation.getConversationId(), kit.getAppKey()));
                }
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                operation.onConversationItemLongClick(ConversationListFragment.this, items.get(position));
                return true;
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

    private String nameOf(YWConversation conversation) {
        String name = operation.getConversationName(this, conversation);
        if (name != null) {
            return name;
        }
        if (conversation.getConversationType() == YWConversationType.Tribe) {
            for (YWTribe tribe : kit.getTribeService().getAllTribes()) {
                if (String.valueOf(tribe.getTribeId()).equals(conversation.getConversationId())) {
                    return tribe.getTribeName();
                }
            }
        }
        return conversation.getConversationId();
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private static class RowHolder {
        ImageView head;
        TextView name;
        TextView content;
        TextView time;
    }

    private class ConversationAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public YWConversation getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RowHolder holder;
            if (convertView == null) {
                convertView = newRow(parent.getContext());
            }
            holder = (RowHolder) convertView.getTag();
            YWConversation conversation = items.get(position);
            showHead(holder.head, operation.getConversationHeadPath(ConversationListFragment.this, conversation),
                    operation.getConversationDefaultHead(ConversationListFragment.this, conversation));
            holder.name.setText(nameOf(conversation));
            holder.content.setText(conversation.getLatestContent());
            holder.time.setText(conversation.getLatestTime() > 0 ? timeFormat.format(new Date(conversation.getLatestTime())) : "");
            return convertView;
        }

        private View newRow(Context context) {
            RowHolder holder = new RowHolder();
            LinearLayout row = new LinearLayout(context);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(dp(12), dp(10), dp(12), dp(10));
            holder.head = Fresco.hasBeenInitialized() ? new SimpleDraweeView(context) : new ImageView(context);
            row.addView(holder.head, new LinearLayout.LayoutParams(dp(48), dp(48)));
            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(LinearLayout.VERTICAL);
            texts.setPadding(dp(10), 0, dp(10), 0);
            holder.name = newText(context, 16, 0xFF333333);
            holder.content = newText(context, 13, 0xFF999999);
            texts.addView(holder.name);
            texts.addView(holder.content);
            row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            holder.time = newText(context, 12, 0xFF999999);
            row.addView(holder.time);
            row.setTag(holder);
            return row;
        }

        private TextView newText(Context context, int sp, int color) {
            TextView text = new TextView(context);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
            text.setTextColor(color);
            text.setSingleLine(true);
            text.setEllipsize(TextUtils.TruncateAt.END);
            return text;
        }

        /** The head path's picture through Fresco when the app has set it up; the default head until it loads or when it fails. */
        private void showHead(ImageView head, String path, int defaultHead) {
            if (head instanceof SimpleDraweeView) {
                SimpleDraweeView drawee = (SimpleDraweeView) head;
                drawee.getHierarchy().setPlaceholderImage(defaultHead != 0 ? getResources().getDrawable(defaultHead) : null);
                drawee.getHierarchy().setFailureImage(defaultHead != 0 ? getResources().getDrawable(defaultHead) : null);
                drawee.setImageURI(TextUtils.isEmpty(path) ? null : Uri.parse(path));
            } else if (defaultHead != 0) {
                head.setImageResource(defaultHead);
            } else {
                head.setImageDrawable(null);
            }
        }
    }
}
