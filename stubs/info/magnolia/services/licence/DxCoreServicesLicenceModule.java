package info.magnolia.services.licence;

/**
 * Stand-in for the host CMS's licensed-module base class; no licence is granted here.
 */
public class DxCoreServicesLicenceModule {

}
