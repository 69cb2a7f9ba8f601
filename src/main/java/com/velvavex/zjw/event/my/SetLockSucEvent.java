package com.velvavex.zjw.event.my;

/**
 * @description：手势解锁设置成功后
 **/
public class SetLockSucEvent {
}
