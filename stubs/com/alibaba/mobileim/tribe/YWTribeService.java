// Stand-in for Alibaba OpenIM's tribe service (an outside IM service that can't be had here): lists the tribes the account's in-memory IM holds.
package com.alibaba.mobileim.tribe;

import com.alibaba.mobileim.YWIMCore;

import java.util.List;

public class YWTribeService {
    private final YWIMCore imCore;

    public YWTribeService(YWIMCore imCore) {
        this.imCore = imCore;
    }

    public List<YWTribe> getAllTribes() {
        return imCore.getTribes();
    }
}
