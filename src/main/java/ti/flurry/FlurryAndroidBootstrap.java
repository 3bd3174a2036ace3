package ti.flurry;

import org.appcelerator.kroll.KrollExternalModule;
import org.appcelerator.kroll.KrollModule;

/**
 * The runtime bootstraps this class for "ti.flurry"; bootstrapping creates the module.
 */
public class FlurryAndroidBootstrap implements KrollExternalModule
{
	/**
	 * Each call creates a new FlurryAndroidModule; nothing is cached here.
	 */
	public KrollModule bootstrap()
	{
		return new FlurryAndroidModule();
	}
}
