// Stand-in for Alibaba OpenIM's entry point (an outside IM service that can't be had here): one in-memory kit per account (user id + app key).
package com.alibaba.mobileim;

import com.alibaba.mobileim.channel.util.AccountUtils;
import com.alibaba.mobileim.login.YWLoginState;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class YWAPI {
    private static final Map<String, YWIMKit> KITS = new LinkedHashMap<>();

    public static synchronized YWIMKit getIMKitInstance(String userId, String appKey) {
        String longId = AccountUtils.getLongUserID(appKey, userId);
        YWIMKit kit = KITS.get(longId);
        if (kit == null) {
            kit = new YWIMKit(userId, appKey);
            KITS.put(longId, kit);
        }
        return kit;
    }

    /** The long ids ("appKey:userId") of the logged-in accounts, in the order their kits were made. */
    public static synchronized List<String> getLoginAccountList() {
        List<String> accounts = new ArrayList<>();
        for (Map.Entry<String, YWIMKit> e : KITS.entrySet()) {
            if (e.getValue().getLoginService().getLoginState() == YWLoginState.success) {
                accounts.add(e.getKey());
            }
        }
        return accounts;
    }
}
