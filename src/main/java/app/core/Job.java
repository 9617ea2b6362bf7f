/*
 * Abstract unit of work run through run(). It carries an elapsed time and a retry count as public
 * mutable fields that other code sets and reads directly. Callback lets code receive a job of a
 * specific subtype.
 */
package app.core;

public abstract class Job extends JobBase {

    // ----------------------------------------------------------------
    // - INNER TYPES --------------------------------------------------
    // ----------------------------------------------------------------

    public interface Callback<S extends Job> {

        /**
         * The type bound lets a callback take a specific Job subclass without casting.
         */
        void accept(S job);
    }

    // ----------------------------------------------------------------
    // - MEMBER VARIABLES ---------------------------------------------
    // ----------------------------------------------------------------

    public long elapsedNanos;

    public int retryCount;

    // ----------------------------------------------------------------
    // - ACTIONS ------------------------------------------------------
    // ----------------------------------------------------------------

    public abstract void run();
}
