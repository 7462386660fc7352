package interceptors;

/** The interceptor the API client is built with; it adds no headers yet. */
public final class HeaderInterceptor {
}
