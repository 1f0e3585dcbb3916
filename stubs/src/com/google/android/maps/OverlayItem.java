// Stand-in for Google Maps v1's OverlayItem (not served by any registry): an item of an ItemizedOverlay.
package com.google.android.maps;

public class OverlayItem {
}
