package annotation.target;

/**
 * The kind of a callable declaration.
 */
public enum CallableKind {
    FUNCTION,
    PROPERTY,
    PROPERTY_GETTER,
    PROPERTY_SETTER
    ;

    CallableKind() {
    }
}
