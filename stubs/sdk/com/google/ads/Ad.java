// Stand-in for the AdMob SDK (com.google.ads), which can't be had here: an ad as its listener sees it.
package com.google.ads;

public interface Ad {
}
