package info.magnolia.rendering.context;

import info.magnolia.rendering.util.AppendableWriter;

import java.io.IOException;

/**
 * Stand-in for the host CMS's rendering context: hands out the writer for the page.
 */
public interface RenderingContext {

    AppendableWriter getAppendable() throws IOException;
}
