/*
 * Runs LoadingActivity in four start states: online with the content server, online with that
 * server unreachable, offline with files cached by an earlier online start, and offline with
 * nothing cached. Online starts go through Launch.online, which starts the local content server,
 * points the JVM's HTTP proxy at it and runs the main looper until LoadingActivity finishes. The
 * assertions then read the files it left under the app's files directory and the events and
 * POIData it loaded.
 */
package com.jaltenix.ips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import com.jaltenix.ips.adapter.POIData;
import com.jaltenix.ips.adapter.XMLAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class LoadingActivityTest {

	/**
	 * The image names an online start leaves, sorted as images() returns them: one important event
	 * and two regular events.
	 */
	private static final List<String> DOWNLOADED_IMAGES = Arrays.asList(
			"ImagemDoEvento0.jpg", "ImagemDoEvento1.jpg", "ImagemDoEventoImportante0.jpg");

	private final Context context = RuntimeEnvironment.getApplication();

	private List<String> images() {
		// File.list gives no set order, so the names are sorted before comparing; the imagens
		// directory has to exist by the time this runs.
		return Arrays.stream(new File(context.getFilesDir(), "imagens").list()).sorted().collect(Collectors.toList());
	}

	@Test
	public void startsOnlineDownloadingTheXmlsAndImagesThenOpensTheDrawer() throws Exception {
		File files = context.getFilesDir();
		new File(files, "imagens").mkdir();
		// images of a longer list downloaded before: past the new lists' ends, all stale
		for (String stale : new String[] {"ImagemDoEventoImportante1.jpg", "ImagemDoEventoImportante2.jpg",
				"ImagemDoEvento2.jpg", "ImagemDoEvento3.jpg"}) {
			assertTrue(new File(files, "imagens/" + stale).createNewFile());
		}
		Intent next = Launch.online();

		assertEquals(DrawerActivity.class.getName(), next.getComponent().getClassName());
		// Only the three new images remain: with one important and two regular events,
		// ImagemDoEventoImportante1 and 2 and ImagemDoEvento2 and 3 were deleted.
		assertEquals(DOWNLOADED_IMAGES, images());
		for (String xml : new String[] {"eventsList.xml", "eventsListImportant.xml", "poi.xml"}) {
			assertTrue(xml, new File(files, "xml/" + xml).length() > 0);
		}
		assertTrue(new File(files, "imagens/ImagemDoEventoImportante0.jpg").length() > 0);
		assertTrue(new File(files, "imagens/ImagemDoEvento1.jpg").length() > 0);
		assertEquals("Jornadas de Informática", LoadingActivity.getEvents().get(1).title);
		assertEquals(EventsFragment.geteSTS(), LoadingActivity.getEvents().get(1).placeId);
		// POIData is read back from its serialized form, so the start must have written it.
		POIData poiData = POIData.loadSerializedObject(context);
		assertEquals("Cantina do Campus", poiData.getFoodList().get(0).title);
		assertEquals(2, poiData.getServiceList().size());
	}

	@Test
	public void startsOnlineWithTheServerDownKeepsTheCachedImages() throws Exception {
		// The first start downloads everything, so the later start has cached images to keep.
		Launch.online();
		// online, but the content server can't be reached: nothing listens on the proxy's port
		ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		closed.close();
		System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));

		// LoadingActivity is built directly rather than through Launch.online, which would call
		// ContentServer.start and reset the proxy port.
		Activity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		Launch.idleUntil(loading::isFinishing);

		// A failed download leaves the cached images as they were.
		assertEquals(DOWNLOADED_IMAGES, images());
	}

	@Test
	public void startsOfflineFromTheCachedFiles() throws Exception {
		Launch.online();
		ArrayList<XMLAdapter.Event> downloaded = LoadingActivity.getEvents();
		// A null active network makes the device look offline.
		shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);

		Activity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		// The cache toast shows during setup, before any looper time passes.
		assertEquals(context.getString(R.string.chache_message), ShadowToast.getTextOfLatestToast());
		// The drawer is started only after three seconds of looper time.
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);

		assertEquals(DrawerActivity.class.getName(),
				shadowOf(loading).getNextStartedActivity().getComponent().getClassName());
		assertTrue(loading.isFinishing());
		// The events are parsed again from the cached XML: a new list, of the same size.
		assertNotSame(downloaded, LoadingActivity.getEvents());
		assertEquals(downloaded.size(), LoadingActivity.getEvents().size());
	}

	@Test
	public void startsOfflineWithoutCacheTellsAndFinishes() {
		// No online start runs in this test, so no files are cached.
		shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);

		Activity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		assertEquals(context.getString(R.string.internet_message), ShadowToast.getTextOfLatestToast());
		assertEquals(View.INVISIBLE, loading.findViewById(R.id.progress_bar).getVisibility());
		// The activity stays until three seconds of looper time pass, then finishes without
		// starting anything.
		assertFalse(loading.isFinishing());
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);

		assertTrue(loading.isFinishing());
		assertEquals(null, shadowOf(loading).getNextStartedActivity());
	}
}
