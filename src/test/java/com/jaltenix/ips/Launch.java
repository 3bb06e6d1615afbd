package com.jaltenix.ips;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

import contentserver.ContentServer;

/** Starts the app as it joins its parts: LoadingActivity against the content server's stand-in. */
final class Launch {

	/** Runs LoadingActivity until it finishes; its files, events and POIData stay for the test. */
	static Intent online() throws Exception {
		ContentServer.start();
		final Activity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		idleUntil(loading::isFinishing);
		return shadowOf(loading).getNextStartedActivity();
	}

	/** The drawer as LoadingActivity opens it after an online start. */
	static DrawerActivity drawer() throws Exception {
		return Robolectric.buildActivity(DrawerActivity.class, online()).setup().get();
	}

	/** Runs the main looper while the app's AsyncTasks work on their own threads. */
	static void idleUntil(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		if (!done.getAsBoolean()) {
			throw new AssertionError("timed out");
		}
	}
}
