/*
 * The enum has a single value, so every reported error carries ERROR_CODE.
 */
package app.service;

/** The kinds of billing error that BaseBillingClient.reportError records. */
public enum Errors {
    ERROR_CODE
}
