/*
 * Pass-through hook: both methods return their input unchanged, so a subclass overrides only the
 * step it needs around rule execution.
 */
package com.drarizo.base.technicalclient.ruleengine;

import ilog.rules.bres.session.IlrSessionRequest;
import ilog.rules.bres.session.IlrSessionResponse;

/**
 * <pre>
 * 规则引擎远程调用，拦截请求和返回的参数。继承本类，实现业务方法。
 * </pre>
 */
public class ILogExecutionHook {
    public IlrSessionResponse postProcessing(IlrSessionRequest request, IlrSessionResponse response) {
        return response;
    }

    public IlrSessionRequest preProcessing(IlrSessionRequest request) {
        return request;
    }

}
