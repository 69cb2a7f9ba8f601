// Stand-in for Alibaba OpenIM's login states (an outside IM service that can't be had here).
package com.alibaba.mobileim.login;

public enum YWLoginState {
    idle, logining, success, fail
}
