// Stand-in for the third-party dk.napp.drawer (side drawer) module's bootstrap: it gives the
// drawer module.
package dk.napp.drawer;

import org.appcelerator.kroll.KrollExternalModule;
import org.appcelerator.kroll.KrollModule;

public class NappdrawerBootstrap implements KrollExternalModule
{
	public KrollModule bootstrap()
	{
		return new NappdrawerModule();
	}
}
