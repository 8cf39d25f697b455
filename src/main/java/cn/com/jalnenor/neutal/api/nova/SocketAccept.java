package cn.com.jalnenor.neutal.api.nova;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

/**
 * Reads the XML notifications the Novatek camera sends on its socket (NovaMessageService) into
 * the same beans the HTTP replies use.
 */
public class SocketAccept {

    private static final Serializer serializer = new Persister();

    /**
     * xml read as a type, or null when it cannot be read as one.
     */
    public static Object getXMLObject(String xml, Class<?> type) {
        if (xml == null) {
            return null;
        }
        String text = xml.trim();
        int start = text.indexOf('<');
        if (start < 0) {
            return null;
        }
        try {
            return serializer.read(type, text.substring(start), false);
        } catch (Exception e) {
            return null;
        }
    }
}
