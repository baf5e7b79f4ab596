package info.magnolia.jcr.util;

import javax.jcr.Node;
import javax.jcr.RepositoryException;

/**
 * Stand-in for the host CMS's property utilities.
 */
public class PropertyUtil {

    /**
     * The property's string value, or null where it is absent or the repository throws.
     */
    public static String getString(Node node, String name) {
        try {
            return node.hasProperty(name) ? node.getProperty(name).getString() : null;
        } catch (RepositoryException e) {
            return null;
        }
    }
}
