/*
 * Stand-in for the Google Play services API client: MainActivity only declares a field of it.
 */
package com.google.android.gms.common.api;

public abstract class GoogleApiClient {
}
