package api

import android.content.Context
import utils.PreferenceManager

/**
 * What the running app keeps of the session in memory, beside the stored one.
 */
object AppSession {
    @JvmField
    var token: String? = null
    var cachedData: Any? = null
    var instance: PreferenceManager? = null

    /** Forgets the session, in memory and stored. */
    fun clearSession(context: Context) {
        token = null
        cachedData = null
        instance = null
        PreferenceManager(context).clearSession()
    }

    fun endSession(context: Context) = clearSession(context)
}
