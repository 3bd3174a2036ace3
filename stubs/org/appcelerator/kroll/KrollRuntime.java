// Stand-in for the Titanium runtime's script runtime: it keeps the runtime that the app hands to
// init and the modules that initialising bootstraps, under their ids.
package org.appcelerator.kroll;

import android.content.Context;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class KrollRuntime
{
	private static KrollRuntime instance;

	protected final Map<String, KrollModule> modules = new LinkedHashMap<String, KrollModule>();

	public static void init(Context context, KrollRuntime runtime)
	{
		instance = runtime;
		runtime.initRuntime();
	}

	public static KrollRuntime getInstance()
	{
		return instance;
	}

	public KrollModule getModule(String id)
	{
		return modules.get(id);
	}

	public Collection<KrollModule> getModules()
	{
		return modules.values();
	}

	protected abstract void initRuntime();

	public abstract void runModule(String source, String filename);
}
