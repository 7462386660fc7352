// Stand-in for the JSON binding library's object constructor: makes one new instance per call.
package objects;

public interface ObjectConstructor {
    Object construct();
}
