// Stand-in for Alibaba OpenIM's customisation registry (an outside IM service that can't be had here): the app binds its operation class to a point; the stand-in's UI instantiates it.
package com.alibaba.mobileim.aop;

import java.util.EnumMap;
import java.util.Map;

public class AdviceBinder {
    private static final Map<PointCutEnum, Class<?>> ADVICES = new EnumMap<>(PointCutEnum.class);

    public static synchronized void bindAdvice(PointCutEnum pointCut, Class<?> advice) {
        ADVICES.put(pointCut, advice);
    }

    public static synchronized Class<?> getAdvice(PointCutEnum pointCut) {
        return ADVICES.get(pointCut);
    }
}
