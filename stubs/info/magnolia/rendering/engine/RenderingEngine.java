package info.magnolia.rendering.engine;

/**
 * Stand-in for the host CMS's rendering engine: handed in, never called.
 */
public interface RenderingEngine {

}
