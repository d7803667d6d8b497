/*
 * Callback interface through which a caller receives one boolean result.
 */
package com.dorvoro.stephenworldtravels.listeners;

public interface WSCallerVersionListener {
    void onGetResponse(boolean object);
}
