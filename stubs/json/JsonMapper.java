// Stand-in for the JSON library's mapper that the API client's converter uses.
package json;

public final class JsonMapper {
}
