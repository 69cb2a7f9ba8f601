// Stand-in for Alibaba OpenIM's conversation (an outside IM service that can't be had here): what the in-memory IM holds for one conversation.
package com.alibaba.mobileim.conversation;

public class YWConversation {
    private final String conversationId;
    private final YWConversationType conversationType;
    private final YWConversationBody conversationBody;
    private final String latestContent;
    private final long latestTime;

    public YWConversation(String conversationId, YWConversationType conversationType,
                          YWConversationBody conversationBody, String latestContent, long latestTime) {
        this.conversationId = conversationId;
        this.conversationType = conversationType;
        this.conversationBody = conversationBody;
        this.latestContent = latestContent;
        this.latestTime = latestTime;
    }

    public String getConversationId() {
        return conversationId;
    }

    public YWConversationType getConversationType() {
        return conversationType;
    }

    public YWConversationBody getConversationBody() {
        return conversationBody;
    }

    public String getLatestContent() {
        return latestContent;
    }

    public long getLatestTime() {
        return latestTime;
    }
}
