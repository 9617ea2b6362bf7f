/*
 * Background task that asks the bound remote service for update info for one account.
 */
package app.core;

import android.os.IInterface;
import android.os.RemoteException;

final class UpdateInfoTask extends ErrorHandlingRunnable {
  final Client owner;
  final String accountName;
  final TaskWrapper callback;

  @Override
  protected final void execute() {
    try {
      // The bound service is cast to RemoteEventService. The request carries the package name, a
      // request built for the account, and a callback that completes the task.
      IInterface service = owner.serviceConnection.getService();
      Client client = owner;
      ((RemoteEventService) service)
          .sendEvent(
              Client.getPackageName(client),
              Client.buildRequest(client, accountName),
              new UpdateInfoCallback(owner, callback, accountName));
      return;
    } catch (RemoteException e) {
      // A failed remote call is logged with the account name, and the callback fails with the
      // RemoteException wrapped in a RuntimeException.
      Client.getLogger().error(e, "requestUpdateInfo(%s)", accountName);
      callback.setException(new RuntimeException(e));
      return;
    }
  }

  UpdateInfoTask(
      Client client, TaskWrapper task, String accountName, TaskWrapper callback) {
    super(task);
    this.owner = client;
    this.accountName = accountName;
    this.callback = callback;
  }
}
