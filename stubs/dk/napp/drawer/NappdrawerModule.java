// Stand-in for the third-party dk.napp.drawer (side drawer) module: a plain module with its app
// creation hook.
package dk.napp.drawer;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.titanium.TiApplication;

public class NappdrawerModule extends KrollModule
{
	public static void onAppCreate(TiApplication app)
	{
	}
}
