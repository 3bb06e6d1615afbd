package com.jaltenix.ips;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.widget.ExpandableListView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import java.util.function.BooleanSupplier;

import contentserver.ContentServer;

/** Starts the app as it joins its parts: LoadingActivity against the content server's stand-in. */
final class Launch {

	/** Runs LoadingActivity until it finishes; its files, events and POIData stay for the test. */
	static Intent online() throws Exception {
		// start() sets the proxy properties on every call, so it also undoes a proxy port that a
		// test pointed elsewhere.
		ContentServer.start();
		final Activity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		// Downloads run on AsyncTask threads, and idleUntil waits for them while running their
		// results on the main looper.
		idleUntil(loading::isFinishing);
		return shadowOf(loading).getNextStartedActivity();
	}

	/** The drawer as LoadingActivity opens it after an online start. */
	static DrawerActivity drawer() throws Exception {
		return Robolectric.buildActivity(DrawerActivity.class, online()).setup().get();
	}

	/** The drawer showing a category of points of interest, picked as a person picks it in the left drawer. */
	static DrawerActivity category(int child) throws Exception {
		DrawerActivity drawer = drawer();
		DrawerLayout layout = (DrawerLayout) drawer.findViewById(R.id.drawer_layout);
		ExpandableListView left = (ExpandableListView) drawer.findViewById(R.id.left_drawer);
		layout.openDrawer(Gravity.LEFT);
		settle(layout);
		// Position 1 is taken as the category group's row; after this click its children follow
		// from position 2.
		left.performItemClick(null, 1, 1);
		left.performItemClick(null, 2 + child, child);
		settle(layout);
		return drawer;
	}

	/** Runs a drawer's slide to its end: the frames that Robolectric doesn't draw would move it. */
	static void settle(DrawerLayout layout) {
		// 60 frames of 16 ms give about 0.96 s of slide, and computeScroll moves the drawer one
		// step per frame because nothing draws it.
		for (int frame = 0; frame < 60; frame++) {
			ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
			layout.computeScroll();
		}
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
	}

	/** Runs the main looper while the app's AsyncTasks work on their own threads. */
	static void idleUntil(BooleanSupplier done) throws InterruptedException {
		// It tries at most 1000 rounds with a 10 ms sleep each, about 10 s, before it gives up.
		for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		if (!done.getAsBoolean()) {
			throw new AssertionError("timed out");
		}
	}
}
