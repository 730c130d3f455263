// Stand-in for the ILOG rule-session API (not served by any registry): only what the rule clients call. A ruleset runs no rules: its output parameters are its input parameters.
package ilog.rules.bres.session;

import java.io.PrintWriter;

public class IlrRuleSessionProvider {
    private final PrintWriter logger;

    IlrRuleSessionProvider(PrintWriter logger) {
        this.logger = logger;
    }

    public IlrStatelessRuleSession createStatelessRuleSession() {
        return new IlrStatelessRuleSession(logger);
    }
}
