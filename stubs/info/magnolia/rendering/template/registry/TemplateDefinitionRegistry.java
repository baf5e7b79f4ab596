package info.magnolia.rendering.template.registry;

/**
 * Stand-in for the host CMS's template definition registry: handed in, never called.
 */
public interface TemplateDefinitionRegistry {

}
