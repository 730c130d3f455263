// Stand-in for the ILOG rule-session API (not served by any registry): only what the rule clients call. A ruleset runs no rules: its output parameters are its input parameters.
package ilog.rules.bres.session;

public class IlrRuleSessionCreationException extends Exception {
    private static final long serialVersionUID = 1L;

    public IlrRuleSessionCreationException(String message) {
        super(message);
    }
}
