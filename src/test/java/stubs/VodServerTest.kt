package stubs

import com.github.kittinunf.fuel.Fuel
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import cyridor.apps.dataclasses.videobuster.de.DataAccount
import cyridor.apps.dataclasses.videobuster.de.DataLogin
import io.jsonwebtoken.Jwts
import io.jsonwebtoken.security.Keys
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.Date

/** The replacement server over HTTPS from a Robolectric JVM: check user (E1), password login (E2), member (E5). */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class VodServerTest {
    private val server = VodServer.start()
    private val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()

    /** The request headers as app/api/VodApi.java and accountsync/JwtHelper.java build them. */
    private fun headers(authToken: String): Map<String, Any> {
        val jwt = Jwts.builder().header().add("typ", "JWT").add("alg", "HS256").and()
            .claims().add("consumer", "all").add("auth_token", authToken).and()
            .issuer("com.moviestore.example.35.92").issuedAt(Date())
            .signWith(Keys.hmacShaKeyFor(server.jwtKey.toByteArray()), Jwts.SIG.HS256).compact()
        return mapOf("x-nl-api-request-token" to jwt, "x-nl-auth-method" to "webtoken", "User-Agent" to "Android App V92 Api35 test")
    }

    @Test
    fun passwordLoginThenMember() {
        val api = "https://www.vodshop.example/api/v1"
        val (_, check, _) = Fuel.post("$api/connect/login?1", listOf("user_id" to "anna@vodshop.example", "tenant_id" to ""))
            .header(headers("")).responseString()
        assertEquals(403, check.statusCode)
        assertTrue(String(check.data).contains("api_exception_login_password_required"))

        val (_, _, login) = Fuel.post("$api/connect/login?2", listOf("user_id" to "anna@vodshop.example", "user_pass" to "anna-secret-1"))
            .header(headers("")).responseString()
        val type = Types.newParameterizedType(List::class.java, DataLogin::class.java)
        val logins = moshi.adapter<List<DataLogin>>(type).fromJson(login.get())!!
        assertEquals(listOf(1001, 1002), logins.map { it.idnr })

        val (_, _, member) = Fuel.post("$api/member?3").header(headers(logins[1].authToken)).responseString()
        val account = moshi.adapter(DataAccount::class.java).fromJson(member.get())!!
        assertEquals(1002, account.idnr)
        assertEquals("ActionPortal.example", account.brandName)
        assertTrue(server.requests.contains("POST www.vodshop.example /api/v1/member"))
    }
}
