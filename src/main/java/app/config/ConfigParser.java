package app.config;

import org.json.JSONException;
import org.json.JSONObject;

import crashlytics.CurrentTimeProvider;

/**
 * Builds a {@link MediaConfig} from a JSON object.
 */
public interface ConfigParser {
    /**
     * Implementations may let JSONException from required-field lookups propagate.
     */
    public MediaConfig parse(CurrentTimeProvider currentTimeProvider, JSONObject jSONObject) throws JSONException;
}
