/*
 * Boots the app. On creation it publishes the fixed app info, sets up the V8 JavaScript runtime
 * with five native modules and installs the stylesheet. It then records descriptive metadata for
 * those modules. The steps follow a set order around the inherited hooks: app info is assigned
 * before postAppInfo, and the runtime and stylesheet are in place before postOnCreate.
 */
package com.zennovel.k2thechurch;

import org.appcelerator.kroll.KrollModuleInfo;
import org.appcelerator.kroll.KrollRuntime;
import org.appcelerator.kroll.runtime.v8.V8Runtime;
import org.appcelerator.kroll.util.KrollAssetHelper;
import org.appcelerator.titanium.TiApplication;
import org.appcelerator.titanium.TiRootActivity;

public final class MyK2Application extends TiApplication
{

	private static final String TAG = "MyK2Application";

	public void onCreate()
	{
		// The base setup runs first, before any field below is assigned.
		super.onCreate();

		appInfo = new MyK2AppInfo(this);
		postAppInfo();

		// The asset cipher is installed before the runtime is created and started.
		KrollAssetHelper.setAssetCrypt(new AssetCryptImpl());
		V8Runtime runtime = new V8Runtime();
		// Each module id is mapped to its bootstrap class, and all five are registered before
		// KrollRuntime.init below.
		runtime.addExternalModule(
			"net.iamyellow.gcmjs",
			net.iamyellow.gcmjs.GcmjsBootstrap.class);
		runtime.addExternalModule("ti.map", ti.map.MapBootstrap.class);
		runtime.addExternalModule(
			"ti.styledlabel",
			ti.styledlabel.StyledlabelBootstrap.class);
		runtime.addExternalModule(
			"dk.napp.drawer",
			dk.napp.drawer.NappdrawerBootstrap.class);
		runtime.addExternalModule(
			"ti.flurry",
			ti.flurry.FlurryAndroidBootstrap.class);
		KrollRuntime.init(this, runtime);
		stylesheet = new ApplicationStylesheet();

		postOnCreate();

		org.appcelerator.kroll.KrollModule.addCustomModuleInfo(
			new KrollModuleInfo("gcmjs",
				"net.iamyellow.gcmjs",
				"APP_GUID_PLACEHOLDER",
				"0.2",
				"Simple yet powerful API for Android GCM push notifications",
				"Alex Rivera",
				"Apache License, Version 2.0",
				"Copyright (c) 2013 by gcm-author.example"));
		org.appcelerator.kroll.KrollModule.addCustomModuleInfo(
			new KrollModuleInfo("map",
				"ti.map",
				"f0d8fd44-86d2-4730-b67d-bd454577aeee",
				"2.2.3",
				"External version of Map module to support new Google Map v2 sdk",
				"Sam Lee",
				"Apache Public License v2",
				"Copyright (c) 2013 by Appcelerator, Inc."));
		org.appcelerator.kroll.KrollModule.addCustomModuleInfo(
			new KrollModuleInfo("styledlabel", "ti.styledlabel",
				"e0405808-ee07-4d00-8207-19b211dadceb", "3.2",
				"Gives you the power of HTML and CSS without the weight of a WebView.",
				"Jamie Park", "Appcelerator Commercial License",
				"Copyright (c) 2010-2013 by Appcelerator, Inc."));
		// The drawer and Flurry modules get their onAppCreate hook just before their metadata is
		// added; for Flurry that hook only writes a debug log.
		dk.napp.drawer.NappdrawerModule.onAppCreate(this);
		org.appcelerator.kroll.KrollModule.addCustomModuleInfo(
			new KrollModuleInfo("nappslide", "dk.napp.drawer",
				"0f157d47-db5c-4891-8197-c851e8d329e0", "1.1.2",
				"Napp Drawer", "Chris Moreno", "MIT", "Napp ApS"));
		ti.flurry.FlurryAndroidModule.onAppCreate(this);
		org.appcelerator.kroll.KrollModule.addCustomModuleInfo(
			new KrollModuleInfo("flurry_android",
				"ti.flurry",
				"cb18a7d2-baa4-4c0d-a0b1-b07b8676f2ec",
				"1.2.0",
				"Flurry event reporting module",
				"Taylor Quinn",
				"Apache License, Version 2.0",
				"Copyright (c) 2010-2014 by Appcelerator, Inc."));

	}

	/**
	 * Left empty, so no module check runs from this override.
	 */
	@Override
	public void verifyCustomModules(TiRootActivity rootActivity)
	{

	}
}
