// Stand-in for the ILOG rule-session API (not served by any registry): only what the rule clients call. A ruleset runs no rules: its output parameters are its input parameters.
package ilog.rules.bres.session;

public class IlrSessionRequest {
    private final String rulesetPath;
    private final IlrSessionExecutionSettings executionSettings = new IlrSessionExecutionSettings();
    private final IlrSessionDescriptor sessionDescriptor = new IlrSessionDescriptor();

    public IlrSessionRequest(String rulesetPath) {
        this.rulesetPath = rulesetPath;
    }

    public String getRulesetPath() {
        return rulesetPath;
    }

    public IlrSessionExecutionSettings getExecutionSettings() {
        return executionSettings;
    }

    public IlrSessionDescriptor getSessionDescriptor() {
        return sessionDescriptor;
    }
}
