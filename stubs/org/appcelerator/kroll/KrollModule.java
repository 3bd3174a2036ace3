// Stand-in for the Titanium runtime's native module base: it keeps the registered module infos and
// gives a module the app's current activity.
package org.appcelerator.kroll;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

import org.appcelerator.titanium.TiApplication;

public class KrollModule
{
	private static final Map<String, KrollModuleInfo> customModuleInfos = new HashMap<String, KrollModuleInfo>();

	public static void addCustomModuleInfo(KrollModuleInfo info)
	{
		customModuleInfos.put(info.id, info);
	}

	public static KrollModuleInfo getCustomModuleInfo(String id)
	{
		return customModuleInfos.get(id);
	}

	public Activity getActivity()
	{
		return TiApplication.getInstance().getCurrentActivity();
	}

	public void onDestroy(Activity activity)
	{
	}
}
