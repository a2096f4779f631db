/*
 * Runs a kana learning and quiz screen: a three-page pager for browsing, and a four-choice test
 * that draws its questions from the index range of the current page. A question is an index from 0
 * to 103 that selects the same entry in the hiragana, katakana, romaji and sound tables. A wrong
 * answer sets a flag in one of six 55-slot arrays, chosen by script and by block, and saveMis
 * writes those arrays to default shared preferences as colon-separated strings, together with the
 * script choice and the page. loadMis must run before anything that reaches saveMis, because
 * saveMis writes whatever the arrays hold at that moment. In test mode, startQ and check
 * alternate: check grades the tap and then calls startQ for the next question straight away.
 */
package com.dallanor.kana;

import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * Single activity that holds the state of both modes. The fields below are shared by the click
 * listeners, the page listener and the helper methods, all of which run on the UI thread.
 */
public class Kana extends FragmentActivity  {
	SharedPreferences app_preferences;
	/**
	 * Default record used by loadMis when key0 is missing or empty. saveMis overwrites this field
	 * with the serialized arr0, so after the first save it holds the last written record rather
	 * than zeros. SAVE1 to SAVE5 play the same role for key1 to key5.
	 */
	String SAVE0 = "0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0"
			+ ":0:0:0:0:0:0:0";
	String SAVE1 = "0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0"
			+ ":0:0:0:0:0:0:0";
	String SAVE2 = "0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0"
			+ ":0:0:0:0:0:0:0";
	String SAVE3 = "0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0"
			+ ":0:0:0:0:0:0:0";
	String SAVE4 = "0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0"
			+ ":0:0:0:0:0:0:0";
	String SAVE5 = "0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0"
			+ ":0:0:0:0:0:0:0";
	/**
	 * Split results of the stored records. loadMis parses fields 0 to 54 of each into the matching
	 * arr array, so every record must have at least 55 fields.
	 */
	String [] savedRecord0;
	String [] savedRecord1;
	String [] savedRecord2;
	String [] savedRecord3;
	String [] savedRecord4;
	String [] savedRecord5;
	
	/**
	 * 0 while the learn views are shown, 1 while the test view is shown; only the switch button
	 * changes it.
	 */
	int mode = 0;
    /**
     * Inclusive bounds of the question indices for the current page: 0-45, 46-70 or 71-103. They
     * are set together with page in onCreate and in the page listener. startQ takes four distinct
     * indices from this range, so it must contain at least four.
     */
    int low = 0;
    int high = 45;
    /**
     * Script choice: 0 uses hiraganaStringIds and the even-numbered flag arrays, 1 uses
     * katakanaStringIds and the odd-numbered ones. It is persisted under "type" by saveMis.
     */
    int post = 0;
    /**
     * Correct answers and total answers in the current test. check increments them, and leaving
     * test mode sets both back to zero.
     */
    int point = 0;
    int answerCount = 0;
    /**
     * Current pager page, 0 to 2. saveMis persists it under "page" and onCreate restores it from
     * there.
     */
    int page=0;                         
    int intScreenY;
    String scaleText;
    String fontTitleText;
    String fontPointText;
	/**
	 * Text sizes computed in onCreate from the screen height and density: t is used for titles,
	 * the score and the answers, q for the question and the correct-answer text, s for the start
	 * button, and p is only written to preferences.
	 */
	float font_t;
    float font_p;
    float font_q;
    float font_s;
	/**
	 * Position, 0 to 3, of the correct answer within arrQ and therefore within the four answer
	 * buttons.
	 */
	int order;
	/**
	 * Direction of the question. A non-zero value, three of the four possible draws, shows a kana
	 * question with romaji answers; zero shows a romaji question with kana answers.
	 */
	int roman;
    /**
     * Position of the tapped button, set by its listener just before check compares it with order.
     */
    int press;
    /**
     * Stored "no" value: 0 makes firstView open the help view, and onCreate saves 1 right after
     * that check.
     */
    int Fstart;
	/**
	 * The four distinct question indices of the current question. arrQ[order] is the correct one.
	 */
	int[] arrQ;
	/**
	 * Flags of 0 or 1, stored at the slot that mistake gives for a question index. For post 0,
	 * check writes arr0, arr2 and arr4 for the blocks 0-45, 46-70 and 71-103; for post 1 it writes
	 * arr1, arr3 and arr5. Each array has 55 slots, 0 to 54.
	 */
	int [] arr0 = new int[55];
	int [] arr1 = new int[55];
	int [] arr2 = new int[55];
	int [] arr3 = new int[55];
	int [] arr4 = new int[55];
	int [] arr5 = new int[55];
	
	private ViewPager _mViewPager;
	private ViewPagerAdapter _adapter;
	private AdView adView;
	
	/**
	 * Holds the sound of the last wrong answer. check and onPause release it before it is replaced
	 * or the activity pauses, so at most one player is alive.
	 */
	MediaPlayer player;
	
	String country = Locale.getDefault().getCountry();
	
	View l_view;
	View t_view;
	View f_view;
	View learn_btnView;
	View ans;
	View start;
	
	TextView score_txt;
	TextView questTxt;
	TextView wrongTxt;
	TextView ansTxt0;
	TextView ansTxt1;
	TextView ansTxt2;
	TextView ansTxt3;
	/**
	 * The initializer copies the four ansTxt fields while they are still null. onCreate then
	 * stores the views directly into the array entries, so the answer texts are reached only
	 * through this array.
	 */
	TextView [] ansTxt={ansTxt0,ansTxt1,ansTxt2,ansTxt3};
	TextView h1;
	TextView h2;
	TextView h4;
	TextView h6;
	TextView h8;
	TextView ran;
	
	ImageButton switch_btn;
	ImageButton firstBtn;
	ImageButton help;
	ImageButton clear;
	ImageButton ansBtn0;
	ImageButton ansBtn1;
	ImageButton ansBtn2;
	ImageButton ansBtn3;
	ImageButton btn_L;
	ImageButton btn_R;
	ImageButton btn_L2;
	ImageButton btn_R2;
	ImageView tHead;	
	ImageView i_L;
	ImageView i_R;
	ImageView mark;
	Button start_btn1;
	
	Animation animat_out;
	Animation animat_in;
	
   /**
    * Maps a question index to its text resource. Entries 0-45, 46-70 and 71-103 form the three
    * blocks that pages 0, 1 and 2 cover. The katakana, romaji and sound tables keep the same
    * order, so one index picks matching entries in all four.
    */
   private static int [] hiraganaStringIds={
	   	R.string.ah0,
	   	R.string.ah1,
	   	R.string.ah2,
	   	R.string.ah3,
	   	R.string.ah4,
	   	R.string.ah5,
	   	R.string.ah6,
	   	R.string.ah7,
	   	R.string.ah8,
	   	R.string.ah9,
	   	R.string.ah10,
	   	R.string.ah11,
	   	R.string.ah12,
	   	R.string.ah13,
	   	R.string.ah14,
	   	R.string.ah15,
	   	R.string.ah16,
	   	R.string.ah17,
	   	R.string.ah18,
	   	R.string.ah19,
	   	R.string.ah20,
	   	R.string.ah21,
	   	R.string.ah22,
	   	R.string.ah23,
	   	R.string.ah24,
	   	R.string.ah25,
	   	R.string.ah26,
	   	R.string.ah27,
	   	R.string.ah28,
	   	R.string.ah29,
	   	R.string.ah30,
	   	R.string.ah31,
	   	R.string.ah32,
	   	R.string.ah33,
	   	R.string.ah34,
	   	R.string.ah35,
	   	R.string.ah37,
	   	R.string.ah39,
	   	R.string.ah40,
	   	R.string.ah41,
	   	R.string.ah42,
	   	R.string.ah43,
	   	R.string.ah44,
	   	R.string.ah45,
	   	R.string.ah47,
	   	R.string.ah49,
	   	R.string.bh0,
	   	R.string.bh1,
	   	R.string.bh2,
	   	R.string.bh3,
	   	R.string.bh4,
	   	R.string.bh10,
	   	R.string.bh11,
	   	R.string.bh12,
	   	R.string.bh13,
	   	R.string.bh14,
	   	R.string.bh20,
	   	R.string.bh21,
	   	R.string.bh22,
	   	R.string.bh23,
	   	R.string.bh24,
	   	R.string.bh30,
	   	R.string.bh31,
	   	R.string.bh32,
	   	R.string.bh33,
	   	R.string.bh34,
	   	R.string.bh40,
	   	R.string.bh41,
	   	R.string.bh42,
	   	R.string.bh43,
	   	R.string.bh44,
	   	R.string.ch0,
		R.string.ch2,                                                              
		R.string.ch4,
		R.string.ch5,
		R.string.ch7,
		R.string.ch9,
		R.string.ch10,
		R.string.ch12,
		R.string.ch14,
		R.string.ch15,
		R.string.ch17,
		R.string.ch19,
		R.string.ch20,
		R.string.ch22,
		R.string.ch24,
		R.string.ch25,
		R.string.ch27,
		R.string.ch29,
		R.string.ch30,
		R.string.ch32,
		R.string.ch34,
		R.string.ch35,
		R.string.ch37,
		R.string.ch39,
		R.string.ch40,
		R.string.ch42,
		R.string.ch44,
		R.string.ch45,
		R.string.ch47,
		R.string.ch49,
		R.string.ch50,
		R.string.ch52,
		R.string.ch54
    };
   /**
    * Katakana counterpart of hiraganaStringIds, used wherever post is 1.
    */
   private static int [] katakanaStringIds={
       	R.string.ak0,
       	R.string.ak1,
       	R.string.ak2,
       	R.string.ak3,
       	R.string.ak4,
       	R.string.ak5,
       	R.string.ak6,
       	R.string.ak7,
       	R.string.ak8,
       	R.string.ak9,
       	R.string.ak10,
       	R.string.ak11,
       	R.string.ak12,
       	R.string.ak13,
       	R.string.ak14,
       	R.string.ak15,
       	R.string.ak16,
       	R.string.ak17,
       	R.string.ak18,
       	R.string.ak19,
       	R.string.ak20,
       	R.string.ak21,
       	R.string.ak22,
       	R.string.ak23,
       	R.string.ak24,
       	R.string.ak25,
       	R.string.ak26,
       	R.string.ak27,
       	R.string.ak28,
       	R.string.ak29,
       	R.string.ak30,
       	R.string.ak31,
       	R.string.ak32,
       	R.string.ak33,
       	R.string.ak34,
       	R.string.ak35,
       	R.string.ak37,
       	R.string.ak39,
       	R.string.ak40,
       	R.string.ak41,
       	R.string.ak42,
       	R.string.ak43,
       	R.string.ak44,
       	R.string.ak45,
       	R.string.ak47,
       	R.string.ak49,
       	R.string.bk0,
       	R.string.bk1,
       	R.string.bk2,
       	R.string.bk3,
       	R.string.bk4,
       	R.string.bk10,
       	R.string.bk11,
       	R.string.bk12,
       	R.string.bk13,
       	R.string.bk14,
       	R.string.bk20,
       	R.string.bk21,
       	R.string.bk22,
       	R.string.bk23,
       	R.string.bk24,
       	R.string.bk30,
       	R.string.bk31,
       	R.string.bk32,
       	R.string.bk33,
       	R.string.bk34,
       	R.string.bk40,
       	R.string.bk41,
       	R.string.bk42,
       	R.string.bk43,
       	R.string.bk44,
       	R.string.ck0,
    	R.string.ck2,                                                              
    	R.string.ck4,
    	R.string.ck5,
    	R.string.ck7,
    	R.string.ck9,
    	R.string.ck10,
    	R.string.ck12,
    	R.string.ck14,
    	R.string.ck15,
    	R.string.ck17,
    	R.string.ck19,
    	R.string.ck20,
    	R.string.ck22,
    	R.string.ck24,
    	R.string.ck25,
    	R.string.ck27,
    	R.string.ck29,
    	R.string.ck30,
    	R.string.ck32,
    	R.string.ck34,
    	R.string.ck35,
    	R.string.ck37,
    	R.string.ck39,
    	R.string.ck40,
    	R.string.ck42,
    	R.string.ck44,
    	R.string.ck45,
    	R.string.ck47,
    	R.string.ck49,
    	R.string.ck50,
    	R.string.ck52,
    	R.string.ck54
   };
   
   /**
    * Romaji for each question index. It supplies the answers when roman is non-zero and the
    * question when roman is zero.
    */
   private static int [] romajiStringIds={
       	R.string.ar0,
       	R.string.ar1,
       	R.string.ar2,
       	R.string.ar3,
       	R.string.ar4,
       	R.string.ar5,
       	R.string.ar6,
       	R.string.ar7,
       	R.string.ar8,
       	R.string.ar9,
       	R.string.ar10,
       	R.string.ar11,
       	R.string.ar12,
       	R.string.ar13,
       	R.string.ar14,
       	R.string.ar15,
       	R.string.ar16,
       	R.string.ar17,
       	R.string.ar18,
       	R.string.ar19,
       	R.string.ar20,
       	R.string.ar21,
       	R.string.ar22,
       	R.string.ar23,
       	R.string.ar24,
       	R.string.ar25,
       	R.string.ar26,
       	R.string.ar27,
       	R.string.ar28,
       	R.string.ar29,
       	R.string.ar30,
       	R.string.ar31,
       	R.string.ar32,
       	R.string.ar33,
       	R.string.ar34,
       	R.string.ar35,
       	R.string.ar37,
       	R.string.ar39,
       	R.string.ar40,
       	R.string.ar41,
       	R.string.ar42,
       	R.string.ar43,
       	R.string.ar44,
       	R.string.ar45,
       	R.string.ar47,
       	R.string.ar49,
       	R.string.br0,
       	R.string.br1,
       	R.string.br2,
       	R.string.br3,
       	R.string.br4,
       	R.string.br10,
       	R.string.br11,
       	R.string.br12,
       	R.string.br13,
       	R.string.br14,
       	R.string.br20,
       	R.string.br21,
       	R.string.br22,
       	R.string.br23,
       	R.string.br24,
       	R.string.br30,
       	R.string.br31,
       	R.string.br32,
       	R.string.br33,
       	R.string.br34,
       	R.string.br40,
       	R.string.br41,
       	R.string.br42,
       	R.string.br43,
       	R.string.br44,
       	R.string.cr0,
    	R.string.cr2,                                                              
    	R.string.cr4,
    	R.string.cr5,
    	R.string.cr7,
    	R.string.cr9,
    	R.string.cr10,
    	R.string.cr12,
    	R.string.cr14,
    	R.string.cr15,
    	R.string.cr17,
    	R.string.cr19,
    	R.string.cr20,
    	R.string.cr22,
    	R.string.cr24,
    	R.string.cr25,
    	R.string.cr27,
    	R.string.cr29,
    	R.string.cr30,
    	R.string.cr32,
    	R.string.cr34,
    	R.string.cr35,
    	R.string.cr37,
    	R.string.cr39,
    	R.string.cr40,
    	R.string.cr42,
    	R.string.cr44,
    	R.string.cr45,
    	R.string.cr47,
    	R.string.cr49,
    	R.string.cr50,
    	R.string.cr52,
    	R.string.cr54
   };
   /**
    * Sound played for the correct question after a wrong answer. It is indexed exactly like the
    * string tables: 46 entries, then 25, then 33.
    */
   private static int [] corr_sound={
   		R.raw.sa0,R.raw.sa1,R.raw.sa2,R.raw.sa3,R.raw.sa4,R.raw.sa5,R.raw.sa6,R.raw.sa7,R.raw.sa8,R.raw.sa9,R.raw.sa10,R.raw.sa11,R.raw.sa12,R.raw.sa13,R.raw.sa14,R.raw.sa15,R.raw.sa16,R.raw.sa17,R.raw.sa18,R.raw.sa19,R.raw.sa20,R.raw.sa21,R.raw.sa22,R.raw.sa23,R.raw.sa24,R.raw.sa25,R.raw.sa26,R.raw.sa27,R.raw.sa28,R.raw.sa29,R.raw.sa30,R.raw.sa31,R.raw.sa32,R.raw.sa33,R.raw.sa34,R.raw.sa35,R.raw.sa37,R.raw.sa39,R.raw.sa40,R.raw.sa41,R.raw.sa42,R.raw.sa43,R.raw.sa44,R.raw.sa45,R.raw.sa47,R.raw.sa49,
   		R.raw.sb0,R.raw.sb1,R.raw.sb2,R.raw.sb3,R.raw.sb4,R.raw.sb10,R.raw.sb11,R.raw.sb12,R.raw.sb13,R.raw.sb14,R.raw.sb20,R.raw.sb21,R.raw.sb22,R.raw.sb23,R.raw.sb24,R.raw.sb30,R.raw.sb31,R.raw.sb32,R.raw.sb33,R.raw.sb34,R.raw.sb40,R.raw.sb41,R.raw.sb42,R.raw.sb43,R.raw.sb44,
   		R.raw.sc0,R.raw.sc2,R.raw.sc4,R.raw.sc5,R.raw.sc7,R.raw.sc9,R.raw.sc10,R.raw.sc12,R.raw.sc14,R.raw.sc15,R.raw.sc17,R.raw.sc19,R.raw.sc20,R.raw.sc22,R.raw.sc24,R.raw.sc25,R.raw.sc27,R.raw.sc29,R.raw.sc30,R.raw.sc32,R.raw.sc34,R.raw.sc35,R.raw.sc37,R.raw.sc39,R.raw.sc40,R.raw.sc42,R.raw.sc44,R.raw.sc45,R.raw.sc47,R.raw.sc49,R.raw.sc50,R.raw.sc52,R.raw.sc54
   };
   // question index -> slot in the saved mistake records
   private static int [] mistake={
	   	0,
   		1,2,3,4,5,6,7,
   		8,9,10,11,12,13,14,
   		15,16,17,18,19,20,21,
   		22,23,24,25,26,27,28,
   		29,30,31,32,33,34,35,
   		37,39,40,41,42,43,44,
   		45,47,49,
   		
   		0,1,2,3,4,
   		10,11,12,13,14,
   		20,21,22,23,24,
   		30,31,32,33,34,
   		40,41,42,43,44,
   		
   		0,2,4,5,7,9,10,12,
   		14,15,17,19,20,22,24,
   		25,27,29,30,32,34,35,
   		37,39,40,42,44,45,47,
   		49,50,52,54
       }; 
   
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
       
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        
        // Banner ad built in code and added to the adx layout. onPause, onResume and onDestroy
        // forward the lifecycle to it.
        adView = new AdView(this);
  	    adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
  	    adView.setAdSize(AdSize.BANNER);
  	    // 広告をロード.
  	    LinearLayout layout = (LinearLayout)findViewById(R.id.adx);        
  	        // 父ビューに広告ビューを追加.
  	    layout.addView(adView);
  	    AdRequest adRequest = new AdRequest.Builder().build();
  	    adView.loadAd(adRequest);
  	    
  	    // Restores the script, the page and the "no" value, then the flags. loadMis has to come
  	    // before setUpView and postChange below, because both call saveMis, which would otherwise
  	    // write the still-zero arrays over the stored records.
  	    app_preferences = PreferenceManager.getDefaultSharedPreferences(this);
  	    post = app_preferences.getInt("type", 0);
  	    page = app_preferences.getInt("page", 0);
  	    Fstart = app_preferences.getInt("no", 0);
  	    loadMis();
        DisplayMetrics dm = new DisplayMetrics();
        float scale = getResources().getDisplayMetrics().density;
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        intScreenY   = dm.heightPixels;
        // Sizes scale with the screen height and are multiplied by 1.5 divided by density before
        // being passed to setTextSize, which takes sp. For example, at 1920 px and density 3.0,
        // font_t is 1920 × 0.025 × 0.5 = 24, font_q is 115.2 and font_s is 76.8.
        font_t = intScreenY* 0.025F * (1.5F/scale);
        font_p = intScreenY* 0.011F * (1.5F/scale);     
        font_q = intScreenY* 0.12F * (1.5F/scale);
        font_s = intScreenY* 0.08F * (1.5F/scale);
        scaleText = String.valueOf(scale);
        fontTitleText = String.valueOf(font_t);
        fontPointText = String.valueOf(font_p);
        l_view=this.findViewById(R.id.learn);
        t_view=this.findViewById(R.id.test);
        f_view=this.findViewById(R.id.f_view);
        learn_btnView=this.findViewById(R.id.learn_btnView);
        i_L=(ImageView)findViewById(R.id.i_L);
        i_R=(ImageView)findViewById(R.id.i_R);
        ans=this.findViewById(R.id.ans);
        start=this.findViewById(R.id.start);
        score_txt = (TextView)findViewById(R.id.score_txt);
        questTxt = (TextView) findViewById(R.id.questTxt);
        wrongTxt = (TextView) findViewById(R.id.wrongTxt);
        ansTxt[0] = (TextView)findViewById(R.id.ansTxt0);
        ansTxt[1] = (TextView)findViewById(R.id.ansTxt1);
        ansTxt[2] = (TextView)findViewById(R.id.ansTxt2);
        ansTxt[3] = (TextView)findViewById(R.id.ansTxt3);
        h1 = (TextView)findViewById(R.id.h1);
        h2 = (TextView)findViewById(R.id.h2);
        h4 = (TextView)findViewById(R.id.h4);
        h6 = (TextView)findViewById(R.id.h6);
        h8 = (TextView)findViewById(R.id.h8);
        mark=(ImageView)findViewById(R.id.mark);
        tHead=(ImageView)findViewById(R.id.tHead);
        animat_out = AnimationUtils.loadAnimation(this, R.anim.out);
        animat_in = AnimationUtils.loadAnimation(this, R.anim.in);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // The test view starts hidden, matching mode 0.
        t_view.setVisibility(View.INVISIBLE);
        
        // f_viewを呼び出す(初期起動時のみ)
        firstView();
        // firstView has already read the stored value, so saving 1 here keeps the help view from
        // opening by itself on later launches.
        Fstart = 1;
        saved();
		
        //ViewPager生成        
        setUpView();
        
        // setTab needs the pager that setUpView has just looked up. Because the listener is
        // attached after setCurrentItem, the restored page is handled by the switch below and not
        // by onPageSelected.
        setTab();
        
        // Dims the image of the script that is not chosen, then saves the flags, post and page.
        postChange();
        {
        	questTxt.setTextSize(font_q);
        	wrongTxt.setTextSize(font_q);
        	score_txt.setTextSize(font_t);
        	h1.setTextSize(font_t);
        	h2.setTextSize(font_t);
        	h4.setTextSize(font_t);
        	h6.setTextSize(font_t);
        	h8.setTextSize(font_t);
        }
        
        // Mirrors onPageSelected for the restored page, setting the header image, the visible tab
        // marker and the question range. For any other page value, low and high keep their
        // defaults of 0 and 45.
        switch(page){
		case 0:
			tHead.setImageDrawable(getResources().getDrawable(R.drawable.h0));
			pageReset();
			findViewById(R.id.first_tab).setVisibility(View.VISIBLE);
			low = 0;
    	    high = 45;
			break;
		case 1:
			tHead.setImageDrawable(getResources().getDrawable(R.drawable.h1));
			pageReset();
			findViewById(R.id.second_tab).setVisibility(View.VISIBLE);
			low = 46;
    	    high = 70;
			break;
		case 2:
			tHead.setImageDrawable(getResources().getDrawable(R.drawable.h2));
			pageReset();
			findViewById(R.id.third_tab).setVisibility(View.VISIBLE);
			low = 71;
    	    high = 103;
			break;
		default:
			break;
        }
        // 以下はリスナー
        // learn / test mode switch
        switch_btn = (ImageButton) findViewById(R.id.switch_btn);
        switch_btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Entering the test re-reads post and the flags from preferences, which the learn
				// screen saved through setUpView or postChange, then shows only the start button.
				// Leaving the test clears the score and calls setUpView, which saves the flags
				// check set during the test and attaches a new pager adapter.
				switch (mode) {
				case 0:
					post = app_preferences.getInt("type", 0);
					loadMis();
					postChange();
					t_view.setVisibility(View.VISIBLE);
					l_view.setVisibility(View.INVISIBLE);
					learn_btnView.setVisibility(View.INVISIBLE);
					reset();
					mode = 1;
					break;
				case 1:
					t_view.setVisibility(View.INVISIBLE);
					l_view.setVisibility(View.VISIBLE);
					learn_btnView.setVisibility(View.VISIBLE);
					score_txt.setText(String.valueOf(""));
					mode = 0;
					point = 0;
		            answerCount = 0;
		            setUpView();
					break;
				}
			}
		});
        // Startボタンリスナー
        {
	        start_btn1 = (Button)findViewById(R.id.start_btn);
	        start_btn1.setTextSize(font_s);
	        start_btn1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Each tap on the start button shows the question and answer views and draws
					// the first question.
					startQ();
				}
			});
        }
        {
	        ansBtn0 = (ImageButton)findViewById(R.id.ansBtn0);
	        ansBtn0.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Each answer button stores its position 0 to 3 in press before check grades
					// it, so the four listeners differ only in that value.
					press=0;
					check();
				}
			});
        }
        {
	        ansBtn1 = (ImageButton)findViewById(R.id.ansBtn1);
	        ansBtn1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					press=1;
					check();
				}
			});
        }
        {
	        ansBtn2 = (ImageButton)findViewById(R.id.ansBtn2);
	        ansBtn2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					press=2;
					check();
				}
			});
        }
        {
	        ansBtn3 = (ImageButton)findViewById(R.id.ansBtn3);
	        ansBtn3.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					press=3;
					check();
				}
			});
        
        }
        
        {
        	btn_L = (ImageButton)findViewById(R.id.btn_L);
        	btn_L.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Switches the script on the learn screen. postChange updates both script
					// images and saves post.
					post = 0;
					postChange();
				}
			});
        }
        {
        	btn_R = (ImageButton)findViewById(R.id.btn_R);
        	btn_R.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					post = 1;
					postChange();
				}
			});
        }
        {
        	btn_L2 = (ImageButton)findViewById(R.id.btn_L2);
        	btn_L2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Switches the script from the second button pair. The flags are re-read, then
					// setUpView saves post and attaches a new adapter; i_L and i_R keep their
					// alpha here.
					post = 0;
					loadMis();
					setUpView();
				}
			});
        }
        {
        	btn_R2 = (ImageButton)findViewById(R.id.btn_R2);
        	btn_R2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					post = 1;
					loadMis();
					setUpView();
				}
			});
        }
        
        firstBtn = (ImageButton)findViewById(R.id.firstBtn);
        firstBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Hides the help view; the help button and menu item 1 show it again.
				f_view.setVisibility(View.INVISIBLE);	
			}
		});
        help = (ImageButton)findViewById(R.id.helpBtn);
        help.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				f_view.setVisibility(View.VISIBLE);	
			}
		});
        clear = (ImageButton)findViewById(R.id.clearBtn);
        clear.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				// Zeros all 55 slots of the six flag arrays, then setUpView saves the zeros and
				// attaches a new adapter. The Reset menu item runs the same steps.
				int i=0;	        	
	        	while(i<=54){
	        		arr0[i]=0;
	        		arr1[i]=0;
	        		arr2[i]=0;
	        		arr3[i]=0;
	        		arr4[i]=0;
	        		arr5[i]=0;
	        		i++;
	        	}
	        	setUpView();
	        	Toast.makeText(Kana.this, R.string.cleared,
	        			Toast.LENGTH_SHORT).show();
			}
        	
        });
        } 
    
    /**
     * Reads the six flag records, so that a mark a grid cell stored is not overwritten by an
     * older copy on the next saveMis.
     */
    private void loadMis(){
        // A missing key returns "" and falls back to the SAVEn field. That field holds the zero
        // record before any save and the last saved record afterwards.
        String save0 = app_preferences.getString("key0", "");
  	    String save1 = app_preferences.getString("key1", "");
  	    String save2 = app_preferences.getString("key2", "");
  	    String save3 = app_preferences.getString("key3", "");
  	    String save4 = app_preferences.getString("key4", "");
  	    String save5 = app_preferences.getString("key5", "");
  	    if(save0.toString().equals("")){
            	savedRecord0 = SAVE0.split(":");          	
            }else{
            	savedRecord0 = save0.split(":");
            }
  	    if(save1.toString().equals("")){
        	savedRecord1 = SAVE1.split(":");          	
        }else{
        	savedRecord1 = save1.split(":");
        }  	    
  	    if(save2.toString().equals("")){
        	savedRecord2 = SAVE2.split(":");          	
        }else{
        	savedRecord2 = save2.split(":");
        }  	    
  	    if(save3.toString().equals("")){
        	savedRecord3 = SAVE3.split(":");          	
        }else{
        	savedRecord3 = save3.split(":");
        }  	    
  	    if(save4.toString().equals("")){
        	savedRecord4 = SAVE4.split(":");          	
        }else{
        	savedRecord4 = save4.split(":");
        }  	    
  	    if(save5.toString().equals("")){
        	savedRecord5 = SAVE5.split(":");          	
        }else{
        	savedRecord5 = save5.split(":");
        }
  	    
        // Copies fields 0 to 54 of each record. A record with fewer fields or a non-numeric field
        // makes parseInt or the array access throw here.
        for (int i = 0; i<=54; i++) {
            arr0[i] = Integer.parseInt(savedRecord0[i]);
            arr1[i] = Integer.parseInt(savedRecord1[i]);
            arr2[i] = Integer.parseInt(savedRecord2[i]);
            arr3[i] = Integer.parseInt(savedRecord3[i]);
            arr4[i] = Integer.parseInt(savedRecord4[i]);
            arr5[i] = Integer.parseInt(savedRecord5[i]);
        }
    }
    
    /**
     * Saves the flags, post and page first, then attaches a new ViewPagerAdapter and moves to the
     * stored page. Every caller that changes the flags or post relies on this save to persist
     * them.
     */
    private void setUpView(){
    	saveMis();
    	_mViewPager = (ViewPager) findViewById(R.id.viewPager);
        _adapter = new ViewPagerAdapter(getApplicationContext(),
        		getSupportFragmentManager());
        _mViewPager.setAdapter(_adapter);
        _mViewPager.setCurrentItem(page);
    }
    private void setTab(){
    	// Keeps page, low, high and the header image in step with the pager. The new page is
    	// persisted only on the next saveMis.
    	_mViewPager.setOnPageChangeListener(new OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int arg0) {
				switch(arg0){
				case 0:
					tHead.setImageDrawable(getResources().getDrawable(R.drawable.h0));
					pageReset();
					findViewById(R.id.first_tab).setVisibility(View.VISIBLE);
					low = 0;
			    	high = 45;
					page=0;
					break;
				case 1:
					tHead.setImageDrawable(getResources().getDrawable(R.drawable.h1));
					pageReset();
					findViewById(R.id.second_tab).setVisibility(View.VISIBLE);
					low = 46;
			    	high = 70;
					page=1;
					break;
				case 2:
					tHead.setImageDrawable(getResources().getDrawable(R.drawable.h2));
					pageReset();
					findViewById(R.id.third_tab).setVisibility(View.VISIBLE);
					low = 71;
			    	high = 103;
			    	page=2;
					break;
				}
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
    }
    
    /**
     * Returns the test view to its waiting state, with the question and answers hidden and the
     * start button shown.
     */
    private void reset(){
    	questTxt.setVisibility(View.INVISIBLE);
		ans.setVisibility(View.INVISIBLE);
		start.setVisibility(View.VISIBLE);
    }
    
    private void startQ(){
    	questTxt.setVisibility(View.VISIBLE);
		ans.setVisibility(View.VISIBLE);
		start.setVisibility(View.INVISIBLE);
		mark.setVisibility(View.INVISIBLE);
		wrongTxt.setVisibility(View.INVISIBLE);
    	// Builds the inclusive range low to high, shuffles it and takes the first four indices, so
    	// the options are always distinct. On page 1, for example, they come from the 25 indices
    	// 46-70.
    	List<Integer> choices = new LinkedList<Integer>();
        int i;
    	for(i=low;i<=high;i++){
        	choices.add(i);
        }
  	  	Collections.shuffle(choices);  
  	  	arrQ = new int[] {choices.get(0), choices.get(1), choices.get(2), choices.get(3)};
        // The generator is re-seeded from the clock on every question. order picks the correct
        // position, and roman picks the direction: 1, 2 or 3 gives romaji answers, and 0 gives
        // kana answers in the current script.
        Random randomizer = new Random(System.currentTimeMillis());
        order=randomizer.nextInt(4);
  	  	roman=randomizer.nextInt(4);        	  	
        if(roman!=0){
        	for (i=0;i<=3;i++){ 
        		ansTxt[i].setText(romajiStringIds[arrQ[i]]);
        		ansTxt[i].setTextSize(font_t);  
        	}	        	
        }else{    
        	
        	for (i=0;i<=3;i++){        	        		        		
        		if(post==0){
        			ansTxt[i].setText(hiraganaStringIds[arrQ[i]]);
        			ansTxt[i].setTextSize(font_t);	        		 
        		}else{          			         			
        			ansTxt[i].setText(katakanaStringIds[arrQ[i]]);
        			ansTxt[i].setTextSize(font_t);
        		}	        	    	
        	}        	         	        
        }
        // The question uses the other writing system from the answers and always shows
        // arrQ[order].
        if(roman!=0){
        	if(post==0){
        		questTxt.setText(hiraganaStringIds[arrQ[order]]);
        	}else{
        		
        		questTxt.setText(katakanaStringIds[arrQ[order]]);
        	}
        	
        }else{        	
        	questTxt.setText(romajiStringIds[arrQ[order]]);
        }
    }
    
    private void check(){
    	// Releases the sound of a previous wrong answer before a new one may be created.
    	if(player!=null){
    		player.release();
    		player=null;
    	}
    	// Puts the correct answer into wrongTxt in the same script as the answer buttons; it
    	// becomes visible only when the tap is wrong.
    	if(roman!=0){
    		wrongTxt.setText(romajiStringIds[arrQ[order]]);
    	}else{
    		if(post==0){
    			wrongTxt.setText(hiraganaStringIds[arrQ[order]]);    			
    		}else{
    			wrongTxt.setText(katakanaStringIds[arrQ[order]]);	    		
    		}
    	}
    	// Counts every tap, right or wrong, so the score reads as correct out of total.
    	answerCount++;
    	if(press==order){    		
        	point++; 
        	mark.setVisibility(View.VISIBLE);  
        	mark.setAnimation(animat_out);
    		mark.startAnimation(animat_out);
        }else{
        	vibrateWrongAnswer();
        	wrongTxt.setVisibility(View.VISIBLE);
        	wrongTxt.setAnimation(animat_out);
        	wrongTxt.startAnimation(animat_out); 
        	// Plays the sound of the correct question index, not of the tapped one.
        	player = MediaPlayer.create(this, corr_sound[arrQ[order]]);
    		player.start(); 
    		// Flags the correct question. The index range picks the array and mistake picks the
    		// slot. For example, with post 0 and index 50, the index is in 46-70, mistake[50] is
    		// 4, and arr2[4] becomes 1. These flags stay in memory until the next saveMis.
    		if(post==0){ 			
	        	if(arrQ[order]>=0&&arrQ[order]<=45){
	        		arr0[mistake[arrQ[order]]]=1;
	        	}
	        	if(arrQ[order]>=46&&arrQ[order]<=70){
	        		arr2[mistake[arrQ[order]]]=1;
	        	}
	        	if(arrQ[order]>=71&&arrQ[order]<=103){
	        		arr4[mistake[arrQ[order]]]=1;
	        	}
    		}if(post==1){    			
    			if(arrQ[order]>=0&&arrQ[order]<=45){
	        		arr1[mistake[arrQ[order]]]=1;
	        	}
	        	if(arrQ[order]>=46&&arrQ[order]<=70){
	        		arr3[mistake[arrQ[order]]]=1;
	        	}
	        	if(arrQ[order]>=71&&arrQ[order]<=103){
	        		arr5[mistake[arrQ[order]]]=1;
	        	}
    		}
        }        	        
    	// Plays the in-animation on the question and answers, shows the score such as "Score: 3 of
    	// 5", then startQ replaces the question at once.
    	questTxt.setAnimation(animat_in);
    	questTxt.startAnimation(animat_in); 
    	ans.setAnimation(animat_in);
    	ans.startAnimation(animat_in);
    	score_txt.setText(String.valueOf(
        		"Score: " + point + " of " + answerCount) );	    		
    	startQ();    	
    }
    
    /**
     * Pattern in milliseconds: no delay, 200 on, 200 off, 500 on. A repeat index of -1 plays it
     * once.
     */
    private void vibrateWrongAnswer(){
    	Vibrator v = (Vibrator) getSystemService(VIBRATOR_SERVICE);
    	long [] pattern = {0,200,200,500};
    	v.vibrate(pattern, -1);
    }
    
    /**
     * Applies post to the two script images, at full alpha 255 for the chosen one and 100 for the
     * other, then saves. Any post other than 0 or 1 leaves the images unchanged but is still
     * saved.
     */
    private void postChange(){
    	switch(post){
		case 0: 
			i_L.setAlpha(255);
			i_R.setAlpha(100);
			break;
		case 1:
			i_R.setAlpha(255);
			i_L.setAlpha(100);
			break;
    	}
    	saveMis();
    }
    /**
     * Hides all three tab markers so that the caller can show the one for the current page.
     */
    private void pageReset(){
    	findViewById(R.id.first_tab).setVisibility(View.INVISIBLE);  
		findViewById(R.id.second_tab).setVisibility(View.INVISIBLE);
		findViewById(R.id.third_tab).setVisibility(View.INVISIBLE);     
    }
    
    /**
     * With a stored 0 the help view is shown over the learn screen; with 1 the learn view is shown
     * and the help and test views are hidden.
     */
    private void firstView(){
    	switch (Fstart){
		case 0: 
			f_view.setVisibility(View.VISIBLE);
			break;
		case 1:
			t_view.setVisibility(View.INVISIBLE);
			l_view.setVisibility(View.VISIBLE);   
	    	f_view.setVisibility(View.INVISIBLE);
			break;
    	}
    }
     
    /**
     * Stores the density and two font sizes as strings, plus Fstart under "no". It uses a local
     * preferences handle that shadows the field; the underlying store is the same default
     * preferences.
     */
    private void saved(){
    	SharedPreferences app_preferences = PreferenceManager.getDefaultSharedPreferences(this);
	    SharedPreferences.Editor editor = app_preferences.edit();
	    editor.putString("scale", scaleText);
	    editor.putString("font_t", fontTitleText);
	    editor.putString("font_p", fontPointText);
	    editor.putInt("no", Fstart);
	    editor.commit();	     
    }
    /**
     * Joins each flag array as 55 colon-separated values, for example "0:1:0:…", into the SAVEn
     * fields. It then writes the six records with post and page in one commit under the keys that
     * loadMis and onCreate read.
     */
    private void saveMis(){       
	    SAVE0=arr0[0]+":"+arr0[1]+":"+arr0[2]+":"+arr0[3]+":"+arr0[4]+":"+arr0[5]+":"+arr0[6]+":"+
    	arr0[7]+":"+arr0[8]+":"+arr0[9]+":"+arr0[10]+":"+arr0[11]+":"+arr0[12]+":"+arr0[13]+":"+
    	arr0[14]+":"+arr0[15]+":"+arr0[16]+":"+arr0[17]+":"+arr0[18]+":"+arr0[19]+":"+arr0[20]+":"+
    	arr0[21]+":"+arr0[22]+":"+arr0[23]+":"+arr0[24]+":"+arr0[25]+":"+arr0[26]+":"+arr0[27]+":"+
    	arr0[28]+":"+arr0[29]+":"+arr0[30]+":"+arr0[31]+":"+arr0[32]+":"+arr0[33]+":"+arr0[34]+":"+
    	arr0[35]+":"+arr0[36]+":"+arr0[37]+":"+arr0[38]+":"+arr0[39]+":"+arr0[40]+":"+arr0[41]+":"+
    	arr0[42]+":"+arr0[43]+":"+arr0[44]+":"+arr0[45]+":"+arr0[46]+":"+arr0[47]+":"+arr0[48]+":"+
    	arr0[49]+":"+arr0[50]+":"+arr0[51]+":"+arr0[52]+":"+arr0[53]+":"+arr0[54];
	    SAVE1=arr1[0]+":"+arr1[1]+":"+arr1[2]+":"+arr1[3]+":"+arr1[4]+":"+arr1[5]+":"+arr1[6]+":"+
    	arr1[7]+":"+arr1[8]+":"+arr1[9]+":"+arr1[10]+":"+arr1[11]+":"+arr1[12]+":"+arr1[13]+":"+
    	arr1[14]+":"+arr1[15]+":"+arr1[16]+":"+arr1[17]+":"+arr1[18]+":"+arr1[19]+":"+arr1[20]+":"+
    	arr1[21]+":"+arr1[22]+":"+arr1[23]+":"+arr1[24]+":"+arr1[25]+":"+arr1[26]+":"+arr1[27]+":"+
    	arr1[28]+":"+arr1[29]+":"+arr1[30]+":"+arr1[31]+":"+arr1[32]+":"+arr1[33]+":"+arr1[34]+":"+
    	arr1[35]+":"+arr1[36]+":"+arr1[37]+":"+arr1[38]+":"+arr1[39]+":"+arr1[40]+":"+arr1[41]+":"+
    	arr1[42]+":"+arr1[43]+":"+arr1[44]+":"+arr1[45]+":"+arr1[46]+":"+arr1[47]+":"+arr1[48]+":"+
    	arr1[49]+":"+arr1[50]+":"+arr1[51]+":"+arr1[52]+":"+arr1[53]+":"+arr1[54];
	    SAVE2=arr2[0]+":"+arr2[1]+":"+arr2[2]+":"+arr2[3]+":"+arr2[4]+":"+arr2[5]+":"+arr2[6]+":"+
    	arr2[7]+":"+arr2[8]+":"+arr2[9]+":"+arr2[10]+":"+arr2[11]+":"+arr2[12]+":"+arr2[13]+":"+
    	arr2[14]+":"+arr2[15]+":"+arr2[16]+":"+arr2[17]+":"+arr2[18]+":"+arr2[19]+":"+arr2[20]+":"+
    	arr2[21]+":"+arr2[22]+":"+arr2[23]+":"+arr2[24]+":"+arr2[25]+":"+arr2[26]+":"+arr2[27]+":"+
    	arr2[28]+":"+arr2[29]+":"+arr2[30]+":"+arr2[31]+":"+arr2[32]+":"+arr2[33]+":"+arr2[34]+":"+
    	arr2[35]+":"+arr2[36]+":"+arr2[37]+":"+arr2[38]+":"+arr2[39]+":"+arr2[40]+":"+arr2[41]+":"+
    	arr2[42]+":"+arr2[43]+":"+arr2[44]+":"+arr2[45]+":"+arr2[46]+":"+arr2[47]+":"+arr2[48]+":"+
    	arr2[49]+":"+arr2[50]+":"+arr2[51]+":"+arr2[52]+":"+arr2[53]+":"+arr2[54];
	    SAVE3=arr3[0]+":"+arr3[1]+":"+arr3[2]+":"+arr3[3]+":"+arr3[4]+":"+arr3[5]+":"+arr3[6]+":"+
    	arr3[7]+":"+arr3[8]+":"+arr3[9]+":"+arr3[10]+":"+arr3[11]+":"+arr3[12]+":"+arr3[13]+":"+
    	arr3[14]+":"+arr3[15]+":"+arr3[16]+":"+arr3[17]+":"+arr3[18]+":"+arr3[19]+":"+arr3[20]+":"+
    	arr3[21]+":"+arr3[22]+":"+arr3[23]+":"+arr3[24]+":"+arr3[25]+":"+arr3[26]+":"+arr3[27]+":"+
    	arr3[28]+":"+arr3[29]+":"+arr3[30]+":"+arr3[31]+":"+arr3[32]+":"+arr3[33]+":"+arr3[34]+":"+
    	arr3[35]+":"+arr3[36]+":"+arr3[37]+":"+arr3[38]+":"+arr3[39]+":"+arr3[40]+":"+arr3[41]+":"+
    	arr3[42]+":"+arr3[43]+":"+arr3[44]+":"+arr3[45]+":"+arr3[46]+":"+arr3[47]+":"+arr3[48]+":"+
    	arr3[49]+":"+arr3[50]+":"+arr3[51]+":"+arr3[52]+":"+arr3[53]+":"+arr3[54];
	    SAVE4=arr4[0]+":"+arr4[1]+":"+arr4[2]+":"+arr4[3]+":"+arr4[4]+":"+arr4[5]+":"+arr4[6]+":"+
    	arr4[7]+":"+arr4[8]+":"+arr4[9]+":"+arr4[10]+":"+arr4[11]+":"+arr4[12]+":"+arr4[13]+":"+
    	arr4[14]+":"+arr4[15]+":"+arr4[16]+":"+arr4[17]+":"+arr4[18]+":"+arr4[19]+":"+arr4[20]+":"+
    	arr4[21]+":"+arr4[22]+":"+arr4[23]+":"+arr4[24]+":"+arr4[25]+":"+arr4[26]+":"+arr4[27]+":"+
    	arr4[28]+":"+arr4[29]+":"+arr4[30]+":"+arr4[31]+":"+arr4[32]+":"+arr4[33]+":"+arr4[34]+":"+
    	arr4[35]+":"+arr4[36]+":"+arr4[37]+":"+arr4[38]+":"+arr4[39]+":"+arr4[40]+":"+arr4[41]+":"+
    	arr4[42]+":"+arr4[43]+":"+arr4[44]+":"+arr4[45]+":"+arr4[46]+":"+arr4[47]+":"+arr4[48]+":"+
    	arr4[49]+":"+arr4[50]+":"+arr4[51]+":"+arr4[52]+":"+arr4[53]+":"+arr4[54];
	    SAVE5=arr5[0]+":"+arr5[1]+":"+arr5[2]+":"+arr5[3]+":"+arr5[4]+":"+arr5[5]+":"+arr5[6]+":"+
    	arr5[7]+":"+arr5[8]+":"+arr5[9]+":"+arr5[10]+":"+arr5[11]+":"+arr5[12]+":"+arr5[13]+":"+
    	arr5[14]+":"+arr5[15]+":"+arr5[16]+":"+arr5[17]+":"+arr5[18]+":"+arr5[19]+":"+arr5[20]+":"+
    	arr5[21]+":"+arr5[22]+":"+arr5[23]+":"+arr5[24]+":"+arr5[25]+":"+arr5[26]+":"+arr5[27]+":"+
    	arr5[28]+":"+arr5[29]+":"+arr5[30]+":"+arr5[31]+":"+arr5[32]+":"+arr5[33]+":"+arr5[34]+":"+
    	arr5[35]+":"+arr5[36]+":"+arr5[37]+":"+arr5[38]+":"+arr5[39]+":"+arr5[40]+":"+arr5[41]+":"+
    	arr5[42]+":"+arr5[43]+":"+arr5[44]+":"+arr5[45]+":"+arr5[46]+":"+arr5[47]+":"+arr5[48]+":"+
    	arr5[49]+":"+arr5[50]+":"+arr5[51]+":"+arr5[52]+":"+arr5[53]+":"+arr5[54]; 
	    
	    SharedPreferences app_preferences = PreferenceManager.getDefaultSharedPreferences(this);
	    SharedPreferences.Editor editor = app_preferences.edit();
	    editor.putString("key0", SAVE0);
	    editor.putString("key1", SAVE1);
	    editor.putString("key2", SAVE2);
	    editor.putString("key3", SAVE3);
	    editor.putString("key4", SAVE4);
	    editor.putString("key5", SAVE5);
	    editor.putInt("type", post);
	    editor.putInt("page", page);
	    editor.commit();	
    } 
    
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item id 0 clears the flags and item id 1 opens the help view, as handled in
        // onOptionsItemSelected.
        menu.add(0, 0, 0, R.string.reset);
        menu.add(0, 1, 1, R.string.help);
        return super.onCreateOptionsMenu(menu);
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        switch ( item.getItemId() ){
            case 0:
            	// Same clearing steps as the clear button: zero the six arrays, save through
            	// setUpView, then show a toast.
            	int i=0;
            	while(i<=54){
            		arr0[i]=0;
            		arr1[i]=0;
            		arr2[i]=0;
            		arr3[i]=0;
            		arr4[i]=0;
            		arr5[i]=0;
            		i++;
            	}
            	setUpView();
            	Toast.makeText(Kana.this, R.string.cleared,
            			Toast.LENGTH_SHORT).show();
            	break;
            case 1:
            	f_view.setVisibility(View.VISIBLE);
        }
        // Returns true for every item, including ids this menu never adds.
        return true;
    }	
    @Override
	protected void onPause() { 
		// Pauses the ad, then frees the sound player and stops any running animations so none
		// continue while the screen is paused.
		adView.pause();
		super.onPause();
		if(player!=null){
			player.release();
			player=null;
		}
		questTxt.clearAnimation();
    	wrongTxt.clearAnimation();
    	ans.clearAnimation();
    	mark.clearAnimation();
	}
	@Override
	protected void onDestroy() {
		// Destroys the ad view and releases any remaining sound player.
		adView.destroy();
		super.onDestroy();
		if(player!=null){
			player.release();
			player=null;
		}		
	}
	@Override
	public void onResume() {
	  // Resumes the ad that onPause paused.
	  super.onResume();
	  adView.resume();        
	}                          
}
