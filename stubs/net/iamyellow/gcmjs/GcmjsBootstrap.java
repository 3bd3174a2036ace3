// Stand-in for the third-party gcmjs (GCM push) module's bootstrap: it gives a plain module.
package net.iamyellow.gcmjs;

import org.appcelerator.kroll.KrollExternalModule;
import org.appcelerator.kroll.KrollModule;

public class GcmjsBootstrap implements KrollExternalModule
{
	public KrollModule bootstrap()
	{
		return new KrollModule();
	}
}
