package com.zennovel.k2thechurch;

import org.appcelerator.titanium.ITiAppInfo;
import org.appcelerator.titanium.TiApplication;

public final class MyK2AppInfo implements ITiAppInfo
{

	private static final String LCAT = "AppInfo";

	/**
	 * The application is accepted to match the expected constructor, but nothing is kept from it.
	 */
	public MyK2AppInfo(TiApplication app)
	{
	}

	public String getDeployType()
	{
		return "production";
	}

	public String getId()
	{
		return "com.zennovel.k2thechurch";
	}

	public String getName()
	{
		return "My K2";
	}

	public String getVersion()
	{
		return "3.8.4";
	}

	public String getPublisher()
	{
		return "Sample Studio";
	}

	public String getUrl()
	{
		return "http://www.sample-studio.example";
	}

	public String getCopyright()
	{
		return "2014 Sample Studio LLC";
	}

	public String getDescription()
	{
		return "This app was created on the Sample Studio platform.";
	}

	public String getIcon()
	{
		return "appicon.png";
	}

	public boolean isAnalyticsEnabled()
	{
		return true;
	}

	public String getGUID()
	{
		return "APP_GUID_PLACEHOLDER";
	}

	public boolean isFullscreen()
	{
		return false;
	}

	public String getBuildType()
	{
		return "";
	}
}
