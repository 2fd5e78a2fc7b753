package app.playback

import accountsync.AppState
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import cyridor.apps.videobuster.de.R
import app.common.FetchProfileLogin
import app.login.LoginCoroutine
import kotlinx.coroutines.Job
import java.util.ArrayList

class LoginViewModel : ViewModel() {
	@JvmField
	val email: MutableLiveData<String> = MutableLiveData("")
	@JvmField
	val password: MutableLiveData<String> = MutableLiveData("")
	@JvmField
	val pin: MutableLiveData<String> = MutableLiveData("")
	@JvmField
	val isEnabled: MutableLiveData<Boolean> = MutableLiveData(true)
	@JvmField
	val progress: MutableLiveData<Float> = MutableLiveData(1f)
	/** The login button's label: the menu switches it with the mail/password mode, a running login shows a wait text. */
	@JvmField
	val buttonLabel: MutableLiveData<String> = MutableLiveData("Login-Mail anfordern")
	@JvmField
	val message: MutableLiveData<String> = MutableLiveData("")
	@JvmField
	val isLoading: MutableLiveData<Boolean> = MutableLiveData(false)
	/** Password mode of the form, switched by the login menu: the form (FormBinding) shows the password and PIN fields and the password button while it is true. */
	@JvmField
	val isPasswordVisible: MutableLiveData<Boolean> = MutableLiveData(false)
	val loginButtonEnabled: MutableLiveData<Boolean> = MutableLiveData(true)
	val pendingJobs = ArrayList<Job>()
	// The email field is locked while a passwordless login waits for its confirmation.
	val emailEditEnabled: MutableLiveData<Boolean> = MutableLiveData(true)
	val isMailLogin: MutableLiveData<Boolean> = MutableLiveData(true)
	val menuItemVisible: MutableLiveData<Boolean> = MutableLiveData(true)

	/**
	 * Both login buttons hide the keyboard first. Passwordless needs a non-empty email; email
	 * login needs a password of at least six characters and a non-empty pin.
	 */
	fun onClick(view: View) {
		when (view.id) {
			R.id.btn_login_email, R.id.btn_login_pwless -> {
				// Hide the soft keyboard before starting a login
				view.takeIf { it.context != null && it.windowToken != null }
					?.run {
						(ContextCompat.getSystemService(context, InputMethodManager::class.java) as InputMethodManager)
							.hideSoftInputFromWindow(windowToken, 0)
					}

				((email.value?.length ?: 0) > 0 && R.id.btn_login_pwless == view.id)
					.takeIf { it }
					?.run {
						// The button is disabled before the task is launched, so the UI stops
						// offering it while the login runs.
						loginButtonEnabled.value = false
						// Only the passwordless login task is kept in pendingJobs.
						pendingJobs.add(AppState.launchTask("account login pwless:", LoginCoroutine(this@LoginViewModel, view)))
					}

				(R.id.btn_login_email == view.id &&
					(password.value?.length ?: 0) > 5 &&
					(pin.value?.length ?: 0) > 0)
					.takeIf { it }
					?.let {
						// The inner check repeats the outer condition, so the launch branch runs
						// whenever this block is reached.
						loginButtonEnabled.value = false

						((password.value?.length ?: 0) > 5 && (pin.value?.length ?: 0) > 0)
							.takeIf { it }
							?.run {
								AppState.launchTask("account login:", FetchProfileLogin(this@LoginViewModel, view))
							}
							?: run {
								AppState.sendEvent(R.string.error_not_pwless)
							}
					}
			}
		}
	}
}
