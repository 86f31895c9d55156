/*
 * A file-private supplier that reads Options.option1() again on every call, possibly null.
 */
package zyxd.fish.chat.widget

import config.Options

private object Option1Supplier : () -> Int? {
    override fun invoke(): Int? = Options.option1()
}
