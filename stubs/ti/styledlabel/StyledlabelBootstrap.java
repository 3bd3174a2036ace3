// Stand-in for the third-party ti.styledlabel (HTML label) module's bootstrap: it gives a plain module.
package ti.styledlabel;

import org.appcelerator.kroll.KrollExternalModule;
import org.appcelerator.kroll.KrollModule;

public class StyledlabelBootstrap implements KrollExternalModule
{
	public KrollModule bootstrap()
	{
		return new KrollModule();
	}
}
