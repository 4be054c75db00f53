package org.jetbrains.anko.internals

import android.app.Activity
import android.content.Context
import android.content.Intent

/**
 * Replacement for Anko's internals (Anko is not served): starts an activity with the given extras.
 */
object AnkoInternals {
    @JvmStatic
    fun internalStartActivity(ctx: Context, activity: Class<out Activity>, params: Array<out Pair<String, Any?>>) {
        val intent = Intent(ctx, activity)
        for ((key, value) in params) {
            when (value) {
                is Int -> intent.putExtra(key, value)
                is Boolean -> intent.putExtra(key, value)
                else -> intent.putExtra(key, value as String?)
            }
        }
        ctx.startActivity(intent)
    }
}
