/*
 * Combines two app set ID providers. It asks the uba client first and, depending on the failure
 * status, passes the result on, replaces the error, or retries with the provider from uaa.¥.
 */
package com.google.android.gms.internal.appset;

import android.content.Context;

import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.common.api.ApiException;

import app.core.AppSetIdProvider;
import app.core.Task5;
import app.core.TaskUtils;

public final class uc0 implements AppSetIdProvider {
    private final AppSetIdProvider ¢;
    private final AppSetIdProvider £;

    public uc0(Context context) {
        com.google.android.gms.common.ua3 availability = com.google.android.gms.common.ua3.µ();
        this.¢ = new uba(context, availability);
        this.£ = uaa.¥(context);
    }

    @Override
    public final Task5<AppSetIdInfo> getAppSetIdInfo() {
        // Successful tasks, cancelled tasks and failures that are not ApiException pass through
        // unchanged. For example, status 17 from uba's availability check goes to the second
        // provider, 43000 becomes a generic internal-error exception, 15 becomes a timeout
        // exception, and any other code returns the original failed task.
        return this.¢.getAppSetIdInfo().continueWith(task -> {
            if (!task.isSuccessful() && !task.isCanceled()) {
                Exception exception = task.getException();
                if (exception instanceof ApiException) {
                    int statusCode = ((ApiException) exception).getStatusCode();
                    if (statusCode != 43001 && statusCode != 43002 && statusCode != 43003 && statusCode != 17) {
                        if (statusCode == 43000) {
                            task = TaskUtils.forException(new Exception("Failed to get app set ID due to an internal error. Please try again later."));
                        } else if (statusCode == 15) {
                            return TaskUtils.forException(new Exception("The operation to get app set ID timed out. Please try again later."));
                        }
                    } else {
                        // Service unavailable for these codes: use the second provider
                        task = this.£.getAppSetIdInfo();
                    }
                }
            }
            return task;
        });
    }
}
