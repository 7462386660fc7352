// Stand-in for Play Billing's BillingFlowParams and ProductDetailsParams with their builders.
package com.android.billingclient.api

class BillingFlowParams(
    val productDetailsParamsList: List<ProductDetailsParams>,
    val obfuscatedAccountId: String?,
) {
    class Builder {
        private var productDetailsParamsList: List<ProductDetailsParams> = emptyList()
        private var obfuscatedAccountId: String? = null

        fun setProductDetailsParamsList(list: List<ProductDetailsParams>) = apply { productDetailsParamsList = list }
        fun setObfuscatedAccountId(id: String) = apply { obfuscatedAccountId = id }
        /**
         * Play Billing's build() throws when no product details are given, while this one accepts
         * the empty default list.
         */
        fun build() = BillingFlowParams(productDetailsParamsList, obfuscatedAccountId)
    }

    class ProductDetailsParams(val productDetails: ProductDetails, val offerToken: String) {
        class Builder {
            private lateinit var productDetails: ProductDetails
            private lateinit var offerToken: String

            fun setProductDetails(details: ProductDetails) = apply { productDetails = details }
            fun setOfferToken(token: String) = apply { offerToken = token }
            fun build() = ProductDetailsParams(productDetails, offerToken)
        }

        companion object {
            fun newBuilder() = Builder()
        }
    }

    companion object {
        fun newBuilder() = Builder()
    }
}
