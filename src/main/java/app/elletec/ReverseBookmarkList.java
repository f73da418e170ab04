/*
 * Reverses, in place, the list of models an Epoxy controller is about to build, so they appear in
 * opposite order.
 */
package app.elletec;

import com.airbnb.epoxy.EpoxyController;

import java.util.Collections;
import java.util.List;

public final class ReverseBookmarkList implements EpoxyController.Interceptor {
    public static final ReverseBookmarkList INSTANCE = new ReverseBookmarkList();

    @Override
    public final void intercept(List list) {
        Collections.reverse(list);
    }
}
