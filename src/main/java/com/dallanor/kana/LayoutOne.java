/*
 * Shows a grid of 55 cells, each with a label, a second text and a two-state marker, and lets a
 * tap flip a cell's marker and play that cell's sound. onCreateView reads the saved marker states,
 * font sizes and mode from the default shared preferences, binds the views by cell index, calls
 * update to fill labels and markers for the current mode, and wires each button to colorupdate.
 * Two parallel state arrays are kept, one per mode, and choice picks which one taps change and
 * update shows. In modes 0 and 1 each flip goes through saved, which rewrites both state strings
 * to preferences, so the markers and the stored strings stay in step.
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

public class LayoutOne extends Fragment {
    /**
     * choice selects the mode (0 or 1) that update shows and colorupdate edits; post is the index
     * of the last tapped cell, set by each click listener just before colorupdate reads it; page
     * is written to preferences by saved.
     */
    private int page, choice, post;
    ViewGroup root;
    /**
     * Holds at most one sound at a time: colorupdate releases the previous player before creating
     * the next, and onDestroy releases the last one.
     */
    MediaPlayer player;
    /**
     * Colon-split pieces of the two saved state strings, read once in onCreateView and parsed into
     * arr0 and arr1.
     */
    String[] sa0, sa1;
    /**
     * Text sizes parsed from the font_t and font_p preferences; fo_t applies to the label views in
     * update, fo_p to the p views in onCreateView.
     */
    float fo_t, fo_p;
    /**
     * Defaults of 55 zeros joined by colons, used when a preference is empty; saved overwrites
     * both with the live arrays, so after the first tap they hold the current state rather than
     * the default.
     */
    String
            SAVE0="0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0",
            SAVE1="0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0:0";
    ImageView i_L,i_R;
    TextView temp;
    /**
     * Per-cell marker state for mode 0 (arr0) and mode 1 (arr1); each entry is used as an index
     * into colorP, so only 0 or 1 may be stored, and index i refers to the same cell in every
     * table below.
     */
    int[] arr0=new int[55];
    int[] arr1=new int[55];

    /**
     * Label strings shown in the t views in mode 0, while ak below supplies mode 1; both keep 55
     * entries in the same cell order as txt.
     */
    private static int []ah ={R.string.ah0,R.string.ah1,R.string.ah2,R.string.ah3,R.string.ah4,R.string.ah5,
            R.string.ah6,R.string.ah7,R.string.ah8,R.string.ah9,R.string.ah10, R.string.ah11, R.string.ah12,R.string.ah13,R.string.ah14,
            R.string.ah15,R.string.ah16,R.string.ah17,R.string.ah18,R.string.ah19, R.string.ah20,R.string.ah21,R.string.ah22,R.string.ah23,R.string.ah24,
            R.string.ah25,R.string.ah26,R.string.ah27,R.string.ah28,R.string.ah29, R.string.ah30,R.string.ah31,R.string.ah32,R.string.ah33,R.string.ah34,
            R.string.ah35,R.string.ah36,R.string.ah37,R.string.ah38,R.string.ah39, R.string.ah40,R.string.ah41,R.string.ah42,R.string.ah43,R.string.ah44,
            R.string.ah45,R.string.ah46,R.string.ah47,R.string.ah48,R.string.ah49, R.string.ah50,R.string.ah51,R.string.ah52,R.string.ah53,R.string.ah54};

    private static int []ak ={R.string.ak0,R.string.ak1,R.string.ak2,R.string.ak3,R.string.ak4,R.string.ak5,
            R.string.ak6,R.string.ak7,R.string.ak8,R.string.ak9,R.string.ak10, R.string.ak11,R.string.ak12,R.string.ak13, R.string.ak14,
            R.string.ak15,R.string.ak16,R.string.ak17,R.string.ak18,R.string.ak19,R.string.ak20,R.string.ak21,R.string.ak22,R.string.ak23,R.string.ak24,
            R.string.ak25,R.string.ak26,R.string.ak27,R.string.ak28,R.string.ak29,R.string.ak30,R.string.ak31,R.string.ak32,R.string.ak33,R.string.ak34,
            R.string.ak35,R.string.ak36,R.string.ak37,R.string.ak38,R.string.ak39,R.string.ak40,R.string.ak41,R.string.ak42,R.string.ak43,R.string.ak44,
            R.string.ak45,R.string.ak46,R.string.ak47,R.string.ak48,R.string.ak49,R.string.ak50,R.string.ak51,R.string.ak52,R.string.ak53,R.string.ak54,};

    /**
     * Second text for each cell, set on the p views once in onCreateView and the same in both
     * modes.
     */
    private static int []ar ={R.string.ar0,R.string.ar1,R.string.ar2,R.string.ar3,R.string.ar4,R.string.ar5,
            R.string.ar6,R.string.ar7,R.string.ar8,R.string.ar9,R.string.ar10, R.string.ar11,R.string.ar12,R.string.ar13, R.string.ar14,
            R.string.ar15,R.string.ar16,R.string.ar17,R.string.ar18,R.string.ar19,R.string.ar20,R.string.ar21,R.string.ar22,R.string.ar23,R.string.ar24,
            R.string.ar25,R.string.ar26,R.string.ar27,R.string.ar28,R.string.ar29,R.string.ar30,R.string.ar31,R.string.ar32,R.string.ar33,R.string.ar34,
            R.string.ar35,R.string.ar36,R.string.ar37,R.string.ar38,R.string.ar39,R.string.ar40,R.string.ar41,R.string.ar42,R.string.ar43,R.string.ar44,
            R.string.ar45,R.string.ar46,R.string.ar47,R.string.ar48,R.string.ar49,R.string.ar50,R.string.ar51,R.string.ar52,R.string.ar53,R.string.ar54,};

    /**
     * View ids indexed by cell: txt for labels, color for marker images, bcolor for tap buttons
     * and ptxt for the second text.
     */
    private static int []txt = {R.id.t_0,R.id.t_1,R.id.t_2,R.id.t_3,R.id.t_4,R.id.t_5,
            R.id.t_6,R.id.t_7,R.id.t_8,R.id.t_9,R.id.t_10,R.id.t_11,R.id.t_12,R.id.t_13,R.id.t_14,
            R.id.t_15,R.id.t_16,R.id.t_17,R.id.t_18,R.id.t_19,R.id.t_20,R.id.t_21,R.id.t_22,R.id.t_23,R.id.t_24,
            R.id.t_25,R.id.t_26,R.id.t_27,R.id.t_28,R.id.t_29,R.id.t_30,R.id.t_31,R.id.t_32,R.id.t_33,R.id.t_34,
            R.id.t_35,R.id.t_36,R.id.t_37,R.id.t_38,R.id.t_39,R.id.t_40,R.id.t_41,R.id.t_42,R.id.t_43,R.id.t_44,
            R.id.t_45,R.id.t_46,R.id.t_47,R.id.t_48,R.id.t_49,R.id.t_50,R.id.t_51,R.id.t_52,R.id.t_53,R.id.t_54,};

    private static int []color = {R.id.c_0,R.id.c_1,R.id.c_2,R.id.c_3,R.id.c_4,R.id.c_5,
            R.id.c_6,R.id.c_7,R.id.c_8,R.id.c_9,R.id.c_10,R.id.c_11,R.id.c_12,R.id.c_13,R.id.c_14,
            R.id.c_15,R.id.c_16,R.id.c_17,R.id.c_18,R.id.c_19,R.id.c_20,R.id.c_21,R.id.c_22,R.id.c_23,R.id.c_24,
            R.id.c_25,R.id.c_26,R.id.c_27,R.id.c_28,R.id.c_29,R.id.c_30,R.id.c_31,R.id.c_32,R.id.c_33,R.id.c_34,
            R.id.c_35,R.id.c_36,R.id.c_37,R.id.c_38,R.id.c_39,R.id.c_40,R.id.c_41,R.id.c_42,R.id.c_43,R.id.c_44,
            R.id.c_45,R.id.c_46,R.id.c_47,R.id.c_48,R.id.c_49,R.id.c_50,R.id.c_51,R.id.c_52,R.id.c_53,R.id.c_54,};

    private static int []bcolor = {R.id.b_0,R.id.b_1,R.id.b_2,R.id.b_3,R.id.b_4,R.id.b_5,
            R.id.b_6,R.id.b_7,R.id.b_8,R.id.b_9,R.id.b_10,R.id.b_11,R.id.b_12,R.id.b_13,R.id.b_14,
            R.id.b_15,R.id.b_16,R.id.b_17,R.id.b_18,R.id.b_19,R.id.b_20,R.id.b_21,R.id.b_22,R.id.b_23,R.id.b_24,
            R.id.b_25,R.id.b_26,R.id.b_27,R.id.b_28,R.id.b_29,R.id.b_30,R.id.b_31,R.id.b_32,R.id.b_33,R.id.b_34,
            R.id.b_35,R.id.b_36,R.id.b_37,R.id.b_38,R.id.b_39,R.id.b_40,R.id.b_41,R.id.b_42,R.id.b_43,R.id.b_44,
            R.id.b_45,R.id.b_46,R.id.b_47,R.id.b_48,R.id.b_49,R.id.b_50,R.id.b_51,R.id.b_52,R.id.b_53,R.id.b_54,};

    private static int []ptxt = {R.id.p_0,R.id.p_1,R.id.p_2,R.id.p_3,R.id.p_4,R.id.p_5,
            R.id.p_6,R.id.p_7,R.id.p_8,R.id.p_9,R.id.p_10,R.id.p_11,R.id.p_12,R.id.p_13,R.id.p_14,
            R.id.p_15,R.id.p_16,R.id.p_17,R.id.p_18,R.id.p_19,R.id.p_20,R.id.p_21,R.id.p_22,R.id.p_23,R.id.p_24,
            R.id.p_25,R.id.p_26,R.id.p_27,R.id.p_28,R.id.p_29,R.id.p_30,R.id.p_31,R.id.p_32,R.id.p_33,R.id.p_34,
            R.id.p_35,R.id.p_36,R.id.p_37,R.id.p_38,R.id.p_39,R.id.p_40,R.id.p_41,R.id.p_42,R.id.p_43,R.id.p_44,
            R.id.p_45,R.id.p_46,R.id.p_47,R.id.p_48,R.id.p_49,R.id.p_50,R.id.p_51,R.id.p_52,R.id.p_53,R.id.p_54,};

    /**
     * Sound played when cell i is tapped; indices 36, 38, 46, 48 and 50 to 54 all point at the
     * same s_empty resource.
     */
    private static int []audio = {R.raw.sa0,R.raw.sa1,R.raw.sa2,R.raw.sa3,R.raw.sa4,R.raw.sa5,
            R.raw.sa6,R.raw.sa7,R.raw.sa8,R.raw.sa9,R.raw.sa10, R.raw.sa11, R.raw.sa12,R.raw.sa13,R.raw.sa14,
            R.raw.sa15,R.raw.sa16,R.raw.sa17,R.raw.sa18,R.raw.sa19, R.raw.sa20,R.raw.sa21,R.raw.sa22,R.raw.sa23,R.raw.sa24,
            R.raw.sa25,R.raw.sa26,R.raw.sa27,R.raw.sa28,R.raw.sa29, R.raw.sa30,R.raw.sa31,R.raw.sa32,R.raw.sa33,R.raw.sa34,
            R.raw.sa35,R.raw.s_empty,R.raw.sa37,R.raw.s_empty,R.raw.sa39, R.raw.sa40,R.raw.sa41,R.raw.sa42,R.raw.sa43,R.raw.sa44,
            R.raw.sa45,R.raw.s_empty,R.raw.sa47,R.raw.s_empty,R.raw.sa49, R.raw.s_empty,R.raw.s_empty,R.raw.s_empty,R.raw.s_empty,R.raw.s_empty,};

    /**
     * The two marker drawables: a state value of 0 picks c0 and 1 picks c1.
     */
    private static int []colorP= {R.drawable.c0,R.drawable.c1};
    TextView t0,t1,t2,t3,t4,t5,t6,t7,t8,t9,t10,t11,t12,t13,t14,t15,t16,t17,t18,t19,t20,t21,t22,t23,t24,t25,t26,t27,t28,t29
            ,t30,t31,t32,t33,t34,t35,t36,t37,t38,t39
            ,t40,t41,t42,t43,t44,t45,t46,t47,t48,t49
            ,t50,t51,t52,t53,t54;
    TextView p0,p1,p2,p3,p4,p5,p6,p7,p8,p9,p10,p11,p12,p13,p14,p15,p16,p17,p18,p19,p20,p21,p22,p23,p24,p25,p26,p27,p28,p29
            ,p30,p31,p32,p33,p34,p35,p36,p37,p38,p39
            ,p40,p41,p42,p43,p44,p45,p46,p47,p48,p49
            ,p50,p51,p52,p53,p54;
    ImageView c_0,c_1,c_2,c_3,c_4,c_5,c_6,c_7,c_8,c_9,c_10,c_11,c_12,c_13,c_14,c_15,c_16,c_17,c_18,c_19,c_20,c_21,c_22,c_23,c_24,c_25,c_26,c_27,c_28,c_29
    ,c_30,c_31,c_32,c_33,c_34,c_35,c_36,c_37,c_38,c_39
    ,c_40,c_41,c_42,c_43,c_44,c_45,c_46,c_47,c_48,c_49
    ,c_50,c_51,c_52,c_53,c_54;
    ImageButton b_0,b_1,b_2,b_3,b_4,b_5,b_6,b_7,b_8,b_9,b_10,b_11,b_12,b_13,b_14,b_15,b_16,b_17,b_18,b_19,b_20,b_21,b_22,b_23,b_24,b_25,b_26,b_27,b_28,b_29
            ,b_30,b_31,b_32,b_33,b_34,b_35,b_36,b_37,b_38,b_39
            ,b_40,b_41,b_42,b_43,b_44,b_45,b_46,b_47,b_48,b_49
            ,b_50,b_51,b_52,b_53,b_54;
    /**
     * These arrays are built when the instance is created, before any view exists, so every slot
     * starts null. onCreateView and update store found views into the slots; doing so leaves the
     * named fields untouched.
     */
    TextView[] t = {t0, t1, t2, t3, t4, t5, t6, t7, t8, t9, t10, t11, t12, t13, t14, t15, t16, t17, t18, t19, t20, t21, t22, t23, t24, t25, t26, t27, t28, t29, t30, t31, t32, t33, t34, t35, t36, t37, t38, t39, t40, t41, t42, t43, t44, t45, t46, t47, t48, t49, t50, t51, t52, t53, t54};
    TextView[] p = {p0, p1, p2, p3, p4, p5, p6, p7, p8, p9, p10, p11, p12, p13, p14, p15, p16, p17, p18, p19, p20, p21, p22, p23, p24, p25, p26, p27, p28, p29, p30, p31, p32, p33, p34, p35, p36, p37, p38, p39, p40, p41, p42, p43, p44, p45, p46, p47, p48, p49, p50, p51, p52, p53, p54};
    ImageView[] c = {c_0, c_1, c_2, c_3, c_4, c_5, c_6, c_7, c_8, c_9, c_10, c_11, c_12, c_13, c_14, c_15, c_16, c_17, c_18, c_19, c_20, c_21, c_22, c_23, c_24, c_25, c_26, c_27, c_28, c_29, c_30, c_31, c_32, c_33, c_34, c_35, c_36, c_37, c_38, c_39, c_40, c_41, c_42, c_43, c_44, c_45, c_46, c_47, c_48, c_49, c_50, c_51, c_52, c_53, c_54};
    ImageButton[] b = {b_0, b_1, b_2, b_3, b_4, b_5, b_6, b_7, b_8, b_9, b_10, b_11, b_12, b_13, b_14, b_15, b_16, b_17, b_18, b_19, b_20, b_21, b_22, b_23, b_24, b_25, b_26, b_27, b_28, b_29, b_30, b_31, b_32, b_33, b_34, b_35, b_36, b_37, b_38, b_39, b_40, b_41, b_42, b_43, b_44, b_45, b_46, b_47, b_48, b_49, b_50, b_51, b_52, b_53, b_54};


    /**
     * Returns a fresh fragment with no arguments; all of its state is read from preferences in
     * onCreateView.
     */
    public static Fragment newInstance(Context context) {
        LayoutOne f = new LayoutOne();
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = (ViewGroup) inflater.inflate(R.layout.layout_one, null);

        // Both state strings, the font sizes and the mode come from the activity's default shared
        // preferences, the same store that saved writes to.
        SharedPreferences app_preferences =PreferenceManager.getDefaultSharedPreferences(getActivity());
        String save0 = app_preferences.getString("key0", "");
        String save1 = app_preferences.getString("key1", "");
        String font_t = app_preferences.getString("font_t", "");
        String font_p = app_preferences.getString("font_p", "");
        // type defaults to 0 when absent, so a first run shows mode 0.
        choice = app_preferences.getInt("type", 0);
        // Float.parseFloat throws on a string that is not a number, so both font preferences must
        // already hold numbers when the view is created.
        fo_t=Float.parseFloat(font_t);
        fo_p=Float.parseFloat(font_p);

        // An empty or absent preference falls back to the default string; a stored string must
        // split into at least 55 pieces, since the loop below reads indices 0 to 54 and ignores
        // any extra.
        if(save0.toString().equals("")){
        sa0=SAVE0.split(":");
        }else{
        sa0=save0.split(":");}
        if(save1.toString().equals("")){
        sa1=SAVE1.split(":");
        }else{
        sa1=save1.split(":");}

        // The two mode indicators whose alpha update sets to show which mode is active.
        i_L= (ImageView) root.findViewById(R.id.i_L);
        i_R= (ImageView) root.findViewById(R.id.i_R);

        // Binds views and loads state for all 55 cells; this must run before update, which reads
        // c[i], arr0 and arr1 by the same index.
        for(int i=0;i<=54;i++){
            // Each piece must parse as an integer, and for update to find a drawable it must be 0
            // or 1. Example: a saved key0 of 1:0:0:... sets arr0[0] to 1, so cell 0 shows c1 in
            // mode 0.
            arr0[i]=Integer.parseInt(sa0[i]);
            arr1[i]=Integer.parseInt(sa1[i]);

            // c, b and p are bound here once; t is bound in update instead.
            c[i]=(ImageView) root.findViewById(color[i]);
            b[i]= (ImageButton) root.findViewById(bcolor[i]);

            p[i]=(TextView)root.findViewById(ptxt[i]);
            // p views get fo_p and their ar text only here; update never touches them, so they
            // look the same in both modes.
            p[i].setTextSize(fo_p);
            p[i].setText(ar[i]);

        }
        // Runs after the loop so that c and both state arrays are filled; it sets the labels and
        // markers for the current choice.
        update();
        // Each listener stores its own cell index in post before calling colorupdate; listener k
        // must set post to k, or a tap would flip and play a different cell.
        b[0].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                post = 0;
                colorupdate();
            }
        });
        b[1].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                post = 1;
                colorupdate();
            }
        });
        b[2].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                post = 2;
                colorupdate();
            }
        });
        b[3].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                post = 3;
                colorupdate();
            }
        });
        b[4].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                post = 4;
                colorupdate();
            }
        });
        b[5].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                post = 5;
                colorupdate();
            }
        });
        b[6].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                post = 6;
                colorupdate();
            }
        });
        b[7].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                post = 7;
                colorupdate();
            }
        });
        b[8].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                post = 8;
                colorupdate();
            }
        });
        b[9].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                post = 9;
                colorupdate();
            }
        });
        b[10].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                post = 10;
                colorupdate();
            }
        });
        b[11].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                post = 11;
                colorupdate();
            }
        });
        b[12].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                post = 12;
                colorupdate();
            }
        });
        b[13].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                post = 13;
                colorupdate();
            }
        });
        b[14].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                post = 14;
                colorupdate();
            }
        });
        b[15].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                post = 15;
                colorupdate();
            }
        });
        b[16].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                post = 16;
                colorupdate();
            }
        });
        b[17].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                post = 17;
                colorupdate();
            }
        });
        b[18].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                post = 18;
                colorupdate();
            }
        });
        b[19].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                post = 19;
                colorupdate();
            }
        });
        b[20].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                post = 20;
                colorupdate();
            }
        });
        b[21].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                post = 21;
                colorupdate();
            }
        });
        b[22].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                post = 22;
                colorupdate();
            }
        });
        b[23].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                post = 23;
                colorupdate();
            }
        });
        b[24].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                post = 24;
                colorupdate();
            }
        });
        b[25].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                post = 25;
                colorupdate();
            }
        });
        b[26].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                post = 26;
                colorupdate();
            }
        });
        b[27].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                post = 27;
                colorupdate();
            }
        });
        b[28].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                post = 28;
                colorupdate();
            }
        });
        b[29].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                post = 29;
                colorupdate();
            }
        });
        b[30].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                post = 30;
                colorupdate();
            }
        });
        b[31].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                post = 31;
                colorupdate();
            }
        });
        b[32].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                post = 32;
                colorupdate();
            }
        });
        b[33].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                post = 33;
                colorupdate();
            }
        });
        b[34].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                post = 34;
                colorupdate();
            }
        });
        b[35].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                post = 35;
                colorupdate();
            }
        });
        b[36].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                post = 36;
                colorupdate();
            }
        });
        b[37].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                post = 37;
                colorupdate();
            }
        });
        b[38].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                post = 38;
                colorupdate();
            }
        });
        b[39].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                post = 39;
                colorupdate();
            }
        });
        b[40].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                post = 40;
                colorupdate();
            }
        });
        b[41].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                post = 41;
                colorupdate();
            }
        });
        b[42].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                post = 42;
                colorupdate();
            }
        });
        b[43].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                post = 43;
                colorupdate();
            }
        });
        b[44].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                post = 44;
                colorupdate();
            }
        });
        b[45].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                post = 45;
                colorupdate();
            }
        });
        b[46].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                post = 46;
                colorupdate();
            }
        });
        b[47].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                post = 47;
                colorupdate();
            }
        });
        b[48].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                post = 48;
                colorupdate();
            }
        });
        b[49].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                post = 49;
                colorupdate();
            }
        });
        b[50].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                post = 50;
                colorupdate();
            }
        });
        b[51].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                post = 51;
                colorupdate();
            }
        });
        b[52].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                post = 52;
                colorupdate();
            }
        });
        b[53].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                post = 53;
                colorupdate();
            }
        });
        b[54].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                post = 54;
                colorupdate();
            }
        });
        return root;
    }

    /**
     * Fills every label with the current mode's text and sets each marker from that mode's state
     * array, then makes the active mode's indicator opaque and dims the other. The t views are
     * looked up here rather than in onCreateView, so each call rebinds them. A choice other than 0
     * or 1 matches no case and changes nothing.
     */
    private void update() {
        switch (choice) {
            case 0:
                for (int i = 0; i <= 54; i++) {
                    t[i] = (TextView) root.findViewById(txt[i]);
                    t[i].setTextSize(fo_t);
                    t[i].setText(ah[i]);
                    // The cell's state picks the drawable: arr0[i] of 1 gives colorP[1], that is
                    // c1, and 0 gives c0.
                    c[i].setImageDrawable(getResources().getDrawable(colorP[arr0[i]]));
                }
                // ImageView.setAlpha(int) takes 0 to 255: 255 is fully opaque and 100 is about 40
                // percent, marking i_L as the active mode.
                i_L.setAlpha(255);
                i_R.setAlpha(100);
                break;
            case 1:
                for (int i = 0; i <= 54; i++) {
                    t[i] = (TextView) root.findViewById(txt[i]);

                    t[i].setTextSize(fo_t);
                    t[i].setText(ak[i]);
                    c[i].setImageDrawable(getResources().getDrawable(colorP[arr1[i]]));

                }
                // Mirror of mode 0: i_R is opaque and i_L dimmed.
                i_R.setAlpha(255);
                i_L.setAlpha(100);
                break;

        }
    }
        /**
         * Handles a tap on cell post: stops any playing sound, flips that cell's state in the
         * current mode's array and its marker to match, persists both arrays, then plays the
         * cell's sound. Example: in mode 1 with arr1[7] at 0, tapping b[7] sets arr1[7] to 1,
         * shows c1 on c[7], stores key1 with 1 as its eighth piece and plays audio[7].
         */
        private void colorupdate(){
            // Releasing first frees the previous sound even if it is still playing, so quick taps
            // never leave two players in the field, and nulling it keeps onDestroy from releasing
            // the same player again.
            if(player!=null){player.release();
            player=null;}
            switch (choice){
                case 0:
                    // Any value other than 0 counts as set and flips to 0.
                    if(arr0[post]==0){
                        c[post].setImageDrawable(getResources().getDrawable(colorP[1]));
                        arr0[post]=1;
                    }else{
                        c[post].setImageDrawable(getResources().getDrawable(colorP[0]));
                        arr0[post]=0;
                    }
                    // Saving inside each case means a choice outside 0 and 1 writes nothing,
                    // though the sound below still plays.
                    saved();
                    break;
                case 1:
                    if(arr1[post]==0){
                        c[post].setImageDrawable(getResources().getDrawable(colorP[1]));
                        arr1[post]=1;
                    }else{
                        c[post].setImageDrawable(getResources().getDrawable(colorP[0]));
                        arr1[post]=0;
                    }
                    saved();
                    break;
            }
            // Plays whether the cell was just set or cleared; the player stays in the field until
            // the next tap or onDestroy releases it.
            player=MediaPlayer.create(getActivity(), audio[post]);
            player.start();
        }
    /**
     * Releases the last tapped cell's player, which nothing else frees once the fragment goes.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(player!=null){player.release();
        player=null;}
    }
    /**
     * Joins each 55-entry array with colons into SAVE0 and SAVE1, the same format onCreateView
     * splits, and writes both along with the mode and page. Both arrays are written on every call,
     * so the mode not being edited is rewritten unchanged.
     */
    private void saved(){
        // Example: with arr0[3] at 1 and the rest 0, SAVE0 becomes 0:0:0:1:0:... with 55 pieces,
        // which onCreateView parses back into the same array.
        SAVE0=arr0[0]+":"+arr0[1]+":"+arr0[2]+":"+arr0[3]+":"+arr0[4]+":"+arr0[5]+":"+arr0[6]+":"+arr0[7]+":"+arr0[8]+":"+arr0[9]+":"+arr0[10]+":"+arr0[11]+":"+arr0[12]+":"
                +arr0[13]+":"+arr0[14]+":"+arr0[15]+":"+arr0[16]+":"+arr0[17]+":"+arr0[18]+":"+arr0[19]+":"+arr0[20]+":"+arr0[21]+":"+arr0[22]+":"+arr0[23]+":"+arr0[24]+":"+arr0[25]+":"
                +arr0[26]+":"+arr0[27]+":"+arr0[28]+":"+arr0[29]+":"+arr0[30]+":"+arr0[31]+":"+arr0[32]+":"+arr0[33]+":"+arr0[34]+":"+arr0[35]+":"+arr0[36]+":"+arr0[37]+":"
                +arr0[38]+":"+arr0[39]+":"+arr0[40]+":"+arr0[41]+":"+arr0[42]+":"+arr0[43]+":"+arr0[44]+":"+arr0[45]+":"+arr0[46]+":"+arr0[47]+":"+arr0[48]+":"+arr0[49]+":"
                +arr0[50]+":"+arr0[51]+":"+arr0[52]+":"+arr0[53]+":"+arr0[54];
        SAVE1=arr1[0]+":"+arr1[1]+":"+arr1[2]+":"+arr1[3]+":"+arr1[4]+":"+arr1[5]+":"+arr1[6]+":"+arr1[7]+":"+arr1[8]+":"+arr1[9]+":"+arr1[10]+":"+arr1[11]+":"+arr1[12]+":"
                +arr1[13]+":"+arr1[14]+":"+arr1[15]+":"+arr1[16]+":"+arr1[17]+":"+arr1[18]+":"+arr1[19]+":"+arr1[20]+":"+arr1[21]+":"+arr1[22]+":"+arr1[23]+":"+arr1[24]+":"+arr1[25]+":"
                +arr1[26]+":"+arr1[27]+":"+arr1[28]+":"+arr1[29]+":"+arr1[30]+":"+arr1[31]+":"+arr1[32]+":"+arr1[33]+":"+arr1[34]+":"+arr1[35]+":"+arr1[36]+":"+arr1[37]+":"
                +arr1[38]+":"+arr1[39]+":"+arr1[40]+":"+arr1[41]+":"+arr1[42]+":"+arr1[43]+":"+arr1[44]+":"+arr1[45]+":"+arr1[46]+":"+arr1[47]+":"+arr1[48]+":"+arr1[49]+":"
                +arr1[50]+":"+arr1[51]+":"+arr1[52]+":"+arr1[53]+":"+arr1[54];

        SharedPreferences app_preferences =
                PreferenceManager.getDefaultSharedPreferences(getActivity());
        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putString("key0",SAVE0);
        editor.putString("key1",SAVE1);
        // Storing type keeps the mode read back into choice on the next onCreateView.
        editor.putInt("type", choice);
        editor.putInt("page", page);
        // commit writes synchronously before returning, so the stored strings match the arrays by
        // the time colorupdate starts the sound.
        editor.commit();
    }
}
