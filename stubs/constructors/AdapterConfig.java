// Stand-in for a serialization library's adapter configuration.
package constructors;

public class AdapterConfig {
}
