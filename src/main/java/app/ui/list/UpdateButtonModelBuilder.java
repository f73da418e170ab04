package app.ui.list;

import kotlin.jvm.functions.Function0;

/**
 * Setters of UpdateButtonViewModel that a list builder chains; each returns the builder for the next call.
 */
public interface UpdateButtonModelBuilder {
    UpdateButtonModelBuilder setIdText(CharSequence idText);

    UpdateButtonModelBuilder setOnClick4(Function0 onClick);

    UpdateButtonModelBuilder setTextRes(int textRes);
}
