/*
 * Public mutable fields let a caller fill in the code and message after construction.
 */
package app.service;

import com.android.billingclient.api.BillingResult;

/** The outcome of a billing call: a response code and a debug message. */
public final class ResponseResult extends BillingResult {
    public int responseCode;
    public String debugMessage;
}
