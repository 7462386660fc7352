/*
 * Holds the single GrowthBookSdk instance that feature flags are read through.
 */
package app

import growthbook.GrowthBookSdk

/**
 * The app's feature flags.
 */
class GrowthBookManager {
    val growthBookSdk = GrowthBookSdk()
}
