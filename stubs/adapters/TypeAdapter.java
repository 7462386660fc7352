// Stand-in for the JSON binding library's type adapter (reads and writes values of one type).
package adapters;

public interface TypeAdapter {
}
