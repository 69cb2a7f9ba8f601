// Stand-in for Alibaba OpenIM's IM kit (an outside IM service that can't be had here): one account's login service, in-memory IM core (getIMCore(), where the IM server's part is played), tribe service, and the stand-in's screens (conversation list, contacts, chatting).
package com.alibaba.mobileim;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.alibaba.mobileim.login.YWLoginService;
import com.alibaba.mobileim.tribe.YWTribeService;
import com.alibaba.mobileim.ui.chat.ChattingActivity;
import com.alibaba.mobileim.ui.contact.ContactsFragment;
import com.alibaba.mobileim.ui.conversation.ConversationListActivity;
import com.alibaba.mobileim.ui.conversation.ConversationListFragment;
import com.alibaba.wxlib.util.SysUtil;

public class YWIMKit {
    public static final String EXTRA_USER_ID = "yw_user_id";
    public static final String EXTRA_APP_KEY = "yw_app_key";

    private final String userId;
    private final String appKey;
    private final YWLoginService loginService = new YWLoginService();
    private final YWIMCore imCore = new YWIMCore();
    private final YWTribeService tribeService = new YWTribeService(imCore);

    YWIMKit(String userId, String appKey) {
        this.userId = userId;
        this.appKey = appKey;
    }

    /** The kit whose account the extras (of the stand-in's fragments and activities) name. */
    public static YWIMKit fromExtras(Bundle extras) {
        return YWAPI.getIMKitInstance(extras.getString(EXTRA_USER_ID), extras.getString(EXTRA_APP_KEY));
    }

    public String getUserId() {
        return userId;
    }

    public String getAppKey() {
        return appKey;
    }

    public YWLoginService getLoginService() {
        return loginService;
    }

    public YWIMCore getIMCore() {
        return imCore;
    }

    public YWTribeService getTribeService() {
        return tribeService;
    }

    public Fragment getConversationFragment() {
        ConversationListFragment fragment = new ConversationListFragment();
        fragment.setArguments(accountExtras());
        return fragment;
    }

    public ContactsFragment getContactsFragment() {
        ContactsFragment fragment = new ContactsFragment();
        fragment.setArguments(accountExtras());
        return fragment;
    }

    /** Opens the stand-in's chat with target (a user id, a tribe id or a custom identity) of the app key given. */
    public Intent getChattingActivityIntent(String target, String targetAppKey) {
        return new Intent(SysUtil.getApplication(), ChattingActivity.class).putExtras(accountExtras())
                .putExtra(ChattingActivity.EXTRA_TARGET, target)
                .putExtra(ChattingActivity.EXTRA_TARGET_APP_KEY, targetAppKey);
    }

    public Intent getConversationActivityIntent() {
        return new Intent(SysUtil.getApplication(), ConversationListActivity.class).putExtras(accountExtras());
    }

    private Bundle accountExtras() {
        Bundle extras = new Bundle();
        extras.putString(EXTRA_USER_ID, userId);
        extras.putString(EXTRA_APP_KEY, appKey);
        return extras;
    }
}
