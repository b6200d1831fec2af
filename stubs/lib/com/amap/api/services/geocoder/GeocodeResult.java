// Stand-in for AMap search's GeocodeResult (com.amap.api.services.geocoder): named by the listener only.
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
