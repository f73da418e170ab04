package app.ads;

import java.util.Objects;

/**
 * An instance of {@link Lazy} and {@link Provider} that is a direct reference to the underlying
 * instance.
 */
public final class InstanceSupplier<T>
    implements Lazy<T>, Provider<T> {

  public static final InstanceSupplier<Object> EMPTY = new InstanceSupplier<>(null);

  public final T value;

  public InstanceSupplier(T instance) {
    this.value = instance;
  }

  /** Constructs a new {@link Provider} that wraps the given instance and returns the instance. */
  public static <T> Provider<T> of(T instance) {
    return new InstanceSupplier<>(Objects.requireNonNull(instance, "instance cannot be null"));
  }

  /**
   * Constructs a new {@link Provider} that wraps the given instance and returns the instance,
   * allowing for a null value.
   */
  @SuppressWarnings("unchecked")
  public static <T> Provider<T> ofNullable(T instance) {
    if (instance == null) {
      return (Provider<T>) EMPTY;
    }
    return new InstanceSupplier<>(instance);
  }

  @Override
  public final T get() {
    return value;
  }
}
