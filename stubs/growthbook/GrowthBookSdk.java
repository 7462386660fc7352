// Stand-in for the GrowthBook feature-flag SDK: evaluates a features payload from the setting
// (system property) growthbook.features, with no network; without one every flag is off.
package growthbook;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GrowthBookSdk {
    private final JSONObject features;

    public GrowthBookSdk() {
        String payload = System.getProperty("growthbook.features");
        try {
            features = payload == null ? new JSONObject() : new JSONObject(payload);
        } catch (JSONException e) {
            throw new IllegalArgumentException("growthbook.features is not a features payload", e);
        }
    }

    /** The value of a feature: the first unconditional forced rule, else its default value. */
    public FeatureResult feature(String id) {
        JSONObject feature = features.optJSONObject(id);
        if (feature == null) {
            return new FeatureResult(null);
        }
        JSONArray rules = feature.optJSONArray("rules");
        for (int i = 0; rules != null && i < rules.length(); i++) {
            JSONObject rule = rules.optJSONObject(i);
            // Rules with a condition are skipped instead of evaluated against attributes, and a
            // forced rule's coverage is ignored, unlike the GrowthBook SDK.
            if (rule != null && rule.has("force") && !rule.has("condition")) {
                return new FeatureResult(rule.opt("force"));
            }
        }
        return new FeatureResult(feature.opt("defaultValue"));
    }

    /** On unless the value is missing, null, false, 0 or "". */
    public boolean isOn(String id) {
        Object value = feature(id).value;
        return value != null && !Boolean.FALSE.equals(value) && !"".equals(value)
                && !(value instanceof Number && ((Number) value).doubleValue() == 0);
    }

    public static final class FeatureResult {
        public final Object value;

        FeatureResult(Object value) {
            this.value = value == JSONObject.NULL ? null : value;
        }
    }
}
