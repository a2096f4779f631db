/*
 * Shows a 55-cell kana grid in which each cell can be tapped to flip a two-state color mark and to
 * play a sound for that cell. Two independent sets of marks are kept, one per script, and the
 * saved "type" preference picks which set, text column and highlighted side image are shown.
 * onCreateView reads the marks, font sizes and script choice from the default shared preferences
 * and binds the views through parallel id arrays. It then calls update() to paint the grid. Each
 * tap stores the cell index in post and calls colorupdate(), which toggles the mark, writes both
 * sets back through saved() and replaces the current MediaPlayer.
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
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * All per-cell arrays are parallel and indexed 0..54, so cell i uses textViewIds[i],
 * colorViewIds[i], buttonIds[i], readingViewIds[i], audioIds[i], state2[i] and state3[i] together;
 * any new cell must be added at the same index in every one.
 */
public class LayoutTwo extends Fragment {
	/**
	 * Builds a fragment with no arguments; the context parameter is not read here, and all state
	 * is loaded later in onCreateView.
	 */
	public static Fragment newInstance(Context context) {
		LayoutTwo f = new LayoutTwo();
        return f;
	}
	
	/**
	 * Inflated layout root, kept so update() can look up text views again on each call.
	 */
	ViewGroup root;
	
	/**
	 * Loads saved state, binds every cell's views, paints the grid and wires the 55 tap listeners,
	 * in that order.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
		root = (ViewGroup)inflater.inflate(R.layout.layout_two, null);
		// Same default preference file that saved() writes to, so a fresh view always reflects the
		// last tap.
		SharedPreferences app_preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
		// Each value is a colon-separated list of 0/1 marks, one per cell: key2 for the choice-0
		// set, key3 for the choice-1 set.
		String save2 = app_preferences.getString("key2", "");
		String save3 = app_preferences.getString("key3", "");
		// 读取己方保存的字体大小数据
		String ft = app_preferences.getString("font_t", "");
		// Both font values are stored as strings and must already hold text that Float.parseFloat
		// accepts, or the parse below throws.
		String fp = app_preferences.getString("font_p", "");
		// Defaults to 0, which selects hiraganaTexts and state2 when no type has been saved yet.
		choice = app_preferences.getInt("type", 0);
		textFontSize = Float.parseFloat(ft);
		readingFontSize = Float.parseFloat(fp);
		// An empty or missing value falls back to the 55-zero default, so a first launch starts
		// with every cell unmarked.
		if (save2.toString().equals(""))
			save2Parts = SAVE2.split(":");
		else
			save2Parts = save2.split(":");
		if (save3.toString().equals(""))
			save3Parts = SAVE3.split(":");
		else
			save3Parts = save3.split(":");
		
		// Left and right images are dimmed or brightened by update() to show which of the two sets
		// is active.
		leftImage = (ImageView)root.findViewById(R.id.i_L);
		rightImage = (ImageView)root.findViewById(R.id.i_R);
		ImageView bg = (ImageView)root.findViewById(R.id.bg);
		// The background drawable is set in code each time the view is created.
		bg.setImageDrawable(getResources().getDrawable(R.drawable.bg2));
		// Inclusive bound 54 gives 55 iterations; each split array must have at least 55 parts,
		// otherwise indexing save2Parts or save3Parts throws.
		for (int i = 0; i <= 54; i++) {
			// Each stored part must parse as 0 or 1, because update() uses the value directly as
			// an index into the two-entry colorDrawables.
			state2[i] = Integer.parseInt(save2Parts[i]);
			state3[i] = Integer.parseInt(save3Parts[i]);
			colorViews[i] = (ImageView)root.findViewById(colorViewIds[i]);
			buttons[i] = (ImageButton)root.findViewById(buttonIds[i]);
			readingViews[i] = (TextView)root.findViewById(readingViewIds[i]);
			// Reading labels use their own font size and do not change with choice, so they are
			// set once here rather than in update().
			readingViews[i].setTextSize(readingFontSize);
			readingViews[i].setText(readingTexts[i]);
		}
		// Must run after the loop, since update() reads colorViews, leftImage, rightImage and both
		// state arrays that were filled above.
		update();
		// Every listener follows the same pattern: it records its own index in the shared post
		// field and then calls colorupdate(), which reads post to find the cell.
		buttons[0].setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				post = 0;
				colorupdate();
			}
		});
		buttons[1].setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				post = 1;
				colorupdate();
			}
		});
		buttons[2].setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				post = 2;
				colorupdate();
			}
		});
		buttons[3].setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				post = 3;
				colorupdate();
			}
		});
		buttons[4].setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				post = 4;
				colorupdate();
			}
		});
		buttons[5].setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				post = 5;
				colorupdate();
			}
		});
		buttons[6].setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				post = 6;
				colorupdate();
			}
		});
		buttons[7].setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				post = 7;
				colorupdate();
			}
		});
		buttons[8].setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				post = 8;
				colorupdate();
			}
		});
		buttons[9].setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				post = 9;
				colorupdate();
			}
		});
		buttons[10].setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				post = 10;
				colorupdate();
			}
		});
		buttons[11].setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				post = 11;
				colorupdate();
			}
		});
		buttons[12].setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				post = 12;
				colorupdate();
			}
		});
		buttons[13].setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				post = 13;
				colorupdate();
			}
		});
		buttons[14].setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				post = 14;
				colorupdate();
			}
		});
		buttons[15].setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				post = 15;
				colorupdate();
			}
		});
		buttons[16].setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				post = 16;
				colorupdate();
			}
		});
		buttons[17].setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				post = 17;
				colorupdate();
			}
		});
		buttons[18].setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				post = 18;
				colorupdate();
			}
		});
		buttons[19].setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				post = 19;
				colorupdate();
			}
		});
		buttons[20].setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				post = 20;
				colorupdate();
			}
		});
		buttons[21].setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				post = 21;
				colorupdate();
			}
		});
		buttons[22].setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				post = 22;
				colorupdate();
			}
		});
		buttons[23].setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				post = 23;
				colorupdate();
			}
		});
		buttons[24].setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				post = 24;
				colorupdate();
			}
		});
		buttons[25].setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				post = 25;
				colorupdate();
			}
		});
		buttons[26].setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				post = 26;
				colorupdate();
			}
		});
		buttons[27].setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				post = 27;
				colorupdate();
			}
		});
		buttons[28].setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				post = 28;
				colorupdate();
			}
		});
		buttons[29].setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				post = 29;
				colorupdate();
			}
		});
		buttons[30].setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				post = 30;
				colorupdate();
			}
		});
		buttons[31].setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				post = 31;
				colorupdate();
			}
		});
		buttons[32].setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				post = 32;
				colorupdate();
			}
		});
		buttons[33].setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				post = 33;
				colorupdate();
			}
		});
		buttons[34].setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				post = 34;
				colorupdate();
			}
		});
		buttons[35].setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				post = 35;
				colorupdate();
			}
		});
		buttons[36].setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				post = 36;
				colorupdate();
			}
		});
		buttons[37].setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				post = 37;
				colorupdate();
			}
		});
		buttons[38].setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				post = 38;
				colorupdate();
			}
		});
		buttons[39].setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				post = 39;
				colorupdate();
			}
		});
		buttons[40].setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				post = 40;
				colorupdate();
			}
		});
		buttons[41].setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				post = 41;
				colorupdate();
			}
		});
		buttons[42].setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				post = 42;
				colorupdate();
			}
		});
		buttons[43].setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				post = 43;
				colorupdate();
			}
		});
		buttons[44].setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				post = 44;
				colorupdate();
			}
		});
		buttons[45].setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				post = 45;
				colorupdate();
			}
		});
		buttons[46].setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				post = 46;
				colorupdate();
			}
		});
		buttons[47].setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				post = 47;
				colorupdate();
			}
		});
		buttons[48].setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				post = 48;
				colorupdate();
			}
		});
		buttons[49].setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				post = 49;
				colorupdate();
			}
		});
		buttons[50].setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				post = 50;
				colorupdate();
			}
		});
		buttons[51].setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				post = 51;
				colorupdate();
			}
		});
		buttons[52].setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				post = 52;
				colorupdate();
			}
		});
		buttons[53].setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				post = 53;
				colorupdate();
			}
		});
		// Last of the 55 listeners; adding a cell needs another listener like these, with post set
		// to the new index.
		buttons[54].setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				post = 54;
				colorupdate();
			}
		});
		// The same root is also held in the field so later update() calls can query it.
		return root;
    }
	// 声明于全局
	private int choice;	// 0: hiraganaTexts / state2, 1: katakanaTexts / state3
	/**
	 * Sizes parsed from font_t and font_p; textFontSize goes to the script cells on every
	 * update(), readingFontSize only to the reading labels.
	 */
	float readingFontSize, textFontSize;
	ImageView leftImage;
	ImageView rightImage;
	/**
	 * These individual fields are only read when the arrays below are initialized, at which point
	 * they are still null.
	 */
	TextView t0, t1, t2, t3, t4, t5, t6, t7, t8, t9, t10, t11, t12, t13, t14, t15, t16, t17, t18, t19, t20, t21, t22, t23, t24, t25, t26, t27, t28, t29, t30, t31, t32, t33, t34, t35, t36, t37, t38, t39, t40, t41, t42, t43, t44, t45, t46, t47, t48, t49, t50, t51, t52, t53, t54;
	TextView p0, p1, p2, p3, p4, p5, p6, p7, p8, p9, p10, p11, p12, p13, p14, p15, p16, p17, p18, p19, p20, p21, p22, p23, p24, p25, p26, p27, p28, p29, p30, p31, p32, p33, p34, p35, p36, p37, p38, p39, p40, p41, p42, p43, p44, p45, p46, p47, p48, p49, p50, p51, p52, p53, p54;
	ImageView c_0, c_1, c_2, c_3, c_4, c_5, c_6, c_7, c_8, c_9, c_10, c_11, c_12, c_13, c_14, c_15, c_16, c_17, c_18, c_19, c_20, c_21, c_22, c_23, c_24, c_25, c_26, c_27, c_28, c_29, c_30, c_31, c_32, c_33, c_34, c_35, c_36, c_37, c_38, c_39, c_40, c_41, c_42, c_43, c_44, c_45, c_46, c_47, c_48, c_49, c_50, c_51, c_52, c_53, c_54;
	ImageButton b_0, b_1, b_2, b_3, b_4, b_5, b_6, b_7, b_8, b_9, b_10, b_11, b_12, b_13, b_14, b_15, b_16, b_17, b_18, b_19, b_20, b_21, b_22, b_23, b_24, b_25, b_26, b_27, b_28, b_29, b_30, b_31, b_32, b_33, b_34, b_35, b_36, b_37, b_38, b_39, b_40, b_41, b_42, b_43, b_44, b_45, b_46, b_47, b_48, b_49, b_50, b_51, b_52, b_53, b_54;
	/**
	 * At most one player exists at a time; colorupdate() releases the previous one before creating
	 * the next.
	 */
	MediaPlayer player;

	/**
	 * Default all-zero mark string, 55 fields; saved() overwrites it with the current state2
	 * before writing key2.
	 */
	String SAVE2 = "0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0";
	String SAVE3 = "0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0";
	/**
	 * Written unchanged to the "page" preference on every save.
	 */
	private int page = 1;
	/**
	 * Index of the most recently tapped cell, set by each listener just before colorupdate() reads
	 * it.
	 */
	private int post;
	/**
	 * Split results of the saved mark strings, read only during onCreateView to fill state2 and
	 * state3.
	 */
	String save2Parts[], save3Parts[];
	
	/**
	 * Starts as 55 null entries, copied from the null fields above; update() fills each slot with
	 * a found view before using it.
	 */
	TextView[] textViews = {t0, t1, t2, t3, t4, t5, t6, t7, t8, t9, t10, t11, t12, t13, t14, t15, t16, t17, t18, t19, t20, t21, t22, t23, t24, t25, t26, t27, t28, t29, t30, t31, t32, t33, t34, t35, t36, t37, t38, t39, t40, t41, t42, t43, t44, t45, t46, t47, t48, t49, t50, t51, t52, t53, t54};
	/**
	 * Also starts as nulls and is filled during the onCreateView loop, before any text is set on
	 * it.
	 */
	TextView[] readingViews = {p0, p1, p2, p3, p4, p5, p6, p7, p8, p9, p10, p11, p12, p13, p14, p15, p16, p17, p18, p19, p20, p21, p22, p23, p24, p25, p26, p27, p28, p29, p30, p31, p32, p33, p34, p35, p36, p37, p38, p39, p40, p41, p42, p43, p44, p45, p46, p47, p48, p49, p50, p51, p52, p53, p54};
	/**
	 * Filled in onCreateView; update() and colorupdate() depend on this having happened first.
	 */
	ImageView[] colorViews = {c_0, c_1, c_2, c_3, c_4, c_5, c_6, c_7, c_8, c_9, c_10, c_11, c_12, c_13, c_14, c_15, c_16, c_17, c_18, c_19, c_20, c_21, c_22, c_23, c_24, c_25, c_26, c_27, c_28, c_29, c_30, c_31, c_32, c_33, c_34, c_35, c_36, c_37, c_38, c_39, c_40, c_41, c_42, c_43, c_44, c_45, c_46, c_47, c_48, c_49, c_50, c_51, c_52, c_53, c_54};
	/**
	 * Filled in onCreateView just before the listeners are attached by index.
	 */
	ImageButton[] buttons = {b_0, b_1, b_2, b_3, b_4, b_5, b_6, b_7, b_8, b_9, b_10, b_11, b_12, b_13, b_14, b_15, b_16, b_17, b_18, b_19, b_20, b_21, b_22, b_23, b_24, b_25, b_26, b_27, b_28, b_29, b_30, b_31, b_32, b_33, b_34, b_35, b_36, b_37, b_38, b_39, b_40, b_41, b_42, b_43, b_44, b_45, b_46, b_47, b_48, b_49, b_50, b_51, b_52, b_53, b_54};
    
	
    /**
     * Cell texts shown when choice is 0.
     */
    private static int hiraganaTexts[] = {
		R.string.bh0, R.string.bh1, R.string.bh2, R.string.bh3, R.string.bh4,
		R.string.bh5, R.string.bh6, R.string.bh7, R.string.bh8, R.string.bh9,
		R.string.bh10, R.string.bh11, R.string.bh12, R.string.bh13, R.string.bh14,
		R.string.bh15, R.string.bh16, R.string.bh17, R.string.bh18, R.string.bh19,
		R.string.bh20, R.string.bh21, R.string.bh22, R.string.bh23, R.string.bh24,
		R.string.bh25, R.string.bh26, R.string.bh27, R.string.bh28, R.string.bh29,
		R.string.bh30, R.string.bh31, R.string.bh32, R.string.bh33, R.string.bh34,
		R.string.bh35, R.string.bh36, R.string.bh37, R.string.bh38, R.string.bh39,
		R.string.bh40, R.string.bh41, R.string.bh42, R.string.bh43, R.string.bh44,
		R.string.bh45, R.string.bh46, R.string.bh47, R.string.bh48, R.string.bh49,
		R.string.bh50, R.string.bh51, R.string.bh52, R.string.bh53, R.string.bh54,
	};
    /**
     * Cell texts shown when choice is 1, at the same positions as hiraganaTexts.
     */
    private static int katakanaTexts[] = {
		R.string.bk0, R.string.bk1, R.string.bk2, R.string.bk3, R.string.bk4,
		R.string.bk5, R.string.bk6, R.string.bk7, R.string.bk8, R.string.bk9,
		R.string.bk10, R.string.bk11, R.string.bk12, R.string.bk13, R.string.bk14,
		R.string.bk15, R.string.bk16, R.string.bk17, R.string.bk18, R.string.bk19,
		R.string.bk20, R.string.bk21, R.string.bk22, R.string.bk23, R.string.bk24,
		R.string.bk25, R.string.bk26, R.string.bk27, R.string.bk28, R.string.bk29,
		R.string.bk30, R.string.bk31, R.string.bk32, R.string.bk33, R.string.bk34,
		R.string.bk35, R.string.bk36, R.string.bk37, R.string.bk38, R.string.bk39,
		R.string.bk40, R.string.bk41, R.string.bk42, R.string.bk43, R.string.bk44,
		R.string.bk45, R.string.bk46, R.string.bk47, R.string.bk48, R.string.bk49,
		R.string.bk50, R.string.bk51, R.string.bk52, R.string.bk53, R.string.bk54,
	};
    /**
     * Label texts shown under both scripts; one entry per cell.
     */
    private static int readingTexts[] = {
		R.string.br0, R.string.br1, R.string.br2, R.string.br3, R.string.br4,
		R.string.br5, R.string.br6, R.string.br7, R.string.br8, R.string.br9,
		R.string.br10, R.string.br11, R.string.br12, R.string.br13, R.string.br14,
		R.string.br15, R.string.br16, R.string.br17, R.string.br18, R.string.br19,
		R.string.br20, R.string.br21, R.string.br22, R.string.br23, R.string.br24,
		R.string.br25, R.string.br26, R.string.br27, R.string.br28, R.string.br29,
		R.string.br30, R.string.br31, R.string.br32, R.string.br33, R.string.br34,
		R.string.br35, R.string.br36, R.string.br37, R.string.br38, R.string.br39,
		R.string.br40, R.string.br41, R.string.br42, R.string.br43, R.string.br44,
		R.string.br45, R.string.br46, R.string.br47, R.string.br48, R.string.br49,
		R.string.br50, R.string.br51, R.string.br52, R.string.br53, R.string.br54,
	};
    
    /**
     * Ids of the script text views, looked up again each time update() runs.
     */
    private static int textViewIds[] = {
		R.id.t_0, R.id.t_1, R.id.t_2, R.id.t_3, R.id.t_4,
		R.id.t_5, R.id.t_6, R.id.t_7, R.id.t_8, R.id.t_9,
		R.id.t_10, R.id.t_11, R.id.t_12, R.id.t_13, R.id.t_14,
		R.id.t_15, R.id.t_16, R.id.t_17, R.id.t_18, R.id.t_19,
		R.id.t_20, R.id.t_21, R.id.t_22, R.id.t_23, R.id.t_24,
		R.id.t_25, R.id.t_26, R.id.t_27, R.id.t_28, R.id.t_29,
		R.id.t_30, R.id.t_31, R.id.t_32, R.id.t_33, R.id.t_34,
		R.id.t_35, R.id.t_36, R.id.t_37, R.id.t_38, R.id.t_39,
		R.id.t_40, R.id.t_41, R.id.t_42, R.id.t_43, R.id.t_44,
		R.id.t_45, R.id.t_46, R.id.t_47, R.id.t_48, R.id.t_49,
		R.id.t_50, R.id.t_51, R.id.t_52, R.id.t_53, R.id.t_54,
	};
    /**
     * Ids of the mark image views whose drawable shows the cell's 0/1 state.
     */
    private static int colorViewIds[] = {
		R.id.c_0, R.id.c_1, R.id.c_2, R.id.c_3, R.id.c_4,
		R.id.c_5, R.id.c_6, R.id.c_7, R.id.c_8, R.id.c_9,
		R.id.c_10, R.id.c_11, R.id.c_12, R.id.c_13, R.id.c_14,
		R.id.c_15, R.id.c_16, R.id.c_17, R.id.c_18, R.id.c_19,
		R.id.c_20, R.id.c_21, R.id.c_22, R.id.c_23, R.id.c_24,
		R.id.c_25, R.id.c_26, R.id.c_27, R.id.c_28, R.id.c_29,
		R.id.c_30, R.id.c_31, R.id.c_32, R.id.c_33, R.id.c_34,
		R.id.c_35, R.id.c_36, R.id.c_37, R.id.c_38, R.id.c_39,
		R.id.c_40, R.id.c_41, R.id.c_42, R.id.c_43, R.id.c_44,
		R.id.c_45, R.id.c_46, R.id.c_47, R.id.c_48, R.id.c_49,
		R.id.c_50, R.id.c_51, R.id.c_52, R.id.c_53, R.id.c_54,
	};
    /**
     * Ids of the tappable buttons; button i drives mark i and sound i.
     */
    private static int buttonIds[] = {
		R.id.b_0, R.id.b_1, R.id.b_2, R.id.b_3, R.id.b_4,
		R.id.b_5, R.id.b_6, R.id.b_7, R.id.b_8, R.id.b_9,
		R.id.b_10, R.id.b_11, R.id.b_12, R.id.b_13, R.id.b_14,
		R.id.b_15, R.id.b_16, R.id.b_17, R.id.b_18, R.id.b_19,
		R.id.b_20, R.id.b_21, R.id.b_22, R.id.b_23, R.id.b_24,
		R.id.b_25, R.id.b_26, R.id.b_27, R.id.b_28, R.id.b_29,
		R.id.b_30, R.id.b_31, R.id.b_32, R.id.b_33, R.id.b_34,
		R.id.b_35, R.id.b_36, R.id.b_37, R.id.b_38, R.id.b_39,
		R.id.b_40, R.id.b_41, R.id.b_42, R.id.b_43, R.id.b_44,
		R.id.b_45, R.id.b_46, R.id.b_47, R.id.b_48, R.id.b_49,
		R.id.b_50, R.id.b_51, R.id.b_52, R.id.b_53, R.id.b_54,
	};
    /**
     * Ids of the reading label views.
     */
    private static int readingViewIds[] = {
		R.id.p_0, R.id.p_1, R.id.p_2, R.id.p_3, R.id.p_4,
		R.id.p_5, R.id.p_6, R.id.p_7, R.id.p_8, R.id.p_9,
		R.id.p_10, R.id.p_11, R.id.p_12, R.id.p_13, R.id.p_14,
		R.id.p_15, R.id.p_16, R.id.p_17, R.id.p_18, R.id.p_19,
		R.id.p_20, R.id.p_21, R.id.p_22, R.id.p_23, R.id.p_24,
		R.id.p_25, R.id.p_26, R.id.p_27, R.id.p_28, R.id.p_29,
		R.id.p_30, R.id.p_31, R.id.p_32, R.id.p_33, R.id.p_34,
		R.id.p_35, R.id.p_36, R.id.p_37, R.id.p_38, R.id.p_39,
		R.id.p_40, R.id.p_41, R.id.p_42, R.id.p_43, R.id.p_44,
		R.id.p_45, R.id.p_46, R.id.p_47, R.id.p_48, R.id.p_49,
		R.id.p_50, R.id.p_51, R.id.p_52, R.id.p_53, R.id.p_54,
	};
    
    /**
     * Sound played after a tap on cell i; entries set to s_empty are still created and started by
     * colorupdate() like any other.
     */
    private static int audioIds[] = {
		R.raw.sb0, R.raw.sb1, R.raw.sb2, R.raw.sb3, R.raw.sb4,
		R.raw.s_empty,R.raw.s_empty, R.raw.s_empty, R.raw.s_empty, R.raw.s_empty,
		R.raw.sb10,R.raw.sb11, R.raw.sb12, R.raw.sb13, R.raw.sb14,
		R.raw.s_empty,R.raw.s_empty, R.raw.s_empty, R.raw.s_empty, R.raw.s_empty,
		R.raw.sb20, R.raw.sb21, R.raw.sb22, R.raw.sb23, R.raw.sb24,
		R.raw.s_empty,R.raw.s_empty, R.raw.s_empty, R.raw.s_empty, R.raw.s_empty,
		R.raw.sb30, R.raw.sb31, R.raw.sb32, R.raw.sb33, R.raw.sb34,
		R.raw.s_empty,R.raw.s_empty, R.raw.s_empty, R.raw.s_empty, R.raw.s_empty,
		R.raw.sb40, R.raw.sb41, R.raw.sb42, R.raw.sb43, R.raw.sb44,
		R.raw.s_empty,R.raw.s_empty, R.raw.s_empty, R.raw.s_empty, R.raw.s_empty,
		R.raw.s_empty,R.raw.s_empty, R.raw.s_empty, R.raw.s_empty, R.raw.s_empty,
	};

    /**
     * Mark images indexed by state value: entry 0 for an unmarked cell, entry 1 for a marked one.
     */
    private static int colorDrawables[] = {
		R.drawable.c0, R.drawable.c1,
	};
    /**
     * Marks for the choice-0 and choice-1 sets; both are kept and saved regardless of which set is
     * showing.
     */
    int state2[] = new int[55];
    int state3[] = new int[55];
    
    /**
     * Repaints every cell for the current choice: it binds each text view, applies textFontSize,
     * sets the script text and sets the mark image from that set's state.
     */
    private void update(){
		// Only 0 and 1 are handled; any other choice leaves the text views and marks as they were.
		switch (choice) {
	    case 0:
	    	for (int i = 0; i <= 54; i++) {
				textViews[i] = (TextView)root.findViewById(textViewIds[i]);
				textViews[i].setTextSize(textFontSize);
				textViews[i].setText(hiraganaTexts[i]);
				colorViews[i].setImageDrawable(getResources().getDrawable(colorDrawables[state2[i]]));
			}
	    	// Full alpha 255 marks the active side and 100 dims the other, so with choice 0 the
	    	// left image is bright and the right one faded.
	    	leftImage.setAlpha(255);
			rightImage.setAlpha(100);
	    	break;
	    case 1:
	    	for (int i = 0; i <= 54; i++) {
				textViews[i] = (TextView)root.findViewById(textViewIds[i]);
				textViews[i].setTextSize(textFontSize);
				textViews[i].setText(katakanaTexts[i]);
				colorViews[i].setImageDrawable(getResources().getDrawable(colorDrawables[state3[i]]));
			}
			rightImage.setAlpha(255);
			leftImage.setAlpha(100);
	    	break;
		}
	}
		
	/**
	 * Handles a tap on cell post: it frees the old sound, flips that cell's mark in the active
	 * set, persists both sets and starts the cell's sound.
	 */
	private void colorupdate() {
		// Releasing before creating keeps only one player alive, so a quick second tap stops the
		// first sound instead of overlapping it.
		if (player != null) {
			player.release();
			player = null;
		}
		// With a choice other than 0 or 1 no mark is toggled or saved, but the sound below is
		// still played.
		switch (choice) {
	    case 0:
	    	// Toggle example: choice 0, post 3, state2[3] is 0, so cell 3 gets colorDrawables[1],
	    	// state2[3] becomes 1, the state is saved and audioIds[3] plays.
	    	if (state2[post] == 0) {
				colorViews[post].setImageDrawable(getResources().getDrawable(colorDrawables[1]));
				state2[post] = 1;
			} else {
				colorViews[post].setImageDrawable(getResources().getDrawable(colorDrawables[0]));
				state2[post] = 0;
			}
	    	// Saves right after each toggle, so the stored marks never lag the screen by more than
	    	// the current tap.
	    	saved();
	    	break;
	    case 1:
	    	if (state3[post] == 0) {
				colorViews[post].setImageDrawable(getResources().getDrawable(colorDrawables[1]));
				state3[post] = 1;
			} else {
				colorViews[post].setImageDrawable(getResources().getDrawable(colorDrawables[0]));
				state3[post] = 0;
			}
	    	saved();
	    	break;
		}
		// Created per tap from the activity context, and kept in the field so the next tap or
		// onDestroy can release it.
		player = MediaPlayer.create(getActivity(), audioIds[post]);
		player.start();
	}
	
	/**
	 * Releases the last tapped cell's player, which nothing else frees once the fragment goes.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (player != null) {
			player.release();
			player = null;
		}
	}
	
	/**
	 * Rebuilds both mark strings from the arrays and writes them, along with choice and page, to
	 * the default preferences.
	 */
	private void saved() {
		// Produces 55 values joined by 54 colons, for example "0:1:0:…:0" when only state2[1] is
		// set; onCreateView splits it back with the same separator.
		SAVE2 = state2[0]+":"+state2[1]+":"+state2[2]+":"+state2[3]+":"+state2[4]+":"+state2[5]+":"+state2[6]+":"+state2[7]+":"+state2[8]+":"+state2[9]+":"+state2[10]+":"+state2[11]+":"+state2[12]+":"+state2[13]+":"+state2[14]+":"+state2[15]+":"+state2[16]+":"+state2[17]+":"+state2[18]+":"+state2[19]+":"+state2[20]+":"+state2[21]+":"+state2[22]+":"+state2[23]+":"+state2[24]+":"+state2[25]+":"+state2[26]+":"+state2[27]+":"+state2[28]+":"+state2[29]+":"+state2[30]+":"+state2[31]+":"+state2[32]+":"+state2[33]+":"+state2[34]+":"+state2[35]+":"+state2[36]+":"+state2[37]+":"+state2[38]+":"+state2[39]+":"+state2[40]+":"+state2[41]+":"+state2[42]+":"+state2[43]+":"+state2[44]+":"+state2[45]+":"+state2[46]+":"+state2[47]+":"+state2[48]+":"+state2[49]+":"+state2[50]+":"+state2[51]+":"+state2[52]+":"+state2[53]+":"+state2[54];
		// Both sets are rebuilt on every save, so the inactive set is written back unchanged.
		SAVE3 = state3[0]+":"+state3[1]+":"+state3[2]+":"+state3[3]+":"+state3[4]+":"+state3[5]+":"+state3[6]+":"+state3[7]+":"+state3[8]+":"+state3[9]+":"+state3[10]+":"+state3[11]+":"+state3[12]+":"+state3[13]+":"+state3[14]+":"+state3[15]+":"+state3[16]+":"+state3[17]+":"+state3[18]+":"+state3[19]+":"+state3[20]+":"+state3[21]+":"+state3[22]+":"+state3[23]+":"+state3[24]+":"+state3[25]+":"+state3[26]+":"+state3[27]+":"+state3[28]+":"+state3[29]+":"+state3[30]+":"+state3[31]+":"+state3[32]+":"+state3[33]+":"+state3[34]+":"+state3[35]+":"+state3[36]+":"+state3[37]+":"+state3[38]+":"+state3[39]+":"+state3[40]+":"+state3[41]+":"+state3[42]+":"+state3[43]+":"+state3[44]+":"+state3[45]+":"+state3[46]+":"+state3[47]+":"+state3[48]+":"+state3[49]+":"+state3[50]+":"+state3[51]+":"+state3[52]+":"+state3[53]+":"+state3[54];
		SharedPreferences app_preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
		SharedPreferences.Editor editor = app_preferences.edit();
		editor.putString("key2", SAVE2);
		editor.putString("key3", SAVE3);
		// Rewriting type keeps the stored choice equal to what onCreateView last read.
		editor.putInt("type", choice);
		editor.putInt("page", page);
		// commit() writes synchronously and returns only after the values are stored, so the next
		// onCreateView reads the updated marks.
		editor.commit();
	}
}
