/*
 * Holds one int compile-time constant; callers compile in its value.
 */
package com.brarofen.feedback;

public final class R$raw {
    public static final int keep = 2131820547;

    private R$raw() {}
}
