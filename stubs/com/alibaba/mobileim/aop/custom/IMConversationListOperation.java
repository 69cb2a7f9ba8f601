// Stand-in for Alibaba OpenIM's conversation-list customisation (an outside IM service that can't be had here): neutral defaults the app's class overrides.
package com.alibaba.mobileim.aop.custom;

import android.support.v4.app.Fragment;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.conversation.YWConversation;

public class IMConversationListOperation {

    public IMConversationListOperation(Pointcut pointcut) {
    }

    /** An image URL for the row, or "" for the default head. */
    public String getConversationHeadPath(Fragment fragment, YWConversation conversation) {
        return "";
    }

    /** A drawable resource id, or 0 for none. */
    public int getConversationDefaultHead(Fragment fragment, YWConversation conversation) {
        return 0;
    }

    /** The row's name, or null for the list's own. */
    public String getConversationName(Fragment fragment, YWConversation conversation) {
        return null;
    }

    /** True when handled; false lets the list open the chat of a P2P or tribe conversation. */
    public boolean onItemClick(Fragment fragment, YWConversation conversation) {
        return false;
    }

    public boolean onConversationItemLongClick(Fragment fragment, YWConversation conversation) {
        return false;
    }
}
