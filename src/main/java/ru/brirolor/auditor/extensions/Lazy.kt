package ru.brirolor.auditor.extensions

// use when property is not used in other threads
fun <T> lazily(initializer: () -> T): Lazy<T> =
    lazy(LazyThreadSafetyMode.NONE, initializer)
