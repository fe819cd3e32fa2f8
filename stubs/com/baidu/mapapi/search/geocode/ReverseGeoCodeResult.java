// Stand-in for the Baidu geocoding service (a remote map service): it answers every address at
// (0, 0) with the address itself.
package com.baidu.mapapi.search.geocode;

public class ReverseGeoCodeResult {
}
