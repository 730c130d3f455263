/*
 * Runs rules on a remote engine through the ILOG session API and returns the output parameters
 * named like the inputs. Each executeRules call runs init to build a fresh request and keep its
 * input parameter set, then fills those parameters. execute then builds a provider from the
 * prefixed entries of prop, opens a stateless session and runs the request between the hook's two
 * steps. The request, response and parameters fields carry state between these steps, so init must
 * come before setParameter and execute before reading response.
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

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

/**
 * <pre>
 * Demo 规则引擎远程调用实现，用于调用远程的规则引擎系统
 * </pre>
 */
public class ILogRuleRemoteServiceImpl implements RuleService {
    private IlrSessionRequest request;
    private IlrSessionResponse response;
    private IlrSessionParameters parameters;
    private IlrRuleSessionProvider provider;
    private IlrStatelessRuleSession session;
    Properties jndiProperties;
    private ILogExecutionHook hook;
    private Properties prop;
    /**
     * 用于筛选jndi属性的前缀
     */
    private String prefix;

    public void setProp(Properties prop) {
        this.prop = prop;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public void setHook(ILogExecutionHook hook) {
        this.hook = hook;
    }

    /**
     * 从属性中获取以前缀开头的jndi信息
     * @return
     * @throws IlrRuleSessionCreationException
     * @throws Exception
     */
    protected IlrRuleSessionProvider getProvider()
            throws IlrRuleSessionCreationException, Exception {
        // This local shadows the field. Example: with prefix "rule.", the key
        // "rule.java.naming.provider.url" becomes "java.naming.provider.url", and keys without the
        // prefix are dropped. prop and prefix must be set first, and every key must be a String or
        // the cast throws ClassCastException.
        Properties jndiProperties = new Properties();
        for (Object key : prop.keySet()) {
            if (((String) key).startsWith(prefix)) {
                // Only the leading prefix is removed from the key.
                String jndiKey = ((String) key).substring(prefix.length());
                jndiProperties.put(jndiKey, prop.get(key));
            }
        }
        // A new provider is built from these properties on every execute call.
        return new IlrRuleSessionProviderFactory.Builder(jndiProperties).build();
    }

    private void init(String URL) {
        request = new IlrSessionRequest(URL);
        IlrSessionExecutionSettings execSettings =
                request.getExecutionSettings();
        IlrSessionDescriptor desc = request.getSessionDescriptor();
        desc.setUserData("com.impl.jRuleRunner.executeRule");
        // parameters points into this request's settings, so later setParameter calls fill the
        // request that execute sends.
        parameters = execSettings.getInputParameters();
    }

    private void execute() {
        try {
            provider = getProvider();
            session = provider.createStatelessRuleSession();
            // The default hook is used only when no hook was set.
            if (hook == null) {
                hook = new ILogExecutionHook();
            }
            // The hook may swap the request; the returned one is executed and passed to
            // postProcessing.
            request = hook.preProcessing(request);
            response = session.executeRules(request);
            response = hook.postProcessing(request, response);

        } catch (Exception e) {
            // Any failure while building the provider or running rules surfaces as an unchecked
            // IllegalStateException.
            throw new IllegalStateException(e);
        }
    }

    /**
     * 简单参数传递
     */
    @Override
    public Object executeRules(String name, Object object, String URL) {
        init(URL);
        parameters.setParameter(name, object);
        execute();
        // Only the output stored under the input name is returned.
        return response.getExecutionResult().getOutputParameters()
                .getParameters().get(name);
    }

    /**
     * 复杂参数传递
     */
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

        // Only the input map's keys are read back, e.g. input {age=30} yields {age=<rule output
        // for age>}; outputs under other names are left out.
        Iterator iterResult = map.keySet().iterator();
        while (iterResult.hasNext()) {
            String str = (String) iterResult.next();
            mapResult.put(str, response.getExecutionResult()
                    .getOutputParameters().getParameters().get(str));
        }
        return mapResult;
    }
}
