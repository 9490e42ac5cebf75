// Stand-in for the outside com.macrofocus.common.concurrent library: the JDK's concurrency types.
package com.macrofocus.common.concurrent

typealias Callable<V> = java.util.concurrent.Callable<V>
typealias FutureTask<V> = java.util.concurrent.FutureTask<V>
typealias ExecutorService = java.util.concurrent.ExecutorService
typealias Runnable = java.lang.Runnable
