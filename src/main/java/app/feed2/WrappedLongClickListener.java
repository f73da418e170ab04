/*
 * Adapts a KeyListenerPair to a long-click listener: on a long press it runs the pair's listener
 * as a Function0<Boolean> and returns its answer.
 */
package app.feed2;

import app.download.KeyListenerPair;
import kotlin.jvm.functions.Function0;

import android.view.View;

public final class WrappedLongClickListener implements View.OnLongClickListener {

  public final int kind;

  public final KeyListenerPair action;


  public WrappedLongClickListener(KeyListenerPair action, int kind) {
    this.kind = kind;
    this.action = action;
  }

  @Override
  public final boolean onLongClick(View view) {
    // The kind 0 branch and the default branch behave the same. A null pair, null listener or null
    // result gives false, which tells Android the long press was not consumed, and a listener of
    // another type throws ClassCastException.
    boolean result = false;
    switch (kind) {
      case 0:
        KeyListenerPair pair = action;
        if (pair != null) {
          Function0<Boolean> listener = (Function0<Boolean>) pair.getListener();
          if (listener != null) {
            Boolean invoke = listener.invoke();
            if (invoke == null) {
              return false;
            }
            return invoke.booleanValue();
          }
        }
        result = false;
        return result;
      default:
        KeyListenerPair pair2 = action;
        if (pair2 != null) {
          Function0<Boolean> listener2 = (Function0<Boolean>) pair2.getListener();
          if (listener2 != null) {
            Boolean invoke2 = listener2.invoke();
            if (invoke2 == null) {
              return false;
            }
            return invoke2.booleanValue();
          }
        }
        result = false;
        return result;
    }
  }

}
