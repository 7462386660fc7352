// Stand-in for Play Billing's QueryProductDetailsParams and Product with their builders.
package com.android.billingclient.api

class QueryProductDetailsParams(val productList: List<Product>) {
    class Builder {
        private var productList: List<Product> = emptyList()

        fun setProductList(list: List<Product>) = apply { productList = list }
        fun build() = QueryProductDetailsParams(productList)
    }

    /**
     * Play Billing's Product also requires a product id, while this one holds only the type.
     */
    class Product(val productType: String) {
        class Builder {
            private lateinit var productType: String

            fun setProductType(type: String) = apply { productType = type }
            fun build() = Product(productType)
        }

        companion object {
            fun newBuilder() = Builder()
        }
    }

    companion object {
        fun newBuilder() = Builder()
    }
}
