// Stand-in for the Titanium runtime's root activity: on launch it has the application verify its
// custom modules and hands app.js to the runtime; on destroy it passes that on to the modules.
package org.appcelerator.titanium;

import android.app.Activity;
import android.os.Bundle;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.KrollRuntime;
import org.appcelerator.kroll.util.KrollAssetHelper;

public class TiRootActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		TiApplication app = TiApplication.getInstance();
		app.currentActivity = this;
		app.verifyCustomModules(this);
		KrollRuntime.getInstance().runModule(KrollAssetHelper.readAsset("app.js"), "app.js");
	}

	@Override
	protected void onDestroy()
	{
		for (KrollModule module : KrollRuntime.getInstance().getModules())
		{
			module.onDestroy(this);
		}
		super.onDestroy();
	}
}
