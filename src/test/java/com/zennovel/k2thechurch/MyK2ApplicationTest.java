/*
 * Checks that the manifest's application starts fully under Robolectric. It covers the launch
 * activity, the app info, each external module with its registered name, the stylesheet and the
 * two permissions the package requests.
 */
package com.zennovel.k2thechurch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;

import java.lang.reflect.Field;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.KrollRuntime;
import org.appcelerator.titanium.ITiAppInfo;
import org.appcelerator.titanium.TiApplication;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ti.flurry.FlurryAndroidModule;

@RunWith(RobolectricTestRunner.class)
public class MyK2ApplicationTest
{
	@Test
	public void startsFromItsManifest() throws Exception
	{
		TiApplication app = (TiApplication) RuntimeEnvironment.getApplication();
		assertTrue(app instanceof MyK2Application);
		// The shared instance is set in TiApplication.onCreate, so this also shows the
		// application's onCreate reached it.
		assertSame(app, TiApplication.getInstance());

		PackageManager pm = app.getPackageManager();
		Intent launch = pm.getLaunchIntentForPackage(app.getPackageName());
		assertEquals(MyK2Activity.class.getName(), launch.getComponent().getClassName());
		// Among the shown code, only TiRootActivity.onCreate sets the current activity, so the
		// next assert needs the launched activity to run it.
		MyK2Activity activity = Robolectric.buildActivity(MyK2Activity.class, launch).setup().get();
		assertSame(activity, app.getCurrentActivity());

		ITiAppInfo info = app.getAppInfo();
		assertEquals("My K2", info.getName());
		assertEquals("3.8.4", info.getVersion());
		assertEquals("production", info.getDeployType());

		// Each pair is a module id and the name in its KrollModuleInfo. The runtime module and the
		// info are registered separately, so both lookups are checked for every id.
		String[][] modules = {{"net.iamyellow.gcmjs", "gcmjs"}, {"ti.map", "map"},
			{"ti.styledlabel", "styledlabel"}, {"dk.napp.drawer", "nappslide"}, {"ti.flurry", "flurry_android"}};
		for (String[] module : modules)
		{
			// Passing the id as the message names the module whose bootstrap did not run.
			assertNotNull(module[0], KrollRuntime.getInstance().getModule(module[0]));
			assertEquals(module[1], KrollModule.getCustomModuleInfo(module[0]).name);
		}
		assertTrue(KrollRuntime.getInstance().getModule("ti.flurry") instanceof FlurryAndroidModule);

		// TiApplication keeps the stylesheet in a protected field with no getter, so reflection is
		// the only way to read it.
		Field stylesheet = TiApplication.class.getDeclaredField("stylesheet");
		stylesheet.setAccessible(true);
		assertTrue(stylesheet.get(app) instanceof ApplicationStylesheet);

		// No android.Manifest is imported, so Manifest here is the same-package class the app's
		// manifest generates.
		String[] permissions = {Manifest.permission.C2D_MESSAGE, Manifest.permission.MAPS_RECEIVE};
		for (String permission : permissions)
		{
			assertEquals(PermissionInfo.PROTECTION_SIGNATURE, pm.getPermissionInfo(permission, 0).getProtection());
		}
		PackageInfo packageInfo = pm.getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
		// assertArrayEquals is order-sensitive: the package must request exactly these two
		// permissions, in this order.
		assertArrayEquals(permissions, packageInfo.requestedPermissions);
	}
}
