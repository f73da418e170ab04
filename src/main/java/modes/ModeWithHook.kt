package modes

import com.airbnb.epoxy.EpoxyController

/**
 * Mode with an EpoxyController extension hook that subclasses can override to configure it.
 */
abstract class ModeWithHook : Mode() {

    // No-op by default; subclasses may override
    open fun EpoxyController.config() {}
}
