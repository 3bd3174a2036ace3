/*
 * Checks, under Robolectric, the app's asset reader as installed in KrollAssetHelper: mapped paths
 * give their text and launching the activity passes app.js to the runtime.
 */
package com.zennovel.k2thechurch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.appcelerator.kroll.util.KrollAssetHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AssetCryptImplTest
{
	@Test
	public void launchHandsAppJsToTheRuntime()
	{
		Robolectric.setupActivity(MyK2Activity.class);

		// V8Runtime logs "Running <filename> (<length> chars)", so 1440 is the length of the
		// app.js text that the reader returned.
		assertTrue(ShadowLog.getLogsForTag("V8Runtime").stream()
			.anyMatch(log -> log.msg.equals("Running app.js (1440 chars)")));
	}

	@Test
	public void readsMappedPathsByTheirRange()
	{
		assertEquals(720, KrollAssetHelper.readAsset("alloy/CFG.js").length());
		assertEquals(16416, KrollAssetHelper.readAsset("alloy/backbone.js").length());
		assertEquals(96, KrollAssetHelper.readAsset("_app_props_.json").length());
	}

	@Test
	public void pathsNotInTheMapReadAsNull()
	{
		assertNull(KrollAssetHelper.readAsset("missing.js"));
		// Lookups are exact: a leading slash or another letter case finds no entry.
		assertNull(KrollAssetHelper.readAsset("/app.js"));
		assertNull(KrollAssetHelper.readAsset("App.js"));
	}
}
