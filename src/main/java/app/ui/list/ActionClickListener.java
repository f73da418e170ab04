/*
 * Adapts a Kotlin no-argument function into an Android click listener that also stores an integer
 * kind chosen at construction. Each click runs the stored function. The kind only decides whether
 * a null function is tolerated or makes the click fail with a NullPointerException.
 */
package app.ui.list;

import android.view.View;

import kotlin.jvm.functions.Function0;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Picks the switch branch both in the constructor and in onClick, and is never changed after
     * construction.
     */
    public final int kind;

    public final Function0 callback;

    @Override
    public final void onClick(View v) {

        // Every kind forwards the click; kinds 4 and above allow a missing callback.
        switch (kind) {
        // Kinds 0 to 3 call the function directly, so a null callback raises NullPointerException
        // on the click.
        case 0:
            callback.invoke();
            break;
            
        case 1:
            callback.invoke();
            break;
            
        case 2:
            callback.invoke();
            break;
            
        case 3:
            callback.invoke();
            break;
            
        case 4:
            if (callback != null) {
                callback.invoke();
            }
            break;
            
        case 5:
            if (callback != null) {
                callback.invoke();
            }
            break;
            
        case 6:
            if (callback != null) { 
                callback.invoke(); 
            }
            break;
            
        case 7:
            if (callback != null) {
                callback.invoke();
            }
            break;
            
        case 8:
            if (callback != null) {
                callback.invoke();
            }
            break;
            
        default:
            if (callback != null) {
                callback.invoke();
            }
            break;
            
        }

    }

    /**
     * Every branch stores the same callback, so the kind changes only how clicks are handled, not
     * what is stored; negative or large kinds fall to the default branches.
     */
    public ActionClickListener(Function0 callback, int kind) {
        this.kind = kind;

        switch (kind) {
        case 0:
            this.callback = (Function0) callback;
            break;

        case 1:
            this.callback = (Function0) callback;
            break;

        case 2:
            this.callback = (Function0) callback;
            break;

        case 3:
            this.callback = (Function0) callback;
            break;

        case 4:
            this.callback = (Function0) callback;
            break;

        case 5:
            this.callback = (Function0) callback;
            break;

        case 6:
            this.callback = (Function0) callback;
            break;

        case 7:
            this.callback = (Function0) callback;
            break;

        case 8:
            this.callback = (Function0) callback;
            break;

        default:
            this.callback = (Function0) callback;
            break;
        }
    }

}
