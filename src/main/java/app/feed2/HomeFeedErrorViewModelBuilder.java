package app.feed2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Setters of HomeFeedErrorViewModel that a list builder chains; each returns the builder for the next call.
 */
public interface HomeFeedErrorViewModelBuilder {
    HomeFeedErrorViewModelBuilder setIdText(CharSequence idText);

    HomeFeedErrorViewModelBuilder setOnRetryClick2(Function0<Unit> onClick);
}
