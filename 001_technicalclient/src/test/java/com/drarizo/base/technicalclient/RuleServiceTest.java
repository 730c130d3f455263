/*
 * Runs the same checks against the local and the remote rule service. A single named value and a
 * map of inputs sent to /loanApp/eligibility must each come back unchanged: 100, and an equal map.
 */
package com.drarizo.base.technicalclient;

import static org.junit.Assert.assertEquals;

import com.drarizo.base.technicalclient.ruleengine.ILogRuleRemoteServiceImpl;
import com.drarizo.base.technicalclient.ruleengine.ILogRuleServiceImpl;
import com.drarizo.base.technicalclient.ruleengine.RuleService;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.junit.Test;

public class RuleServiceTest {

    private static void runsRules(RuleService service) {
        assertEquals(100, service.executeRules("amount", 100, "/loanApp/eligibility"));
        Map<String, Object> params = new HashMap<>();
        params.put("amount", 100);
        params.put("term", "12m");
        assertEquals(params, service.executeRules(params, "/loanApp/eligibility"));
    }

    @Test
    public void runsOnTheLocalEngine() {
        runsRules(new ILogRuleServiceImpl());
    }

    @Test
    public void runsOnTheRemoteEngineThroughPrefixedJndiProperties() {
        ILogRuleRemoteServiceImpl service = new ILogRuleRemoteServiceImpl();
        Properties prop = new Properties();
        // Only this key carries the prefix "naming." that is set below; other.key does not, so the
        // remote service receives both kinds of entry.
        prop.setProperty("naming.java.naming.provider.url", "iiop://localhost:2809");
        prop.setProperty("other.key", "x");
        service.setProp(prop);
        service.setPrefix("naming.");
        runsRules(service);
    }
}
