/*
 * Checks both outcomes of the splash screen. With a network, Robolectric's default or Wi-Fi alone,
 * it starts Kana after its delay and finishes. With mobile and Wi-Fi both down, it shows a dialog
 * whose positive button finishes without starting anything. network() sets the shadow
 * ConnectivityManager before the splash is created, because the dialog is already showing once
 * setup ends.
 */
package com.dallanor.kana;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The splash screen checks the network, then opens Kana or offers to quit. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void withNetworkSplashOpensKanaAfterADelay() {
		splash s = Robolectric.setupActivity(splash.class);
		// Nothing is started by 300 ms and Kana's intent is out by 400 ms, so the delay lies in
		// between.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertNull(shadowOf(s).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		Intent next = shadowOf(s).getNextStartedActivity();
		assertEquals(Kana.class.getName(), next.getComponent().getClassName());
		assertTrue(s.isFinishing());

		// Kana built from that intent opens on page 0 in hiragana: あ and a in cell 0, ん in cell
		// 49.
		Kana kana = Robolectric.buildActivity(Kana.class, next).setup().get();
		assertEquals("あ", ((TextView) kana.findViewById(R.id.t_0)).getText().toString());
		assertEquals("a", ((TextView) kana.findViewById(R.id.p_0)).getText().toString());
		assertEquals("ん", ((TextView) kana.findViewById(R.id.t_49)).getText().toString());
	}

	/**
	 * The detailed state is the one named like state, so CONNECTED stays CONNECTED; the info is
	 * marked available, with subtype 0.
	 */
	private static void network(int type, NetworkInfo.State state) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.valueOf(state.name()), type, 0, true, state));
	}

	@Test
	public void wifiAloneIsEnoughToGoOn() {
		// Mobile is down and Wi-Fi up, yet Kana still starts within 400 ms.
		network(ConnectivityManager.TYPE_MOBILE, NetworkInfo.State.DISCONNECTED);
		network(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.CONNECTED);
		splash s = Robolectric.setupActivity(splash.class);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		assertEquals(Kana.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void withoutNetworkTheDialogQuitsSplash() {
		network(ConnectivityManager.TYPE_MOBILE, NetworkInfo.State.DISCONNECTED);
		network(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.DISCONNECTED);
		splash s = Robolectric.setupActivity(splash.class);
		// The dialog is already showing once setup ends, titled with the help string and carrying
		// the no_net message.
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(s.getString(R.string.help), shadowOf(dialog).getTitle().toString());
		assertEquals(s.getString(R.string.no_net), shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling lets the finish posted by the button run before it is checked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(s.isFinishing());
		assertNull(shadowOf(s).getNextStartedActivity());
	}
}
