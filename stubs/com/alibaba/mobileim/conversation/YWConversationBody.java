// Stand-in for Alibaba OpenIM's conversation body (an outside IM service that can't be had here): the body of P2P and tribe conversations.
package com.alibaba.mobileim.conversation;

public class YWConversationBody {
}
