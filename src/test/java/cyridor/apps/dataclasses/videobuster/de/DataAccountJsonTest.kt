package cyridor.apps.dataclasses.videobuster.de

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The account JSON of the member endpoint, read by Moshi's reflective Kotlin adapter as the app reads it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DataAccountJsonTest {
    private val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()

    @Test
    fun readsJsonNamesAndDerivesTheBrandName() {
        val json = """{"idnr":42,"status":1,"tenant_idnr":3,"brand_idnr":9,"givenname":"Ada","surname":"Lovelace",
            "brandName":"ignored","auth_token":"x","alk_chromecast":"key-1"}"""
        val account = moshi.adapter(DataAccount::class.java).fromJson(json)!!
        assertEquals(3, account.tenantIdnr)
        assertEquals(9, account.brandIdnr)
        assertEquals("key-1", account.castKey)
        assertEquals("Orchard Films", account.brandName)
        assertFalse(account.isEmpty())
        // only idnr, brand and tenant count for equality
        assertEquals(account, account.copy(givenname = "Other", authToken = "y"))
    }
}
