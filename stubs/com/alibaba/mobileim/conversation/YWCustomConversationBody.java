// Stand-in for Alibaba OpenIM's custom conversation body (an outside IM service that can't be had here): an app-defined identity.
package com.alibaba.mobileim.conversation;

public class YWCustomConversationBody extends YWConversationBody {
    private final String identity;

    public YWCustomConversationBody(String identity) {
        this.identity = identity;
    }

    public String getIdentity() {
        return identity;
    }
}
