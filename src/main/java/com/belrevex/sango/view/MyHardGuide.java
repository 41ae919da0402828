/*
 * Shows a numbered guide step as an overlay: it inflates a guide layout into a caller's
 * FrameLayout, places a highlight ring and a moving pointer over one on-screen target, and sets
 * the prompt text for that step. One shared instance comes from getNewGuideHardView. The target's
 * offset from the screen center is kept in the static X1 and Y1. setCircleLocation (high-end
 * devices) or setCircleLocation1 (others) writes them, and then regulationLayout and onTouchEvent
 * read them, so a position table must run before the prompt layout. The adaptive path of
 * showAboult builds nothing while a guide view is still attached, so closeAbout has to run between
 * steps. When adaptive layout is off, showAboult1 shows a simpler text panel and does not touch
 * the ring.
 */
package com.belrevex.sango.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralnevan.g13000255.R;

import com.belrevex.sango.LoginActivity;
import com.belrevex.sango.apis.AbstractDataProvider;
import com.belrevex.sango.panel.GeneralPanel;
import com.belrevex.sango.sango;
import com.belrevex.util.ViewUtils;

import java.util.ArrayList;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * Being a FrameLayout lets onTouchEvent decide which touches this view swallows, but only once the
 * view sits in a hierarchy; the guide layouts built here are added to the caller's container, not
 * to this view.
 */
public class MyHardGuide extends FrameLayout{
	/**
	 * Offset of the current step's target from the screen center in pixels. The formulas below
	 * subtract it from the center, so a positive X1 moves left and a positive Y1 moves up. Because
	 * it is static, every instance and every method sees the values left by the last position
	 * table that ran.
	 */
	private static int X1,Y1; 
	 /**
	  * When true, onTouchEvent reports moves and touches outside the target box as handled; when
	  * false they are reported unhandled, so they can reach views underneath.
	  */
	 public static boolean isStopEvent=true;
	private TextView guidePrompt;
	/**
	 * guideBoult is the pointer image that showAboult animates; newduidequan is looked up from the
	 * same layout.
	 */
	private ImageView guideBoult,newduidequan;
	/**
	 * Container that the current guide view was added to; closeAbout removes myView from it and
	 * then clears this reference.
	 */
	private FrameLayout passOnView1;
	/**
	 * Holder of the ring image. It is placed only through its left and top padding, which are
	 * computed in the position tables.
	 */
	private LinearLayout mImageView;
	/**
	 * Custom view that receives the screen size and the ring center (circlex, circley) from the
	 * position tables.
	 */
	private NewGuideView mainLay;
	/**
	 * Input to getCurrentMission; only the ids listed there map to a specific step, and every
	 * other id maps to 76.
	 */
	public int xmlId;
	/**
	 * Raw list created lazily by getXmlIdList.
	 */
	public ArrayList mArrayList;
	public static boolean isLeUp=false;
	/**
	 * Pointer container from the newguide layout; regulationLayout shifts it with padding so the
	 * pointer lands near the target.
	 */
	private LinearLayout lin;
	private Context mContext;
	/**
	 * Non-null while a guide layout built by showAboult or showAboult1 is attached, and reset by
	 * closeAbout.
	 */
	private View myView,myZhengzhanGuideView=null;
	/**
	 * Prompt panel, looked up under the same id in both the newguide and showgirl layouts; the
	 * steps either pad it into place or hide it.
	 */
	private LinearLayout relativelayout;
	/**
	 * Written on the shared instance by getCurrentMission and returned from it.
	 */
	public int currentMission;
	/**
	 * Chooses X1 and Y1 for step current from a table picked by screen height, then turns them
	 * into the ring's padding and the circle center. Only heights 720/800 and 480/540 have tables.
	 * On any other height, or for a step with no case (such as 36 to 39), X1 and Y1 keep the
	 * previous step's values, but the padding and circle are still rewritten from them, with
	 * JIANGE left at 0 on an unknown height.
	 */
	public void setCircleLocation(int current,NewGuideView newGuideView_m,LinearLayout mImageView,Context context){
		// The ring's top-left corner ends up JIANGE pixels to the left of and above the circle
		// center, so JIANGE acts as the ring's half-size for the chosen screen tier.
		int mHight1,mwidth1,JIANGE=0;
		// Normalizes orientation: mHight1 always gets the longer side and mwidth1 the shorter, so
		// the centers below are taken as if the screen were landscape, however screenWidth and
		// screenHeight are reported.
		if (Cocos2dxActivity.screenWidth < Cocos2dxActivity.screenHeight) {
			mHight1 = Cocos2dxActivity.screenHeight;
			mwidth1 = Cocos2dxActivity.screenWidth;
		} else {
			mHight1 = Cocos2dxActivity.screenWidth;
			mwidth1 = Cocos2dxActivity.screenHeight;
		}
		newGuideView_m.mHight = mHight1;
		newGuideView_m.mWith = mwidth1;
		AbstractDataProvider.printfortest("mHight1=="+mHight1+"mwidth1=="+mwidth1);
		// Inside this tier, several steps pick between exactly 1280x720, another height with width
		// 1280 (which here can only be 1280x800), and any other width.
		if(Cocos2dxActivity.screenHeight==720||Cocos2dxActivity.screenHeight==800){
			JIANGE=62;
			switch (current) {
			case 1:
				if((Cocos2dxActivity.screenHeight==720&&Cocos2dxActivity.screenWidth==1280)){
					X1=97;
					Y1=165;
				}else if(Cocos2dxActivity.screenWidth==1280){
					X1=95;
					Y1=125;
				}else{
					X1=97;
					Y1=160;
				}
				break;
			case 2:
				X1=4;
				Y1=-214;
				break;
			case 3:
				if((Cocos2dxActivity.screenHeight==720&&Cocos2dxActivity.screenWidth==1280)){
					X1=-134;
					Y1=119;
				}else if(Cocos2dxActivity.screenWidth==1280){
					X1=-80;
					Y1=105;
				}else{
					X1=-134;
					Y1=105;
				}
				break;
			case 4:
				X1=295;
				Y1=-172;
				break;
			case 5:
				X1=4;
				Y1=-214;
				break;
			case 6:
				X1=6;
				Y1=-129;
				break;
			case 7:
				X1=-420;
				Y1=260;
				break;	
			case 8:
				X1=130;
				Y1=-16;
				break;
			case 9:
				X1=329;
				Y1=-111;
				break;
			case 10:
				X1=-262;
				Y1=48;
				break;
			case 11:
				X1=22;
				Y1=-150;
				break;
			case 12:
				X1=4;
				Y1=-214;
				break;
			case 13:
				X1=10;
				Y1=-235;
				break;
			case 14:
				X1=96;
				Y1=71;
				break;
			case 15:
				if((Cocos2dxActivity.screenHeight==720&&Cocos2dxActivity.screenWidth==1280)){
					X1=133;
					Y1=201;
				}else{
					X1=135;
					Y1=160;
				}
				break;
			// Two positions for this step: one when the furthest rebel city fought is 4 and
			// GeneralPanel.new_office_two is set, and one for every other state.
			case 16:
				if (MyMilitaryPlanView.maxFightedRebelCityId == 4 && GeneralPanel.new_office_two) {
					if( GeneralPanel.new_office_two&&MyMilitaryPlanView.maxFightedRebelCityId == 4){
						X1 = 115;
						Y1= -223;
					}
				} else {
					X1=340;
					Y1=-223;
				}
				break;
			// During the campaign guide, with fewer than five cities fought, the ring follows
			// maxFightedRebelCityId along one row at Y1 -162, and ids 3 and 4 share a spot. A
			// negative id reaches default and leaves the previous X1 and Y1. Otherwise the ring
			// sits where city 0 would be.
			case 17:
				if (MyMilitaryPlanView.maxFightedRebelCityId < 5&&MyMilitaryPlanView.m_isZhengZhanNewGuide) {
					switch (MyMilitaryPlanView.maxFightedRebelCityId) {
					case 0:
						X1=329;
						Y1=-162;
						break;
						// 第一个城
					case 1:
						// 第二个城
						X1=110;
						Y1=-162;
						break;
					case 2:
						// 第三个城
						X1=-110;
						Y1=-162;
						break;
					case 3:
						// 第四个城
						X1=-320;
						Y1=-162;
						break;
					case 4:
						// 第五个城
						X1=-320;
						Y1=-162;
						break;
					default:
						break;
					}
				} else {
					X1=329;
					Y1=-162;
				}
				break;	
			// The campaign-guide state picks a spot near the center or one toward the right.
			case 18:
				if (MyMilitaryPlanView.m_isZhengZhanNewGuide&&MyMilitaryPlanView.maxFightedRebelCityId < 5) {
					X1=-40;
					Y1=-20;
				} else {
					X1=-260;
					Y1=46;
				}
				break;
			case 19:
				X1=22;
				Y1=-160;
				break;	
			case 20:
				X1=6;
				Y1=-244;
				break;	
			case 21:
				X1=6;
				Y1=-259;
				break;	
			case 22:
				X1=6;
				Y1=-129;
				break;	
			case 23:
				X1=4;
				Y1=-214;
				break;	
			case 24:
				X1=-10;
				Y1=-180;
				break;	
			// Placed from the screen size rather than a fixed offset. At 1280x720: X1 = 640-50 =
			// 590 and Y1 = -(360-40) = -320, so circlex = 640-590 = 50 and circley = 360+320 =
			// 680, near the bottom-left corner.
			case 25:
				if((Cocos2dxActivity.screenHeight==720&&Cocos2dxActivity.screenWidth==1280)){
					X1=Cocos2dxActivity.screenWidth/2-50;
					Y1=-(Cocos2dxActivity.screenHeight/2-40);
				}else{
					X1=Cocos2dxActivity.screenWidth/2-40;
					Y1=-(Cocos2dxActivity.screenHeight/2-40);
				}
				break;
			// Left edge of the screen. At 1280x720, X1 = 590 and Y1 = 20, giving the circle center
			// (50, 340); a 1280x800 screen uses Y1 -121 instead.
			case 26:
				if((Cocos2dxActivity.screenHeight==720&&Cocos2dxActivity.screenWidth==1280)){
					X1=Cocos2dxActivity.screenWidth/2-50;
					Y1=20;
				}else if(Cocos2dxActivity.screenWidth==1280){
					X1=Cocos2dxActivity.screenWidth/2-49;
					Y1=-121;
				}else{
					X1=Cocos2dxActivity.screenWidth/2-49;
					Y1=20;
				}
				break;	
			case 27:
				X1=-410;
				Y1=255;
				break;	
			case 28:
				if((Cocos2dxActivity.screenHeight==720&&Cocos2dxActivity.screenWidth==1280)){
					X1=-134;
					Y1=119;
				}else if(Cocos2dxActivity.screenWidth==1280){
					X1=-80;
					Y1=105;
				}else{
					X1=-134;
					Y1=105;
				}
				break;
			case 29:
				X1=-136;
				Y1=-248;
				break;	
			case 30:
				if((Cocos2dxActivity.screenHeight==720&&Cocos2dxActivity.screenWidth==1280)){
					X1=84;
					Y1=74;
				}else{
					X1=84;
					Y1=70;
				}
				
				break;
			case 31:
				if((Cocos2dxActivity.screenHeight==720&&Cocos2dxActivity.screenWidth==1280)){
					X1=9;
					Y1=-176;
				}else{
					X1=10;
					Y1=-176;
				}
				break;	
			// The position depends first on whether MyMilitaryPlanView reports the battlefield
			// showing; only when it does not do the screen-size branches apply.
			case 32:
				if (MyMilitaryPlanView.isBattlefieldShowing()){
					X1=410;
					Y1=150;
				}else{
					if((Cocos2dxActivity.screenHeight==720&&Cocos2dxActivity.screenWidth==1280)){
						X1=-256;
						Y1=39;
					}else if(Cocos2dxActivity.screenWidth==1280){
						X1=-175;
						Y1=50;
					}else{
						X1=-260;
						Y1=50;
					}
				
				}
				break;
			case 33:
					if((Cocos2dxActivity.screenHeight==720&&Cocos2dxActivity.screenWidth==1280)){
						X1=-276;
						Y1=144;
					}else{
						X1=-205;
						Y1=120;
					}
				break;	
			case 34:
				if((Cocos2dxActivity.screenHeight==720&&Cocos2dxActivity.screenWidth==1280)){
					X1=-216;
					Y1=236;
				}else{
					X1=-175;
					Y1=200;
				}
				break;	
			case 35:
				X1=340;
				Y1=-223;
				break;
			// The numbering jumps from 35 to 40, so steps 36 to 39 reuse whatever offsets the
			// previous step left.
			case 40:
				X1=-259;
				Y1=100;			
					break;
			case 41:
				X1=-216;
				Y1=200;		
				break;
			case 42:
				X1=-200;
				Y1=-20;
				break;
			case 43:
				X1=-160;
				Y1=60;
				break;
			case 44:
				X1=-70;
				Y1=-190;
				break;
			case 45:
				X1=-20;
				Y1=-100;
				break;
			case 46:
				X1=220;
				Y1=-30;
				break;
			case 47:
				X1=275;
				Y1=48;
				break;
			case 48:
				X1=228;
				Y1=160;
				break;
			case 49:
				X1=280;
				Y1=265;
				break;
			case 50:
				X1=-140;
				Y1=80;
				break;
			case 51:
				X1=90;
				Y1=220;
				break;
			case 52:
				X1=250;
				Y1=-110;
				break;
			case 53:
				X1=-250;
				Y1=-110;
				break;
			case 54:
				X1=0;
				Y1=-110;
				break;
			}
		}else
		if (Cocos2dxActivity.screenHeight==480||Cocos2dxActivity.screenHeight==540) {
			JIANGE=46;
			switch (current) {
			case 1:
				X1=96;
				Y1=118;
				break;
			case 2:
				X1=0;
				Y1=-170;
				break;
			case 3:
				X1=-80;
				Y1=90;
				break;
			case 4:
				X1=225;
				Y1=-145;
				break;
			case 5:
				X1=0;
				Y1=-170;
				break;
			case 6:
				X1=0;
				Y1=-100;
				break;
			case 7:
				X1=-320;
				Y1=200;
				break;	
			case 8:
				X1=120;
				Y1=-20;
				break;
			case 9:
				X1=240;
				Y1=-90;
				break;
			case 10:
				X1=-200;
				Y1=30;
				break;
			case 11:
				X1=10;
				Y1=-120;
				break;
			case 12:
				X1=0;
				Y1=-170;
				break;
			case 13:
				X1=13;
				Y1=-175;
				break;
			case 14:
				X1=85;
				Y1=60;
				break;
			case 15:
				X1=130;
				Y1=130;
				break;
			case 16:
				// Same two-way choice as the larger tier's step 16, on rebel city 4 and
				// new_office_two.
				if (MyMilitaryPlanView.maxFightedRebelCityId == 4 && GeneralPanel.new_office_two) {
					if( GeneralPanel.new_office_two&&MyMilitaryPlanView.maxFightedRebelCityId == 4){
						X1 = 85;
						Y1= -170;
					}
				} else {
					X1=255;
					Y1=-170;
				}
				break;
			case 17:
				// Same city-by-city row as the larger tier, here at Y1 -120 with 160-pixel steps;
				// a negative id keeps the previous offsets.
				if (MyMilitaryPlanView.maxFightedRebelCityId < 5&&MyMilitaryPlanView.m_isZhengZhanNewGuide) {
					switch (MyMilitaryPlanView.maxFightedRebelCityId) {
					case 0:
						X1=240;
						Y1=-120;
						break;
						// 第一个城
					case 1:
						// 第二个城
						X1=80;
						Y1=-120;
						break;
					case 2:
						// 第三个城
						X1=-80;
						Y1=-120;
						break;
					case 3:
						// 第四个城
						X1=-240;
						Y1=-120;
						break;
					case 4:
						// 第五个城
						X1=-240;
						Y1=-120;
						break;
					default:
						break;
					}
				} else {
					X1=240;
					Y1=-120;
				}
				break;
			case 18:
				if (MyMilitaryPlanView.maxFightedRebelCityId < 5&&MyMilitaryPlanView.m_isZhengZhanNewGuide) {
					X1=-40;
					Y1=-20;
				} else {
					X1=-200;
					Y1=20;
				}
				break;
			case 19:
				X1=10;
				Y1=-130;
				break;	
			case 20:
				X1=0;
				Y1=-192;
				break;	
			case 21:
				X1=0;
				Y1=-204;
				break;
			case 22:
				X1=0;
				Y1=-100;
				break;	
			case 23:
				X1=0;
				Y1=-170;
				break;	
			case 24:
				X1=0;
				Y1=-170;
				break;	
			// At 960x540: X1 = 480-40 = 440 and Y1 = -(270-40) = -230, so the circle center is
			// (960/2-440, 270+230) = (40, 500).
			case 25:
				X1=Cocos2dxActivity.screenWidth/2-40;
				Y1=-(Cocos2dxActivity.screenHeight/2-40);
				break;
			case 26:
				// Y1 depends on whether ViewUtils.getWide1() lies strictly between 470 and 490;
				// both bounds are exclusive, so 470 and 490 themselves take Y1 20.
				if(ViewUtils.getWide1()<490&&ViewUtils.getWide1()>470){
					X1=Cocos2dxActivity.screenWidth/2-40;
					Y1=0;
				}else{
					X1=Cocos2dxActivity.screenWidth/2-40;
					Y1=20;
				}
				break;	
			case 27:
				X1=-310;
				Y1=185;
				break;	
			case 28:
				X1=-80;
				Y1=90;
				break;
			case 29:
				X1=-105;
				Y1=-190;
				break;	
			case 30:
				X1=60;
				Y1=50;
				break;
			case 31:
				X1=5;
				Y1=-145;
				break;	
			case 32:
				// Within the battlefield branch, screens wider than 900 pixels get a spot further
				// right.
				if (MyMilitaryPlanView.isBattlefieldShowing()){
					if(Cocos2dxActivity.screenWidth>900){
						X1=350;
						Y1= 100;
					}else{
						X1=290;
						Y1=110;
					}
				} else {
					X1=-165;
					Y1=30;
				}
				
				break;
			case 33:
				// Only high-end devices with ScreenreSolution 32 branch on width here; all other
				// devices get the fixed narrow-screen spot.
				if(sango.ishigh_end && sango.ScreenreSolution == 32){
					if(Cocos2dxActivity.screenWidth>900){
						X1=-247;
						Y1= 120;
					}else{
						X1=-203;
						Y1= 100;
					}
				}else{
					X1=-203;
					Y1= 110;
				}
				break;	
			case 34:
				if(sango.ishigh_end && sango.ScreenreSolution == 32){
					if(Cocos2dxActivity.screenWidth>900){
						X1=-202;
						Y1= 195;
					}else{
						X1=-172;
						Y1= 180;
					}
				}else{
					X1=-172;
					Y1= 180;
				}
				break;	
			case 35:
				X1=257;
				Y1=-170;
				break;
			case 40:
				X1=-210;
				Y1=85;
				break;
			case 41:
				X1=-170;
				Y1=160;		
				break;
			case 42:
				X1=-165;
				Y1=-15;
				break;
			case 43:
				X1=-130;
				Y1=35;
				break;
			case 44:
				X1=-50;
				Y1=-150;
				break;
			case 45:
				X1=-20;
				Y1=-80;
				break;
			case 46:
				X1=170;
				Y1=-25;
				break;
			case 47:
				X1=208;
				Y1=40;
				break;
			case 48:
				X1=175;
				Y1=120;
				break;
			case 49:
				X1=210;
				Y1=180;
				break;
			case 50:
				X1=-60;
				Y1=60;
				break;
			case 51:
				X1=70;
				Y1=170;
				break;
			case 52:
				X1=190;
				Y1=-90;
				break;
			case 53:
				X1=-190;
				Y1=-90;
				break;
			case 54:
				X1=0;
				Y1=-90;
				break;
			}
		}
		// Turns the offsets into layout values. For 1280x720 step 1 (X1 97, Y1 165, JIANGE 62),
		// the left padding is 640-97-62 = 481 and the top padding is 360-165-62 = 133. Only left
		// and top position the ring; right and bottom are set to -2.
		mImageView.setPadding((mHight1 / 2) - X1-JIANGE,(mwidth1 / 2) - Y1-JIANGE, -2, -2);
		// The circle center is the same point without the half-size: (640-97, 360-165) = (543,
		// 195) in that example.
		newGuideView_m.circlex = (mHight1 / 2) - X1;
		newGuideView_m.circley = (mwidth1 / 2) - Y1;
	}

	
	/**
	 * Each of the three constructors only forwards to FrameLayout; all guide state is set up later
	 * by the show methods.
	 */
	public MyHardGuide(Context context) {
		super(context);
	}

	public MyHardGuide(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * Sorts each event by action. Any ACTION_MOVE returns isStopEvent wherever it is. An
	 * ACTION_DOWN strictly inside a 50x50 box centered on (getWide1()-X1, getHigh1()-Y1) returns
	 * false. Every other event, including an ACTION_UP inside the box, returns isStopEvent. A
	 * false result on the down event lets a FrameLayout parent offer the gesture to the views
	 * below this one.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) { 
        // Coordinates are truncated to whole pixels. If getWide1() were 640 and X1 were 97, a down
        // would pass only for x from 519 to 567.
        int x = (int)event.getX();  
        int y = (int)event.getY();  
        if(event.getAction()==MotionEvent.ACTION_MOVE){
        	return isStopEvent;
        }else  if(event.getAction()==MotionEvent.ACTION_DOWN 
        		&&x< ViewUtils.getWide1()-X1+25&& x> ViewUtils.getWide1()-X1-25&&y<ViewUtils.getHigh1()-Y1+25&&y>ViewUtils.getHigh1()-Y1-25 ){
        	// let touches inside the highlighted circle pass through
        	return false;
        }else{
        	return isStopEvent;
        } 
    }    

	public MyHardGuide(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Creates the list on the first call and returns that same list on later calls.
	 */
	public ArrayList<Integer> getXmlIdList() {
		if (mArrayList == null) {
			mArrayList = new ArrayList<Integer>();
		}
		return mArrayList;
	}

	/**
	 * Shared instance created by getNewGuideHardView; getCurrentMission writes to it directly.
	 */
	static private MyHardGuide GuideView;

	/**
	 * Creates one shared instance on first use. Its Context is fixed at that moment:
	 * sango.sangoinstance if set, else the application context of LoginActivity.Loadinginstance.
	 * Later calls return the same view even if a different activity is now in front.
	 */
	public static MyHardGuide getNewGuideHardView() {
		// If sango.sangoinstance is null, LoginActivity.Loadinginstance must be non-null at this
		// point, since its application context is read.
		if (GuideView == null) {
			if (sango.sangoinstance != null) {
				GuideView = new MyHardGuide(sango.sangoinstance);
			} else {
				GuideView = new MyHardGuide(LoginActivity.Loadinginstance.getApplicationContext());
			}
		}
		return GuideView;
	}
	
	


	

	/**
	 * Fallback used when adaptive layout is off. It inflates the showgirl layout on every call,
	 * sets the prompt text for step type, pads the prompt panel by dip2px values, and appends the
	 * view to myLayout. It never calls a position table, so onTouchEvent keeps using the X1 and Y1
	 * from the last step that had one.
	 */
	public void showAboult1(Context context, final FrameLayout myLayout, int type) {

		// Stored so closeAbout can detach myView from this container later.
		this.passOnView1 = myLayout;

		mContext = context;
		myView = LayoutInflater.from(context).inflate(R.layout.showgirl, null);
		this.relativelayout=(LinearLayout)myView.findViewById(R.id.newguide_parentRe);
		
		
		TextView textView=(TextView)myView.findViewById(R.id.newguidePrompt);
		// Steps 5, 6, 7, 12, 22, 24, 27 and 28 hide the panel with INVISIBLE, which keeps its
		// space in the layout. Steps 36 and 37 only move it. Step 38, and any number below 1 or
		// above 39, gets no branch and keeps the layout's defaults.
		if(type==1){
			textView.setText(R.string.TASK1_INTRO);
			relativelayout.setPadding( ViewUtils.dip2px(context, 100), ViewUtils.dip2px(context,100), -2, -2);
		}else if(type==2){
			textView.setText(R.string.TASK1_INTRO1);
			relativelayout.setPadding( ViewUtils.dip2px(context, 100), ViewUtils.dip2px(context,60), -2, -2);
		}else if(type==3){
			textView.setText(R.string.TASK2_INTRO);
			relativelayout.setPadding( ViewUtils.dip2px(context, 100), ViewUtils.dip2px(context,100), -2, -2);
		}else if(type==4){
			relativelayout.setPadding( ViewUtils.dip2px(context, 100), ViewUtils.dip2px(context,100), -2, -2);
			textView.setText(R.string.TASK2_INTRO1);
		}else if(type==5){
			relativelayout.setVisibility(View.INVISIBLE);
		}else if(type==6){
			relativelayout.setVisibility(View.INVISIBLE);
		}else if(type==7){
			relativelayout.setVisibility(View.INVISIBLE);
		}else if(type==8){//3
			relativelayout.setPadding( ViewUtils.dip2px(context, 180), ViewUtils.dip2px(context,100), -2, -2);
			textView.setText(R.string.TASK3_INTRO);
		}else if(type==9){
			textView.setText(R.string.TASK3_INTRO1);
			relativelayout.setPadding( ViewUtils.dip2px(context, 100), ViewUtils.dip2px(context,100), -2, -2);
		}else if(type==10){
			relativelayout.setPadding( ViewUtils.dip2px(context, 100), ViewUtils.dip2px(context,100), -2, -2);
			textView.setText(R.string.TASK3_INTRO2);
		}else if(type==11){
			relativelayout.setPadding( ViewUtils.dip2px(context, 50), ViewUtils.dip2px(context,80), -2, -2);
			textView.setText(R.string.click_train);
		}else if(type==12){
			relativelayout.setVisibility(View.INVISIBLE);
		}else if(type==13){
			textView.setText(R.string.TASK3_INTRO3);
			relativelayout.setPadding( ViewUtils.dip2px(context, 120), ViewUtils.dip2px(context,30), -2, -2);
		}else if(type==14){//4
			textView.setText(R.string.TASK4_INTRO);
			relativelayout.setPadding( ViewUtils.dip2px(context, 100), ViewUtils.dip2px(context,100), -2, -2);
		}else if(type==15){
			textView.setText(R.string.TASK4_INTRO1);
			relativelayout.setPadding( ViewUtils.dip2px(context, 100), ViewUtils.dip2px(context,100), -2, -2);
		}else if(type==16){
			textView.setText(R.string.TASK4_INTRO2);
			relativelayout.setPadding( ViewUtils.dip2px(context, 100), ViewUtils.dip2px(context,100), -2, -2);
		}else if(type==17){
			textView.setText(R.string.click_detached);
			relativelayout.setPadding( ViewUtils.dip2px(context, 100), ViewUtils.dip2px(context,100), -2, -2);
		}else if(type==18){
			textView.setText(R.string.TASK4_INTRO3);
			relativelayout.setPadding( ViewUtils.dip2px(context, 80), ViewUtils.dip2px(context,100), -2, -2);
		}else if(type==19){
			textView.setText(R.string.click_sure);
			relativelayout.setPadding( ViewUtils.dip2px(context, 40), ViewUtils.dip2px(context,100), -2, -2);
		}else if(type==20){
			textView.setText(R.string.click_sure);
			relativelayout.setPadding( ViewUtils.dip2px(context, 100), ViewUtils.dip2px(context,100), -2, -2);
		}else if(type==21){
			textView.setText(R.string.TASK4_INTRO5);
			relativelayout.setPadding( ViewUtils.dip2px(context, 100), ViewUtils.dip2px(context,100), -2, -2);
		}else if(type==22){
			relativelayout.setVisibility(View.INVISIBLE);
		}else if(type==23){
			textView.setText(R.string.TASK4_INTRO6);
			relativelayout.setPadding( ViewUtils.dip2px(context, 100), ViewUtils.dip2px(context,70), -2, -2);
		}else if(type==24){
			relativelayout.setVisibility(View.INVISIBLE);
		}else if(type==25){
			relativelayout.setPadding( ViewUtils.dip2px(context, 5), ViewUtils.dip2px(context,140), -2, -2);
			textView.setText(R.string.TASK4_INTRO7);
		}else if(type==26){
			textView.setText(R.string.TASK4_INTRO8);
			relativelayout.setPadding( ViewUtils.dip2px(context, 100), ViewUtils.dip2px(context,100), -2, -2);
		}else if(type==27){
			relativelayout.setVisibility(View.INVISIBLE);
		}else if(type==28){
			relativelayout.setVisibility(View.INVISIBLE);
		}else if(type==29){
			textView.setText(R.string.click_refresh);
			relativelayout.setPadding( ViewUtils.dip2px(context, 100), ViewUtils.dip2px(context,100), -2, -2);
		}else if(type==30){
			textView.setText(R.string.click_yingxiongling);
			relativelayout.setPadding( ViewUtils.dip2px(context, 100), ViewUtils.dip2px(context,100), -2, -2);
		}else if(type==31){
			relativelayout.setPadding( ViewUtils.dip2px(context, 40), ViewUtils.dip2px(context,40), -2, -2);
			textView.setText(R.string.TADK6_INTRO1);
		}else if(type==32){
			// In the battlefield case the text is a literal instead of a resource. Otherwise the
			// padding comes from ViewUtils.getWide and getHigh, not dip2px.
			if (MyMilitaryPlanView.isBattlefieldShowing()){
				textView.setText("请双击征战天下图片进入征战天下战场");
				relativelayout.setPadding( ViewUtils.dip2px(context, 100), ViewUtils.dip2px(context,100), -2, -2);
			}else{
				textView.setText(R.string.TADK7_INTRO1);
				relativelayout.setPadding( ViewUtils.getWide(100), ViewUtils.getHigh(200), -2, -2);
			}
			
		}else if(type==33){
			textView.setText(R.string.TADK7_INTRO2);
			relativelayout.setPadding( ViewUtils.dip2px(context, 100), ViewUtils.dip2px(context,100), -2, -2);
		}else if(type==34){
			relativelayout.setPadding( ViewUtils.dip2px(context, 100), ViewUtils.dip2px(context,100), -2, -2);
			textView.setText(R.string.TADK7_INTRO3);
		}else if(type==35){
			relativelayout.setPadding( ViewUtils.dip2px(context, 100), ViewUtils.dip2px(context,100), -2, -2);
			textView.setText(R.string.TADK7_INTRO4);
		}else if(type==36){
			relativelayout.setPadding( ViewUtils.dip2px(context, 40), ViewUtils.dip2px(context,20), -2, -2);
		}else if(type==37){
			relativelayout.setPadding( ViewUtils.dip2px(context, 40), ViewUtils.dip2px(context,110), -2, -2);
		}else if(type==39){
			relativelayout.setPadding( ViewUtils.dip2px(context, 100), ViewUtils.dip2px(context,100), -2, -2);
			textView.setText(R.string.TADK13_INTRO1);
		}
		// The inflated view is added on top of the container's existing children; postInvalidate
		// then queues a redraw of the container.
		myLayout.addView(myView);
		myLayout.postInvalidate();
	}
	
	
	/**
	 * Entry point for showing step current. When adaptive layout is on, it builds the newguide
	 * overlay once, positions the ring, pointer and prompt, and attaches it. Otherwise it hands
	 * the same number to showAboult1 as its type.
	 */
	public void showAboult(Context context, final FrameLayout myLayout,int current) {
			if(sango.isWithinforAdaptive()){
				// While a guide view from an earlier call is still attached, nothing is rebuilt,
				// even for a different step; closeAbout clears myView so the next call can build
				// again.
				if (myView == null) {
					this.passOnView1 = myLayout;
					mContext = context;
					myView = LayoutInflater.from(context).inflate(
							R.layout.newguide, null);
					guideBoult = (ImageView) myView.findViewById(R.id.newguidyindao);
					guidePrompt = (TextView) myView.findViewById(R.id.newguidePrompt);
					mainLay = (NewGuideView) myView
							.findViewById(R.id.newguideview);
					mImageView = (LinearLayout) myView.findViewById(R.id.newguidquan);
					newduidequan=(ImageView) myView.findViewById(R.id.newduidequan);
					
					// The table choice follows sango.ishigh_end. Both tables set X1 and Y1, which
					// regulationLayout and onTouchEvent then read.
					if(sango.ishigh_end){
						setCircleLocation(current,mainLay,mImageView,context);
					}else{
						setCircleLocation1(current,mainLay,mImageView,context);
					}
					// lin and relativelayout have to be looked up before regulationLayout, which
					// dereferences both on every listed step.
					lin=(LinearLayout)myView.findViewById(R.id.newguide_parentLin);
					this.relativelayout=(LinearLayout)myView.findViewById(R.id.newguide_parentRe);
					// A repeat count of -1 is Animation.INFINITE, so the pointer keeps moving
					// until the view is removed.
					Animation animation = AnimationUtils.loadAnimation(context,
							R.anim.translate_top);
					animation.setRepeatCount(-1);
					animation.setRepeatMode(0);
					guideBoult.setAnimation(animation);
					// Runs after the position table so the pointer is placed from this step's X1
					// and Y1, not the previous step's.
					regulationLayout(current);
					myLayout.addView(myView);
					myLayout.postInvalidate();
				}
			}else{
				showAboult1(context,myLayout,current);
			}
	}

	/**
	 * Detaches the current guide view and drops the references so the next show call starts fresh.
	 * If nothing is shown, or if it is called twice, the later call finds myView null and does
	 * nothing.
	 */
	public void closeAbout() {
		if (myView != null) {
			passOnView1.removeView(myView);
			// Clears the container's drawing cache after the removal.
			passOnView1.destroyDrawingCache();
			passOnView1 = null;
			myView = null;
			mContext = null;
		}
	}
	
	
	/**
	 * Places the pointer container lin and shows, hides and fills the prompt panel for step
	 * current. X1 and Y1 must already hold this step's values. lin's top-left sits skewing_x
	 * pixels left of and skewing_y pixels above the point (getWide1()-X1, getHigh1()-Y1). Steps
	 * with no case, such as 24 and 36 to 39, change nothing and leave the inflated layout as it
	 * came.
	 */
	private void regulationLayout(int current) {
		// Defaults 25 and 120 apply to high-end devices outside the 720/800 heights. The 720/800
		// heights take 40 and 155 whatever the device class. Other low-end devices take 20 and 90.
		// For example, if getWide1() were 640 at 1280x720 on step 1, the left padding would be
		// 640-97-40 = 503.
		int skewing_x=25,skewing_y=120;
		if(Cocos2dxActivity.screenHeight==720||Cocos2dxActivity.screenHeight==800){
			skewing_x=40;
			skewing_y=155;
		}else{
			if(!sango.ishigh_end){
				skewing_x=20;
				skewing_y=90;
			}
		}
		switch (current) {
		case 1:
			relativelayout.setVisibility(View.VISIBLE);
			lin.setVisibility(View.VISIBLE);
			guidePrompt.setText(R.string.TASK1_INTRO);
			lin.setPadding(ViewUtils.getWide1()-X1-skewing_x, ViewUtils.getHigh1()-Y1-skewing_y, -2, -2);
			relativelayout.setPadding(ViewUtils.getWide(370), ViewUtils.getWide(150), -2, -2);
			break;
		case 2:
			relativelayout.setVisibility(View.VISIBLE);
			lin.setVisibility(View.VISIBLE);
			guidePrompt.setText(R.string.TASK1_INTRO1);
			lin.setPadding(ViewUtils.getWide1()-X1-skewing_x, ViewUtils.getHigh1()-Y1-skewing_y, -2, -2);
			relativelayout.setPadding(ViewUtils.getWide(200), ViewUtils.getWide(130), -2, -2);
			break;
		case 3:
			relativelayout.setVisibility(View.VISIBLE);
			lin.setVisibility(View.VISIBLE);
			guidePrompt.setText(R.string.TASK2_INTRO);
			lin.setPadding(ViewUtils.getWide1()-X1-skewing_x, ViewUtils.getHigh1()-Y1-skewing_y, -2, -2);
			relativelayout.setPadding(ViewUtils.getWide(200), ViewUtils.getHigh(200), -2, -2);
			break;
		case 4:
			relativelayout.setVisibility(View.VISIBLE);
			lin.setVisibility(View.VISIBLE);
			guidePrompt.setText(R.string.TASK2_INTRO1);
			lin.setPadding(ViewUtils.getWide1()-X1-skewing_x, ViewUtils.getHigh1()-Y1-skewing_y, -2, -2);
			relativelayout.setPadding(ViewUtils.getWide(250), 150, -2, -2);
			break;
		case 5:
			lin.setVisibility(View.VISIBLE);
			lin.setPadding(ViewUtils.getWide1()-X1-skewing_x, ViewUtils.getHigh1()-Y1-skewing_y, -2, -2);
			// GONE removes the panel from layout, unlike the INVISIBLE used by showAboult1.
			relativelayout.setVisibility(View.GONE);
			break;
		case 6:
			relativelayout.setVisibility(View.GONE);
			lin.setVisibility(View.VISIBLE);
			lin.setPadding(ViewUtils.getWide1()-X1-skewing_x, ViewUtils.getHigh1()-Y1-skewing_y, -2, -2);
			break;	
		// The pointer is hidden here, and the panel's padding is 350 and 50 raw pixels with no
		// scaling helper.
		case 7:
			lin.setVisibility(View.GONE);
			relativelayout.setVisibility(View.VISIBLE);
			guidePrompt.setText(R.string.TASK2_INTRO2);
			relativelayout.setPadding( 350, 50, -2, -2);
			break;
		case 8:
			relativelayout.setVisibility(View.VISIBLE);
			lin.setVisibility(View.VISIBLE);
			guidePrompt.setText(R.string.TASK3_INTRO);
			lin.setPadding(ViewUtils.getWide1()-X1-skewing_x, ViewUtils.getHigh1()-Y1-skewing_y, -2, -2);
			relativelayout.setPadding(ViewUtils.getWide(360), ViewUtils.getHigh(150), -2, -2);
			break;
		case 9:
			relativelayout.setVisibility(View.VISIBLE);
			lin.setVisibility(View.VISIBLE);
			guidePrompt.setText(R.string.TASK3_INTRO1);
			lin.setPadding(ViewUtils.getWide1()-X1-skewing_x, ViewUtils.getHigh1()-Y1-skewing_y, -2, -2);
			relativelayout.setPadding(ViewUtils.getWide(220), ViewUtils.getWide(120), -2, -2);
			break;
		case 10:
			relativelayout.setVisibility(View.VISIBLE);
			lin.setVisibility(View.VISIBLE);
			guidePrompt.setText(R.string.TASK3_INTRO2);
			lin.setPadding(ViewUtils.getWide1()-X1-skewing_x, ViewUtils.getHigh1()-Y1-skewing_y, -2, -2);
			relativelayout.setPadding(ViewUtils.getWide(200), ViewUtils.getWide(30), -2, -2);
			break;
		case 11:
			lin.setVisibility(View.VISIBLE);
			lin.setPadding(ViewUtils.getWide1()-X1-skewing_x, ViewUtils.getHigh1()-Y1-skewing_y, -2, -2);
			relativelayout.setVisibility(View.GONE);
			break;
		case 12:
			lin.setVisibility(View.VISIBLE);
			lin.setPadding(ViewUtils.getWide1()-X1-skewing_x, ViewUtils.getHigh1()-Y1-skewing_y, -2, -2);
			relativelayout.setVisibility(View.GONE);
			break;
		case 13:
			relativelayout.setVisibility(View.VISIBLE);
			lin.setVisibility(View.VISIBLE);
			guidePrompt.setText(R.string.TASK3_INTRO3);
			lin.setPadding(ViewUtils.getWide1()-X1-skewing_x, ViewUtils.getHigh1()-Y1-skewing_y, -2, -2);
			relativelayout.setPadding(ViewUtils.getWide(180), ViewUtils.getWide(50), -2, -2);
			break;
		case 14:
			relativelayout.setVisibility(View.VISIBLE);
			lin.setVisibility(View.VISIBLE);
			guidePrompt.setText(R.string.TASK4_INTRO);
			lin.setPadding(ViewUtils.getWide1()-X1-skewing_x, ViewUtils.getHigh1()-Y1-skewing_y, -2, -2);
			relativelayout.setPadding(ViewUtils.getWide(400), ViewUtils.getWide(60), -2, -2);
			break;
		case 15:
			relativelayout.setVisibility(View.VISIBLE);
			lin.setVisibility(View.VISIBLE);
			guidePrompt.setText(R.string.TASK4_INTRO1);
			lin.setPadding(ViewUtils.getWide1()-X1-skewing_x, ViewUtils.getHigh1()-Y1-skewing_y, -2, -2);
			relativelayout.setPadding(ViewUtils.getWide(400), ViewUtils.getWide(60), -2, -2);
			break;
		case 16:
			// The two branches differ only in the panel's left offset: 400 when rebel city 4 is
			// the furthest fought, 250 otherwise.
			if (MyMilitaryPlanView.maxFightedRebelCityId == 4) {
				relativelayout.setVisibility(View.VISIBLE);
				lin.setVisibility(View.VISIBLE);
				guidePrompt.setText(R.string.TASK4_INTRO2);
				lin.setPadding(ViewUtils.getWide1()-X1-skewing_x, ViewUtils.getHigh1()-Y1-skewing_y, -2, -2);
				relativelayout.setPadding(ViewUtils.getWide(400), ViewUtils.getWide(200), -2, -2);
			} else {
				relativelayout.setVisibility(View.VISIBLE);
				lin.setVisibility(View.VISIBLE);
				guidePrompt.setText(R.string.TASK4_INTRO2);
				lin.setPadding(ViewUtils.getWide1()-X1-skewing_x, ViewUtils.getHigh1()-Y1-skewing_y, -2, -2);
				relativelayout.setPadding(ViewUtils.getWide(250), ViewUtils.getWide(200), -2, -2);
			}
			break;
		case 17:
			if (MyMilitaryPlanView.maxFightedRebelCityId < 5&&MyMilitaryPlanView.m_isZhengZhanNewGuide) {

				relativelayout.setVisibility(View.GONE);
				lin.setVisibility(View.VISIBLE);
				lin.setPadding(ViewUtils.getWide1()-X1-skewing_x, ViewUtils.getHigh1()-Y1-skewing_y, -2, -2);

		} else {
			relativelayout.setVisibility(View.GONE);
			lin.setVisibility(View.VISIBLE);
			lin.setPadding(ViewUtils.getWide1()-X1-skewing_x, ViewUtils.getHigh1()-Y1-skewing_y, -2, -2);
		}
			break;
		case 18:
			if (MyMilitaryPlanView.maxFightedRebelCityId < 5&&MyMilitaryPlanView.m_isZhengZhanNewGuide) {
				lin.setVisibility(View.VISIBLE);
				lin.setPadding(ViewUtils.getWide1()-X1-skewing_x, ViewUtils.getHigh1()-Y1-skewing_y, -2, -2);
				relativelayout.setVisibility(View.GONE);
			} else {
				relativelayout.setVisibility(View.VISIBLE);
				lin.setVisibility(View.VISIBLE);
				guidePrompt.setText(R.string.TASK4_INTRO3);
				lin.setPadding(ViewUtils.getWide1()-X1-skewing_x, ViewUtils.getHigh1()-Y1-skewing_y, -2, -2);
				relativelayout.setPadding(ViewUtils.getWide(200), 30, -2, -2);
			}
			break;
		case 19:
			lin.setVisibility(View.VISIBLE);
			lin.setPadding(ViewUtils.getWide1()-X1-skewing_x, ViewUtils.getHigh1()-Y1-skewing_y, -2, -2);
			relativelayout.setVisibility(View.GONE);
			break;
		case 20:
			relativelayout.setVisibility(View.VISIBLE);
			lin.setVisibility(View.VISIBLE);
			guidePrompt.setText(R.string.TASK4_INTRO4);
			lin.setPadding(ViewUtils.getWide1()-X1-skewing_x, ViewUtils.getHigh1()-Y1-skewing_y, -2, -2);
			relativelayout.setPadding(ViewUtils.getWide(190), ViewUtils.getWide(150), -2, -2);
			break;
		case 21:
			relativelayout.setVisibility(View.VISIBLE);
			lin.setVisibility(View.VISIBLE);
			guidePrompt.setText(R.string.TASK4_INTRO5);
			lin.setPadding(ViewUtils.getWide1()-X1-skewing_x, ViewUtils.getHigh1()-Y1-skewing_y, -2, -2);
			relativelayout.setPadding(ViewUtils.getWide(190), ViewUtils.getWide(150), -2, -2);
			break;
		case 22:
			
			relativelayout.setVisibility(View.GONE);
			lin.setVisibility(View.VISIBLE);
			lin.setPadding(ViewUtils.getWide1()-X1-skewing_x, ViewUtils.getHigh1()-Y1-skewing_y, -2, -2);
			break;
		case 23:
			relativelayout.setVisibility(View.VISIBLE);
			lin.setVisibility(View.VISIBLE);
			guidePrompt.setText(R.string.TASK4_INTRO6);
			lin.setPadding(ViewUtils.getWide1()-X1-skewing_x, ViewUtils.getHigh1()-Y1-skewing_y, -2, -2);
			relativelayout.setPadding( ViewUtils.getWide(200), ViewUtils.getWide(150), -2, -2);
			break;
		case 25:
			relativelayout.setVisibility(View.VISIBLE);
			lin.setVisibility(View.VISIBLE);
			guidePrompt.setText(R.string.TASK4_INTRO7);
			lin.setPadding(ViewUtils.getWide1()-X1-skewing_x, ViewUtils.getHigh1()-Y1-skewing_y, -2, -2);
			relativelayout.setPadding( ViewUtils.getWide(200), ViewUtils.getWide(120), -2, -2);
			break;
		case 26:
			lin.setVisibility(View.VISIBLE);
			relativelayout.setVisibility(View.VISIBLE);
			guidePrompt.setText(R.string.TASK4_INTRO8);
			lin.setPadding(ViewUtils.getWide1()-X1-skewing_x, ViewUtils.getHigh1()-Y1-skewing_y, -2, -2);
			relativelayout.setPadding(ViewUtils.getWide(200), ViewUtils.getWide(30), -2, -2);
			break;
		// Padding here is computed with sango.sangoinstance rather than the context passed to
		// showAboult, so that instance must be non-null when this step shows.
		case 27:
			lin.setVisibility(View.GONE);
			relativelayout.setVisibility(View.VISIBLE);
			guidePrompt.setText(R.string.TASK2_INTRO2);
			relativelayout.setPadding( ViewUtils.dip2px(sango.sangoinstance, 50), ViewUtils.dip2px(sango.sangoinstance, 110), -2, -2);
			break;
		case 28:
			 relativelayout.setVisibility(View.GONE);
				lin.setVisibility(View.VISIBLE);
				lin.setPadding(ViewUtils.getWide1()-X1-skewing_x, ViewUtils.getHigh1()-Y1-skewing_y, -2, -2);
			break;
		case 29:
				// This step uses a fixed 25-pixel horizontal shift instead of skewing_x.
				relativelayout.setVisibility(View.GONE);
				lin.setVisibility(View.VISIBLE);
				lin.setPadding(ViewUtils.getWide1()-X1-25, ViewUtils.getHigh1()-Y1-skewing_y, -2, -2);
			break;
		case 30:
			relativelayout.setVisibility(View.GONE);
			lin.setVisibility(View.VISIBLE);
			lin.setPadding(ViewUtils.getWide1()-X1-skewing_x, ViewUtils.getHigh1()-Y1-skewing_y, -2, -2);
		break;
		case 31:
			relativelayout.setVisibility(View.VISIBLE);
			lin.setVisibility(View.VISIBLE);
			guidePrompt.setText(R.string.TADK6_INTRO1);
			lin.setPadding(ViewUtils.getWide1()-X1-skewing_x, ViewUtils.getHigh1()-Y1-skewing_y, -2, -2);
			relativelayout.setPadding( ViewUtils.getWide(200), ViewUtils.getWide(100), -2, -2);
			break;
		case 32:
				// The battlefield prompt is a literal string, and both width branches set the same
				// values.
				if (MyMilitaryPlanView.isBattlefieldShowing()){
					if(Cocos2dxActivity.screenWidth>900){
						relativelayout.setVisibility(View.VISIBLE);
						lin.setVisibility(View.VISIBLE);
						guidePrompt.setText("请双击圈内图片进入征战天下战场");
						lin.setPadding(ViewUtils.getWide1()-X1-skewing_x, ViewUtils.getHigh1()-Y1-skewing_y, -2, -2);
						relativelayout.setPadding(ViewUtils.getWide(100), ViewUtils.getHigh(300), -2, -2);
					}else{
						relativelayout.setVisibility(View.VISIBLE);
						lin.setVisibility(View.VISIBLE);
						guidePrompt.setText("请双击圈内图片进入征战天下战场");
						lin.setPadding(ViewUtils.getWide1()-X1-skewing_x, ViewUtils.getHigh1()-Y1-skewing_y, -2, -2);
						relativelayout.setPadding(ViewUtils.getWide(100), ViewUtils.getHigh(300), -2, -2);
						
					}
				} else {
					relativelayout.setVisibility(View.VISIBLE);
					lin.setVisibility(View.VISIBLE);
					guidePrompt.setText(R.string.TADK7_INTRO1);
					lin.setPadding(ViewUtils.getWide1()-X1-skewing_x, ViewUtils.getHigh1()-Y1-skewing_y, -2, -2);
					relativelayout.setPadding( ViewUtils.getWide(100), ViewUtils.getHigh(200), -2, -2);
				}
			break;
		case 33:
			if(sango.ishigh_end && sango.ScreenreSolution == 32){
				if(Cocos2dxActivity.screenWidth>900){
					 relativelayout.setVisibility(View.VISIBLE);
						lin.setVisibility(View.VISIBLE);
						guidePrompt.setText(R.string.TADK7_INTRO2);
						lin.setPadding(ViewUtils.getWide1()-X1-skewing_x, ViewUtils.getHigh1()-Y1-skewing_y, -2, -2);
						relativelayout.setPadding(ViewUtils.getWide(100), ViewUtils.getWide(200), -2, -2);
				}else{
					 relativelayout.setVisibility(View.VISIBLE);
						lin.setVisibility(View.VISIBLE);
						guidePrompt.setText(R.string.TADK7_INTRO2);
						lin.setPadding(ViewUtils.getWide1()-X1-skewing_x, ViewUtils.getHigh1()-Y1-skewing_y, -2, -2);
						relativelayout.setPadding(ViewUtils.getWide(100), ViewUtils.getWide(200), -2, -2);
				}
			}else{
				 relativelayout.setVisibility(View.VISIBLE);
					lin.setVisibility(View.VISIBLE);
					guidePrompt.setText(R.string.TADK7_INTRO2);
					lin.setPadding(ViewUtils.getWide1()-X1-skewing_x, ViewUtils.getHigh1()-Y1-skewing_y, -2, -2);
					relativelayout.setPadding(ViewUtils.getWide(100), ViewUtils.getWide(200), -2, -2);
			}
			break;
		case 34:
			if(sango.ishigh_end && sango.ScreenreSolution == 32){
				if(Cocos2dxActivity.screenWidth>900){
					 relativelayout.setVisibility(View.VISIBLE);
						lin.setVisibility(View.VISIBLE);
						guidePrompt.setText(R.string.TADK7_INTRO3);
						lin.setPadding(ViewUtils.getWide1()-X1-skewing_x, ViewUtils.getHigh1()-Y1-skewing_y, -2, -2);
						relativelayout.setPadding(ViewUtils.getWide(200), ViewUtils.getWide(100), -2, -2);
				}else{
					 relativelayout.setVisibility(View.VISIBLE);
						lin.setVisibility(View.VISIBLE);
						guidePrompt.setText(R.string.TADK7_INTRO3);
						lin.setPadding(ViewUtils.getWide1()-X1-skewing_x, ViewUtils.getHigh1()-Y1-skewing_y, -2, -2);
						relativelayout.setPadding(ViewUtils.getWide(200), ViewUtils.getWide(100), -2, -2);
				}
			}else{
				 relativelayout.setVisibility(View.VISIBLE);
					lin.setVisibility(View.VISIBLE);
					guidePrompt.setText(R.string.TADK7_INTRO3);
					lin.setPadding(ViewUtils.getWide1()-X1-skewing_x, ViewUtils.getHigh1()-Y1-skewing_y, -2, -2);
					relativelayout.setPadding(ViewUtils.getWide(200), ViewUtils.getWide(100), -2, -2);
			}
			break;
		case 35:
			relativelayout.setVisibility(View.VISIBLE);
			lin.setVisibility(View.VISIBLE);
			guidePrompt.setText(R.string.TADK7_INTRO4);
			lin.setPadding(ViewUtils.getWide1()-X1-skewing_x, ViewUtils.getHigh1()-Y1-skewing_y, -2, -2);
			relativelayout.setPadding( ViewUtils.getWide(250), ViewUtils.getWide(200), -2, -2);
			break;
		case 40:
			relativelayout.setVisibility(View.VISIBLE);
			lin.setVisibility(View.VISIBLE);
			// The prompt text follows the same campaign-guide test as the position tables: the
			// new-guide variant while fewer than five cities are fought.
			if(MyMilitaryPlanView.m_isZhengZhanNewGuide&&MyMilitaryPlanView.maxFightedRebelCityId<5){
				guidePrompt.setText(R.string.TADK9_INTRO1_new);
			}else{
				guidePrompt.setText(R.string.TADK9_INTRO1);
			}
			lin.setPadding(ViewUtils.getWide1()-X1-skewing_x, ViewUtils.getHigh1()-Y1-skewing_y, -2, -2);
			relativelayout.setPadding( ViewUtils.getWide(100), ViewUtils.getWide(200), -2, -2);
			break;
		case 41:
			relativelayout.setVisibility(View.VISIBLE);
			lin.setVisibility(View.VISIBLE);
			guidePrompt.setText(R.string.TADK7_INTRO3);
			lin.setPadding(ViewUtils.getWide1()-X1-skewing_x, ViewUtils.getHigh1()-Y1-skewing_y, -2, -2);
			relativelayout.setPadding(ViewUtils.getWide(200), ViewUtils.getWide(100), -2, -2);
			break;
		case 42:
			relativelayout.setVisibility(View.VISIBLE);
			lin.setVisibility(View.VISIBLE);
			guidePrompt.setText(R.string.TADK9_INTRO2);
			lin.setPadding(ViewUtils.getWide1()-X1-skewing_x, ViewUtils.getHigh1()-Y1-skewing_y, -2, -2);
			relativelayout.setPadding( ViewUtils.getWide(120), ViewUtils.getWide(280), -2, -2);
			break;
		case 43:
			relativelayout.setVisibility(View.VISIBLE);
			lin.setVisibility(View.VISIBLE);
			guidePrompt.setText(R.string.TADK9_INTRO2);
			lin.setPadding(ViewUtils.getWide1()-X1-skewing_x, ViewUtils.getHigh1()-Y1-skewing_y, -2, -2);
			relativelayout.setPadding( ViewUtils.getWide(120), ViewUtils.getWide(300), -2, -2);
			break;
		case 44:
			relativelayout.setVisibility(View.VISIBLE);
			lin.setVisibility(View.VISIBLE);
			guidePrompt.setText(R.string.TADK9_INTRO3);
			lin.setPadding(ViewUtils.getWide1()-X1-skewing_x, ViewUtils.getHigh1()-Y1-skewing_y, -2, -2);
			relativelayout.setPadding( ViewUtils.getWide(150), ViewUtils.getWide(100), -2, -2);
			break;
		case 45:
			relativelayout.setVisibility(View.VISIBLE);
			lin.setVisibility(View.VISIBLE);
			guidePrompt.setText(R.string.TADK9_INTRO3);
			lin.setPadding(ViewUtils.getWide1()-X1-skewing_x, ViewUtils.getHigh1()-Y1-skewing_y, -2, -2);
			relativelayout.setPadding( ViewUtils.getWide(100), ViewUtils.getWide(50), -2, -2);
			break;
		case 46:
			relativelayout.setVisibility(View.VISIBLE);
			lin.setVisibility(View.VISIBLE);
			guidePrompt.setText(R.string.TADK9_INTRO4);
			lin.setPadding(ViewUtils.getWide1()-X1-skewing_x, ViewUtils.getHigh1()-Y1-skewing_y, -2, -2);
			relativelayout.setPadding( ViewUtils.getWide(300), ViewUtils.getWide(200), -2, -2);
			break;
		case 47:
			relativelayout.setVisibility(View.VISIBLE);
			lin.setVisibility(View.VISIBLE);
			guidePrompt.setText(R.string.TADK9_INTRO4);
			lin.setPadding(ViewUtils.getWide1()-X1-skewing_x, ViewUtils.getHigh1()-Y1-skewing_y, -2, -2);
			relativelayout.setPadding( ViewUtils.getWide(350), ViewUtils.getWide(100), -2, -2);
			break;
		case 48:
			relativelayout.setVisibility(View.VISIBLE);
			lin.setVisibility(View.VISIBLE);
			guidePrompt.setText(R.string.TADK9_INTRO5);
			lin.setPadding(ViewUtils.getWide1()-X1-skewing_x, ViewUtils.getHigh1()-Y1-skewing_y, -2, -2);
			relativelayout.setPadding( ViewUtils.getWide(340), ViewUtils.getWide(80), -2, -2);
			break;
		case 49:
			relativelayout.setVisibility(View.VISIBLE);
			lin.setVisibility(View.VISIBLE);
			guidePrompt.setText(R.string.TADK9_INTRO5);
			lin.setPadding(ViewUtils.getWide1()-X1-skewing_x, ViewUtils.getHigh1()-Y1-skewing_y, -2, -2);
			relativelayout.setPadding( ViewUtils.getWide(330), ViewUtils.getWide(50), -2, -2);
			break;
		case 50:
			relativelayout.setVisibility(View.VISIBLE);
			lin.setVisibility(View.VISIBLE);
			guidePrompt.setText(R.string.ZHUANSHENG_INTRO1);
			lin.setPadding(ViewUtils.getWide1()-X1-skewing_x, ViewUtils.getHigh1()-Y1-skewing_y, -2, -2);
			relativelayout.setPadding( ViewUtils.getWide(250), ViewUtils.getWide(200), -2, -2);
			break;
		case 51:
			relativelayout.setVisibility(View.VISIBLE);
			lin.setVisibility(View.VISIBLE);
			guidePrompt.setText(R.string.ZHUANSHENG_INTRO2);
			lin.setPadding(ViewUtils.getWide1()-X1-skewing_x, ViewUtils.getHigh1()-Y1-skewing_y, -2, -2);
			relativelayout.setPadding( ViewUtils.getWide(250), ViewUtils.getWide(200), -2, -2);
			break;
		case 52:
			relativelayout.setVisibility(View.VISIBLE);
			lin.setVisibility(View.VISIBLE);
			guidePrompt.setText(R.string.ZHUANSHENG_INTRO3);
			lin.setPadding(ViewUtils.getWide1()-X1-skewing_x, ViewUtils.getHigh1()-Y1-skewing_y, -2, -2);
			relativelayout.setPadding( ViewUtils.getWide(250), ViewUtils.getWide(200), -2, -2);
			break;
		case 53:
			relativelayout.setVisibility(View.VISIBLE);
			lin.setVisibility(View.VISIBLE);
			guidePrompt.setText(R.string.ZHUANSHENG_INTRO4);
			lin.setPadding(ViewUtils.getWide1()-X1-skewing_x, ViewUtils.getHigh1()-Y1-skewing_y, -2, -2);
			relativelayout.setPadding( ViewUtils.getWide(250), ViewUtils.getWide(100), -2, -2);
			break;
		case 54:
			relativelayout.setVisibility(View.VISIBLE);
			lin.setVisibility(View.VISIBLE);
			guidePrompt.setText(R.string.ZHUANSHENG_INTRO5);
			lin.setPadding(ViewUtils.getWide1()-X1-skewing_x, ViewUtils.getHigh1()-Y1-skewing_y, -2, -2);
			relativelayout.setPadding( ViewUtils.getWide(400), ViewUtils.getWide(100), -2, -2);
			break;
		}
	}
	
	/**
	 * Maps xmlId to a step number and stores it on the shared GuideView, not on this, so
	 * getNewGuideHardView must have run first. The mapping is 1→1, 2→3, 3→8, 4→14, 6→28, 7→31,
	 * 8→35, 9→36, 11→37, 12→38 and 13→39; for example, xmlId 4 gives 4+10 = 14.
	 */
	public int getCurrentMission() {
		if(xmlId==1){
			GuideView.currentMission=xmlId;
			return GuideView.currentMission;
		}else if(xmlId==2){
			GuideView.currentMission=xmlId+1;
			return GuideView.currentMission;
		}else if(xmlId==3){
			GuideView.currentMission=xmlId+5;
			return GuideView.currentMission;
		}else if(xmlId==4){
			GuideView.currentMission=xmlId+10;
			return GuideView.currentMission;
		}else if(xmlId==6){
			GuideView.currentMission=xmlId+22;
			return GuideView.currentMission;
		}else if(xmlId==7){
			GuideView.currentMission=xmlId+24;
			return GuideView.currentMission;
		}else if(xmlId==8){
			GuideView.currentMission=xmlId+27;
			return GuideView.currentMission;
		}else if(xmlId==9){
			GuideView.currentMission=xmlId+27;
			return GuideView.currentMission;
		}else if(xmlId==11){
			GuideView.currentMission=xmlId+26;
			return GuideView.currentMission;
		}else if(xmlId==12){
			GuideView.currentMission=xmlId+26;
			return GuideView.currentMission;
		}else if(xmlId==13){
			GuideView.currentMission=xmlId+26;
			return GuideView.currentMission;
		}else{
			// Any other id, including 0, 5 and 10, yields 76.
			GuideView.currentMission=76;
			return GuideView.currentMission;
		}
		
	}


	/**
	 * Position table for devices that are not high-end. It uses one table for every screen size
	 * and places offsets relative to the center of the same landscape-normalized screen. Each case
	 * writes the padding and circle center itself, with a ring half-size of 30 to 32 written into
	 * the expression, so an unlisted step leaves X1, Y1, the ring padding and the circle
	 * untouched.
	 */
	public void setCircleLocation1(int current,NewGuideView newGuideView_m,LinearLayout mImageView,Context context){
		// JIANGE is read only by step 32's battlefield branch; the other steps write their
		// half-size inline.
		int mHight1,mwidth1,JIANGE=31;
		if (Cocos2dxActivity.screenWidth < Cocos2dxActivity.screenHeight) {
			mHight1 = Cocos2dxActivity.screenHeight;
			mwidth1 = Cocos2dxActivity.screenWidth;
		} else {
			mHight1 = Cocos2dxActivity.screenWidth;
			mwidth1 = Cocos2dxActivity.screenHeight;
		}
		newGuideView_m.mHight = mHight1;
		newGuideView_m.mWith = mwidth1;
		switch (current) {
		case 1:
			// At 800x480: the padding is (400-58-31, 240-69-32) = (311, 139) and the circle center
			// is (342, 171).
			X1=58;Y1=69;
			mImageView.setPadding((mHight1 / 2) - X1-31,(mwidth1 / 2) - Y1-32, -2, -2);
			newGuideView_m.circlex = (mHight1 / 2) - X1;
			newGuideView_m.circley =(mwidth1 / 2) - Y1;
			break;
		case 2:
			X1=0;Y1=-113;
			mImageView.setPadding((mHight1 / 2) - X1-31,(mwidth1 / 2) - Y1-30, -2, -2);
			newGuideView_m.circlex = mHight1 / 2;
			newGuideView_m.circley =(mwidth1 / 2) - Y1;
			break;
		case 3:
			X1=-48;Y1=52;
			mImageView.setPadding((mHight1 / 2) - X1-30,(mwidth1 / 2) - Y1-31, -2, -2);
			newGuideView_m.circlex = (mHight1 / 2) - X1;
			newGuideView_m.circley =(mwidth1 / 2) - Y1;
			break;
		case 4:
			X1=150;Y1=-86;
			mImageView.setPadding((mHight1 / 2) - X1-31,(mwidth1 / 2) - Y1-30, -2, -2);
			newGuideView_m.circlex = (mHight1 / 2) - X1;
			newGuideView_m.circley =(mwidth1 / 2) - Y1;
			break;
		case 5:
			X1=0;Y1=-113;
			mImageView.setPadding((mHight1 / 2) - X1-31,(mwidth1 / 2) - Y1-30, -2, -2);
			newGuideView_m.circlex = (mHight1 / 2) - X1;
			newGuideView_m.circley =(mwidth1 / 2) - Y1;
			break;
		case 6:
			X1=0;Y1=-65;
			mImageView.setPadding((mHight1 / 2) - X1-31,(mwidth1 / 2) - Y1-31, -2, -2);
			newGuideView_m.circlex = (mHight1 / 2) - X1;
			newGuideView_m.circley =(mwidth1 / 2) - Y1;
			break;
		case 7:
			X1=-210;Y1=130;
			mImageView.setPadding((mHight1 / 2) - X1-31,(mwidth1 / 2) - Y1-31, -2, -2);
			newGuideView_m.circlex = (mHight1 / 2) - X1;
			newGuideView_m.circley =(mwidth1 / 2) - Y1;
			break;	
		case 8:
			X1=75;Y1=-13;
			mImageView.setPadding((mHight1 / 2) - X1-31,(mwidth1 / 2) - Y1-31, -2, -2);
			newGuideView_m.circlex = (mHight1 / 2) - X1;
			newGuideView_m.circley =(mwidth1 / 2) - Y1;
			break;
		case 9:
			X1=160;Y1=-57;
			mImageView.setPadding((mHight1 / 2) - X1-31,(mwidth1 / 2) - Y1-30, -2, -2);
			newGuideView_m.circlex = (mHight1 / 2) - X1;
			newGuideView_m.circley =(mwidth1 / 2) - Y1;
			break;
		case 10:
			X1=-134;Y1=14;
			mImageView.setPadding((mHight1 / 2) - X1-31,(mwidth1 / 2) - Y1-32, -2, -2);
			newGuideView_m.circlex = (mHight1 / 2) - X1;
			newGuideView_m.circley =(mwidth1 / 2) - Y1;
			break;
		case 11:
			X1=7;Y1=-79;
			mImageView.setPadding((mHight1 / 2) - X1-31,(mwidth1 / 2) - Y1-30, -2, -2);
			newGuideView_m.circlex = (mHight1 / 2) - X1;
			newGuideView_m.circley =(mwidth1 / 2) - Y1;
			break;
		case 12:
			X1=0;Y1=-113;
			mImageView.setPadding((mHight1 / 2) - X1-31,(mwidth1 / 2) - Y1-30, -2, -2);
			newGuideView_m.circlex = mHight1 / 2 - X1;
			newGuideView_m.circley =(mwidth1 / 2) - Y1;
			break;
		case 13:
			X1=8;Y1=-115;
			mImageView.setPadding((mHight1 / 2) - X1-31,(mwidth1 / 2) - Y1-31, -2, -2);
			newGuideView_m.circlex = (mHight1 / 2) - X1;
			newGuideView_m.circley =(mwidth1 / 2) - Y1;
			break;
		case 14:
			X1=57;Y1=40;
			mImageView.setPadding((mHight1 / 2) - X1-31,(mwidth1 / 2) - Y1-31, -2, -2);
			newGuideView_m.circlex = (mHight1 / 2) - X1;
			newGuideView_m.circley =(mwidth1 / 2) - Y1;
			break;
		case 15:
			X1=74;Y1=87;
			mImageView.setPadding((mHight1 / 2) - X1-30,(mwidth1 / 2) - Y1-31, -2, -2);
			newGuideView_m.circlex = (mHight1 / 2) - X1;
			newGuideView_m.circley =(mwidth1 / 2) - Y1;
			break;
		case 16:
			// Same two-way choice as the high-end tables, on rebel city 4 and
			// GeneralPanel.new_office_two.
			if (MyMilitaryPlanView.maxFightedRebelCityId == 4 && GeneralPanel.new_office_two) {
				if( GeneralPanel.new_office_two&&MyMilitaryPlanView.maxFightedRebelCityId == 4){
					X1 = 55;
					Y1= -113;
				}
			} else {
				X1=166;
				Y1=-113;
			}
					mImageView.setPadding((mHight1 / 2) - X1-30,(mwidth1 / 2) - Y1-30, -2, -2);
					newGuideView_m.circlex = (mHight1 / 2) - X1;
					newGuideView_m.circley =(mwidth1 / 2) - Y1;
			break;
		case 17:
			if (MyMilitaryPlanView.maxFightedRebelCityId < 5&&MyMilitaryPlanView.m_isZhengZhanNewGuide) {
				// A negative city id falls to default, which leaves the previous X1 and Y1; the
				// padding and circle below are still recomputed from them.
				switch (MyMilitaryPlanView.maxFightedRebelCityId) {
				case 0:
					X1=160;
					Y1=-85;
					break;
					// 第一个城
				case 1:
					// 第二个城
					X1=50;
					Y1=-85;
					break;
				case 2:
					// 第三个城
					X1=-50;
					Y1=-85;
					break;
				case 3:
					// 第四个城
					X1=-160;
					Y1=-85;
					break;
				// At low-end the fifth city reuses the fourth city's spot, as in the high-end tables.
				case 4:
					// 第五个城
					X1=-160;
					Y1=-85;
					break;
				default:
					break;
				}
			} else {
				X1=160;
				Y1=-79;
			}
			mImageView.setPadding((mHight1 / 2) - X1-30,(mwidth1 / 2) - Y1-30, -2, -2);
			newGuideView_m.circlex = (mHight1 / 2) - X1;
			newGuideView_m.circley =(mwidth1 / 2) - Y1;
			break;
		case 18:
			if (MyMilitaryPlanView.maxFightedRebelCityId < 5&&MyMilitaryPlanView.m_isZhengZhanNewGuide) {
				X1=-25;
				Y1=-15;
				mImageView.setPadding((mHight1 / 2) - X1-31,(mwidth1 / 2)-Y1-30, -2, -2);
				newGuideView_m.circlex = (mHight1 / 2) - X1;
				newGuideView_m.circley =(mwidth1 / 2) - Y1;
			} else {
				X1=-133;
				Y1=18;
				mImageView.setPadding((mHight1 / 2) - X1-31,(mwidth1 / 2)-Y1-30, -2, -2);
				newGuideView_m.circlex = (mHight1 / 2)-X1;
				newGuideView_m.circley =(mwidth1 / 2) - Y1;
			}
			
			break;
		case 19:
			X1=7;Y1=-85;
			mImageView.setPadding((mHight1 / 2) - X1-31,(mwidth1 / 2) - Y1-31, -2, -2);
			newGuideView_m.circlex = (mHight1 / 2) - X1;
			newGuideView_m.circley =(mwidth1 / 2) - Y1;
			break;
		case 20:
			X1=-1;Y1=-125;
			mImageView.setPadding((mHight1 / 2) - X1-31,(mwidth1 / 2) - Y1-30, -2, -2);
			newGuideView_m.circlex = (mHight1 / 2) - X1;
			newGuideView_m.circley =(mwidth1 / 2) - Y1;
			break;
		case 21:
			X1=3;Y1=-132;
			mImageView.setPadding((mHight1 / 2) - X1-32,(mwidth1 / 2) - Y1-30, -2, -2);
			newGuideView_m.circlex = (mHight1 / 2) - X1;
			newGuideView_m.circley =(mwidth1 / 2) - Y1;
			break;
		case 22:
			X1=0;Y1=-63;
			mImageView.setPadding((mHight1 / 2) - X1-31,(mwidth1 / 2) - Y1-31, -2, -2);
			newGuideView_m.circlex = (mHight1 / 2) - X1;
			newGuideView_m.circley =(mwidth1 / 2) - Y1;
			break;
		case 23:
			X1=0;Y1=-113;
			mImageView.setPadding((mHight1 / 2) - X1-31,(mwidth1 / 2) - Y1-30, -2, -2);
			newGuideView_m.circlex = (mHight1 / 2) - X1;
			newGuideView_m.circley =(mwidth1 / 2) - Y1;
			break;	
		case 24:
			X1=0;Y1=-73;
			mImageView.setPadding((mHight1 / 2) - X1-31,(mwidth1 / 2) - Y1-31, -2, -2);
			newGuideView_m.circlex = (mHight1 / 2) - X1;
			newGuideView_m.circley =(mwidth1 / 2) - Y1;
			break;	
		case 25:
			// At 800x480: X1 = 400-27 = 373 and Y1 = -(240-27) = -213, so the circle center is
			// (27, 453) near the bottom-left corner, and the ring's left padding is 27-32 = -5.
			X1=Cocos2dxActivity.screenWidth/2-27;
			Y1=-(Cocos2dxActivity.screenHeight/2-27);
			X1=Cocos2dxActivity.screenWidth/2-27;
			Y1=-(Cocos2dxActivity.screenHeight/2-27);
			mImageView.setPadding((mHight1 / 2) - X1-32,(mwidth1 / 2) - Y1-31, -2, -2);
			newGuideView_m.circlex = (mHight1 / 2) - X1;
			newGuideView_m.circley =(mwidth1 / 2) - Y1;
			break;
		case 26:
			// Left edge at vertical center: at 800x480, X1 = 373 and Y1 = 0 give the circle center
			// (27, 240).
			X1=Cocos2dxActivity.screenWidth/2-27;Y1=0;
			mImageView.setPadding((mHight1 / 2) - X1-32,(mwidth1 / 2) - Y1-30, -2, -2);
			newGuideView_m.circlex = (mHight1 / 2) - X1;
			newGuideView_m.circley =(mwidth1 / 2) - Y1;
			break;	
		case 27:
			X1=-210;Y1=120;
			mImageView.setPadding((mHight1 / 2) - X1-31,(mwidth1 / 2) - Y1-31, -2, -2);
			newGuideView_m.circlex = (mHight1 / 2) - X1;
			newGuideView_m.circley =(mwidth1 / 2) - Y1;
			break;
		case 28:
			X1=-48;Y1=52;
			mImageView.setPadding((mHight1 / 2) - X1-30,(mwidth1 / 2) - Y1-31, -2, -2);
			newGuideView_m.circlex = (mHight1 / 2) - X1;
			newGuideView_m.circley =(mwidth1 / 2) - Y1;
			break;
		case 29:
			X1=-69;Y1=-125;
			mImageView.setPadding((mHight1 / 2) - X1-31,(mwidth1 / 2) - Y1-30, -2, -2);
			newGuideView_m.circlex = (mHight1 / 2) - X1;
			newGuideView_m.circley =(mwidth1 / 2) - Y1;
			break;	
		case 30:
			X1=38;Y1=30;
			mImageView.setPadding((mHight1 / 2) - X1-31,(mwidth1 / 2) - Y1-31, -2, -2);
			newGuideView_m.circlex = (mHight1 / 2) - X1;
			newGuideView_m.circley =(mwidth1 / 2) - Y1;
			break;	
		case 31:
			X1=5;Y1=-90;
			mImageView.setPadding((mHight1 / 2) - X1-30,(mwidth1 / 2) - Y1-30, -2, -2);
			newGuideView_m.circlex = (mHight1 / 2) - X1;
			newGuideView_m.circley =(mwidth1 / 2) - Y1;
			break;	
		case 32:
			// The battlefield state picks between a spot right of center and one left of center.
			if (MyMilitaryPlanView.isBattlefieldShowing()){
				X1=170;
				Y1=80;
				mImageView.setPadding((mHight1 / 2) - X1-JIANGE,(mwidth1 / 2) - Y1-JIANGE, -2, -2);
				newGuideView_m.circlex = (mHight1 / 2) - X1;
				newGuideView_m.circley =(mwidth1 / 2) - Y1;
			} else {
				X1=-103;
				Y1=20;
				mImageView.setPadding((mHight1 / 2) - X1-30,(mwidth1 / 2) - Y1-31, -2, -2);
				newGuideView_m.circlex = (mHight1 / 2) - X1;
				newGuideView_m.circley =(mwidth1 / 2) - Y1;
			}
			
			
			break;
		case 33:
			X1=-125;Y1=65;
			mImageView.setPadding((mHight1 / 2) - X1-31,(mwidth1 / 2) - Y1-32, -2, -2);
			newGuideView_m.circlex = (mHight1 / 2) - X1;
			newGuideView_m.circley =(mwidth1 / 2) - Y1;
			break;	
		case 34:
			X1=-105;Y1=113;
			mImageView.setPadding((mHight1 / 2) - X1-30,(mwidth1 / 2) - Y1-30, -2, -2);
			newGuideView_m.circlex = (mHight1 / 2) - X1;
			newGuideView_m.circley =(mwidth1 / 2) - Y1;
			break;	
		case 35:
			X1=167;
			Y1=-113;
			mImageView.setPadding((mHight1 / 2) - X1-30,(mwidth1 / 2) - Y1-30, -2, -2);
			newGuideView_m.circlex = (mHight1 / 2) - X1;
			newGuideView_m.circley =(mwidth1 / 2) - Y1;
			break;	
		case 40:
			X1=-130;
			Y1=62;
			mImageView.setPadding((mHight1 / 2) - X1-30,(mwidth1 / 2) - Y1-30, -2, -2);
			newGuideView_m.circlex = (mHight1 / 2) - X1;
			newGuideView_m.circley =(mwidth1 / 2) - Y1;
			break;	
		case 41:
			X1=-86;
			Y1=100;
			mImageView.setPadding((mHight1 / 2) - X1-30,(mwidth1 / 2) - Y1-30, -2, -2);
			newGuideView_m.circlex = (mHight1 / 2) - X1;
			newGuideView_m.circley =(mwidth1 / 2) - Y1;
			break;	
		case 42:
			X1=-104;
			Y1=-5;
			mImageView.setPadding((mHight1 / 2) - X1-30,(mwidth1 / 2) - Y1-30, -2, -2);
			newGuideView_m.circlex = (mHight1 / 2) - X1;
			newGuideView_m.circley =(mwidth1 / 2) - Y1;
			break;	
		case 43:
			X1=-58;
			Y1=30;
			mImageView.setPadding((mHight1 / 2) - X1-30,(mwidth1 / 2) - Y1-30, -2, -2);
			newGuideView_m.circlex = (mHight1 / 2) - X1;
			newGuideView_m.circley =(mwidth1 / 2) - Y1;
			break;	
		case 44:
			X1=-32;
			Y1=-95;
			mImageView.setPadding((mHight1 / 2) - X1-30,(mwidth1 / 2) - Y1-30, -2, -2);
			newGuideView_m.circlex = (mHight1 / 2) - X1;
			newGuideView_m.circley =(mwidth1 / 2) - Y1;
			break;	
		case 45:
			X1=20;
			Y1=-60;
			mImageView.setPadding((mHight1 / 2) - X1-30,(mwidth1 / 2) - Y1-30, -2, -2);
			newGuideView_m.circlex = (mHight1 / 2) - X1;
			newGuideView_m.circley =(mwidth1 / 2) - Y1;
			break;	
		case 46:
			X1=112;
			Y1=-20;
			mImageView.setPadding((mHight1 / 2) - X1-30,(mwidth1 / 2) - Y1-30, -2, -2);
			newGuideView_m.circlex = (mHight1 / 2) - X1;
			newGuideView_m.circley =(mwidth1 / 2) - Y1;
			break;	
		case 47:
			X1=167;
			Y1=20;
			mImageView.setPadding((mHight1 / 2) - X1-30,(mwidth1 / 2) - Y1-30, -2, -2);
			newGuideView_m.circlex = (mHight1 / 2) - X1;
			newGuideView_m.circley =(mwidth1 / 2) - Y1;
			break;	
		case 48:
			X1=115;
			Y1=85;
			mImageView.setPadding((mHight1 / 2) - X1-30,(mwidth1 / 2) - Y1-30, -2, -2);
			newGuideView_m.circlex = (mHight1 / 2) - X1;
			newGuideView_m.circley =(mwidth1 / 2) - Y1;
			break;
		case 49:
			X1=165;
			Y1=125;
			mImageView.setPadding((mHight1 / 2) - X1-30,(mwidth1 / 2) - Y1-30, -2, -2);
			newGuideView_m.circlex = (mHight1 / 2) - X1;
			newGuideView_m.circley =(mwidth1 / 2) - Y1;
			break;
		case 50:
			X1=-45;
			Y1=50;
			mImageView.setPadding((mHight1 / 2) - X1-30,(mwidth1 / 2) - Y1-30, -2, -2);
			newGuideView_m.circlex = (mHight1 / 2) - X1;
			newGuideView_m.circley =(mwidth1 / 2) - Y1;
			break;
		case 51:
			X1=50;
			Y1=120;
			mImageView.setPadding((mHight1 / 2) - X1-30,(mwidth1 / 2) - Y1-30, -2, -2);
			newGuideView_m.circlex = (mHight1 / 2) - X1;
			newGuideView_m.circley =(mwidth1 / 2) - Y1;
			break;
		case 52:
			X1=130;
			Y1=-60;
			mImageView.setPadding((mHight1 / 2) - X1-30,(mwidth1 / 2) - Y1-30, -2, -2);
			newGuideView_m.circlex = (mHight1 / 2) - X1;
			newGuideView_m.circley =(mwidth1 / 2) - Y1;
			break;
		case 53:
			X1=-130;
			Y1=-60;
			mImageView.setPadding((mHight1 / 2) - X1-30,(mwidth1 / 2) - Y1-30, -2, -2);
			newGuideView_m.circlex = (mHight1 / 2) - X1;
			newGuideView_m.circley =(mwidth1 / 2) - Y1;
			break;
		case 54:
			X1=0;
			Y1=-50;
			// Last entry; steps above 54, like 36 to 39, have no case here and leave everything as
			// the previous step set it.
			mImageView.setPadding((mHight1 / 2)-X1-30,(mwidth1 / 2)-Y1-30, -2, -2);
			newGuideView_m.circlex = (mHight1 / 2) - X1;
			newGuideView_m.circley =(mwidth1 / 2) - Y1;
			break;
		}
	}
	
}
