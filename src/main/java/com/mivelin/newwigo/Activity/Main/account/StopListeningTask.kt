/*
 * Runnable that cancels any Reprint authentication in progress when it runs.
 */
package com.mivelin.newwigo.Activity.Main.account

import com.github.ajalt.reprint.core.Reprint

internal object StopListeningTask : Runnable
{
    override fun run()
    {
        Reprint.cancelAuthentication()
    }
}
