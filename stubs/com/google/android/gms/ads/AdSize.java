// Stand-in for the Google Mobile Ads SDK's banner sizes: the smart banner, full width and 50 dp high.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {
    public static final AdSize SMART_BANNER=new AdSize(50);

    private final int heightDp;

    private AdSize(int height) { heightDp=height; }

    public int getHeightInPixels(Context context) {
        return (int)(heightDp*context.getResources().getDisplayMetrics().density);
    }
}
