/*
 * Takes a fragment holder and a registration step in its constructor and keeps neither.
 */
package app.apiclient;

public final class ClientRegistry {
    public ClientRegistry(final BrowserTabFragmentHolder<com.google.android.gms.common.api.a_2.b_2, ?> fragment, final ClientBuilderStep2<com.google.android.gms.common.api.a_2.b_2, ?> registerCallback) {
    }
}
