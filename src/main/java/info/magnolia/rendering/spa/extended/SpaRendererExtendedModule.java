package info.magnolia.rendering.spa.extended;

import info.magnolia.services.licence.DxCoreServicesLicenceModule;

/**
 * This class is optional and lets you manage the lifecycle of your module, by specifying installation
 * and update tasks to be run or by adding observers that will be notified when startup events
 * are fired.
 * <p>
 * The following are examples of tasks you can register in your versionHandler: <ul> <li>
 * {@link info.magnolia.module.delta.BootstrapSingleResource} : Loads a yaml bootstrap file </li> <li>
 * {@link info.magnolia.module.delta.AbstractRepositoryTask} : Modify workspace content </li> </ul>
 */
public class SpaRendererExtendedModule extends DxCoreServicesLicenceModule {

}
