package app.feed2;

import app.download.KeyListenerPair;
import com.airbnb.epoxy.EpoxyModel;
import java.util.List;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Setters of HomeShortcutsCarouselModel that a list builder chains; each returns the builder for the next call.
 */
public interface HomeShortcutsCarouselModelBuilder {
    HomeShortcutsCarouselModelBuilder setTitle(CharSequence title);

    HomeShortcutsCarouselModelBuilder setInitialPage(Integer initialPage);

    HomeShortcutsCarouselModelBuilder setModels(List<? extends EpoxyModel<?>> models);

    HomeShortcutsCarouselModelBuilder setRowsColumns(Pair<Integer, Integer> rowsColumns);

    HomeShortcutsCarouselModelBuilder setOnModelMoved(KeyListenerPair<?, Function2<Integer, Integer, Unit>> onModelMoved);

    HomeShortcutsCarouselModelBuilder setOnDragStart(KeyListenerPair<?, Function1<Integer, Unit>> onDragStart);

    HomeShortcutsCarouselModelBuilder setOnDragRelease(KeyListenerPair<?, Function0<Unit>> onDragRelease);

    HomeShortcutsCarouselModelBuilder setOnPageChanged(KeyListenerPair<?, Function1<Integer, Unit>> onPageChanged);
}
