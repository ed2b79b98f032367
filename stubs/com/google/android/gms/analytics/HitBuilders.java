// Stand-in for Google Analytics' hit builders: each build() gives the map of the fields that were set.
package com.google.android.gms.analytics;

import java.util.LinkedHashMap;
import java.util.Map;

public class HitBuilders {

    public static class HitBuilder {
        final Map<String, String> mFields = new LinkedHashMap<>();

        public Map<String, String> build() {
            return new LinkedHashMap<>(mFields);
        }
    }

    public static class ScreenViewBuilder extends HitBuilder {
        public ScreenViewBuilder set(String name, String value) {
            mFields.put(name, value);
            return this;
        }
    }

    public static class EventBuilder extends HitBuilder {
        public EventBuilder setCategory(String category) {
            // The library's EventBuilder stores category, action and label under "&ec", "&ea" and
            // "&el"; this stub uses the plain names.
            mFields.put("category", category);
            return this;
        }

        public EventBuilder setAction(String action) {
            mFields.put("action", action);
            return this;
        }

        public EventBuilder setLabel(String label) {
            mFields.put("label", label);
            return this;
        }
    }
}
