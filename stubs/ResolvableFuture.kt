// Stand-in for the package-private parts of androidx.concurrent's AbstractResolvableFuture that the setException copy
// in app/catalog3/CursorMapper.kt reaches: the future (D1.i_2), its failure value (o.c_2) and its atomic helper (o.h_2).
package D1

class i_2 {
    @Volatile @JvmField var value: Any? = null
}
