// Stand-in for Firebase Crashlytics' settings types (not served by any registry here) named by the copies in
// app/catalog3/CursorMapper.kt: its file store, the settings, their provider and the JSON transforms for settings
// version 3 and for any other version.
package crashlytics

import java.io.File
import org.json.JSONObject

class FileStore(@JvmField val rootDir: File)

class Settings(@JvmField val json: JSONObject)

interface SettingsProvider

interface SettingsJsonTransform {
    fun buildFromJson(currentTimeProvider: Any, json: JSONObject): Settings
}

class SettingsV3JsonTransform : SettingsJsonTransform {
    /**
     * Wraps the JSON unparsed; Crashlytics' transforms read its fields.
     */
    override fun buildFromJson(currentTimeProvider: Any, json: JSONObject): Settings = Settings(json)
}

class DefaultSettingsJsonTransform : SettingsJsonTransform {
    override fun buildFromJson(currentTimeProvider: Any, json: JSONObject): Settings = Settings(json)
}
