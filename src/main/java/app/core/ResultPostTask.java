/*
 * Runnable that sends ResultMessages.DEFAULT_RESULT to the session at "/result" and then commits
 * the session; only the session is read when it runs.
 */
package app.core;

public final class ResultPostTask implements Runnable {

    public ResultPostTask(ExecutorEventListener listener, AdSessionCallback session) {
        this.listener = listener;
        this.session = session;
    }
    @Override
    public final void run() {
        AdSessionCallback session = this.session;
        // The send comes before commit, so the message is part of what gets committed.
        session.send("/result", ResultMessages.DEFAULT_RESULT);
        session.commit();
    }

    public final ExecutorEventListener listener;
    public final AdSessionCallback session;
}
