// Stand-in for the Titanium runtime's stylesheet; it holds no styles.
package org.appcelerator.titanium;

public class TiStylesheet
{
}
