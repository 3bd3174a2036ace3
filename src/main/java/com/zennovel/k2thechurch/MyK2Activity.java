package com.zennovel.k2thechurch;

import org.appcelerator.titanium.TiRootActivity;

/**
 * Adds no members to TiRootActivity; it exists so this package has its own root activity.
 */
public final class MyK2Activity extends TiRootActivity
{

	// onCreate is inherited from TiRootActivity
}
