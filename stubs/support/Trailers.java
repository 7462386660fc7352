// Stand-in for the HTTP library's trailers of a response: where they are read from.
package support;

public class Trailers {
    public final Object source;

    public Trailers(Object source) {
        this.source = source;
    }
}
