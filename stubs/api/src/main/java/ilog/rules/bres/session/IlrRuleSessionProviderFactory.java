// Stand-in for the ILOG rule-session API (not served by any registry): only what the rule clients call. A ruleset runs no rules: its output parameters are its input parameters.
package ilog.rules.bres.session;

import java.io.PrintWriter;
import java.util.Properties;

public class IlrRuleSessionProviderFactory {
    public static final String SIMPLE_RULESESSION_PROVIDER = "SIMPLE_RULESESSION_PROVIDER";

    public static class Builder {
        private final String providerName;
        private final Properties jndiProperties;
        private PrintWriter logger;

        public Builder(String providerName) {
            this.providerName = providerName;
            this.jndiProperties = null;
        }

        /** A remote provider, reached through the JNDI provider url in these properties. */
        public Builder(Properties jndiProperties) {
            this.providerName = null;
            this.jndiProperties = jndiProperties;
        }

        public Builder setLogger(PrintWriter logger) {
            this.logger = logger;
            return this;
        }

        public IlrRuleSessionProvider build() throws IlrRuleSessionCreationException {
            if (jndiProperties != null && jndiProperties.getProperty("java.naming.provider.url") == null) {
                throw new IlrRuleSessionCreationException("no java.naming.provider.url in the JNDI properties");
            }
            if (jndiProperties == null && !SIMPLE_RULESESSION_PROVIDER.equals(providerName)) {
                throw new IlrRuleSessionCreationException("unknown provider " + providerName);
            }
            return new IlrRuleSessionProvider(logger);
        }
    }
}
