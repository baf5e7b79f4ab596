package info.magnolia.module;

/**
 * Stand-in for the host CMS's default module version handler.
 */
public class DefaultModuleVersionHandler {

}
