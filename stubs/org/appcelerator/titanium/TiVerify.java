// Stand-in for the Titanium runtime's asset filter. The real one decrypts; this one decodes nothing
// and returns the range of the data as it is.
package org.appcelerator.titanium;

import java.util.Arrays;

public class TiVerify
{
	public static byte[] filterDataInRange(byte[] data, int offset, int length)
	{
		return Arrays.copyOfRange(data, offset, offset + length);
	}
}
