// Stand-in for Firebase Crashlytics' thread check (not served by any registry here).
package a

object a_2 {
    @JvmStatic fun t() {}
}
