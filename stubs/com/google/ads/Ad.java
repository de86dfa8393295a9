// Stand-in for the legacy AdMob SDK (an ad service): what the listener callbacks name.
package com.google.ads;

public interface Ad {
}
