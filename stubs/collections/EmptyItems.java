// Stand-in for the Kotlin standard library's empty list under the shrunk name that the home and search screens call
// it by; the one stand-in for it is EmptyItemList.
package collections;

public final class EmptyItems extends EmptyItemList {
}
