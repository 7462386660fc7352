// Stand-in for the injection library's provider: hands out one dependency on each call.
package inject;

public interface Provider {
    Object get();
}
