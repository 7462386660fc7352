// Stand-in for ConstraintLayout's ConstraintAttribute parsing of a CustomAttribute tag.
package constraint;

import android.content.Context;
import android.content.res.XmlResourceParser;

import java.util.Map;

public class CustomAttributeParser {
    // Keeps attributeName -> the value of its custom* attribute (customColorValue,
    // customIntegerValue, ...); a tag without attributeName adds nothing.
    public static void parse(Context context, XmlResourceParser parser, Map<String, String> customAttributes) {
        String name = null;
        String value = null;
        for (int i = 0; i < parser.getAttributeCount(); i++) {
            String attr = parser.getAttributeName(i);
            if ("attributeName".equals(attr)) {
                name = parser.getAttributeValue(i);
            } else if (attr.startsWith("custom")) {
                value = parser.getAttributeValue(i);
            }
        }
        if (name != null) {
            customAttributes.put(name, value);
        }
    }
}
