// Stand-in for a storage library's configuration: the name of the store it opens.
package storage;

public class Config {
    public final String name;

    public Config(String name) {
        this.name = name;
    }
}
