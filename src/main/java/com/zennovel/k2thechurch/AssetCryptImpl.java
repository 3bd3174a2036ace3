/*
 * Implements Titanium's KrollAssetHelper.AssetCrypt hook so that the app's script and property
 * files are answered from one in-memory byte array. A static table maps each relative asset path
 * to an offset and length within that array. readAsset looks the path up and passes the slice
 * bounds to a filterDataInRange method on the Titanium TiVerify class, found by reflection, then
 * turns the bytes it returns into a String. Both static fields are built once when the class
 * loads, the byte array first because its initializer comes first in the source. Before any
 * lookup, readAsset ends the process if the app is a production build with a debugger attached.
 */
package com.zennovel.k2thechurch;

import android.os.Debug;
import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.appcelerator.kroll.common.Log;
import org.appcelerator.kroll.util.KrollAssetHelper;
import org.appcelerator.titanium.TiApplication;

/**
 * Has no instance fields, so every instance reads the same static array and table.
 */
public class AssetCryptImpl implements KrollAssetHelper.AssetCrypt
{
	
	/**
	 * ISO-8859-1 encodes each char of the string as one byte, so a character index in the string
	 * from initAssetsBytes is also a byte index here. That lets the Range offsets index this array
	 * directly.
	 */
	private static final byte[] assetsBytes = Charset.forName("ISO-8859-1").encode(initAssetsBytes()).array();

	/**
	 * Path-to-slice table, filled once at class load and only read afterwards by readAsset.
	 */
	private static final Map<String,Range> assets = initAssets();
	

	/**
	 * Lists every packaged asset with its slice. Keys are matched as exact strings, so a caller
	 * must pass the same relative form, with the same case and no leading slash. The slices lie
	 * end to end in the order listed, so adding, resizing or removing an entry means shifting
	 * every later offset and keeping the total in step with initAssetsBytes.
	 */
	private static Map<String, Range> initAssets(){
		// HashMap.put replaces an earlier entry with the same key, so a repeated path would
		// silently keep only its last slice.
		HashMap<String, Range> map = new HashMap<String, Range>();
// Example of the chaining: alloy/CFG.js covers bytes 0 to 720, so app.js starts at 720 and runs
// 1440 bytes to 2160, where action_bar.js begins.
map.put("alloy/CFG.js",new Range(0, 720));
map.put("app.js",new Range(720, 1440));
map.put("action_bar.js",new Range(2160, 432));
map.put("address/address.js",new Range(2592, 368));
map.put("alloy/backbone.js",new Range(2960, 16416));
map.put("alloy/constants.js",new Range(19376, 5168));
map.put("alloy/controllers/BaseController.js",new Range(24544, 1824));
map.put("alloy/controllers/index-sidenav.js",new Range(26368, 4496));
map.put("alloy/controllers/index-splitview.js",new Range(30864, 2096));
map.put("alloy/controllers/index-tabbed.js",new Range(32960, 2720));
map.put("alloy/controllers/index.js",new Range(35680, 2832));
map.put("alloy/models/Advertisement.js",new Range(38512, 704));
map.put("alloy/models/Application_settings.js",new Range(39216, 608));
map.put("alloy/models/Campus.js",new Range(39824, 560));
map.put("alloy/models/Container_children.js",new Range(40384, 1872));
map.put("alloy/models/Containers.js",new Range(42256, 1504));
map.put("alloy/models/Events.js",new Range(43760, 2208));
map.put("alloy/models/Favorite_item_type.js",new Range(45968, 624));
map.put("alloy/models/Item_properties.js",new Range(46592, 1312));
map.put("alloy/models/Items.js",new Range(47904, 1872));
map.put("alloy/models/Push_category.js",new Range(49776, 576));
map.put("alloy/styles/index-sidenav.js",new Range(50352, 496));
map.put("alloy/styles/index-splitview.js",new Range(50848, 32));
map.put("alloy/styles/index-tabbed.js",new Range(50880, 32));
map.put("alloy/styles/index.js",new Range(50912, 672));
map.put("alloy/sync/localStorage.js",new Range(51584, 1104));
map.put("alloy/sync/properties.js",new Range(52688, 1104));
map.put("alloy/sync/sql.js",new Range(53792, 7312));
map.put("alloy/underscore.js",new Range(61104, 13488));
map.put("alloy/widget.js",new Range(74592, 800));
map.put("alloy/widgets/action-bar/controllers/widget.js",new Range(75392, 1920));
map.put("alloy/widgets/action-bar/styles/widget.js",new Range(77312, 752));
map.put("alloy/widgets/ad-item/controllers/widget.js",new Range(78064, 1600));
map.put("alloy/widgets/ad-item/models/Advertisement.js",new Range(79664, 704));
map.put("alloy/widgets/ad-item/styles/widget.js",new Range(80368, 928));
map.put("alloy/widgets/add_to_calendar-property/controllers/widget.js",new Range(81296, 1424));
map.put("alloy/widgets/add_to_calendar-property/styles/widget.js",new Range(82720, 816));
map.put("alloy/widgets/add_to_contacts-property/controllers/widget.js",new Range(83536, 2288));
map.put("alloy/widgets/add_to_contacts-property/styles/widget.js",new Range(85824, 1520));
map.put("alloy/widgets/address-property/controllers/widget.js",new Range(87344, 2672));
map.put("alloy/widgets/address-property/styles/widget.js",new Range(90016, 1504));
map.put("alloy/widgets/audio-property/controllers/widget.js",new Range(91520, 3104));
map.put("alloy/widgets/audio-property/styles/widget.js",new Range(94624, 1504));
map.put("alloy/widgets/blankify-property/controllers/widget.js",new Range(96128, 3248));
map.put("alloy/widgets/blankify-property/models/Blankify_item.js",new Range(99376, 880));
map.put("alloy/widgets/blankify-property/styles/widget.js",new Range(100256, 1424));
map.put("alloy/widgets/container/controllers/widget.js",new Range(101680, 7824));
map.put("alloy/widgets/container/styles/widget.js",new Range(109504, 1072));
map.put("alloy/widgets/default-property/controllers/widget.js",new Range(110576, 2544));
map.put("alloy/widgets/default-property/styles/widget.js",new Range(113120, 1504));
map.put("alloy/widgets/event-container/controllers/widget.js",new Range(114624, 7296));
map.put("alloy/widgets/event-container/styles/widget.js",new Range(121920, 2192));
map.put("alloy/widgets/favorites-container/controllers/add_view.js",new Range(124112, 2752));
map.put("alloy/widgets/favorites-container/controllers/widget.js",new Range(126864, 3504));
map.put("alloy/widgets/favorites-container/models/Favorites.js",new Range(130368, 1216));
map.put("alloy/widgets/favorites-container/styles/add_view.js",new Range(131584, 1232));
map.put("alloy/widgets/favorites-container/styles/widget.js",new Range(132816, 1040));
map.put("alloy/widgets/filters/controllers/widget.js",new Range(133856, 3392));
map.put("alloy/widgets/filters/styles/widget.js",new Range(137248, 1136));
map.put("alloy/widgets/icon/controllers/widget.js",new Range(138384, 1280));
map.put("alloy/widgets/icon/styles/widget.js",new Range(139664, 720));
map.put("alloy/widgets/item/controllers/detail-basic.js",new Range(140384, 3536));
map.put("alloy/widgets/item/controllers/detail-webview.js",new Range(143920, 1712));
map.put("alloy/widgets/item/controllers/widget.js",new Range(145632, 1344));
map.put("alloy/widgets/item/styles/detail-basic.js",new Range(146976, 1424));
map.put("alloy/widgets/item/styles/detail-webview.js",new Range(148400, 752));
map.put("alloy/widgets/item/styles/widget.js",new Range(149152, 640));
map.put("alloy/widgets/item-header/controllers/detail-full.js",new Range(149792, 2080));
map.put("alloy/widgets/item-header/controllers/detail-plain.js",new Range(151872, 1520));
map.put("alloy/widgets/item-header/controllers/detail-square.js",new Range(153392, 1936));
map.put("alloy/widgets/item-header/controllers/widget.js",new Range(155328, 1456));
map.put("alloy/widgets/item-header/styles/detail-full.js",new Range(156784, 1856));
map.put("alloy/widgets/item-header/styles/detail-plain.js",new Range(158640, 1552));
map.put("alloy/widgets/item-header/styles/detail-square.js",new Range(160192, 1856));
map.put("alloy/widgets/item-header/styles/widget.js",new Range(162048, 768));
map.put("alloy/widgets/landing_page-item/controllers/widget.js",new Range(162816, 2448));
map.put("alloy/widgets/landing_page-item/styles/widget.js",new Range(165264, 1008));
map.put("alloy/widgets/listview/controllers/widget.js",new Range(166272, 24176));
map.put("alloy/widgets/listview/styles/widget.js",new Range(190448, 3232));
map.put("alloy/widgets/mapview/controllers/widget.js",new Range(193680, 3760));
map.put("alloy/widgets/mapview/styles/widget.js",new Range(197440, 720));
map.put("alloy/widgets/metal-item/controllers/widget.js",new Range(198160, 5872));
map.put("alloy/widgets/metal-item/styles/widget.js",new Range(204032, 2016));
map.put("alloy/widgets/metals-container/controllers/widget.js",new Range(206048, 4752));
map.put("alloy/widgets/metals-container/styles/widget.js",new Range(210800, 1648));
map.put("alloy/widgets/property-list/controllers/widget.js",new Range(212448, 1344));
map.put("alloy/widgets/property-list/styles/widget.js",new Range(213792, 752));
map.put("alloy/widgets/push_category-container/controllers/widget.js",new Range(214544, 3200));
map.put("alloy/widgets/push_category-container/styles/widget.js",new Range(217744, 1168));
map.put("alloy/widgets/select_campus-container/controllers/widget.js",new Range(218912, 3296));
map.put("alloy/widgets/select_campus-container/models/Campus.js",new Range(222208, 560));
map.put("alloy/widgets/select_campus-container/styles/widget.js",new Range(222768, 1456));
map.put("alloy/widgets/side-nav/controllers/widget.js",new Range(224224, 2720));
map.put("alloy/widgets/side-nav/styles/widget.js",new Range(226944, 1296));
map.put("alloy/widgets/splitview/controllers/widget.js",new Range(228240, 1968));
map.put("alloy/widgets/splitview/styles/widget.js",new Range(230208, 912));
map.put("alloy/widgets/text-property/controllers/widget.js",new Range(231120, 2064));
map.put("alloy/widgets/text-property/styles/widget.js",new Range(233184, 1408));
map.put("alloy/widgets/text_html-property/controllers/widget.js",new Range(234592, 2112));
map.put("alloy/widgets/text_html-property/styles/widget.js",new Range(236704, 1424));
map.put("alloy/widgets/timeframe-property/controllers/widget.js",new Range(238128, 2624));
map.put("alloy/widgets/timeframe-property/styles/widget.js",new Range(240752, 1520));
map.put("alloy/widgets/user_note-property/controllers/widget.js",new Range(242272, 2992));
map.put("alloy/widgets/user_note-property/models/Sermon_note_user.js",new Range(245264, 864));
map.put("alloy/widgets/user_note-property/styles/widget.js",new Range(246128, 1616));
map.put("alloy/widgets/video-property/controllers/play_video.js",new Range(247744, 1936));
map.put("alloy/widgets/video-property/controllers/widget.js",new Range(249680, 2528));
map.put("alloy/widgets/video-property/styles/play_video.js",new Range(252208, 768));
map.put("alloy/widgets/video-property/styles/widget.js",new Range(252976, 1504));
map.put("alloy/widgets/window/controllers/widget.js",new Range(254480, 3632));
map.put("alloy/widgets/window/styles/widget.js",new Range(258112, 912));
map.put("alloy.js",new Range(259024, 6560));
map.put("api.js",new Range(265584, 3120));
map.put("bind_functions/default/listview/data.js",new Range(268704, 320));
map.put("bind_functions/favorites/listview/data.js",new Range(269024, 416));
map.put("client_settings.js",new Range(269440, 1776));
map.put("displays/event-container/default.js",new Range(271216, 80));
map.put("displays/event-container/time.js",new Range(271296, 128));
map.put("distance.js",new Range(271424, 1120));
map.put("event-container/moment.js",new Range(272544, 11344));
map.put("fetch_functions/all/container/data.js",new Range(283888, 736));
map.put("fetch_functions/default/container/data.js",new Range(284624, 1376));
map.put("fetch_functions/featured/container/data.js",new Range(286000, 768));
map.put("gcm.js",new Range(286768, 1088));
map.put("gcm_activity.js",new Range(287856, 384));
map.put("grouping-functions/event-container/weekly.js",new Range(288240, 800));
map.put("initialize_app.js",new Range(289040, 1680));
map.put("moment.js",new Range(290720, 33664));
map.put("properties/handlers/add_to_calendar/click.js",new Range(324384, 464));
map.put("properties/handlers/add_to_contacts/click.js",new Range(324848, 2400));
map.put("properties/handlers/call/click.js",new Range(327248, 112));
map.put("properties/handlers/directions/click.js",new Range(327360, 816));
map.put("properties/handlers/facetime/click.js",new Range(328176, 128));
map.put("properties/handlers/offer/click.js",new Range(328304, 304));
map.put("properties/handlers/open_url/click.js",new Range(328608, 400));
map.put("properties/handlers/play_audio/click.js",new Range(329008, 496));
map.put("properties/handlers/play_video/click.js",new Range(329504, 1072));
map.put("properties/handlers/send_email/click.js",new Range(330576, 128));
map.put("properties/handlers/share/click.js",new Range(330704, 1008));
map.put("properties/property.js",new Range(331712, 960));
map.put("settings.js",new Range(332672, 144));
map.put("share.js",new Range(332816, 304));
map.put("streamline-icons.js",new Range(333120, 35600));
map.put("styledlabel/style.js",new Range(368720, 4992));
map.put("templates/campus_row/select_campus-container/row.js",new Range(373712, 352));
map.put("templates/list-132dp-photo/listview/row.js",new Range(374064, 432));
map.put("templates/list-132dp-photo-no-label/listview/row.js",new Range(374496, 416));
map.put("templates/list-132dp-photo-tablet/listview/row.js",new Range(374912, 464));
map.put("templates/list-44dp/listview/row.js",new Range(375376, 208));
map.put("templates/list-44dp-icon/listview/row.js",new Range(375584, 384));
map.put("templates/list-44dp-icon-tidbit/listview/row.js",new Range(375968, 512));
map.put("templates/list-44dp-tidbit/listview/row.js",new Range(376480, 480));
map.put("templates/list-72dp/listview/row.js",new Range(376960, 304));
map.put("templates/list-72dp-icon/listview/row.js",new Range(377264, 512));
map.put("templates/list-72dp-icon-tidbit/listview/row.js",new Range(377776, 624));
map.put("templates/list-72dp-thumb/listview/row.js",new Range(378400, 448));
map.put("templates/list-72dp-tidbit/listview/row.js",new Range(378848, 448));
map.put("templates/list-90dp-section/event-container/row.js",new Range(379296, 336));
map.put("templates/list-90dp-thumb/listview/row.js",new Range(379632, 448));
map.put("templates/list_44_check/filters/row.js",new Range(380080, 384));
map.put("templates/list_44_check/push_category-container/row.js",new Range(380464, 384));
map.put("templates/search-row/container/row.js",new Range(380848, 256));
map.put("templates/side-nav-row/side-nav/row.js",new Range(381104, 400));
map.put("timeframe.js",new Range(381504, 1168));
map.put("widget-rows/category-container-row/row.js",new Range(382672, 496));
map.put("widget-rows/contact-favorite-item-row/row.js",new Range(383168, 400));
map.put("widget-rows/contact-item-row/row.js",new Range(383568, 272));
map.put("widget-rows/destination-favorite-item-row/row.js",new Range(383840, 464));
map.put("widget-rows/destination-item-row/row.js",new Range(384304, 352));
map.put("widget-rows/event-container-row/row.js",new Range(384656, 304));
map.put("widget-rows/event-favorite-item-row/row.js",new Range(384960, 640));
map.put("widget-rows/event-row/row.js",new Range(385600, 1280));
map.put("widget-rows/filter-row/row.js",new Range(386880, 192));
map.put("widget-rows/health-favorite-item-row/row.js",new Range(387072, 400));
map.put("widget-rows/health-item-row/row.js",new Range(387472, 320));
map.put("widget-rows/info-favorite-item-row/row.js",new Range(387792, 400));
map.put("widget-rows/info-item-row/row.js",new Range(388192, 272));
map.put("widget-rows/metal-item-row/row.js",new Range(388464, 704));
map.put("widget-rows/more-container-row/row.js",new Range(389168, 272));
map.put("widget-rows/news-container-row/row.js",new Range(389440, 272));
map.put("widget-rows/news-favorite-item-row/row.js",new Range(389712, 400));
map.put("widget-rows/news-item-row/row.js",new Range(390112, 1280));
map.put("widget-rows/photo-container-row/row.js",new Range(391392, 272));
map.put("widget-rows/photo-item-row/row.js",new Range(391664, 400));
map.put("widget-rows/podcast-container-row/row.js",new Range(392064, 288));
map.put("widget-rows/podcast-favorite-item-row/row.js",new Range(392352, 320));
map.put("widget-rows/podcast-item-row/row.js",new Range(392672, 656));
map.put("widget-rows/push_category-item-row/row.js",new Range(393328, 176));
map.put("widget-rows/select_campus-item-row/row.js",new Range(393504, 368));
map.put("widget-rows/series-container-row/row.js",new Range(393872, 640));
map.put("widget-rows/sermon-favorite-item-row/row.js",new Range(394512, 400));
map.put("widget-rows/sermon-item-row/row.js",new Range(394912, 864));
map.put("widget-rows/sermon_notes-favorite-item-row/row.js",new Range(395776, 400));
map.put("widget-rows/sermon_notes-item-row/row.js",new Range(396176, 784));
map.put("widget-rows/side-nav-row/row.js",new Range(396960, 272));
map.put("widget-rows/utility.js",new Range(397232, 208));
map.put("widget-rows/video-container-row/row.js",new Range(397440, 272));
map.put("widget-rows/video-favorite-item-row/row.js",new Range(397712, 320));
map.put("widget-rows/video-item-row/row.js",new Range(398032, 560));
map.put("widget-rows/webview-item-row/row.js",new Range(398592, 272));
map.put("widget-rows/webview_external-item-row/row.js",new Range(398864, 272));
// The last slice ends at 399136 + 96 = 399232, which is the character count produced by
// initAssetsBytes, so no slice runs past the end of the array.
map.put("_app_props_.json",new Range(399136, 96));


		// The unmodifiable wrapper makes put or remove on the table throw
		// UnsupportedOperationException.
		return Collections.unmodifiableMap(map);
	}
	
	/**
	 * Describes the slice [offset, offset + length) of assetsBytes holding one asset. The fields
	 * are set only by the constructor.
	 */
	private static class Range {
		/**
		 * Index in assetsBytes of the asset's first byte; it equals the previous entry's offset
		 * plus its length.
		 */
		int offset;
		/**
		 * Number of bytes in the asset, passed unchanged to filterDataInRange.
		 */
		int length;
		
		public Range(int offset, int length)
		{
			this.offset = offset;
			this.length = length;
		}
	}
	
	/**
	 * Returns the asset at path as text, or null when the path is not in the table. The bytes come
	 * from filterDataInRange and are decoded with the platform default charset by new
	 * String(byte[]). If the reflective call fails, that method yields an empty array, so the
	 * caller gets an empty string rather than null. Example: "app.js" finds Range(720, 1440), so
	 * start 720 and length 1440 are passed on.
	 */
	@Override
	public String readAsset(String path)
	{
		// If the deploy type is production and a debugger is connected, quit immediately.
		TiApplication tiApp = TiApplication.getInstance();
		// The && chain short-circuits, so getAppInfo is never called on a null tiApp. With no
		// TiApplication instance, or with a non-production deploy type, the guard is skipped and
		// the lookup goes ahead.
		if(tiApp != null && "production".equals(tiApp.getAppInfo().getDeployType()) &&
						Debug.isDebuggerConnected()) {
			Log.e("AssetCryptImpl", "Illegal State. Exit.");
			// System.exit stops the whole process with status 1, so no asset is returned and
			// nothing after this runs.
			System.exit(1);
		}
		
		// An unknown path returns null here without touching the byte array or making the
		// reflective call.
		Range r = assets.get(path);
		return (r == null) ? null : 
			new String(filterDataInRange(assetsBytes, r.offset, r.length));
	}

	/**
	 * The string's length, 399232, must equal the end of the last Range, because the slices index
	 * straight into its encoded bytes.
	 */
	private static String initAssetsBytes()
	{
		// The app's real script data is not in these sources: a blank placeholder spans the map.
		return new String(new char[399232]);
	}

	/**
	 * Looks up TiVerify by name on each call and invokes its filterDataInRange(byte[], int, int)
	 * with the same three arguments, casting the result to byte[]. Any exception is logged and the
	 * empty array is returned instead. This covers a missing class or method, denied access, an
	 * exception thrown inside the target (wrapped as InvocationTargetException), or a result that
	 * is not a byte[].
	 */
	static private byte[] filterDataInRange(byte[] data, int start, int length)
	{
		// Value returned whenever the reflective call fails.
		byte[] rv = new byte[0];
	
		try {
			// Resolved by name at run time, so there is no compile-time reference to TiVerify. If
			// it is absent, Class.forName throws ClassNotFoundException, which the catch below
			// handles.
			Class verifyClass = Class.forName("org.appcelerator.titanium.TiVerify");
			// The parameter types must match exactly. data.getClass() is byte[].class and
			// Integer.TYPE is the primitive int, so an overload taking Integer objects would not
			// be found and NoSuchMethodException would follow.
			Method m = verifyClass.getMethod("filterDataInRange", new Class[]{data.getClass(), Integer.TYPE, Integer.TYPE});
			// The class object is given as the receiver, which Method.invoke ignores for a static
			// method. start and length are boxed for the call and unboxed to match the int
			// parameters.
			rv = (byte[]) m.invoke(verifyClass, data, start, length);
		} catch(Exception e) {
			// Failure is only logged, and readAsset then builds an empty string from the empty
			// array.
			Log.e("AssetCryptImpl", "Unable to load asset data.", e);
		}

		return rv;
	}


	
}
