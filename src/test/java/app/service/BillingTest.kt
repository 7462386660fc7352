/*
 * These tests drive the billing layer against a fake BillingService under Robolectric. A purchase
 * flow picks the first subscription offer and tags it with the stored account id. When the service
 * never binds, connection is retried with growing delays and calls answer as disconnected. Each
 * request type sends a named request and always completes its callback. Binds, connection
 * callbacks and scheduled retries run only when the main looper is idled.
 */
package app.service

import ai.privetra.freed.FreedWebActivity
import android.app.Activity
import android.content.ComponentName
import android.content.ContextWrapper
import android.content.Intent
import android.content.ServiceConnection
import android.os.Looper
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.QueryProductDetailsParams
import com.google.android.gms.internal.play_billing.f_2
import com.google.android.gms.internal.play_billing.x2_2
import java.util.concurrent.TimeUnit.MILLISECONDS
import kotlinx.coroutines.runBlocking
import main.AccountRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import vending.BillingService

@RunWith(RobolectricTestRunner::class)
class BillingTest {
    private val app = RuntimeEnvironment.getApplication()
    private val looper = shadowOf(Looper.getMainLooper())

    @Test
    fun purchaseLaunchesTheFirstSubscriptionOfferTaggedWithTheAccount() {
        val service = BillingService()
        // Binding the billing action and package through this application now connects to the fake
        // service.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            Intent(BaseBillingClient.ACTION).setPackage(BaseBillingClient.PACKAGE),
            ComponentName(BaseBillingClient.PACKAGE, "BillingService"), service)
        val activity = Robolectric.buildActivity(FreedWebActivity::class.java).create().get()
        looper.idle()
        // commit writes synchronously, so the account id is stored before the flow reads it.
        activity.freedPreference.sharedPreferences.edit().putString(AccountRepository.KEY_ACCOUNT_ID, "acct-7").commit()

        runBlocking { activity.launchBillingFlow() }
        // With no products registered, the flow launches nothing.
        assertEquals(emptyList<List<String>>(), service.launchedFlows)

        service.addSubscription("premium", "offer-1", "offer-2")
        runBlocking { activity.launchBillingFlow() }
        // The launched flow records the product, the first offer and the account id, and the
        // second offer is never used.
        assertEquals(listOf(listOf("premium", "offer-1", "acct-7")), service.launchedFlows)
    }

    @Test
    fun unboundServiceIsRetriedAfter0To16SecondsAndAnswersDisconnected() {
        var binds = 0
        // Counts every bindService call made through this context; nothing here answers the bind.
        val context = object : ContextWrapper(app) {
            override fun bindService(service: Intent, conn: ServiceConnection, flags: Int): Boolean {
                binds++
                return super.bindService(service, conn, flags)
            }
        }
        val client = ServiceFactory(main.Dependencies(context), 10, 0).get() as BaseBillingClient
        looper.idle()
        // Two binds happen as soon as the looper idles.
        assertEquals(2, binds)
        for ((i, seconds) in listOf(2L, 4L, 8L, 16L).withIndex()) {
            // One millisecond before each delay of 2, 4, 8 and 16 seconds the count is unchanged,
            // and the last millisecond adds exactly one bind.
            looper.idleFor(seconds * 1000 - 1, MILLISECONDS)
            assertEquals(2 + i, binds)
            looper.idleFor(1, MILLISECONDS)
            assertEquals(3 + i, binds)
        }
        looper.idleFor(1, java.util.concurrent.TimeUnit.HOURS)
        // After the 16-second retry no further binds happen even an hour later, for six in total.
        assertEquals(6, binds)

        var products: List<ProductDetails>? = null
        client.queryProductDetailsAsync(QueryProductDetailsParams(listOf(QueryProductDetailsParams.Product("subs")))) { products = it }
        // While disconnected, the product query completes at once with an empty list rather than
        // null.
        assertEquals(emptyList<ProductDetails>(), products)
        val params = BillingFlowParams(listOf(BillingFlowParams.ProductDetailsParams(ProductDetails("p", null), "")), "a")
        val result = client.launchBillingFlow(Activity(), params) as ResponseResult
        // Launching while disconnected returns code -1 and a message instead of throwing.
        assertEquals(-1, result.responseCode)
        assertEquals("Service disconnected.", result.debugMessage)
    }

    @Test
    fun billingRequestsAreNamedByTypeAndAlwaysCompleteTheirCallback() {
        val client = BillingClientImpl(pending.PendingPurchases(4), app, purchases.PurchasesListener(23))
        val service = BillingService()
        // The fake service is wrapped directly, so this client skips binding.
        client.service = f_2(service)
        // The names recorded in order show which request each type number sends.
        val futures = listOf(3, 6, 2, 7, 1).map { type ->
            val callback = x2_2()
            // The future is taken before sending, so its value and done flag afterwards show
            // whether the callback was completed.
            val future = callback.b.n
            ServiceFactory(client, type, 0).sendBillingRequest(callback)
            future.value to future.done
        }
        assertEquals(listOf("ACKNOWLEDGE_PURCHASE", "START_CONNECTION", "LAUNCH_BILLING_FLOW",
            "QUERY_PRODUCT_DETAILS_ASYNC", "QUERY_SKU_DETAILS_ASYNC"), service.requests)
        // Every callback completed with value 0 and nothing was logged.
        assertEquals(List(5) { 0 to true }, futures)
        assertTrue(ShadowLog.getLogsForTag(BaseBillingClient.TAG).isEmpty())

        // With no service at all, a type 7 request still completes its callback with 0 and logs
        // exactly one error.
        client.service = null
        val callback = x2_2()
        val future = callback.b.n
        ServiceFactory(client, 7, 0).sendBillingRequest(callback)
        assertEquals(0, future.value)
        assertTrue(future.done)
        assertEquals("Billing error 107/28: ERROR_CODE", ShadowLog.getLogsForTag(BaseBillingClient.TAG).single().msg)
    }
}
