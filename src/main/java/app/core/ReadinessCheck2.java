/*
 * Contract with two no-argument boolean queries, zza and isReady.
 */
package app.core;

public interface ReadinessCheck2 {
    boolean zza();
    boolean isReady();
}
