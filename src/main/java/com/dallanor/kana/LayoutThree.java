/*
 * Shows a grid of 55 cells. Tapping a cell's button flips a saved 0/1 mark for it and plays a raw
 * sound. onCreateView reads two mark strings, both font sizes and the active type from the default
 * SharedPreferences. It then binds each cell's views by index through the parallel id tables and
 * calls update to draw the labels and mark images for the active type. Each button's listener
 * stores its index in post and calls colorupdate, which flips the active type's mark, redraws that
 * cell, rewrites the preferences through saved and then starts the cell's sound. The index i is
 * shared by every table, so entry i of each table must describe the same cell.
 */
package com.dallanor.kana;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * A Fragment whose state lives in instance fields set during onCreateView. update and colorupdate
 * depend on root and the view arrays being bound by that call first.
 */
public class LayoutThree extends Fragment {
	
	/**
	 * String resources for the large cell labels when type 0 is active; update writes entry i into
	 * the TextView found through txt[i].
	 */
	private static int[] ch = { R.string.ch0, R.string.ch1, R.string.ch2,
		R.string.ch3, R.string.ch4, R.string.ch5, R.string.ch6, R.string.ch7,
		R.string.ch8, R.string.ch9, R.string.ch10, R.string.ch11,
		R.string.ch12, R.string.ch13, R.string.ch14, R.string.ch15,
		R.string.ch16, R.string.ch17, R.string.ch18, R.string.ch19,
		R.string.ch20, R.string.ch21, R.string.ch22, R.string.ch23,
		R.string.ch24, R.string.ch25, R.string.ch26, R.string.ch27,
		R.string.ch28, R.string.ch29, R.string.ch30, R.string.ch31,
		R.string.ch32, R.string.ch33, R.string.ch34, R.string.ch35,
		R.string.ch36, R.string.ch37, R.string.ch38, R.string.ch39,
		R.string.ch40, R.string.ch41, R.string.ch42, R.string.ch43,
		R.string.ch44, R.string.ch45, R.string.ch46, R.string.ch47,
		R.string.ch48, R.string.ch49, R.string.ch50, R.string.ch51,
		R.string.ch52, R.string.ch53, R.string.ch54 };

	/**
	 * Table of the same length, used instead of ch when type 1 is active.
	 */
	private static int[] ck = { R.string.ck0, R.string.ck1, R.string.ck2,
		R.string.ck3, R.string.ck4, R.string.ck5, R.string.ck6, R.string.ck7,
		R.string.ck8, R.string.ck9, R.string.ck10, R.string.ck11,
		R.string.ck12, R.string.ck13, R.string.ck14, R.string.ck15,
		R.string.ck16, R.string.ck17, R.string.ck18, R.string.ck19,
		R.string.ck20, R.string.ck21, R.string.ck22, R.string.ck23,
		R.string.ck24, R.string.ck25, R.string.ck26, R.string.ck27,
		R.string.ck28, R.string.ck29, R.string.ck30, R.string.ck31,
		R.string.ck32, R.string.ck33, R.string.ck34, R.string.ck35,
		R.string.ck36, R.string.ck37, R.string.ck38, R.string.ck39,
		R.string.ck40, R.string.ck41, R.string.ck42, R.string.ck43,
		R.string.ck44, R.string.ck45, R.string.ck46, R.string.ck47,
		R.string.ck48, R.string.ck49, R.string.ck50, R.string.ck51,
		R.string.ck52, R.string.ck53, R.string.ck54 };

	/**
	 * String resources for the small label under each cell. They are set once in onCreateView
	 * whatever the type, at the size read from font_p.
	 */
	private static int[] cr = { R.string.cr0, R.string.cr1, R.string.cr2,
		R.string.cr3, R.string.cr4, R.string.cr5, R.string.cr6, R.string.cr7,
		R.string.cr8, R.string.cr9, R.string.cr10, R.string.cr11,
		R.string.cr12, R.string.cr13, R.string.cr14, R.string.cr15,
		R.string.cr16, R.string.cr17, R.string.cr18, R.string.cr19,
		R.string.cr20, R.string.cr21, R.string.cr22, R.string.cr23,
		R.string.cr24, R.string.cr25, R.string.cr26, R.string.cr27,
		R.string.cr28, R.string.cr29, R.string.cr30, R.string.cr31,
		R.string.cr32, R.string.cr33, R.string.cr34, R.string.cr35,
		R.string.cr36, R.string.cr37, R.string.cr38, R.string.cr39,
		R.string.cr40, R.string.cr41, R.string.cr42, R.string.cr43,
		R.string.cr44, R.string.cr45, R.string.cr46, R.string.cr47,
		R.string.cr48, R.string.cr49, R.string.cr50, R.string.cr51,
		R.string.cr52, R.string.cr53, R.string.cr54 };
	
	/**
	 * View ids of the large label TextViews, looked up again each time update runs.
	 */
	private static int[] txt = { R.id.t_0, R.id.t_1, R.id.t_2, R.id.t_3,
		R.id.t_4, R.id.t_5, R.id.t_6, R.id.t_7, R.id.t_8, R.id.t_9,
		R.id.t_10, R.id.t_11, R.id.t_12, R.id.t_13, R.id.t_14, R.id.t_15,
		R.id.t_16, R.id.t_17, R.id.t_18, R.id.t_19, R.id.t_20, R.id.t_21,
		R.id.t_22, R.id.t_23, R.id.t_24, R.id.t_25, R.id.t_26, R.id.t_27,
		R.id.t_28, R.id.t_29, R.id.t_30, R.id.t_31, R.id.t_32, R.id.t_33,
		R.id.t_34, R.id.t_35, R.id.t_36, R.id.t_37, R.id.t_38, R.id.t_39,
		R.id.t_40, R.id.t_41, R.id.t_42, R.id.t_43, R.id.t_44, R.id.t_45,
		R.id.t_46, R.id.t_47, R.id.t_48, R.id.t_49, R.id.t_50, R.id.t_51,
		R.id.t_52, R.id.t_53, R.id.t_54 };
	
	/**
	 * View ids of the mark image for each cell; it shows c0 or c1 from colorP depending on that
	 * cell's 0/1 mark.
	 */
	private static int[] color = { R.id.c_0, R.id.c_1, R.id.c_2, R.id.c_3,
		R.id.c_4, R.id.c_5, R.id.c_6, R.id.c_7, R.id.c_8, R.id.c_9,
		R.id.c_10, R.id.c_11, R.id.c_12, R.id.c_13, R.id.c_14, R.id.c_15,
		R.id.c_16, R.id.c_17, R.id.c_18, R.id.c_19, R.id.c_20, R.id.c_21,
		R.id.c_22, R.id.c_23, R.id.c_24, R.id.c_25, R.id.c_26, R.id.c_27,
		R.id.c_28, R.id.c_29, R.id.c_30, R.id.c_31, R.id.c_32, R.id.c_33,
		R.id.c_34, R.id.c_35, R.id.c_36, R.id.c_37, R.id.c_38, R.id.c_39,
		R.id.c_40, R.id.c_41, R.id.c_42, R.id.c_43, R.id.c_44, R.id.c_45,
		R.id.c_46, R.id.c_47, R.id.c_48, R.id.c_49, R.id.c_50, R.id.c_51,
		R.id.c_52, R.id.c_53, R.id.c_54 };

	/**
	 * View ids of the tappable ImageButtons; the button found through bcolor[i] gets the listener
	 * that sets post to i.
	 */
	private static int[] bcolor = { R.id.b_0, R.id.b_1, R.id.b_2, R.id.b_3,
		R.id.b_4, R.id.b_5, R.id.b_6, R.id.b_7, R.id.b_8, R.id.b_9,
		R.id.b_10, R.id.b_11, R.id.b_12, R.id.b_13, R.id.b_14, R.id.b_15,
		R.id.b_16, R.id.b_17, R.id.b_18, R.id.b_19, R.id.b_20, R.id.b_21,
		R.id.b_22, R.id.b_23, R.id.b_24, R.id.b_25, R.id.b_26, R.id.b_27,
		R.id.b_28, R.id.b_29, R.id.b_30, R.id.b_31, R.id.b_32, R.id.b_33,
		R.id.b_34, R.id.b_35, R.id.b_36, R.id.b_37, R.id.b_38, R.id.b_39,
		R.id.b_40, R.id.b_41, R.id.b_42, R.id.b_43, R.id.b_44, R.id.b_45,
		R.id.b_46, R.id.b_47, R.id.b_48, R.id.b_49, R.id.b_50, R.id.b_51,
		R.id.b_52, R.id.b_53, R.id.b_54 };

	/**
	 * View ids of the small label TextViews that receive cr[i].
	 */
	private static int[] ptxt = { R.id.p_0, R.id.p_1, R.id.p_2, R.id.p_3,
		R.id.p_4, R.id.p_5, R.id.p_6, R.id.p_7, R.id.p_8, R.id.p_9,
		R.id.p_10, R.id.p_11, R.id.p_12, R.id.p_13, R.id.p_14, R.id.p_15,
		R.id.p_16, R.id.p_17, R.id.p_18, R.id.p_19, R.id.p_20, R.id.p_21,
		R.id.p_22, R.id.p_23, R.id.p_24, R.id.p_25, R.id.p_26, R.id.p_27,
		R.id.p_28, R.id.p_29, R.id.p_30, R.id.p_31, R.id.p_32, R.id.p_33,
		R.id.p_34, R.id.p_35, R.id.p_36, R.id.p_37, R.id.p_38, R.id.p_39,
		R.id.p_40, R.id.p_41, R.id.p_42, R.id.p_43, R.id.p_44, R.id.p_45,
		R.id.p_46, R.id.p_47, R.id.p_48, R.id.p_49, R.id.p_50, R.id.p_51,
		R.id.p_52, R.id.p_53, R.id.p_54 };

	/**
	 * Raw sound per cell, played by colorupdate after each tap whatever the type. Entries naming
	 * s_empty share one resource, and a player is still created and started for them.
	 */
	private static int[] audio = { R.raw.sc0, R.raw.s_empty, R.raw.sc2,
		R.raw.s_empty, R.raw.sc4, R.raw.sc5, R.raw.s_empty, R.raw.sc7,
		R.raw.s_empty, R.raw.sc9, R.raw.sc10, R.raw.s_empty, R.raw.sc12,
		R.raw.s_empty, R.raw.sc14, R.raw.sc15, R.raw.s_empty, R.raw.sc17,
		R.raw.s_empty, R.raw.sc19, R.raw.sc20, R.raw.s_empty, R.raw.sc22,
		R.raw.s_empty, R.raw.sc24, R.raw.sc25, R.raw.s_empty, R.raw.sc27,
		R.raw.s_empty, R.raw.sc29, R.raw.sc30, R.raw.s_empty, R.raw.sc32,
		R.raw.s_empty, R.raw.sc34, R.raw.sc35, R.raw.s_empty, R.raw.sc37,
		R.raw.s_empty, R.raw.sc39, R.raw.sc40, R.raw.s_empty, R.raw.sc42,
		R.raw.s_empty, R.raw.sc44, R.raw.sc45, R.raw.s_empty, R.raw.sc47,
		R.raw.s_empty, R.raw.sc49, R.raw.sc50, R.raw.s_empty, R.raw.sc52,
		R.raw.s_empty, R.raw.sc54 };
	
	/**
	 * Two mark images indexed directly by a mark value, so every stored mark must be 0 or 1. Any
	 * other value makes the lookups in update and colorupdate throw
	 * ArrayIndexOutOfBoundsException.
	 */
	private static int[] colorP = { R.drawable.c0, R.drawable.c1 };

	/**
	 * Default of 55 zeros joined by colons, split when key4 is empty. saved later overwrites this
	 * field with the current type 0 marks before storing it.
	 */
	String SAVE4 = "0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0";
	/**
	 * Same fallback and role for the type 1 marks stored under key5.
	 */
	String SAVE5 = "0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0";

	/**
	 * Active type read from the type preference: 0 selects ch and arr4, and 1 selects ck and arr5.
	 * Any other value makes update draw no labels or marks and colorupdate flip nothing.
	 */
	private int choice;
	/**
	 * Index of the cell last tapped, written by a listener just before colorupdate reads it.
	 */
	private int post;
	/**
	 * Label font sizes parsed from font_t and font_p; setTextSize reads them as scaled pixels.
	 */
	float fo_t;
	float fo_p;

	/**
	 * Written under the page key by every saved call; nothing in this class changes it.
	 */
	private int page = 2;

	/**
	 * Pieces of key4 and key5 after splitting on colons; only indices 0 to 54 are read.
	 */
	String[] sa4;
	String[] sa5;

	/**
	 * Parsed marks, one per cell, for type 0 and type 1. colorupdate flips them, and saved
	 * serialises both arrays.
	 */
	int[] arr4 = new int[55];
	int[] arr5 = new int[55];

	/**
	 * Inflated layout; update searches it for the label views on every call.
	 */
	ViewGroup root;

	/**
	 * Never assigned, so the array t built from these fields starts with 55 null slots.
	 */
	TextView t0, t1, t2, t3, t4, t5, t6, t7, t8, t9, t10, t11, t12, t13, t14,
	t15, t16, t17, t18, t19, t20, t21, t22, t23, t24, t25, t26, t27,
	t28, t29, t30, t31, t32, t33, t34, t35, t36, t37, t38, t39, t40,
	t41, t42, t43, t44, t45, t46, t47, t48, t49, t50, t51, t52, t53, t54;

	/**
	 * Never assigned, so the array p built from these fields starts with 55 null slots.
	 */
	TextView p0, p1, p2, p3, p4, p5, p6, p7, p8, p9, p10, p11, p12, p13, p14,
	p15, p16, p17, p18, p19, p20, p21, p22, p23, p24, p25, p26, p27,
	p28, p29, p30, p31, p32, p33, p34, p35, p36, p37, p38, p39, p40,
	p41, p42, p43, p44, p45, p46, p47, p48, p49, p50, p51, p52, p53, p54;
	
	/**
	 * Never assigned; the array b copies their null values.
	 */
	ImageButton b_0, b_1, b_2, b_3, b_4, b_5, b_6, b_7, b_8, b_9,
	b_10, b_11, b_12, b_13, b_14, b_15, b_16, b_17, b_18, b_19,
	b_20, b_21, b_22, b_23, b_24, b_25, b_26, b_27, b_28, b_29,
	b_30, b_31, b_32, b_33, b_34, b_35, b_36, b_37, b_38, b_39,
	b_40, b_41, b_42, b_43, b_44, b_45, b_46, b_47, b_48, b_49,
	b_50, b_51, b_52, b_53, b_54;
	
	/**
	 * Never assigned; the array c copies their null values.
	 */
	ImageView c_0, c_1, c_2, c_3, c_4, c_5, c_6, c_7, c_8, c_9,
	c_10, c_11, c_12, c_13, c_14, c_15, c_16, c_17, c_18, c_19,
	c_20, c_21, c_22, c_23, c_24, c_25, c_26, c_27, c_28, c_29,
	c_30, c_31, c_32, c_33, c_34, c_35, c_36, c_37, c_38, c_39,
	c_40, c_41, c_42, c_43, c_44, c_45, c_46, c_47, c_48, c_49,
	c_50, c_51, c_52, c_53, c_54;

	/**
	 * Indicators for the two types. update makes the active one fully opaque (alpha 255) and the
	 * other partly transparent (alpha 100).
	 */
	ImageView i_L;
	ImageView i_R;

	/**
	 * Built while the named fields are still null, so a slot holds a view only after update runs
	 * findViewById on txt[i].
	 */
	TextView[] t = { t0, t1, t2, t3, t4, t5, t6, t7, t8, t9, t10, t11, t12,
			t13, t14, t15, t16, t17, t18, t19, t20, t21, t22, t23, t24, t25,
			t26, t27, t28, t29, t30, t31, t32, t33, t34, t35, t36, t37, t38,
			t39, t40, t41, t42, t43, t44, t45, t46, t47, t48, t49, t50, t51,
			t52, t53, t54 };

	/**
	 * Slot i is filled in onCreateView from ptxt[i].
	 */
	TextView[] p = { p0, p1, p2, p3, p4, p5, p6, p7, p8, p9, p10, p11, p12,
			p13, p14, p15, p16, p17, p18, p19, p20, p21, p22, p23, p24, p25,
			p26, p27, p28, p29, p30, p31, p32, p33, p34, p35, p36, p37, p38,
			p39, p40, p41, p42, p43, p44, p45, p46, p47, p48, p49, p50, p51,
			p52, p53, p54 };
	
	/**
	 * Slot i is filled in onCreateView from color[i] before update draws into it.
	 */
	ImageView[] c = { c_0, c_1, c_2, c_3, c_4, c_5, c_6, c_7, c_8, c_9,
		c_10, c_11, c_12, c_13, c_14, c_15, c_16, c_17, c_18, c_19,
		c_20, c_21, c_22, c_23, c_24, c_25, c_26, c_27, c_28, c_29,
		c_30, c_31, c_32, c_33, c_34, c_35, c_36, c_37, c_38, c_39,
		c_40, c_41, c_42, c_43, c_44, c_45, c_46, c_47, c_48, c_49,
		c_50, c_51, c_52, c_53, c_54 };
	
	/**
	 * Slot i is filled in onCreateView from bcolor[i] before its listener is attached.
	 */
	ImageButton[] b = { b_0, b_1, b_2, b_3, b_4, b_5, b_6, b_7, b_8, b_9,
		b_10, b_11, b_12, b_13, b_14, b_15, b_16, b_17, b_18, b_19,
		b_20, b_21, b_22, b_23, b_24, b_25, b_26, b_27, b_28, b_29,
		b_30, b_31, b_32, b_33, b_34, b_35, b_36, b_37, b_38, b_39,
		b_40, b_41, b_42, b_43, b_44, b_45, b_46, b_47, b_48, b_49,
			b_50, b_51, b_52, b_53, b_54 };

	/**
	 * At most one player exists at a time. colorupdate releases the previous one before creating
	 * the next, and onDestroy frees the last.
	 */
	MediaPlayer player;

	/**
	 * The context argument is not read; the fragment is created without arguments.
	 */
	public static Fragment newInstance(Context context) {

		LayoutThree f = new LayoutThree();

		return f;
	}

	/**
	 * Order matters here. Preferences are parsed before the loop uses arr4, arr5 and fo_p. The
	 * loop fills c before update draws into it. update runs before any listener can call
	 * colorupdate.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Inflated with a null parent, so the layout's root parameters are not resolved against
		// container and the view is not attached here.
		root = (ViewGroup) inflater
				.inflate(R.layout.layout_three, null);

		// A missing string key comes back as the empty string, and a missing type comes back as 0.
		SharedPreferences app_preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
		String save4 = app_preferences.getString("key4", "");
		String save5 = app_preferences.getString("key5", "");
		String ft = app_preferences.getString("font_t", "");
		String fp = app_preferences.getString("font_p", "");
		choice = app_preferences.getInt("type", 0);
		// parseFloat has no fallback here, so font_t and font_p must each hold a number string
		// such as 18. An empty value throws NumberFormatException.
		fo_t = Float.parseFloat(ft);
		fo_p = Float.parseFloat(fp);

		// An empty key4 means no marks were saved yet, so the default of 55 zeros is split instead
		// and sa4 gets 55 entries.
		if (save4.toString().equals("")) {
			sa4 = SAVE4.split(":");
		} else {
			sa4 = save4.split(":");
		}
		// Same fallback for the type 1 marks, checked on its own so one key can be empty while the
		// other is set.
		if (save5.toString().equals("")) {
			sa5 = SAVE5.split(":");
		} else {
			sa5 = save5.split(":");
		}
		
		// Both indicators are bound here because update sets their alpha.
		i_L = (ImageView) root
				.findViewById(R.id.i_L);
		i_R = (ImageView) root
				.findViewById(R.id.i_R);
		
		// The background image for this layout is set in code from bg3.
		ImageView bg = (ImageView) root.findViewById(R.id.bg);
		bg.setImageDrawable(getResources().getDrawable(R.drawable.bg3));
		
		// Runs over all 55 cells. Each split piece must parse as an int. A saved string with fewer
		// than 55 pieces throws ArrayIndexOutOfBoundsException at the first missing index.
		for (int i = 0; i <= 54; i++) {

			arr4[i] = Integer.parseInt(sa4[i]);
			arr5[i] = Integer.parseInt(sa5[i]);

			c[i] = (ImageView) root
					.findViewById(color[i]);
			b[i] = (ImageButton) root
					.findViewById(bcolor[i]);
			// The small labels do not depend on the type, so they are set once here rather than in
			// update.
			p[i] = (TextView) root.findViewById(ptxt[i]);
			p[i].setTextSize(fo_p);
			p[i].setText(cr[i]);

		}
		
		// Draws the labels and marks for the current choice, using the c slots filled by the loop
		// above.
		update();
		
		// Each of the 55 listeners differs only in the index it writes to post, and colorupdate
		// then acts on that cell. Tapping b[7], for example, sets post to 7, so colorupdate flips
		// mark 7 of the active type and plays audio[7].
		b[0].setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
            	post = 0;
        		colorupdate();
            }
        });
		
		b[1].setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
            	post = 1;
        		colorupdate();
            }
        });
		
		b[2].setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
            	post = 2;
        		colorupdate();
            }
        });

		b[3].setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
            	post = 3;
        		colorupdate();
            }
        });

		b[4].setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
            	post = 4;
        		colorupdate();
            }
        });

		b[5].setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
            	post = 5;
        		colorupdate();
            }
        });

		b[6].setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
            	post = 6;
        		colorupdate();
            }
        });

		b[7].setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
            	post = 7;
        		colorupdate();
            }
        });

		b[8].setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
            	post = 8;
        		colorupdate();
            }
        });

		b[9].setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
            	post = 9;
        		colorupdate();
            }
        });

		b[10].setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
            	post = 10;
        		colorupdate();
            }
        });

		b[11].setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
            	post = 11;
        		colorupdate();
            }
        });

		b[12].setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
            	post = 12;
        		colorupdate();
            }
        });

		b[13].setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
            	post = 13;
        		colorupdate();
            }
        });

		b[14].setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
            	post = 14;
        		colorupdate();
            }
        });

		b[15].setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
            	post = 15;
        		colorupdate();
            }
        });

		b[16].setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
            	post = 16;
        		colorupdate();
            }
        });

		b[17].setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
            	post = 17;
        		colorupdate();
            }
        });

		b[18].setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
            	post = 18;
        		colorupdate();
            }
        });

		b[19].setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
            	post = 19;
        		colorupdate();
            }
        });

		b[20].setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
            	post = 20;
        		colorupdate();
            }
        });

		b[21].setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
            	post = 21;
        		colorupdate();
            }
        });

		b[22].setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
            	post = 22;
        		colorupdate();
            }
        });

		b[23].setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
            	post = 23;
        		colorupdate();
            }
        });

		b[24].setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
            	post = 24;
        		colorupdate();
            }
        });

		b[25].setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
            	post = 25;
        		colorupdate();
            }
        });

		b[26].setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
            	post = 26;
        		colorupdate();
            }
        });

		b[27].setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
            	post = 27;
        		colorupdate();
            }
        });

		b[28].setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
            	post = 28;
        		colorupdate();
            }
        });

		b[29].setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
            	post = 29;
        		colorupdate();
            }
        });

		b[30].setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
            	post = 30;
        		colorupdate();
            }
        });

		b[31].setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
            	post = 31;
        		colorupdate();
            }
        });

		b[32].setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
            	post = 32;
        		colorupdate();
            }
        });

		b[33].setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
            	post = 33;
        		colorupdate();
            }
        });

		b[34].setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
            	post = 34;
        		colorupdate();
            }
        });

		b[35].setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
            	post = 35;
        		colorupdate();
            }
        });

		b[36].setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
            	post = 36;
        		colorupdate();
            }
        });

		b[37].setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
            	post = 37;
        		colorupdate();
            }
        });

		b[38].setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
            	post = 38;
        		colorupdate();
            }
        });

		b[39].setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
            	post = 39;
        		colorupdate();
            }
        });

		b[40].setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
            	post = 40;
        		colorupdate();
            }
        });

		b[41].setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
            	post = 41;
        		colorupdate();
            }
        });

		b[42].setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
            	post = 42;
        		colorupdate();
            }
        });

		b[43].setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
            	post = 43;
        		colorupdate();
            }
        });

		b[44].setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
            	post = 44;
        		colorupdate();
            }
        });

		b[45].setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
            	post = 45;
        		colorupdate();
            }
        });

		b[46].setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
            	post = 46;
        		colorupdate();
            }
        });

		b[47].setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
            	post = 47;
        		colorupdate();
            }
        });

		b[48].setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
            	post = 48;
        		colorupdate();
            }
        });

		b[49].setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
            	post = 49;
        		colorupdate();
            }
        });

		b[50].setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
            	post = 50;
        		colorupdate();
            }
        });

		b[51].setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
            	post = 51;
        		colorupdate();
            }
        });

		b[52].setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
            	post = 52;
        		colorupdate();
            }
        });

		b[53].setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
            	post = 53;
        		colorupdate();
            }
        });

		// Last listener; each index from 0 through 54 is wired once, matching the 55-entry tables.
		b[54].setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
            	post = 54;
        		colorupdate();
            }
        });

		// The arrays keep references to views inside this returned tree for later taps.
		return root;
	}
	
	/**
	 * Picks the label table and mark array by choice and redraws all 55 cells. It then shows which
	 * type is active through the two indicator alphas.
	 */
	private void update(){
		switch (choice) {
		case 0:
			for (int i = 0; i <= 54; i++) {
				t[i] = (TextView) root.findViewById(txt[i]);
				t[i].setTextSize(fo_t);
				t[i].setText(ch[i]);
				// The mark value picks the image: a stored 1 shows c1 and a 0 shows c0.
				c[i].setImageDrawable(getResources().getDrawable(
						colorP[arr4[i]]));
			}
			// A higher alpha means less transparent, so i_L stands out while type 0 is active.
			i_L.setAlpha(255);
			i_R.setAlpha(100);
			break;

		// Same as case 0, but uses ck and arr5 and highlights i_R instead.
		case 1:
			for (int i = 0; i <= 54; i++) {
				t[i] = (TextView) root.findViewById(txt[i]);
				t[i].setTextSize(fo_t);
				t[i].setText(ck[i]);
				c[i].setImageDrawable(getResources().getDrawable(
						colorP[arr5[i]]));
			}
			i_R.setAlpha(255);
			i_L.setAlpha(100);
			break;
		}
		
	}

	/**
	 * Handles one tap on cell post by stopping the previous sound, toggling the active type's
	 * mark, saving and playing the cell's sound. With choice 1 and arr5[3] equal to 0, a tap on
	 * b[3] sets arr5[3] to 1 and shows c1 in c[3]. key5 is then stored as 0:0:0:1 followed by
	 * zeros, and audio[3] plays.
	 */
	private void colorupdate() {
		// Releasing before creating keeps a single player alive even when taps come faster than
		// the sounds finish.
		if (player != null) {
			player.release();
			player = null;
		}

		switch (choice) {
		case 0:

			// The toggle turns 0 into 1 and any other value into 0.
			if (arr4[post] == 0) {
				c[post].setImageDrawable(getResources().getDrawable(
						colorP[1]));
				arr4[post] = 1;
			} else {
				c[post].setImageDrawable(getResources().getDrawable(
						colorP[0]));
				arr4[post] = 0;
			}
			
			// Saved right after the flip, so the stored key holds the new mark before the sound
			// starts.
			saved();

			break;

		case 1:

			// Same toggle applied to the type 1 marks.
			if (arr5[post] == 0) {
				c[post].setImageDrawable(getResources().getDrawable(
						colorP[1]));
				arr5[post] = 1;
			} else {
				c[post].setImageDrawable(getResources().getDrawable(
						colorP[0]));
				arr5[post] = 0;
			}

			saved();

			break;
		}
		// Runs for any choice, including a value that toggled nothing. create returns a prepared
		// player, so start follows with no separate prepare call.
		player = MediaPlayer.create(getActivity(), audio[post]);
		player.start();
	}

	/**
	 * Releases the last tapped cell's player, which nothing else frees once the fragment goes.
	 */
	@Override
	public void onDestroy() {
		// The player is cleared after release so the field never points at a released instance.
		super.onDestroy();
		if (player != null) {
			player.release();
			player = null;
		}
	}

	/**
	 * Serialises both mark arrays into colon-joined strings of 55 values and keeps them in SAVE4
	 * and SAVE5. It then writes them with type and page in one commit, so both keys are rewritten
	 * on every tap even though only one array changed.
	 */
	private void saved() {

		// Index order runs from 0 to 54, the same order onCreateView reads the values back after
		// split.
		SAVE4 = arr4[0] + ":" + arr4[1] + ":" + arr4[2] + ":" + arr4[3] + ":"
				+ arr4[4] + ":" + arr4[5] + ":" + arr4[6] + ":" + arr4[7] + ":"
				+ arr4[8] + ":" + arr4[9] + ":" + arr4[10] + ":" + arr4[11]
						+ ":" + arr4[12] + ":" + arr4[13] + ":" + arr4[14] + ":"
						+ arr4[15] + ":" + arr4[16] + ":" + arr4[17] + ":" + arr4[18]
								+ ":" + arr4[19] + ":" + arr4[20] + ":" + arr4[21] + ":"
								+ arr4[22] + ":" + arr4[23] + ":" + arr4[24] + ":" + arr4[25]
										+ ":" + arr4[26] + ":" + arr4[27] + ":" + arr4[28] + ":"
										+ arr4[29] + ":" + arr4[30] + ":" + arr4[31] + ":" + arr4[32]
												+ ":" + arr4[33] + ":" + arr4[34] + ":" + arr4[35] + ":"
												+ arr4[36] + ":" + arr4[37] + ":" + arr4[38] + ":" + arr4[39]
														+ ":" + arr4[40] + ":" + arr4[41] + ":" + arr4[42] + ":"
														+ arr4[43] + ":" + arr4[44] + ":" + arr4[45] + ":" + arr4[46]
																+ ":" + arr4[47] + ":" + arr4[48] + ":" + arr4[49] + ":"
																+ arr4[50] + ":" + arr4[51] + ":" + arr4[52] + ":" + arr4[53]
																		+ ":" + arr4[54];
		// Built the same way from arr5, producing the string stored under key5.
		SAVE5 = arr5[0] + ":" + arr5[1] + ":" + arr5[2] + ":" + arr5[3] + ":"
				+ arr5[4] + ":" + arr5[5] + ":" + arr5[6] + ":" + arr5[7] + ":"
				+ arr5[8] + ":" + arr5[9] + ":" + arr5[10] + ":" + arr5[11]
						+ ":" + arr5[12] + ":" + arr5[13] + ":" + arr5[14] + ":"
						+ arr5[15] + ":" + arr5[16] + ":" + arr5[17] + ":" + arr5[18]
								+ ":" + arr5[19] + ":" + arr5[20] + ":" + arr5[21] + ":"
								+ arr5[22] + ":" + arr5[23] + ":" + arr5[24] + ":" + arr5[25]
										+ ":" + arr5[26] + ":" + arr5[27] + ":" + arr5[28] + ":"
										+ arr5[29] + ":" + arr5[30] + ":" + arr5[31] + ":" + arr5[32]
												+ ":" + arr5[33] + ":" + arr5[34] + ":" + arr5[35] + ":"
												+ arr5[36] + ":" + arr5[37] + ":" + arr5[38] + ":" + arr5[39]
														+ ":" + arr5[40] + ":" + arr5[41] + ":" + arr5[42] + ":"
														+ arr5[43] + ":" + arr5[44] + ":" + arr5[45] + ":" + arr5[46]
																+ ":" + arr5[47] + ":" + arr5[48] + ":" + arr5[49] + ":"
																+ arr5[50] + ":" + arr5[51] + ":" + arr5[52] + ":" + arr5[53]
																		+ ":" + arr5[54];
		
		SharedPreferences app_preferences = PreferenceManager
				.getDefaultSharedPreferences(getActivity());
		SharedPreferences.Editor editor = app_preferences.edit();
		editor.putString("key4", SAVE4);
		editor.putString("key5", SAVE5);
		// type is written back unchanged, and page is always 2 here.
		editor.putInt("type", choice);
		editor.putInt("page", page);
		// commit writes the preferences synchronously on the calling thread.
		editor.commit();
	}

}
