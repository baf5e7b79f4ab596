package info.magnolia.rendering.util;

import java.io.StringWriter;

/**
 * Stand-in for the host CMS's appendable writer: keeps the page for the host to send.
 */
public class AppendableWriter extends StringWriter {

}
