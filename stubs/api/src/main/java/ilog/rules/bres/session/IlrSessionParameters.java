// Stand-in for the ILOG rule-session API (not served by any registry): only what the rule clients call. A ruleset runs no rules: its output parameters are its input parameters.
package ilog.rules.bres.session;

import java.util.HashMap;
import java.util.Map;

public class IlrSessionParameters {
    private final Map<String, Object> parameters = new HashMap<>();

    public void setParameter(String name, Object value) {
        parameters.put(name, value);
    }

    public Map<String, Object> getParameters() {
        return parameters;
    }
}
