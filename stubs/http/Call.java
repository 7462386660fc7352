// Stand-in for the HTTP library's call.
package http;

public interface Call {
}
