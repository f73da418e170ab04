/*
 * Abstract operation that subclasses run on a client connection, fail with a status, report a
 * runtime failure to, or remove from a PendingResultRegistry.
 */
package app.apiclient;

import android.os.DeadObjectException;
import android.os.RemoteException;
import android.os.TransactionTooLargeException;

import com.google.android.gms.common.api.Status;

/**
 * An API operation that is run on a client connection or failed with a status.
 */
public abstract class ApiOperation {

  public ApiOperation(int type) {
  }

  /**
   * Builds a Status with code 8 whose message is the exception's localized message. A
   * TransactionTooLargeException gets its type name as a prefix, for example
   * "TransactionTooLargeException: " followed by the message.
   */
  public static Status statusFromRemoteException(RemoteException exception) {
    StringBuilder builder = new StringBuilder();
    if(exception instanceof TransactionTooLargeException) {
      builder.append("TransactionTooLargeException: ");
    }

    builder.append(exception.getLocalizedMessage());
    return new Status(8, builder.toString());
  }

  public abstract void setFailedResult(Status status);

  public abstract void onRuntimeFailure(RuntimeException exception);

  public abstract void runApi(ApiManager.ClientConnection<?> connection) throws DeadObjectException;

  public abstract void removeFrom(PendingResultRegistry registry, boolean flag);
}
