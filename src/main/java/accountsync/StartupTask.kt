package accountsync

import android.content.Context
import android.content.Context.MODE_PRIVATE
import android.content.SharedPreferences
import androidx.core.content.edit
import app.api.VodApi
import app.dialog.UserAccount
import app.logging.ErrorLogger
import org.json.JSONObject
import kotlin.random.Random

/**
 * The startup task as MainActivityKT launches it: (context, continuation, type). The continuation
 * argument is not used.
 */
class StartupTask(private val context: Context, completion: Any?, private val type: Int) : suspend () -> Unit {
    override suspend fun invoke() = startupTask(type, context)
}

/**
 * type 0 imports accounts, type 1 loads or creates the instance ID, and any other value posts the
 * register state.
 */
private suspend fun startupTask(type:Int,context: Context) { when(type){
    0->{//account import für alle neuen accounts
        val accountPrefs = context.getSharedPreferences("activeMember", MODE_PRIVATE)
        var dataAccount = UserAccount(JSONObject())
        val accountCount = accountPrefs.all.size
        when (accountCount) {
            0 -> {
                // Keine Preferences => kein Account übertragen => Dummy Account erzeugen (der neu ist)
                // Zustand entspricht Aufruf nach neuer Installation ohne Account
            }

            1 -> {
                //Genau ein aktiver Account
                dataAccount = UserAccount(JSONObject(accountPrefs.all.values.first() as String))

            }

            else -> {
                // With several entries this is only logged, and the empty account is kept, so idnr
                // becomes 0.
                ErrorLogger.report(Exception("Es darf nur einen aktiven Kunden geben!"))
            }
        }


        // An account with every field empty maps to index 0. Otherwise idnr must parse as an Int,
        // or toInt throws.
        var idnr = if (dataAccount.givenName.isEmpty() && dataAccount.surname.isEmpty() && dataAccount.email.isEmpty() && dataAccount.authToken.isEmpty() && dataAccount.idnr.isEmpty() && dataAccount.tenantIdnr.isEmpty() && dataAccount.brandIdnr.isEmpty()) {

            "0" // bei einem neuen Account, muss der Index 0 sein
        } else {
            dataAccount.idnr // nimm vom alten Account
        }.toInt()

        val memberList: SharedPreferences? =
            context.getSharedPreferences("memberList", MODE_PRIVATE)

        if (memberList != null) {
            if (!memberList.getAll().isEmpty()) {
                // The import is launched only when canDoRequest returns true.
                if (VodApi.canDoRequest()) {
                    AppState.launchTask("account import: start") {
                        AccountImportTask(memberList, idnr, context)
                    }
                }
            } else {
                // An empty memberList also clears the active member and the speedtest result.
                val activeMember = context.getSharedPreferences("activeMember", MODE_PRIVATE)
                activeMember?.edit {
                    clear()
                    apply()
                }
                val speedtestResult = context.getSharedPreferences("speedtestResult", MODE_PRIVATE)
                speedtestResult?.edit {
                    clear()
                    apply()
                }

            }
        }
    }

    1->{//Instanz-ID (Stellplatznummer) laden oder erzeugen
        //versuche Wert aus prefs zu lesen
        val customInstanceIdPrefs =
            context.getSharedPreferences("customInstanceId", MODE_PRIVATE)
        var stallplatznummer: Int = 0
        if (customInstanceIdPrefs != null) {
            val id = customInstanceIdPrefs.getInt("customInstanceId", 0)
            // 0 means no stored ID. A drawn 0 is therefore not kept: the next run generates a new
            // ID.
            stallplatznummer =   if (id == 0) {
                //generiere neuen stellplatz wenn keiner vorhanden ist
                // erstelle instance id und speichere sie
                val seededRandom = Random(System.currentTimeMillis())
                // Obergrenze (exklusiv) für die Instance-ID
                val maxInstanceId = 1000000000
                // Generiere eine zufällige Zahl innerhalb des Bereichs
                val randomId = seededRandom.nextInt(maxInstanceId)
                // commit writes synchronously, so the ID is stored before it is published below.
                customInstanceIdPrefs.edit().putInt("customInstanceId",randomId).commit()
                //Dieser Wert bleibt bis zur deinstall der app erhalten
                randomId
            }else{
                 id
            }


        }
        AppState.instanceId.value = stallplatznummer
    }
    else->{
        val permissionPrefs = context.getSharedPreferences("permissionChangeNetworkState", MODE_PRIVATE)
        // A missing flag counts as not connected.
        val isConnected = permissionPrefs?.getBoolean("permissionChangeNetworkState", false) ?: false

        AppState.networkState.postValue(Pair("register",isConnected))
    }
} }

/** The account import over memberList: AccountCoroutine kind 1. */
private suspend fun AccountImportTask(memberList: SharedPreferences, idnr: Int, context: Context) =
    AccountCoroutine(1, memberList, context, idnr)()
