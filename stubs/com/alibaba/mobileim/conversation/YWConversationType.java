// Stand-in for Alibaba OpenIM's conversation types (an outside IM service that can't be had here).
package com.alibaba.mobileim.conversation;

public enum YWConversationType {
    P2P, Tribe, Custom
}
