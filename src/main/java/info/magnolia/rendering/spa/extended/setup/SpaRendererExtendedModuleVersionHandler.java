package info.magnolia.rendering.spa.extended.setup;

import info.magnolia.module.DefaultModuleVersionHandler;

/**
 * This class is optional and lets you manage the versions of your module, by specifying installation
 * and update tasks to be run.
 * <p>
 * The following are examples of tasks you can register in your versionHandler: <ul> <li>
 * {@link info.magnolia.module.delta.BootstrapSingleResource} : Loads a yaml bootstrap file </li> <li>
 * {@link info.magnolia.module.delta.AbstractRepositoryTask} : Modify workspace content </li> </ul>
 */
public class SpaRendererExtendedModuleVersionHandler extends DefaultModuleVersionHandler {

}
