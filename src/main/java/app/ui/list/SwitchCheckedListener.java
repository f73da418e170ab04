/*
 * One CompoundButton.OnCheckedChangeListener class serves three kinds of owner, chosen by the
 * constructor: kind records which kind, and target holds the owner, which is cast back when the
 * switch toggles. Kind 0 forwards the new checked state to a function. Kind 1 forwards it to the
 * CaltaTiaSnackbar's onCheckedChange callback and then sends analytics events. Any other kind
 * posts a SetEnabledUpdate carrying the state on the BrabeVelSettingsDialogFragment's event bus.
 */
package app.ui.list;

import ai.syrania.browser.android.ui.httpsvpnsettingsdialog.BrabeVelSettingsDialogFragment;

import analytics2.AnalyticsEvents;
import analytics2.EventKey;
import android.widget.CompoundButton;
import events.EventBus;
import brabevel.SetEnabledUpdate;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import caltatia.CaltaTiaSnackbar;

public final class SwitchCheckedListener implements CompoundButton.OnCheckedChangeListener
{
    /**
     * Is 0, 1 or 2, fixed by the constructor and always matching target's type, so the casts in
     * onCheckedChanged line up.
     */
    public final int kind;
    public final Object target;
    
    public SwitchCheckedListener(final CaltaTiaSnackbar caltaTiaSnackbar) {
        this.kind = 1;
        this.target = caltaTiaSnackbar;
    }
    
    public SwitchCheckedListener(final Function1 function1) {
        this.kind = 0;
        this.target = function1;
    }
    
    public SwitchCheckedListener(final BrabeVelSettingsDialogFragment brabeVelSettingsDialogFragment) {
        this.kind = 2;
        this.target = brabeVelSettingsDialogFragment;
    }
    
    @Override
    public final void onCheckedChanged(final CompoundButton compoundButton, final boolean checked) {
        final int kind = this.kind;
        switch (kind) {
            // Reached for kind 2, the only value besides 0 and 1 that a constructor sets.
            default: {
                EventBus eventBus = ((BrabeVelSettingsDialogFragment)this.target).getEventBus();
                eventBus.post(new SetEnabledUpdate(checked));
                break;
            }
            case 1: {
                final CaltaTiaSnackbar caltaTiaSnackbar = (CaltaTiaSnackbar)this.target;
                Function1<Boolean, Unit> onCheckedChange = caltaTiaSnackbar.getOnCheckedChange();
                onCheckedChange.invoke((Boolean)checked);
                // After the snackbar callback runs, sends a button event, then a value event
                // carrying "ON" or "OFF" for the new state.
                AnalyticsEvents.Events.EventFactory factory = AnalyticsEvents.Events.factory;
                factory.createEvent(27, EventKey.popup_blocker_btn).send();
                if (checked) {
                    factory.createValueEvent(27, EventKey.popup_blocker, "ON").send();
                }
                else if (!checked) {
                    factory.createValueEvent(27, EventKey.popup_blocker, "OFF").send();
                }
                break;
            }
            // The raw function stored by the constructor receives the checked state boxed as a
            // Boolean.
            case 0: {
                ((Function1<? super Boolean, Unit>)this.target).invoke(checked);
                break;
            }
        }
    }
}
