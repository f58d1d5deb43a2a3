// Stand-in for the value emitter of CursorMapper kind 26 (an unnamed library internal): emit() records the last value.
package emitter

class ChangeEmitter {
    @JvmField var last: Int = 0

    fun emit(value: Int) {
        last = value
    }
}
