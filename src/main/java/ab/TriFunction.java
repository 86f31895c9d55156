package ab;

/**
 * Three untyped inputs and one untyped result; callers cast on both sides.
 */
public interface TriFunction extends kotlin.Function {
    Object apply(Object o, Object o2, Object o3);
}
