package app.callbacks

// The function types that a card list hands its clicks to: a movie (Callback) and "load more" (Callable).
typealias Callback = (Any?) -> Any?
typealias Callable = () -> Any?
