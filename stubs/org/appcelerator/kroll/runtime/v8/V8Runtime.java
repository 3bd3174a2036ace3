// Stand-in for the Titanium runtime's V8 engine. It has no JS engine: it bootstraps the external
// modules on init and logs the name and length of each script it is handed.
package org.appcelerator.kroll.runtime.v8;

import java.util.LinkedHashMap;
import java.util.Map;

import org.appcelerator.kroll.KrollExternalModule;
import org.appcelerator.kroll.KrollRuntime;
import org.appcelerator.kroll.common.Log;

public final class V8Runtime extends KrollRuntime
{
	private static final String TAG = "V8Runtime";

	private final Map<String, Class<? extends KrollExternalModule>> externalModules =
		new LinkedHashMap<String, Class<? extends KrollExternalModule>>();

	public void addExternalModule(String id, Class<? extends KrollExternalModule> bootstrapClass)
	{
		externalModules.put(id, bootstrapClass);
	}

	@Override
	protected void initRuntime()
	{
		for (Map.Entry<String, Class<? extends KrollExternalModule>> entry : externalModules.entrySet())
		{
			try
			{
				modules.put(entry.getKey(), entry.getValue().getDeclaredConstructor().newInstance().bootstrap());
			}
			catch (ReflectiveOperationException e)
			{
				throw new IllegalStateException("Unable to bootstrap " + entry.getKey(), e);
			}
			Log.d(TAG, "Bootstrapped " + entry.getKey());
		}
	}

	@Override
	public void runModule(String source, String filename)
	{
		Log.d(TAG, "Running " + filename + " (" + source.length() + " chars)");
	}
}
