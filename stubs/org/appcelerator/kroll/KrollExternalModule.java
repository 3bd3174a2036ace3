// Stand-in for the Titanium runtime's bootstrap type: the runtime bootstraps each external module
// through it and keeps the module it gives.
package org.appcelerator.kroll;

public interface KrollExternalModule
{
	KrollModule bootstrap();
}
