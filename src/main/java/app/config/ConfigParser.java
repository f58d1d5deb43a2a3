package app.config;

import org.json.JSONException;
import org.json.JSONObject;

import parsing.ParseContext;

/**
 * Builds a {@link MediaConfig} from a JSON object.
 */
public interface ConfigParser {
    /**
     * Implementations may let JSONException from required-field lookups propagate.
     */
    public MediaConfig parse(ParseContext context, JSONObject jSONObject) throws JSONException;
}
