/*
 * Receives the outcome of a purchase as one boolean, true on success.
 */
package com.melverio.billing;

public interface PayCallback {
	public abstract void onPayResult(boolean ifSuccess);
}
