/*
 * Runs rules on an in-process engine with the same flow as the remote variant. init builds a fresh
 * request and keeps its input parameter set, and the caller's values go into it. execute then gets
 * a simple rule-session provider, opens a stateless session and runs the request between the
 * hook's two steps. Because request, response and parameters are fields shared across these steps,
 * init has to precede setParameter and execute has to precede reading response.
 */
package com.drarizo.base.technicalclient.ruleengine;

import ilog.rules.bres.session.IlrRuleSessionCreationException;
import ilog.rules.bres.session.IlrRuleSessionProvider;
import ilog.rules.bres.session.IlrRuleSessionProviderFactory;
import ilog.rules.bres.session.IlrSessionDescriptor;
import ilog.rules.bres.session.IlrSessionExecutionSettings;
import ilog.rules.bres.session.IlrSessionParameters;
import ilog.rules.bres.session.IlrSessionRequest;
import ilog.rules.bres.session.IlrSessionResponse;
import ilog.rules.bres.session.IlrStatelessRuleSession;

import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * <pre>
 * Demo 规则引擎本地实现
 * </pre>
 */
public class ILogRuleServiceImpl implements RuleService {

    private IlrSessionRequest request;
    private IlrSessionResponse response;
    private IlrSessionParameters parameters;
    private IlrRuleSessionProvider provider;

    private IlrStatelessRuleSession session;
    private ILogExecutionHook hook;

    public void setHook(ILogExecutionHook hook) {
        this.hook = hook;
    }

    protected IlrRuleSessionProvider getProvider()
            throws IlrRuleSessionCreationException, Exception {
        // A new writer over System.out is made on each call, so the engine's log goes to standard
        // output.
        PrintWriter writer = new PrintWriter(System.out);
        return new IlrRuleSessionProviderFactory.Builder(IlrRuleSessionProviderFactory.SIMPLE_RULESESSION_PROVIDER)
                .setLogger(writer).build();
    }

    private void init(String URL) {
        request = new IlrSessionRequest(URL);
        IlrSessionExecutionSettings execSettings =
                request.getExecutionSettings();
        IlrSessionDescriptor desc = request.getSessionDescriptor();
        desc.setUserData("com.impl.jRuleRunner.executeRule");
        parameters = execSettings.getInputParameters();
    }

    private void execute() {
        try {
            provider = getProvider();
            session = provider.createStatelessRuleSession();
            // Without a hook set, the default hook passes values through unchanged.
            if (hook == null) {
                hook = new ILogExecutionHook();
            }
            // A subclass hook can return a different request; that one is executed and handed to
            // postProcessing.
            request = hook.preProcessing(request);
            response = session.executeRules(request);
            response = hook.postProcessing(request, response);

        } catch (Exception e) {
            // Checked errors from provider creation or rule execution are rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public Object executeRules(String name, Object object, String URL) {
        init(URL);
        parameters.setParameter(name, object);
        execute();
        // Outputs under names other than the input name are discarded.
        return response.getExecutionResult().getOutputParameters()
                .getParameters().get(name);
    }

    @SuppressWarnings({ "rawtypes", "unchecked" })
    @Override
    public Map executeRules(Map map, String URL) {
        Map<String, Object> mapResult = new HashMap<String, Object>();
        init(URL);

        Iterator iter = map.keySet().iterator();
        while (iter.hasNext()) {
            String str = (String) iter.next();
            parameters.setParameter(str, map.get(str));
        }
        execute();

        // Result keys mirror the input keys, and each key must be a String or the cast fails, e.g.
        // {score=5} returns {score=<rule output for score>}.
        Iterator iterResult = map.keySet().iterator();
        while (iterResult.hasNext()) {
            String str = (String) iterResult.next();
            mapResult.put(str, response.getExecutionResult()
                    .getOutputParameters().getParameters().get(str));
        }
        return mapResult;
    }
}
