/*
 * Empty abstract base, generic over a client type A and a listener type L.
 */
package app.apiclient;

public abstract class ListenerBase<A extends com.google.android.gms.common.api.a_2.b_2, L> {
}
