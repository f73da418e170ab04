/*
 * Forwards any received value to a search suggestion provider as a signal to call its
 * updateSelectedProvider; the value itself is ignored.
 */
package app.search;

import functions2.ThrowingConsumer;

public final class DismissCallback implements ThrowingConsumer {
    public final int kind;
    public final SearchSuggestionProvider owner;

    public DismissCallback(SearchSuggestionProvider owner2, int kind) {
        this.kind = kind;
        this.owner = owner2;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0: {
                SearchSuggestionProvider provider = this.owner;
                // Both kinds run the same call, so the kind chosen at construction makes no
                // difference here.
                provider.updateSelectedProvider();
                return;
            }
            default: {
                SearchSuggestionProvider provider = this.owner;
                provider.updateSelectedProvider();
                return;
            }
        }
    }
}
