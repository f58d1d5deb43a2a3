// Stand-in for kotlinx-coroutines' Flow under the shrunk name that the library copy in app/util/DelegatingFlow.java
// (which nothing starts) hands on.
package flows;

public interface ValueFlow {
}
