// Stand-in for Play Billing's BillingClient, its query listener and result, and the coroutine query extension.
package com.android.billingclient.api

import android.app.Activity

import kotlinx.coroutines.CompletableDeferred

abstract class BillingClient {
    abstract fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult

    abstract fun queryProductDetailsAsync(params: QueryProductDetailsParams, listener: ProductDetailsResponseListener)
}

fun interface ProductDetailsResponseListener {
    fun onProductDetailsResponse(productDetailsList: List<ProductDetails>)
}

open class BillingResult

/**
 * Play Billing's listener and ProductDetailsResult also carry a BillingResult, and there the list
 * may be null.
 */
class ProductDetailsResult(val productDetailsList: List<ProductDetails>)

/** Suspends until the client answers the query. */
suspend fun BillingClient.queryProductDetails(params: QueryProductDetailsParams): ProductDetailsResult {
    val result = CompletableDeferred<ProductDetailsResult>()
    queryProductDetailsAsync(params) { result.complete(ProductDetailsResult(it)) }
    return result.await()
}
