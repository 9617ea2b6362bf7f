/*
 * Logger5 that writes debug messages at FINE level through a java.util.logging logger looked up by
 * name.
 */
package app.core;

import java.util.logging.Level;
import java.util.logging.Logger;

public final class JulLogger extends Logger5 {
    final Logger logger;

    public JulLogger(String str) {
        this.logger = Logger.getLogger(str);
    }

    @Override
    public final void logDebug(String str) {
        // The source class and method are passed explicitly, so records carry these names rather
        // than whatever caller the logging framework would infer.
        this.logger.logp(Level.FINE, "com.googlecode.mp4parser.util.JuliLogger", "logDebug", str);
    }
}
