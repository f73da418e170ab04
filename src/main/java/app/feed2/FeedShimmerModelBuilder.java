package app.feed2;

/**
 * Setters of FeedShimmerViewModel that a list builder chains; each returns the builder for the next call.
 */
public interface FeedShimmerModelBuilder {
    FeedShimmerModelBuilder withId(CharSequence charSequence);
}
