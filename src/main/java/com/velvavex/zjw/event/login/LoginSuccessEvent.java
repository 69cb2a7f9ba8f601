package com.velvavex.zjw.event.login;

/**
 * 登录成功（应用与 IM 都已登录）
 */
public class LoginSuccessEvent {
}
