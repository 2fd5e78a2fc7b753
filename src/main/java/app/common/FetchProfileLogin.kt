package app.common

import android.view.View
import app.login.loginWithPassword
import app.playback.LoginViewModel

/**
 * The login with mail and password as the task LoginViewModel launches.
 */
class FetchProfileLogin(
    private val model: LoginViewModel,
    private val view: View
) : suspend () -> Unit {
    override suspend fun invoke() = loginWithPassword(model, view)
}
