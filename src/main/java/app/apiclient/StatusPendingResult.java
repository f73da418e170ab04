/*
 * Pending result whose result type is Status itself: d returns the given status unchanged, so a
 * failure status also serves as the final result.
 */
package app.apiclient;

import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

import result.Result;

public class StatusPendingResult extends BasePendingResult {
  public StatusPendingResult(GoogleApiClient client) {
    super(client);
  }

  @Deprecated
  public StatusPendingResult(Looper looper) {
    super(looper);
  }

  @Override
  public Result d(Status status) {
    return status;
  }
}
