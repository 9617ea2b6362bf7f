package app.core;

import java.util.UUID;

/**
 * Fixed UUID constants; UUID is immutable, so these shared instances are safe to hand out.
 */
public final class UuidConstants {
    public static final UUID ZERO = new UUID(0, 0);

    // Fixed UUIDs, each given as its most and least significant bits
    public static final UUID KEY_ONE   = new UUID(  1186680826959645954L, -5988876978535335093L);
    public static final UUID KEY_TWO   = new UUID(-2129748144642739255L,  8654423357094679310L);
    public static final UUID KEY_THREE = new UUID(-1301668207276963122L, -6645017420763422227L);
    public static final UUID KEY_FOUR  = new UUID(-7348484286925749626L, -6083546864340672619L);
}
