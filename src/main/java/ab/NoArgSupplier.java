/*
 * Callback contract taking no arguments and returning one untyped result.
 */
package ab;

public interface NoArgSupplier  extends kotlin.Function {
    Object invoke();
}
