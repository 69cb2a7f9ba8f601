/*
 * Customizes the IM kit's conversation list by overriding hooks of IMConversationListOperation.
 * For custom conversations, the avatar URL, display name and click target all depend on the body's
 * identity string; tribe conversations get a fixed avatar and default drawable. Each method works
 * on its own with no shared state. The click handler opens a matching screen and returns true, or
 * returns false when it does nothing.
 */
package com.taobao.openimui.sample;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMConversationListOperation;
import com.alibaba.mobileim.channel.util.AccountUtils;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.YWCustomConversationBody;
import com.alibaba.mobileim.utility.AccountInfoTools;
import com.alibaba.mobileim.utility.IMNotificationUtils;
import com.velvavex.zjw.R;
import com.velvavex.zjw.activity.WebviewActivity;
import com.velvavex.zjw.activity.chat.DianZanTongZhiActivity;
import com.velvavex.zjw.activity.chat.PingLunTongZhiActivity;
import com.velvavex.zjw.common.AppUrls;
import com.velvavex.zjw.utils.LogUtils;
import com.velvavex.zjw.utils.UserDataUtils;
import com.taobao.openimui.tribe.TribeSystemMessageActivity;

import java.util.List;

/**
 * 会话列表界面操作定制
 *
 */
public class ConversationListOperationCustomSample extends IMConversationListOperation {

    /**
     * Only hands the pointcut to the superclass; this class keeps no state of its own.
     */
    public ConversationListOperationCustomSample(Pointcut pointcut) {
        super(pointcut);
    }

    @Override
    public String getConversationHeadPath(Fragment fragment, YWConversation conversation) {
        // Every tribe conversation shares one fixed avatar URL; custom ones go by their identity.
        if (conversation.getConversationType() == YWConversationType.Tribe) {
            return "http://cdn.app.example/%40/res/ugc/12D76150-4D07-4A78-9F0C-A18FDE7B7047.png";
        } else if (conversation.getConversationBody() instanceof YWCustomConversationBody) {
            // This cast is safe because of the instanceof check just above, so a custom body on a
            // non-Custom conversation is still handled.
            YWCustomConversationBody conversationBody = (YWCustomConversationBody) conversation.getConversationBody();
            String identity = conversationBody.getIdentity();
            // Matches are exact and case-sensitive. An identity other than these six falls through
            // to the empty path at the end.
            if (identity.equals("system_notice")) {
                return "http://img.app.example/xitongtongzhi.png";
            } else if (identity.equals("cute_police")){
                return "http://img.app.example/mengxiaojing.png";
            } else if (identity.equals("official_service")) {
                return "http://img.app.example/guanfangkefu.png";
            } else if (identity.equals("pocket_notice")) {
                return "http://img.app.example/qianbaotongzhi.png";
            } else if (identity.equals("like_notice")) {
                return "http://img.app.example/dianzantongzhi.png";
            } else if (identity.equals("reply_notice")) {
                return "http://img.app.example/pinluntongzhi.png";
            }
        }
        // Other conversations and unknown identities get an empty path, leaving the default head
        // from getConversationDefaultHead to apply.
        return "";
    }

    @Override
    public int getConversationDefaultHead(Fragment fragment, YWConversation conversation) {
        // Unlike getConversationHeadPath, this casts without an instanceof check and relies on
        // Custom conversations carrying a YWCustomConversationBody. Every custom identity gets the
        // same drawable.
        if (conversation.getConversationType() == YWConversationType.Custom) {
            YWCustomConversationBody conversationBody = (YWCustomConversationBody) conversation
                    .getConversationBody();
            String identity = conversationBody.getIdentity();
            return R.drawable.aliwx_head_default;

        } else if (conversation.getConversationType() == YWConversationType.Tribe) {
            return R.drawable.aliwx_tribe_head_default;
        }
        // Any type other than Custom or Tribe gets 0, so no drawable is chosen here.
        return 0;
    }

    @Override
    public String getConversationName(Fragment fragment, YWConversation conversation) {
        // Logs the conversation id at error level on every name lookup.
        LogUtils.e("getConversationName","" +conversation.getConversationId());
        // Uses the same six identities as getConversationHeadPath, so each named custom
        // conversation also has its own avatar URL.
        if (conversation.getConversationBody() instanceof YWCustomConversationBody) {
            YWCustomConversationBody conversationBody = (YWCustomConversationBody) conversation.getConversationBody();
            if (conversationBody.getIdentity().equals("system_notice")) {
                return "系统通知";
            } else if (conversationBody.getIdentity().equals("cute_police")) {
                return "萌小警";
            } else if (conversationBody.getIdentity().equals("official_service")) {
                return "官方客服";
            } else if (conversationBody.getIdentity().equals("pocket_notice")) {
                return "积分通知";
            } else if (conversationBody.getIdentity().equals("like_notice")) {
                return "点赞通知";
            } else if (conversationBody.getIdentity().equals("reply_notice")) {
                return "评论通知";
            }
        }
        // Null is returned for non-custom conversations and unknown identities.
        return null;
    }

    @Override
    public boolean onItemClick(Fragment fragment, YWConversation conversation) {
        // Only Custom conversations are handled; every other type reaches the false return at the
        // end.
        if (conversation.getConversationType() == YWConversationType.Custom) {
            YWCustomConversationBody conversationBody = (YWCustomConversationBody) conversation.getConversationBody();
            String identity = conversationBody.getIdentity();

            // This is a prefix match, so an identity such as "sysTribe123" opens the tribe system
            // message screen. It is tested before the exact matches below.
            if (identity.startsWith("sysTribe")) {
                Intent tribeSystemMessageIntent = new Intent(fragment.getActivity(), TribeSystemMessageActivity.class);
                fragment.getActivity().startActivity(tribeSystemMessageIntent);
                return true;
            } else if(identity.equals("pocket_notice")) {
                // The points notice opens as a web page rather than a native screen.
                WebviewActivity.start(fragment.getActivity(), "http://www.app.example/wap/notice/score");
                return true;
            } else if (identity.equals("like_notice")) {
                DianZanTongZhiActivity.start(fragment.getActivity());
                return true;
            } else if (identity.equals("reply_notice")){
                PingLunTongZhiActivity.start(fragment.getActivity());
                return true;
            } else if (identity.equals("system_notice") || identity.equals("cute_police") || identity.equals("official_service")) {

                // These three identities open a chat whose target is the identity itself. The kit
                // instance is keyed by the current uid turned into a string (for example, uid 42
                // becomes "42") and the app key.
                Intent chattingActivityIntent = ((YWIMKit) YWAPI.getIMKitInstance(UserDataUtils.getInstance().getUid()+ "", AppUrls.APP_KEY))
                        .getChattingActivityIntent(identity,AppUrls.APP_KEY);
                fragment.getActivity().startActivity(chattingActivityIntent);
                return true;

            }else if (identity.startsWith("relatedAccount")) {
                List<String> loginAccountList = YWAPI.getLoginAccountList();
                // Index 1 is the second logged-in account. The list must hold at least two
                // accounts, or get throws IndexOutOfBoundsException.
                String loginAccount = loginAccountList.get(1);
                //切换账号
                IMNotificationUtils.getInstance().showToast(fragment.getContext(), loginAccount);
                // The kit is looked up by the short user ID and the app key derived from that
                // account. It opens that account's conversation list instead of a chat.
                Intent conversationActivityIntent = ((YWIMKit) YWAPI.getIMKitInstance(AccountUtils.getShortUserID(loginAccount), AccountInfoTools.getAppkeyFromUserId(loginAccount))).getConversationActivityIntent();
                fragment.getActivity().startActivity(conversationActivityIntent);
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onConversationItemLongClick(Fragment fragment, YWConversation conversation) {
        // Long clicks are not customized; every conversation returns false here.
        return false;
    }
}
