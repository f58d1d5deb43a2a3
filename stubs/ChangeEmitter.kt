// Stand-in for the value emitter of CursorMapper kind 26 (an unnamed library internal): b() records the last value.
package K1

class h_2 {
    @JvmField var last: Int = 0

    fun b(value: Int) {
        last = value
    }
}
