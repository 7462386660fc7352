/*
 * These tests drive DynamicHolder in four separate roles, and the constructor arguments pick the
 * role. In one role it forwards fragment lifecycle events up a chain of hosts. In another it
 * defers listener callbacks onto a dispatcher. It also turns an HTTP response's status headers or
 * trailers into a gRPC-style error code and message, and it computes gradient stops. Each test
 * builds a holder directly and checks only what comes back through callbacks or public fields.
 */
package app.holder

import calls.Dispatcher
import calls.Listener
import calls.RemoteCall
import calls.Result
import fragments.CallbackEntry
import fragments.Fragment
import fragments.FragmentHost
import http.Response
import lifecycle.FragmentCallbacks
import metadata.Metadata
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import rpc.GrpcError
import support.Trailers
import java.io.Closeable
import java.io.IOException

class DynamicHolderCallsTest {
    @Test
    fun fragmentEventsReachAncestorsFirst() {
        // The log is shared by both recorders, so it captures the order in which callbacks fire
        // across the two hosts.
        val log = mutableListOf<String>()
        class Recorder(val tag: String) : FragmentCallbacks() {
            override fun onFragmentCreated(f: Fragment) { log += "$tag created" }
            override fun onFragmentPaused(manager: FragmentHost, f: Fragment) { log += "$tag paused" }
        }
        // The root host has no parent fragment, while the child host is owned by a fragment of
        // root, so events dispatched in child can reach root's callbacks too.
        val root = FragmentHost(null)
        val child = FragmentHost(Fragment(root))
        @Suppress("UNCHECKED_CAST")
        fun register(m: FragmentHost, tag: String) = (m.dispatcher.secondary as MutableList<CallbackEntry>).add(CallbackEntry(Recorder(tag)))
        register(root, "root")
        register(child, "child")
        val f = Fragment(child)
        child.dispatcher.dispatchCreate(f, null, false)
        child.dispatcher.dispatchPause(f, false)
        // For both create and pause, the ancestor's callback runs before the child's.
        assertEquals(listOf("root created", "child created", "root paused", "child paused"), log)
    }

    @Test
    fun resultsAndErrorsRunOnDispatcherExecutor() {
        val queued = mutableListOf<Runnable>()
        val got = mutableListOf<Any>()
        val listener = object : Listener {
            override fun onError(call: RemoteCall?, error: Throwable) { got += error }
            override fun onResult(call: RemoteCall?, result: Result) { got += result }
        }
        // This dispatcher queues runnables instead of running them, so the test decides when
        // delivery happens.
        val holder = DynamicHolder(Dispatcher { queued += it }, 0, listener)
        val result = Result()
        val error = IOException()
        holder.onResult(null, result)
        holder.onError(null, error)
        // Nothing has arrived yet, which shows that both onResult and onError only enqueue work.
        assertEquals(0, got.size)
        queued.forEach { it.run() }
        // Running the queue in order delivers the result and then the error, the same order as the
        // calls.
        assertEquals(listOf(result, error), got)
    }

    private fun respond(headers: Map<String, String>, trailers: Map<String, String>? = emptyMap(),
                        body: Closeable = Closeable {}, sent: Trailers? = Trailers(Metadata(trailers))): Any? {
        var out: Any? = null
        // The same lambda serves as both consumers, so out holds whichever was called last; a
        // GrpcError is reduced to a code and message pair, and anything else comes back as it is.
        DynamicHolder(rpc.Consumer { out = it }, 0, rpc.Consumer { out = it })
            .onResponse(null, Response(body, headers, sent, "OK"))
        return (out as? GrpcError)?.let { it.code to it.message } ?: out
    }

    @Test
    fun responseStatusAndPercentDecodedMessage() {
        // A valid escape decodes as UTF-8 bytes, so "caf%C3%A9" becomes "café", while the
        // malformed "100%" and "%zz" come back unchanged instead of failing.
        for ((sent, read) in listOf("caf%C3%A9" to "café", "a%20b" to "a b", "100%" to "100%", "%zz" to "%zz")) {
            assertEquals(5 to read, respond(mapOf("grpc-status" to "5", "grpc-message" to sent)))
        }
        // When the headers carry no status, it is read from the trailers.
        assertEquals(7 to "denied", respond(emptyMap(), mapOf("grpc-status" to "7", "grpc-message" to "denied")))
        // missing status gives 2 and the HTTP message, also when the trailers never arrived
        assertEquals(2 to "OK", respond(emptyMap()))
        // A null trailer map and a null trailers object take the same path as an empty map.
        assertEquals(2 to "OK", respond(emptyMap(), null))
        assertEquals(2 to "OK", respond(emptyMap(), sent = null))
    }

    @Test
    fun transportFailuresGoToSecondaryConsumer() {
        val closeFailure = IOException("reset")
        // With status 0, an exception thrown while closing the body reaches the consumer wrapped
        // in a RuntimeException.
        val failed = respond(mapOf("grpc-status" to "0"), body = Closeable { throw closeFailure }) as RuntimeException
        assertSame(closeFailure, failed.cause)
        var got: Throwable? = null
        val e = IOException()
        // onFailure hands over the exception itself, not wrapped.
        DynamicHolder(null, 0, rpc.Consumer { got = it }).onFailure(null, e)
        assertSame(e, got)
    }

    @Test
    fun gradientStops() {
        // Two colors with no positions get stops 0 and 1.
        assertArrayEquals(floatArrayOf(0f, 1f), DynamicHolder(1, 2).primary as FloatArray, 0f)
        val three = DynamicHolder(1, 2, 3)
        assertArrayEquals(intArrayOf(1, 2, 3), three.secondary as IntArray)
        // Without positions, three colors are spaced evenly at 0, 0.5 and 1.
        assertArrayEquals(floatArrayOf(0f, 0.5f, 1f), three.primary as FloatArray, 0f)
        val listed = DynamicHolder(arrayListOf(4, 5), arrayListOf(0.2f, 0.8f, 1f))
        assertArrayEquals(intArrayOf(4, 5), listed.secondary as IntArray)
        // Positions are cut to the color count, so three positions for two colors leave 0.2 and
        // 0.8.
        assertArrayEquals(floatArrayOf(0.2f, 0.8f), listed.primary as FloatArray, 0f)
    }
}
