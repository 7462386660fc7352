/*
 * Shared holder of the tracer and the currently open span. The tracer must be assigned before it
 * is read, or Kotlin throws UninitializedPropertyAccessException.
 */
package tracing

import io.opentelemetry.api.common.Attributes
import io.opentelemetry.api.trace.Span
import io.opentelemetry.api.trace.Tracer

/**
 * The app's tracing: the tracer that ServiceFactory sets and the screen's open span.
 */
class Telemetry {
    lateinit var tracer: Tracer

    var span: Span? = null

    /** Records a named event on the open span; without one there is nothing to record it on. */
    fun trackEvent(name: String, attributes: Attributes?) {
        span?.addEvent(name, attributes ?: Attributes.empty())
    }
}
