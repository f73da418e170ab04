package modes

import com.airbnb.epoxy.o_2

/**
 * Mode with an o_2 extension hook that subclasses can override to configure it.
 */
abstract class ModeWithHook : Mode() {

    // No-op by default; subclasses may override
    open fun o_2.config() {}
}
