/*
 * Supplies the application's stylesheet as a plain TiStylesheet subclass that adds nothing.
 */
package com.zennovel.k2thechurch;

import org.appcelerator.titanium.TiStylesheet;

public final class ApplicationStylesheet extends TiStylesheet
{
}
