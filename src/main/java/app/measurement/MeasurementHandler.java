/*
 * Android Handler that binds to the calling thread's Looper or to a given one; dispatchMessage
 * simply forwards to Handler.
 */
package app.measurement;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class MeasurementHandler extends Handler {
   public MeasurementHandler() {
   }

   public MeasurementHandler(Looper looper) {
      super(looper);
   }

   @Override
   public final void dispatchMessage(Message message) {
      super.dispatchMessage(message);
   }
}
