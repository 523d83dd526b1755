// Stand-in for the Chartboost SDK's errors: why an ad did not load.
package com.chartboost.sdk.Model;

public final class CBError {
    public enum CBImpressionError { SESSION_NOT_STARTED, NO_AD_FOUND }
}
