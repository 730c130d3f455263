// Stand-in for the ILOG rule-session API (not served by any registry): only what the rule clients call. A ruleset runs no rules: its output parameters are its input parameters.
package ilog.rules.bres.session;

import java.io.PrintWriter;

public class IlrStatelessRuleSession {
    private final PrintWriter logger;

    IlrStatelessRuleSession(PrintWriter logger) {
        this.logger = logger;
    }

    public IlrSessionResponse executeRules(IlrSessionRequest request) {
        IlrSessionParameters output = new IlrSessionParameters();
        output.getParameters().putAll(request.getExecutionSettings().getInputParameters().getParameters());
        if (logger != null) {
            logger.println("executed " + request.getRulesetPath() + " " + output.getParameters().keySet());
            logger.flush();
        }
        return new IlrSessionResponse(new IlrSessionExecutionResult(output));
    }
}
