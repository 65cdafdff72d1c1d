package api

/** The backend's answer to account actions (password change, sign-out). */
class StatusResponse(
    val language: String? = null,
    val status: String? = null,
    val message: String? = null,
    val localMessage: String? = null
)
