// Stand-in for the Mobgi ad SDK, which no registry serves: only what this app calls.
package com.mobgi;

/** Why a load failed. */
public enum MobgiAdsError {
    NO_NETWORK
}
