package com.velvavex.zjw.event.my;

/**
 * @description：退出登录事件通知
 **/
public class LogOutEvent {
}
