// Stand-in for the REST library's JSON converter factory over a JSON mapper.
package converter;

public final class JsonConverterFactory {
    public final json.JsonMapper mapper;

    public JsonConverterFactory(json.JsonMapper mapper) {
        if (mapper == null) throw new NullPointerException("mapper == null");
        this.mapper = mapper;
    }
}
