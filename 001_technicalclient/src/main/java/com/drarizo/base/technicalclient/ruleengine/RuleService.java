package com.drarizo.base.technicalclient.ruleengine;

import java.util.Map;

/**
 * <pre>
 * 规则引擎执行接口
 * </pre>
 */
public interface RuleService {
    /**
     * 简单参数
     * @param name
     * @param object
     * @param URL
     * @return
     */
    Object executeRules(String name, Object object, String URL);

    /**
     * 复杂参数
     * @param map
     * @param URL
     * @return
     */
    @SuppressWarnings("rawtypes")
    Map executeRules(Map<String, Object> map, String URL);
}
