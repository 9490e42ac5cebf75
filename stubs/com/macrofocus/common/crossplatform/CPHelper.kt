// Stand-in for the outside com.macrofocus.common.crossplatform library: platform services.
package com.macrofocus.common.crossplatform

import com.macrofocus.common.concurrent.ExecutorService
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class CPHelper {
    /**
     * A pool of daemon threads named after [name], between [minimum] and [maximum] of them.
     */
    fun newFixedThreadPool(name: String, minimum: Int, maximum: Int): ExecutorService? =
            ThreadPoolExecutor(minimum, maximum, 60, TimeUnit.SECONDS, LinkedBlockingQueue()) { runnable ->
                Thread(runnable, name).apply { isDaemon = true }
            }

    companion object {
        private val instance = CPHelper()

        fun getInstance() = instance
    }
}
