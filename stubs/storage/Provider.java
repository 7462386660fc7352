// Stand-in for the injection library's provider of the current storage configuration.
package storage;

public interface Provider {
    Object get();
}
