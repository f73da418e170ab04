/*
 * One asynchronous fetch: given RequestParams it returns a ResultFuture of RetT.
 */
package app.ads;

public interface RequestFunction<RetT> {
    ResultFuture<RetT> fetch(RequestParams request);
}
