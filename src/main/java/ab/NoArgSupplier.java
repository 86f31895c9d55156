package ab;

/**
 * Takes no arguments; the result is an untyped Object that callers cast themselves.
 */
public interface NoArgSupplier  extends qa.c_2 {
    Object invoke();
}
