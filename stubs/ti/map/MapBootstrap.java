// Stand-in for the third-party ti.map (Google Maps) module's bootstrap: it gives a plain module.
package ti.map;

import org.appcelerator.kroll.KrollExternalModule;
import org.appcelerator.kroll.KrollModule;

public class MapBootstrap implements KrollExternalModule
{
	public KrollModule bootstrap()
	{
		return new KrollModule();
	}
}
