package app.ui.list;

/**
 * Setters of NoticeViewModel that a list builder chains; each returns the builder for the next call.
 */
public interface NoticeViewModelBuilder {
    NoticeViewModelBuilder setKey(CharSequence key);

    NoticeViewModelBuilder setTextRes(int textRes);

    NoticeViewModelBuilder setTextValue(CharSequence text);
}
