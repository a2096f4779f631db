/*
 * Drives Kana's main screen under Robolectric along the user's own path. launch() lets the splash
 * fire its delayed start and builds Kana from that intent, then tests click views and idle the
 * main looper so posted work runs before asserting. Helpers find grid fragments by their pager
 * tags, reach cells and ids by resource name, and read the colon-joined flag strings that Kana
 * keeps in default SharedPreferences. Preferences outlive a destroyed activity within one test, so
 * second launches see what the first one wrote.
 */
package com.dallanor.kana;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** Kana's main screen, started each time from the launcher activity splash. */
@RunWith(RobolectricTestRunner.class)
public class KanaTest {

	/**
	 * Every media source reports 150 ms of length and no preparation delay, so players built from
	 * raw resources can prepare and start rather than fail.
	 */
	@Before
	public void knowTheSounds() {
		// The host's part: Robolectric's MediaPlayer only plays media that it has been told of.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(150, 0));
	}

	/**
	 * Idling 400 ms lets the splash's delayed start fire, since nothing is started at 300 ms. The
	 * controller is returned so tests can drive pause, stop and destroy.
	 */
	private static ActivityController<Kana> launch() {
		splash s = Robolectric.setupActivity(splash.class);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		return Robolectric.buildActivity(Kana.class, shadowOf(s).getNextStartedActivity()).setup();
	}

	/**
	 * Idling after the click runs whatever the click posted to the main looper before the caller
	 * asserts.
	 */
	private static void click(Kana kana, int id) {
		kana.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * FragmentPagerAdapter tags each page "android:switcher:" + pager id + ":" + position, so this
	 * finds the page's fragment, or null while the pager has not created it.
	 */
	private static Fragment fragment(Kana kana, int page) {
		return kana.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + page);
	}

	private static View page(Kana kana, int page) {
		return fragment(kana, page).getView();
	}

	/**
	 * Finds ids by name so loops can reach t_0 to t_54 without listing each one; the result is 0
	 * for a name with no id.
	 */
	private static int id(Kana kana, String name) {
		return kana.getResources().getIdentifier(name, "id", kana.getPackageName());
	}

	/**
	 * The one-second idle lets the scroll settle and Kana react to the page change before header
	 * and tabs are checked.
	 */
	private static void showPage(Kana kana, int page) {
		((ViewPager) kana.findViewById(R.id.viewPager)).setCurrentItem(page);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/**
	 * Yields the drawable resource the image was created from, so it can be compared with
	 * R.drawable values.
	 */
	private static int shown(View root, int id) {
		return shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	private static SharedPreferences prefs(Kana kana) {
		return PreferenceManager.getDefaultSharedPreferences(kana);
	}

	/**
	 * Each key holds one digit per cell, joined by colons, so "0:1:0" gives "1" for cell 1. Page p
	 * keeps hiragana flags under key 2p and katakana flags under 2p+1. A missing key splits to one
	 * empty element, so any cell after 0 throws.
	 */
	private static String flag(Kana kana, int key, int cell) {
		return prefs(kana).getString("key" + key, "").split(":")[cell];
	}

	/**
	 * Each grid class has its own player field, so the fragment's class picks the field; anything
	 * other than LayoutOne or LayoutTwo is cast to LayoutThree.
	 */
	private static MediaPlayer player(Fragment grids) {
		return grids instanceof LayoutOne ? ((LayoutOne) grids).player
				: grids instanceof LayoutTwo ? ((LayoutTwo) grids).player : ((LayoutThree) grids).player;
	}

	private static int raw(Kana kana, String name) {
		return kana.getResources().getIdentifier(name, "raw", kana.getPackageName());
	}

	@Test
	public void helpOverlayShowsOnTheFirstLaunchOnlyAndOnRequest() {
		// With no stored "no" value the overlay starts visible; firstBtn hides it, while helpBtn
		// and menu item 1 bring it back.
		ActivityController<Kana> first = launch();
		Kana kana = first.get();
		View help = kana.findViewById(R.id.f_view);
		assertEquals(View.VISIBLE, help.getVisibility());
		click(kana, R.id.firstBtn);
		assertEquals(View.INVISIBLE, help.getVisibility());
		click(kana, R.id.helpBtn);
		assertEquals(View.VISIBLE, help.getVisibility());
		click(kana, R.id.firstBtn);
		shadowOf(kana).clickMenuItem(1);
		assertEquals(View.VISIBLE, help.getVisibility());
		// Dismissing the overlay stored "no" as 1, and the next launch finds the overlay hidden
		// and the learn view showing.
		assertEquals(1, prefs(kana).getInt("no", 0));
		first.pause().stop().destroy();

		Kana later = launch().get();
		assertEquals(View.INVISIBLE, later.findViewById(R.id.f_view).getVisibility());
		assertEquals(View.VISIBLE, later.findViewById(R.id.learn).getVisibility());
	}

	@Test
	public void eachPageSetsHeaderTabAndQuizRange() {
		Kana kana = launch().get();
		Class<?>[] pages = {LayoutOne.class, LayoutTwo.class, LayoutThree.class};
		int[] heads = {R.drawable.h0, R.drawable.h1, R.drawable.h2};
		int[] tabs = {R.id.first_tab, R.id.second_tab, R.id.third_tab};
		String[] firstKana = {"あ", "が", "きゃ"};
		// For each page, the header h0 to h2 and exactly one of the three tabs follow the page
		// index.
		for (int p = 0; p <= 2; p++) {
			showPage(kana, p);
			assertSame(pages[p], fragment(kana, p).getClass());
			assertEquals(heads[p], shown(kana.getWindow().getDecorView(), R.id.tHead));
			for (int t = 0; t <= 2; t++) {
				assertEquals(t == p ? View.VISIBLE : View.INVISIBLE,
						kana.findViewById(tabs[t]).getVisibility());
			}
			View grid = page(kana, p);
			assertEquals(firstKana[p], text(grid, R.id.t_0));
			// The quiz asks only for kana of this page: each choice stands in its grid.
			Set<String> cells = new HashSet<>();
			// Gathers the kana and romaji of all 55 cells; empty cells are dropped so that ""
			// can't count as a match.
			for (int i = 0; i <= 54; i++) {
				cells.add(text(grid, id(kana, "t_" + i)));
				cells.add(text(grid, id(kana, "p_" + i)));
			}
			cells.remove("");
			click(kana, R.id.switch_btn);
			// Five questions each check that the question and four distinct choices come from this
			// page's cells.
			for (int q = 0; q < 5; q++) {
				click(kana, R.id.start_btn);
				assertTrue(cells.contains(text(kana.getWindow().getDecorView(), R.id.questTxt)));
				Set<String> choices = new HashSet<>();
				for (int a = 0; a <= 3; a++) {
					String choice = kana.ansTxt[a].getText().toString();
					assertTrue(choice, cells.contains(choice));
					choices.add(choice);
				}
				assertEquals(4, choices.size());
			}
			click(kana, R.id.switch_btn);
			// Going back to learn has stored the page index under "page".
			assertEquals(p, prefs(kana).getInt("page", -1));
		}
	}

	@Test
	public void tappingACellTogglesItsMarkStoresItAndPlaysItsSound() {
		ActivityController<Kana> controller = launch();
		Kana kana = controller.get();
		String[] sounds = {"sa0", "sb0", "sc0"};
		MediaPlayer[] last = new MediaPlayer[3];
		// A tap on b_0 shows c1, sets cell 0 in key 2p while key 2p+1 stays "0", and starts that
		// page's first sound; a second tap puts back c0 and "0".
		for (int p = 0; p <= 2; p++) {
			showPage(kana, p);
			View grid = page(kana, p);
			grid.findViewById(R.id.b_0).performClick();
			assertEquals(R.drawable.c1, shown(grid, R.id.c_0));
			assertEquals("1", flag(kana, 2 * p, 0));
			assertEquals("0", flag(kana, 2 * p + 1, 0));
			Fragment grids = fragment(kana, p);
			MediaPlayer player = player(grids);
			assertEquals(raw(kana, sounds[p]), shadowOf(player).getSourceResId());
			assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
			grid.findViewById(R.id.b_0).performClick();
			assertEquals(R.drawable.c0, shown(grid, R.id.c_0));
			assertEquals("0", flag(kana, 2 * p, 0));
			// The player is read again after the second tap, so the END check covers the one each
			// grid holds last.
			last[p] = player(grids);
		}
		// Leaving the screen frees each grid's last sound.
		controller.pause().stop().destroy();
		for (MediaPlayer player : last) {
			assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
		}
	}

	@Test
	public void aMarkMadeInTheGridSurvivesKanasSaves() {
		Kana kana = launch().get();
		page(kana, 0).findViewById(R.id.b_1).performClick();
		// Both script buttons write Kana's state; cell 1's flag and mark set in the grid must
		// still stand afterwards.
		click(kana, R.id.switch_btn);
		click(kana, R.id.btn_L);
		click(kana, R.id.switch_btn);
		click(kana, R.id.btn_L2);
		assertEquals("1", flag(kana, 0, 1));
		assertEquals(R.drawable.c1, shown(page(kana, 0), R.id.c_1));
	}

	@Test
	public void scriptButtonsSwitchBetweenHiraganaAndKatakana() {
		Kana kana = launch().get();
		click(kana, R.id.switch_btn);
		// The chosen script's image is drawn at alpha 255 and the other at 100; "type" is 1 for
		// the right-hand script and 0 for the left.
		click(kana, R.id.btn_R);
		assertEquals(255, kana.i_R.getImageAlpha());
		assertEquals(100, kana.i_L.getImageAlpha());
		assertEquals(1, prefs(kana).getInt("type", 0));
		click(kana, R.id.btn_L);
		assertEquals(255, kana.i_L.getImageAlpha());
		assertEquals(0, prefs(kana).getInt("type", 1));
		click(kana, R.id.switch_btn);

		// btn_R2 turns the grid's kana into katakana while the romaji stays. Page 1 shows katakana
		// too, and btn_L2 turns it back.
		click(kana, R.id.btn_R2);
		assertEquals("ア", text(page(kana, 0), R.id.t_0));
		assertEquals("a", text(page(kana, 0), R.id.p_0));
		assertEquals(255, ((ImageView) page(kana, 0).findViewById(R.id.i_R)).getImageAlpha());
		assertEquals(1, prefs(kana).getInt("type", 0));
		showPage(kana, 1);
		assertEquals("ガ", text(page(kana, 1), R.id.t_0));
		click(kana, R.id.btn_L2);
		assertEquals("が", text(page(kana, 1), R.id.t_0));
		assertEquals(0, prefs(kana).getInt("type", 1));
	}

	@Test
	public void quizScoresRightAndWrongAnswersAndMarksTheMistakeInEitherScript() {
		Kana kana = launch().get();
		View screen = kana.getWindow().getDecorView();
		int[] buttons = {R.id.ansBtn0, R.id.ansBtn1, R.id.ansBtn2, R.id.ansBtn3};
		int[] scripts = {R.id.btn_L, R.id.btn_R};
		// Round 0 quizzes hiragana and round 1 katakana, so the mistake lands in key 0 and then
		// key 1.
		for (int post = 0; post <= 1; post++) {
			click(kana, R.id.switch_btn);
			assertEquals(View.VISIBLE, kana.findViewById(R.id.test).getVisibility());
			assertEquals(View.INVISIBLE, kana.findViewById(R.id.learn).getVisibility());
			assertEquals(View.VISIBLE, kana.findViewById(R.id.start).getVisibility());
			click(kana, scripts[post]);
			click(kana, R.id.start_btn);
			assertEquals(View.VISIBLE, kana.findViewById(R.id.questTxt).getVisibility());
			assertEquals(View.VISIBLE, kana.findViewById(R.id.ans).getVisibility());

			// The mark and the right answer flash as they fade out (animat_out), before the next question.
			kana.findViewById(buttons[kana.order]).performClick();
			assertEquals("Score: 1 of 1", text(screen, R.id.score_txt));
			assertSame(kana.animat_out, kana.mark.getAnimation());

			String right = kana.ansTxt[kana.order].getText().toString();
			// The other script's flags are saved before the wrong answer. Button (order + 1) % 4
			// always differs from order, so it is wrong; order 3 gives button 0.
			String[] other = prefs(kana).getString("key" + (1 - post), "").split(":");
			kana.findViewById(buttons[(kana.order + 1) % 4]).performClick();
			assertEquals("Score: 1 of 2", text(screen, R.id.score_txt));
			// After a miss, wrongTxt shows the right answer and fades out, the device vibrates,
			// and Kana's own player starts.
			assertEquals(right, text(screen, R.id.wrongTxt));
			assertSame(kana.animat_out, kana.findViewById(R.id.wrongTxt).getAnimation());
			Vibrator vibrator = (Vibrator) kana.getSystemService(Context.VIBRATOR_SERVICE);
			assertTrue(shadowOf(vibrator).isVibrating());
			assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(kana.player).getState());
			int sound = shadowOf(kana.player).getSourceResId();

			click(kana, R.id.switch_btn);
			// Leaving the quiz blanks the score.
			assertEquals("", text(screen, R.id.score_txt));
			View grid = page(kana, 0);
			int cell = 0;
			// Scans page 0 for the cell whose kana or romaji is the answer, since the pager still
			// stands on page 0.
			while (!right.equals(text(grid, id(kana, "t_" + cell))) && !right.equals(text(grid, id(kana, "p_" + cell)))) {
				cell++;
			}
			// The sound of cell n is raw "sa" + n, so cell 7 uses sa7.
			assertEquals(raw(kana, "sa" + cell), sound);
			assertEquals("1", flag(kana, post, cell));
			// The other script's flag of this cell stays as it was before the wrong answer.
			assertEquals(other[cell], flag(kana, 1 - post, cell));
			assertEquals(R.drawable.c1, shown(grid, id(kana, "c_" + cell)));
		}
	}

	@Test
	public void clearButtonAndResetItemZeroEveryFlag() {
		Kana kana = launch().get();
		for (int way = 0; way <= 1; way++) {
			page(kana, 0).findViewById(R.id.b_2).performClick();
			showPage(kana, 1);
			page(kana, 1).findViewById(R.id.b_0).performClick();
			if (way == 0) {
				click(kana, R.id.clearBtn);
			} else {
				shadowOf(kana).clickMenuItem(0);
				shadowOf(Looper.getMainLooper()).idle();
			}
			// All six keys, two scripts for each of three pages, read as 55 zeros after either way
			// of clearing.
			for (int key = 0; key <= 5; key++) {
				assertEquals(SAVE_ZEROS, prefs(kana).getString("key" + key, ""));
			}
			assertEquals(R.drawable.c0, shown(page(kana, 0), R.id.c_2));
			assertEquals(R.drawable.c0, shown(page(kana, 1), R.id.c_0));
			assertEquals(kana.getString(R.string.cleared), ShadowToast.getTextOfLatestToast());
			// Going back to page 0 lets the second round start where the first did.
			showPage(kana, 0);
		}
	}

	/**
	 * Fifty-five "0" entries joined by colons: the value of every key after a clear.
	 */
	private static final String SAVE_ZEROS = String.join(":", java.util.Collections.nCopies(55, "0"));

	@Test
	public void flagsScriptPageAndFirstLaunchSurviveARestart() {
		ActivityController<Kana> first = launch();
		Kana kana = first.get();
		// Hides the overlay, picks katakana, moves to page 2 and marks cell 5; the restart must
		// restore all four.
		click(kana, R.id.firstBtn);
		click(kana, R.id.btn_R2);
		showPage(kana, 2);
		page(kana, 2).findViewById(R.id.b_5).performClick();
		first.pause().stop().destroy();

		Kana again = launch().get();
		assertEquals(2, ((ViewPager) again.findViewById(R.id.viewPager)).getCurrentItem());
		assertEquals(R.drawable.h2, shown(again.getWindow().getDecorView(), R.id.tHead));
		assertEquals("シャ", text(page(again, 2), R.id.t_5));
		assertEquals(R.drawable.c1, shown(page(again, 2), R.id.c_5));
		assertEquals(View.INVISIBLE, again.findViewById(R.id.f_view).getVisibility());
	}

	@Test
	public void bannerSitsInAdxAndFollowsPauseResumeAndDestroy() {
		ActivityController<Kana> controller = launch();
		ViewGroup adx = (ViewGroup) controller.get().findViewById(R.id.adx);
		// Kana puts the banner first in adx and loadAd made it visible; pause and resume leave it
		// shown, destroy sets it GONE.
		AdView banner = (AdView) adx.getChildAt(0);
		assertEquals(View.VISIBLE, banner.getVisibility());
		controller.pause().resume();
		assertEquals(View.VISIBLE, banner.getVisibility());
		controller.pause().stop().destroy();
		assertEquals(View.GONE, banner.getVisibility());
	}
}
