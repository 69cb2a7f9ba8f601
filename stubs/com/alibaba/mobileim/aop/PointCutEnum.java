// Stand-in for Alibaba OpenIM's customisation points (an outside IM service that can't be had here).
package com.alibaba.mobileim.aop;

public enum PointCutEnum {
    CONVERSATION_FRAGMENT_OPERATION_POINTCUT
}
