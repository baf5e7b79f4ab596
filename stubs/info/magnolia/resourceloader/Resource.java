package info.magnolia.resourceloader;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the host CMS's resource.
 */
public interface Resource {

    InputStream openStream() throws IOException;
}
