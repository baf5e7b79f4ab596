package info.magnolia.rendering.engine;

/**
 * Stand-in for the host CMS's rendering exception.
 */
public class RenderException extends Exception {

    public RenderException(String message) {
        super(message);
    }

    public RenderException(String message, Throwable cause) {
        super(message, cause);
    }
}
