/*
 * Drives the ti.flurry module and reads back what reached the FlurryAgent stub, which logs each
 * call as its name followed by its bracketed arguments. Every test first launches the activity, so
 * the runtime has bootstrapped the module and the app has a current activity.
 */
package ti.flurry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zennovel.k2thechurch.MyK2Activity;

import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

import org.appcelerator.kroll.KrollRuntime;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class FlurryAndroidModuleTest
{
	private ActivityController<MyK2Activity> controller;
	private FlurryAndroidModule module;

	@Before
	public void startApp()
	{
		// setup takes the activity through its launch lifecycle before any module call, so the
		// module has an activity to start a session on.
		controller = Robolectric.buildActivity(MyK2Activity.class).setup();
		module = (FlurryAndroidModule) KrollRuntime.getInstance().getModule("ti.flurry");
	}

	private static List<String> sentToFlurry()
	{
		// Each test compares this whole list, so any extra SDK call fails it, including one made
		// while startApp launches the activity.
		return ShadowLog.getLogsForTag("FlurryAgent").stream().map(log -> log.msg).collect(Collectors.toList());
	}

	@Test
	public void initializeStartsASessionOnTheActivity()
	{
		module.initialize("KEY");

		// The stub prints each argument with toString, so the activity object itself builds the
		// expected text.
		assertEquals(List.of("onStartSession[" + controller.get() + ", KEY]"), sentToFlurry());
	}

	@Test
	public void logEventSendsStringParametersAndRefusesNullArgs()
	{
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("count", 3);
		params.put("title", "x");
		module.logEvent(new Object[] {"tap", params});
		module.logEvent(null);

		// The integer 3 arrives as "3" because the stub overload takes a map of strings. The null
		// call adds nothing here and only logs a warning under FlurryAndroidModule.
		assertEquals(List.of("logEvent[tap, {count=3, title=x}]"), sentToFlurry());
		assertTrue(ShadowLog.getLogsForTag("FlurryAndroidModule").stream()
			.anyMatch(log -> log.msg.equals("logEvent called with null args")));
	}

	@Test
	public void timedEventIsStartedAndEnded()
	{
		module.logTimedEvent(new Object[] {"load"});
		module.endTimedEvent(new Object[] {"load"});

		// "true" shows the start used the overload that takes the event id and a timed flag.
		assertEquals(List.of("logEvent[load, true]", "endTimedEvent[load]"), sentToFlurry());
	}

	@Test
	public void setGenderMapsLettersToCodes()
	{
		module.setGender("m");
		module.setGender("F");
		module.setGender("x");

		// "m" gives 1 and "F" gives 0, so the letter's case is ignored; any other letter gives -1.
		assertEquals(List.of("setGender[1]", "setGender[0]", "setGender[-1]"), sentToFlurry());
	}

	@Test
	public void setLocationCriteriaSetsEachAccuracy()
	{
		HashMap<String, Object> criteria = new HashMap<String, Object>();
		criteria.put("accuracy", FlurryAndroidModule.ACCURACY_FINE);
		criteria.put("horizontalAccuracy", FlurryAndroidModule.ACCURACY_HIGH);
		criteria.put("verticalAccuracy", FlurryAndroidModule.ACCURACY_MEDIUM);
		module.setLocationCriteria(criteria);

		// The logged 1, 3 and 2 equal android.location.Criteria's ACCURACY_FINE, ACCURACY_HIGH and
		// ACCURACY_MEDIUM, which the Criteria getters returned.
		assertEquals(List.of("setLocationCriteria[accuracy=1, horizontalAccuracy=3, verticalAccuracy=2]"),
			sentToFlurry());
	}

	@Test
	public void destroyingTheActivityEndsTheSession()
	{
		// The activity is taken before destroy, so the expected string names the same object that
		// was destroyed.
		MyK2Activity activity = controller.get();
		controller.destroy();

		assertEquals(List.of("onEndSession[" + activity + "]"), sentToFlurry());
	}
}
