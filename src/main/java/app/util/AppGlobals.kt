/*
 * Holds the app-wide Context and Application; reading either before it is assigned throws
 * IllegalStateException.
 */
package app.util

import android.app.Application
import android.content.Context
import kotlin.properties.Delegates

object AppGlobals {

        var context: Context by Delegates.notNull()

        var application: Application by Delegates.notNull()
}
