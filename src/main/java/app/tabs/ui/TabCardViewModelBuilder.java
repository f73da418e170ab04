package app.tabs.ui;

import android.view.View;

import app.thumbnails.ThumbnailStorage;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Setters of TabCardViewModel that a list builder chains; each returns the builder for the next call.
 */
public interface TabCardViewModelBuilder {
    TabCardViewModelBuilder setCardTransitionName(String cardTransitionName);

    TabCardViewModelBuilder setModelId(long id);

    TabCardViewModelBuilder setIsSecret(boolean isSecret);

    TabCardViewModelBuilder setThumbnailTransitionName(String thumbnailTransitionName);

    TabCardViewModelBuilder setThumbnailId(String thumbnailId);

    TabCardViewModelBuilder setThumbnailStorage(ThumbnailStorage thumbnailStorage);

    TabCardViewModelBuilder setTitleText(CharSequence titleText);

    TabCardViewModelBuilder setOnOpenTab(Function1<? super View, Unit> onOpenTab);

    TabCardViewModelBuilder setOnCloseTab(Function0 onCloseTab);

    TabCardViewModelBuilder setOnSwipeCloseTab(Function0 onSwipeCloseTab);
}
