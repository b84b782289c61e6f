// Stand-in (see README) for Places' AutocompleteFilter.
package com.google.android.gms.location.places;

public class AutocompleteFilter {
    public static final int TYPE_FILTER_NONE = 0;

    public static class Builder {
        /**
         * Ignores typeFilter, unlike the Places builder, which keeps it for the built filter.
         */
        public Builder setTypeFilter(int typeFilter) {
            return this;
        }

        public AutocompleteFilter build() {
            return new AutocompleteFilter();
        }
    }
}
