// Stand-in for the Google Mobile Ads SDK's ad request: the keywords and gender it was built with.
package com.google.android.gms.ads;

import java.util.HashSet;
import java.util.Set;

public final class AdRequest {
    public static final int ERROR_CODE_INVALID_REQUEST=1;

    final Set<String> keywords;
    final int gender;

    AdRequest(Builder builder) {
        keywords=builder.keywords;
        gender=builder.gender;
    }

    public static final class Builder {
        final Set<String> keywords=new HashSet<String>();
        int gender;

        public Builder addKeyword(String keyword) {
            keywords.add(keyword);
            return this;
        }
        public Builder setGender(int g) {
            gender=g;
            return this;
        }
        public AdRequest build() { return new AdRequest(this); }
    }
}
