// Stand-in for Firebase Crashlytics' file store (not served by any registry here): l is its root folder.
package O1

import java.io.File

class e_2(@JvmField val l: File)
