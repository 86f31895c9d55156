/*
 * Callback contract taking three untyped arguments and returning one untyped result.
 */
package ab;

public interface TriFunction extends kotlin.Function {
    Object apply(Object first, Object second, Object third);
}
