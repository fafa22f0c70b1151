// Stand-in for Google Analytics' hit builders: an event hit is a plain map with the keys
// "category", "action", "label" and "value" (only those that were set).
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

	public static class EventBuilder {

		private final Map<String, String> params = new HashMap<>();

		public EventBuilder setCategory(String category) {
			// The real builder stores these under the keys "&ec", "&ea", "&el" and "&ev" and adds
			// a hit type.
			params.put("category", category);
			return this;
		}

		public EventBuilder setAction(String action) {
			params.put("action", action);
			return this;
		}

		public EventBuilder setLabel(String label) {
			params.put("label", label);
			return this;
		}

		public EventBuilder setValue(long value) {
			params.put("value", Long.toString(value));
			return this;
		}

		public Map<String, String> build() {
			return new HashMap<>(params);
		}
	}
}
