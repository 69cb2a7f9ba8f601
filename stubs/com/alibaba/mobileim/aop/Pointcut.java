// Stand-in for Alibaba OpenIM's customisation point (an outside IM service that can't be had here): the stand-in's UI parts that take an app operation class.
package com.alibaba.mobileim.aop;

public interface Pointcut {
}
