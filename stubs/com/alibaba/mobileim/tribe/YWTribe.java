// Stand-in for Alibaba OpenIM's tribe (group) (an outside IM service that can't be had here).
package com.alibaba.mobileim.tribe;

public class YWTribe {
    private final long tribeId;
    private final String tribeName;

    public YWTribe(long tribeId, String tribeName) {
        this.tribeId = tribeId;
        this.tribeName = tribeName;
    }

    public long getTribeId() {
        return tribeId;
    }

    public String getTribeName() {
        return tribeName;
    }
}
