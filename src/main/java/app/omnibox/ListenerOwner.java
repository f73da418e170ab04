package app.omnibox;

/**
 * Marks an object that holds a layout listener together with the activity it was registered on.
 */
public interface ListenerOwner {
}
