// Stand-in for the ILOG rule-session API (not served by any registry): only what the rule clients call. A ruleset runs no rules: its output parameters are its input parameters.
package ilog.rules.bres.session;

public class IlrSessionDescriptor {
    private Object userData;

    public void setUserData(Object userData) {
        this.userData = userData;
    }
}
