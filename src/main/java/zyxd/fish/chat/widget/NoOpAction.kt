/*
 * A file-private, stateless callback whose invoke does nothing and returns Unit.
 */
package zyxd.fish.chat.widget

private object NoOpAction : () -> Unit {
    override fun invoke() {}
}
