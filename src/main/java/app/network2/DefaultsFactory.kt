/*
 * Supplies default objects for the networking setup: a new HttpClient, an Environment, a cached
 * thread pool, or the platform's default HTTPS hostname verifier. One class covers all four cases,
 * and the kind value picks the branch in invoke. The companion holds one ready instance for each
 * kind.
 */
package app.network2

import com.github.kittinunf.fuel.android.util.AndroidEnvironment
import com.github.kittinunf.fuel.core.Environment
import java.util.concurrent.Executors
import javax.net.ssl.HttpsURLConnection
import kotlin.jvm.internal.Lambda

class DefaultsFactory(arity: Int, val kind: Int) : Lambda<Any?>(arity),
    Function0<Any?> {

    // kind selects which default value this factory produces
    override fun invoke(): Any? {
        return when (kind) {
            0 -> HttpClient()
            1 -> {
                // A ClassNotFoundException swaps in FallbackEnvironment, and either way the result
                // is what a() returns.
                val environment: Environment = try {
                    AndroidEnvironment::class.java.newInstance() as Environment
                } catch (e: ClassNotFoundException) {
                    FallbackEnvironment()
                }
                environment.a()
            }
            2 -> Executors.newCachedThreadPool(ThreadFactoryHolder.factory)
            else -> HttpsURLConnection.getDefaultHostnameVerifier()
        }
    }

    companion object {
        @JvmField
        val sessionFactory = DefaultsFactory(0, 0)

        @JvmField
        val environmentFactory = DefaultsFactory(0, 1)

        @JvmField
        val executorFactory = DefaultsFactory(0, 2)

        @JvmField
        val verifierFactory = DefaultsFactory(0, 3)
    }
}
