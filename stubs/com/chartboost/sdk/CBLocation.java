// Stand-in for the Chartboost SDK's named locations.
package com.chartboost.sdk;

public final class CBLocation {
    public static final String LOCATION_DEFAULT="Default";
}
