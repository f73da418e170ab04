/*
 * Callback taking no arguments and returning nothing, invoked through run.
 */
package functions2;

public interface Action {
    abstract void run();
}
