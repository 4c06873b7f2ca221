/* Stand-in for the ad service's Ad type (com.google.ads); no ad network is reached. */
package com.google.ads;

public interface Ad {
}
