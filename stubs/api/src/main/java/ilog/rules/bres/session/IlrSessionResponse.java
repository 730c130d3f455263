// Stand-in for the ILOG rule-session API (not served by any registry): only what the rule clients call. A ruleset runs no rules: its output parameters are its input parameters.
package ilog.rules.bres.session;

public class IlrSessionResponse {
    private final IlrSessionExecutionResult executionResult;

    IlrSessionResponse(IlrSessionExecutionResult executionResult) {
        this.executionResult = executionResult;
    }

    public IlrSessionExecutionResult getExecutionResult() {
        return executionResult;
    }
}
