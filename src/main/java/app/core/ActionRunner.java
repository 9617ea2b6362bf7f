/*
 * Task continuation that, when the task succeeded, takes the EventLogClient result, builds an
 * event from the stored action, tags it with the stored id as its event code and logs it,
 * returning TRUE; a failed task logs nothing and yields FALSE.
 */
package app.core;

public final class ActionRunner implements TaskCallback {
    public final com.google.android.gms.internal.ads.ud4 action;
    public final int id;

    public ActionRunner(com.google.android.gms.internal.ads.ud4 action, int id) {
        this.action = action;
        this.id = id;
    }

    @Override
    public final Object then(Task5 task) {
        com.google.android.gms.internal.ads.u5e0 source = this.action;
        int eventCode = this.id;
        int status = EventLogger2.SUCCESS;
        if (task.isSuccessful()) {
            RequestBuilder3 event = ((EventLogClient) task.getResult()).newEvent(((com.google.android.gms.internal.ads.ud9) source.Ç()).¢());
            event.setEventCode(eventCode);
            event.log();
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }
}
