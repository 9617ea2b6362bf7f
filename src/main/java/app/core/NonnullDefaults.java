package app.core;

import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Empty final class that carries the ParametersAreNonnullByDefault annotation.
 */
@ParametersAreNonnullByDefault
public final class NonnullDefaults {
}
