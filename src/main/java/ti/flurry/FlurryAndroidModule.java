/*
 * Bridges script calls to the Flurry analytics agent. Scripts start a session with an API key,
 * then log plain or timed events, page views and user details, and the session ends when the
 * module's activity is destroyed. Event calls take a loose argument array whose optional parameter
 * map is turned into string-to-string form before it reaches the agent. Location criteria arrive
 * as a map and are copied onto an Android Criteria object.
 */
package ti.flurry;

import android.app.Activity;
import android.location.Criteria;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.common.Log;
import org.appcelerator.titanium.TiApplication;

public class FlurryAndroidModule extends KrollModule
{
	/**
	 * Gender codes handed to FlurryAgent.setGender; setGender picks one from its string argument.
	 */
	public static final byte MALE = 1;
	public static final byte FEMALE = 0;
	public static final byte UNKNOWN = -1;
	/**
	 * Android's Criteria accuracy values, exposed so scripts can pass them in a
	 * setLocationCriteria map.
	 */
	public static final int ACCURACY_COARSE = Criteria.ACCURACY_COARSE;
	public static final int ACCURACY_FINE = Criteria.ACCURACY_FINE;
	public static final int ACCURACY_HIGH = Criteria.ACCURACY_HIGH;
	public static final int ACCURACY_LOW = Criteria.ACCURACY_LOW;
	public static final int ACCURACY_MEDIUM = Criteria.ACCURACY_MEDIUM;

	private static final String TAG = "FlurryAndroidModule";

	/**
	 * Copies the map so every value is a String: Integer values are converted and anything else is
	 * cast, so {count: 3, name: "a"} becomes {"count": "3", "name": "a"}, while a Double value
	 * throws ClassCastException. Keys must be Strings too.
	 */
	private HashMap<String, String> fixProperties(HashMap props)
	{
		HashMap<String, String> fixedMap = new HashMap<String, String>();
		for (Object key : props.keySet().toArray())
		{
			String k = (String) key;
			String v;
			if (props.get(key) instanceof Integer)
			{
				v = Integer.toString((Integer) props.get(key));
			}
			else
			{
				v = (String) props.get(key);
			}
			fixedMap.put(k, v);
		}

		return fixedMap;
	}

	public static void onAppCreate(TiApplication app)
	{
		Log.d(TAG, "inside onAppCreate");
	}

	@Override
	public void onDestroy(Activity activity)
	{
		Log.d(TAG, "FlurryAndroidModule destroy");
		super.onDestroy(activity);
		// The session is ended after the base cleanup, using the same activity accessor that
		// initialize used to start it.
		FlurryAgent.onEndSession(getActivity());
	}

	public void initialize(String apiKey)
	{
		Log.d(TAG, "initialize called");
		FlurryAgent.onStartSession(getActivity(), apiKey);
	}

	public void logEvent(Object[] args)
	{
		if (args == null)
		{
			Log.e(TAG, "logEvent called with null args");
			return;
		}

		Log.d(TAG, "logEvent called");
		// args must hold at least the event id; a second element, if present, is the parameter
		// map, and a null map falls back to the plain call.
		String eventId = (String) args[0];
		HashMap parameters = null;
		if (args.length > 1)
		{
			parameters = (HashMap) args[1];
		}
		if (parameters == null)
		{
			FlurryAgent.logEvent(eventId);
		}
		else
		{
			HashMap<String, String> fixedParams = fixProperties(parameters);
			FlurryAgent.logEvent(eventId, fixedParams);
		}
	}

	public void logTimedEvent(Object[] args)
	{
		if (args == null)
		{
			Log.e(TAG, "logTimedEvent called with null args");
			return;
		}

		Log.d(TAG, "logTimedEvent called");
		String eventId = (String) args[0];
		HashMap parameters = null;
		if (args.length > 1)
		{
			parameters = (HashMap) args[1];
		}
		if (parameters == null)
		{
			// The true flag starts a timed event, closed later by endTimedEvent with the same id.
			FlurryAgent.logEvent(eventId, true);
		}
		else
		{
			HashMap<String, String> fixedParams = fixProperties(parameters);
			FlurryAgent.logEvent(eventId, fixedParams, true);
		}
	}

	public void endTimedEvent(Object[] args)
	{
		if (args == null)
		{
			Log.e(TAG, "endTimedEvent called with null args");
			return;
		}

		Log.d(TAG, "endTimedEvent called");
		String eventId = (String) args[0];
		HashMap parameters = null;
		if (args.length > 1)
		{
			parameters = (HashMap) args[1];
		}
		if (parameters == null)
		{
			FlurryAgent.endTimedEvent(eventId);
		}
		else
		{
			HashMap<String, String> fixedParams = fixProperties(parameters);
			FlurryAgent.endTimedEvent(eventId, fixedParams);
		}
	}

	public void logPageView()
	{
		FlurryAgent.onPageView();
	}

	public void setUserID(String userId)
	{
		Log.d(TAG, "set Flurry User ID: " + userId);
		FlurryAgent.setUserId(userId);
	}

	public void setAge(int age)
	{
		Log.d(TAG, "set Flurry User Age: " + age);
		FlurryAgent.setAge(age);
	}

	public void setGender(String gender)
	{
		Log.d(TAG, "set Flurry Gender: " + gender);
		if (gender == null)
		{
			Log.e(TAG, "setGender called with null args");
			return;
		}

		byte value = UNKNOWN;
		// Matching ignores case, so "m" and "F" work, but "male" falls through to UNKNOWN with a
		// warning.
		if (gender.equalsIgnoreCase("M"))
		{
			value = MALE;
		}
		else if (gender.equalsIgnoreCase("F"))
		{
			value = FEMALE;
		}
		else
		{
			Log.w(TAG, "setGender called with invalid args. Setting gender to unknown");
		}
		FlurryAgent.setGender(value);
	}

	/**
	 * enabled must not be null, since it is unboxed here; the three setters below follow the same
	 * rule.
	 */
	public void setDdebugLogEnabled(Boolean enabled)
	{
		Log.d(TAG, "set Flurry DebugLogEnabled: " + enabled);
		FlurryAgent.setLogEnabled(enabled.booleanValue());
	}

	public void setEventLoggingEnabled(Boolean enabled)
	{
		Log.d(TAG, "set Flurry EventLoggingEnabled: " + enabled);
		FlurryAgent.setLogEvents(enabled.booleanValue());
	}

	public void setSecureTransportEnabled(Boolean enabled)
	{
		Log.d(TAG, "set Flurry SecureTransportEnabled: " + enabled);
		FlurryAgent.setUseHttps(enabled.booleanValue());
	}

	public void setReportLocation(Boolean enabled)
	{
		Log.d(TAG, "set Flurry ReportLocation: " + enabled);
		FlurryAgent.setReportLocation(enabled.booleanValue());
	}

	public void setLocationCriteria(Object criteria)
	{
		Log.d(TAG, "set Flurry LocationCriteria: " + criteria);
		if (criteria == null)
		{
			Log.e(TAG, "set LocationCriteria called with null args");
			return;
		}

		// Only a map is applied, and any other type is ignored without a log. Each accuracy key is
		// set only when present and its value must be an Integer, for example {accuracy:
		// ACCURACY_FINE}.
		if (criteria instanceof HashMap)
		{
			HashMap kd = (HashMap) criteria;

			Criteria crit = new Criteria();
			if (kd.containsKey("horizontalAccuracy"))
			{
				crit.setHorizontalAccuracy((Integer) kd.get("horizontalAccuracy"));
			}
			if (kd.containsKey("verticalAccuracy"))
			{
				crit.setVerticalAccuracy((Integer) kd.get("verticalAccuracy"));
			}
			if (kd.containsKey("accuracy"))
			{
				crit.setAccuracy((Integer) kd.get("accuracy"));
			}

			FlurryAgent.setLocationCriteria(crit);
		}
	}
}
