/*
 * Gathers the game client's shared helpers in one class: clock-style time strings, bitmap loading
 * from packaged files and resources with ARGB_4444 purgeable decoding, officer stat totals,
 * experience curves, a battle-result check and background tracking requests. ActtackOfOfficer,
 * DefenceOfOfficer and hpOfOfficer follow one pattern: a base stat times a skill rate, plus each
 * equipped item's level-scaled value from the equipAdd formula, enchant percentages, and a gem
 * bonus found through getBackSubType, getGemPercent and getGemCount. Instance state is a user data
 * snapshot plus a lazily built NetWork, JosnParser and thread pool. refreshUserBagPropertyData
 * merges rewards into the user data, saves it and then posts a change notification.
 */
package com.belrevex.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.belrevex.network.JosnParser;
import com.belrevex.network.NetWork;
import com.belrevex.sango.DownLoadPlist;
import com.belrevex.sango.LoginActivity;
import com.belrevex.sango.apis.AbstractDataProvider;
import com.belrevex.sango.constants.Constants;
import com.belrevex.sango.model.FriendInfo;
import com.belrevex.sango.model.OfficerBodyBitmap;
import com.belrevex.sango.model.UserInfo;
import com.belrevex.sango.model.proto.Building;
import com.belrevex.sango.model.proto.Equip;
import com.belrevex.sango.model.proto.GaoJiBuilding;
import com.belrevex.sango.model.proto.Item;
import com.belrevex.sango.model.proto.Officer;
import com.belrevex.sango.packForSango;
import com.belrevex.sango.sango;
import com.tencent.android.sdk.OpenApiSdk;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Mixes static helpers, which need no instance, with instance helpers that read the userInfo
 * snapshot or the lazily built network objects; GetTool and getToolSingleton each hand out an
 * instance for the latter.
 */
public class Tool {
	/**
	 * Holder used only by GetTool; it is a separate field from singleton, so GetTool and
	 * getToolSingleton can return two different Tool objects with separate snapshots and pools.
	 */
	private static Tool tool = null;
	/**
	 * Created on first call to getNewWork and then reused for the life of this Tool.
	 */
	private NetWork nw = null;
	/**
	 * Created on first call to getJosnParser and then reused.
	 */
	private JosnParser mjp = null;
	/**
	 * Snapshot of the user data taken in the constructor; refreshUserBagPropertyData replaces it
	 * before merging, while getItemDataByXmlId and isItemExit read whatever snapshot is current.
	 */
	public com.belrevex.sango.model.proto.UserInfo userInfo;
	
	/**
	 * Built on first use by getThreadPool; sendRequest submits its tracking calls here.
	 */
	ThreadPoolExecutor threadPool = null;
	
	/**
	 * Pool keeps 2 core threads, grows to 4, lets extra threads idle out after 3 seconds and
	 * queues at most 3 tasks; once 4 threads are busy and 3 tasks wait, DiscardOldestPolicy drops
	 * the oldest waiting task to admit the new one, so under load some submitted work never runs.
	 */
	public ThreadPoolExecutor getThreadPool()
	{
		if (threadPool == null)
	    {
	        threadPool = new ThreadPoolExecutor(2, 4, 3, TimeUnit.SECONDS,
	                new ArrayBlockingQueue<Runnable>(3),
	                new ThreadPoolExecutor.DiscardOldestPolicy());
	    }
		return threadPool;
	}
	
	/**
	 * Static, so one click window is shared by every caller of isFastDoubleClick across the whole
	 * process.
	 */
	private static long lastClickTime;

	/**
	 * volatile is what lets the double-checked locking in getToolSingleton publish a fully built
	 * Tool to other threads that skip the lock.
	 */
	private static volatile Tool singleton;
	/**
	 * Captures the user data once; later changes elsewhere are not seen until
	 * refreshUserBagPropertyData reloads it.
	 */
	public Tool() {
		this.userInfo = UserInfo.getUserInfo_();
		 
	}

	/**
	 * The lock is the ShowDialogTool class monitor, so this creation step contends with any other
	 * code that synchronizes on that class.
	 */
	public static Tool getToolSingleton() {
		/*
		 * 这个双层判断是有道理的，如果在这两个位置判断有一个单独存在的话都不会起到代码的安全作用
		 * 原因是当最内层的判断执行完后进行了一次初始化，而此时有A线程和B线程同时进入了最外层的判断
		 * 实例还没有初始化这时进入了最外层的判断有可能当A线程在内层判断之后发现instance=null在另开始初始化
		 * 而B线程也进入判断后也会初始化
		 */
		if (singleton == null) {
			/*
			 * 这里不能使用this，因为此方法为类共享方法
			 */
			synchronized (ShowDialogTool.class) {
				if (singleton == null) {
					singleton = new Tool();
				}
			}
		}
		return singleton;
	}
	/**
	 * Splits a second count into hours, minutes and seconds, each zero-padded to two digits; 3725
	 * gives h=1, m=2, s=5 and "01:02:05". Hours are not wrapped at 24, and the ',' flag adds the
	 * locale's grouping separator once hours reach 1000.
	 */
	public static String timeFormatter(long time){
		long h ;
		long m;
		long s;
		String m_h="";
		String m_m="";
		String m_s="";
		h=time/3600;
		m=time/60%60;
		s=time%60;
		m_h=String.format("%1$,02d", h);
		m_m=String.format("%1$,02d", m);
		m_s=String.format("%1$,02d", s);
		return m_h+":"+m_m+":"+m_s;
	}

	/**
	 * Linear scan of the snapshot's item list; returns the first item with the given xml id, or
	 * null if none matches or the list is empty.
	 */
	public Item getItemDataByXmlId(int itemXmlId) {

		Item item = null;
		for (int i = 0; i < userInfo.getItemlistCount(); i++) {
			if (userInfo.getItemlist(i).getXmlid() == itemXmlId) {
				item = userInfo.getItemlist(i);
				break;
			}
		}
		return item;
	}

	// 去除所有空格及回车
	public static String replaceBlank(String str) {
		// A null input yields the empty string rather than null.
		String dest = "";
		if (str != null) {
			// The \s* branch matches every whitespace run, including tabs and line breaks, so
			// replaceAll strips all of them; "a b\n" becomes "ab".
			Pattern p = Pattern.compile("\\s*|\t|\r|\n");
			Matcher m = p.matcher(str);
			dest = m.replaceAll("");
		}
		return dest;
	}

	/**
	 * Unsynchronized lazy creation; initResBitmap goes through this holder, not through
	 * getToolSingleton.
	 */
	public static Tool GetTool(){
		if(tool==null){
			tool = new Tool();
		}
		return tool;
	}
	
	/**
	 * Returns the same NetWork on every call once created.
	 */
	public NetWork getNewWork(){
		if(nw==null){
			nw = new NetWork();
		}
		return nw;
	}
	
	/**
	 * Returns the same JosnParser on every call once created.
	 */
	public JosnParser getJosnParser(){
		if(mjp==null){
			mjp = new JosnParser();
		}
		return mjp;
	}
	
	// 读取assets下文件的内容
	public String getAssetsPath(String fileName) {
		// Despite the method name, this returns the file's contents: the resource is looked up on
		// the class path under /assets/ and its bytes are turned into a String with the platform
		// default charset.
		InputStream abpath = getClass().getResourceAsStream("/assets/" + fileName);
		String path = null;
		try {
			// On IOException the stack trace is printed and null is returned; the finally block
			// closes the stream in either case.
			path = new String(InputStreamToByte(abpath));
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			closeQuietly(abpath);
		}
		return path;
	}

	/** Closes a stream that may be null; a failing close is only logged. */
	public static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Reads one byte at a time until read returns -1 and returns everything read; the input stream
	 * is left open for the caller to close, as getAssetsPath does.
	 */
	public byte[] InputStreamToByte(InputStream inputStream) throws IOException {
		ByteArrayOutputStream bytestream = new ByteArrayOutputStream();
		int ch;
		while ((ch = inputStream.read()) != -1) {
			bytestream.write(ch);
		}
		byte imgdata[] = bytestream.toByteArray();
		bytestream.close();
		return imgdata;
	}
	
	/**
	 * Returns the MD5 of the UTF-8 bytes as 32 lowercase hex characters; a missing MD5 provider
	 * ends the process with exit code -1, and an encoding failure only prints, leaving the digest
	 * of no input.
	 */
	public String getMD5Str(String str) {
		MessageDigest messageDigest = null;

		try {
			messageDigest = MessageDigest.getInstance("MD5");

			messageDigest.reset();

			messageDigest.update(str.getBytes("UTF-8"));
		} catch (NoSuchAlgorithmException e) {
			System.exit(-1);
		} catch (UnsupportedEncodingException e) {

			e.printStackTrace();
		}

		byte[] byteArray = messageDigest.digest();

		StringBuffer md5StrBuff = new StringBuffer();

		// Integer.toHexString drops leading zeros, so a byte such as 0x0a would give "a"; the
		// single-digit case is padded to "0a" to keep each byte at two characters.
		for (int i = 0; i < byteArray.length; i++) {
			if (Integer.toHexString(0xFF & byteArray[i]).length() == 1)
				md5StrBuff.append("0").append(
						Integer.toHexString(0xFF & byteArray[i]));
			else
				md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));
		}

		return md5StrBuff.toString();
	}
	
	/**
	 * Same hh:mm:ss layout as timeFormatter but with int input and manual padding and no grouping;
	 * 45296 gives 12:34:56, and hours past 99 simply print more digits.
	 */
	public static String caculateTime(int timeInt) {
		String hour;
		String minute;
		String s;
		
		if (timeInt/3600 >= 10)
			hour = "" + timeInt/3600;
		else
			hour = "0" + timeInt/3600;
		
		if (timeInt%3600/60 >= 10)
			minute = "" + timeInt%3600/60;
		else
			minute = "0" + timeInt%3600/60;
		
		if (timeInt%60 >= 10) {
			s = "" + timeInt%60;
		} else {
			s = "0" + timeInt%60;
		}
		
		return hour + ":" + minute + ":" + s; 
	}

	
	// Bitmap容错方法
	public static final Bitmap initResBitmap(Context context ,int resId){
		// A null context yields null without touching resources; otherwise decoding goes through
		// GetTool's instance and getBitmapforDecodeStream2.
		Bitmap temp_bitmap=null;
		if(context!=null){
			temp_bitmap=GetTool().getBitmapforDecodeStream2(context, resId);
		}
		
		return temp_bitmap;
	}
	
	// 当前经验占本级所需经验的比例
	public static float countExperience(int mExperience ,int level){
		// Returns current experience as a fraction of the level's requirement, using the same
		// curve as getNeedExperience: level 10 needs round(152/5)*5 = 150, so 75 experience gives
		// 0.5. Unlike getNeedExperience, level 0 is not special-cased here and gives round(17/5)*5
		// = 15.
		int baseNum=0;
		// Levels up to 30 round the requirement to a multiple of 5, higher levels to a multiple of
		// 10; level 40 gives round(857/10)*10 = 860.
		if (level <= 30) {
			baseNum = 5;
		} else {
			baseNum = 10;
		}
		float levelNum =Math.round((level*level*0.25+level*11+17)/baseNum)*baseNum;

		float result = mExperience / levelNum;
		return result;
	}
	
	// 载入资源
	public static final Bitmap initAssetBitmap(Context context ,String path){
		// The context argument is unused; the path is opened with SGFileInputStream, and null is
		// returned on IOException or when BitmapFactory cannot decode the data.
		Bitmap bitmaptemp = null;
		try {
			BitmapFactory.Options opt = new BitmapFactory.Options();
			// ARGB_4444 halves memory per pixel compared with ARGB_8888; purgeable and
			// input-shareable let the system reclaim the pixels and decode again on demand.
			opt.inPreferredConfig = Bitmap.Config.ARGB_4444;
			opt.inPurgeable = true;
			opt.inInputShareable = true;
			bitmaptemp = BitmapFactory.decodeStream(new SGFileInputStream(path), null,opt);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmaptemp;
	}
	

	
	// 载入资源
		public static final Bitmap initAssetBitmapByLevel(Context context ,String path,int level){
			Bitmap bitmaptemp = null;
			Bitmap bitmaptemp1 = null;
			String temp_level = "";
			// Picks the image variant from the level: levels 1-2 give no suffix, 3-4 give "_1",
			// 5-6 give "_2" and so on, so path "x" at level 5 loads "x_2.png". Integer division
			// truncates toward zero, so level 0 also gets no suffix.
			int equip_level = (level-1)/2;
			if(equip_level==0){
				temp_level = "";
			}else{
				temp_level = "_"+equip_level;
			}
			try {
				BitmapFactory.Options opt = new BitmapFactory.Options();
				opt.inPreferredConfig = Bitmap.Config.ARGB_4444;
				opt.inPurgeable = true;
				opt.inInputShareable = true;
				bitmaptemp = BitmapFactory.decodeStream(new SGFileInputStream(path+temp_level+".png"), null,opt);
				
				// On devices that are not high-end and whose ScreenreSolution flag is 32, the
				// decoded image is shrunk to two thirds of its size and the full-size copy
				// recycled; the returned bitmap is then the resized one.
				if(!sango.ishigh_end&&sango.ScreenreSolution==32){
					bitmaptemp1=ShowDialogTool.resizeImage(bitmaptemp, (int)(bitmaptemp.getWidth()/1.5), (int)(bitmaptemp.getHeight()/1.5));
					if (!bitmaptemp.isRecycled()){  
						bitmaptemp.recycle();  
					}
					bitmaptemp=bitmaptemp1;
				}
			
			} catch (IOException e) {
				e.printStackTrace();
			}
			return bitmaptemp;
		}
	
	/**
	 * Parses a two-value anchor by dropping the first and last characters and splitting on a
	 * comma: "{12.5,30}" gives [12.5, 30.0]. Null or empty input returns null instead of an array,
	 * and fewer than two values or non-numbers throw.
	 */
	public static float[] analysisAnchor(String string){
		float[] anchor = new float[2];
		if(!TextUtils.isEmpty(string)){
			String [] str_anchors = string.trim().substring(1, string.length()-1).split(",");
			anchor [0] = Float.parseFloat(str_anchors[0]);
			anchor [1] = Float.parseFloat(str_anchors[1]);
		}else{
			anchor = null;
		}
		return anchor;	
	}
	
	/**
	 * Scales src to exactly w by h pixels with filtering, using separate x and y factors, so the
	 * aspect ratio changes when w/h differs from the source's; any failure is printed and null
	 * returned.
	 */
	public static final Bitmap ZoomImage(Bitmap src, float w, float h) {
		Bitmap destBitmap = null;
		Matrix matrix = new Matrix();
		try {
			matrix.postScale(w / src.getWidth(), h / src.getHeight());
			destBitmap = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(),
					matrix, true);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return destBitmap;
	}

	/**
	 * Treats the char as a decimal digit and uses it as the array index: '3' selects bitmap[3]; a
	 * non-digit throws NumberFormatException.
	 */
	public Bitmap getBitmapByName(Bitmap[] bitmap, char name){
		return bitmap[Integer.parseInt(String.valueOf(name))];
	}
	
	/**
	 * Renders a non-negative decimal string by drawing one glyph per digit from src, where src[d]
	 * is the image for digit d; null input or a negative number returns null.
	 */
	public static Bitmap getBitmapByNumber(Bitmap[] src, String number) {
		if (src == null || number == null||Integer.parseInt(number)<0) {
			return null;
		}
		// Every glyph is assumed to share src[0]'s size; the canvas gets 5 extra pixels in each
		// dimension, so "205" with 10-pixel glyphs is 35 pixels wide.
		Bitmap dest = Bitmap.createBitmap(
				number.length() * src[0].getWidth() + 5, src[0].getHeight() + 5,
				Bitmap.Config.ARGB_4444);
		Canvas canvas = new Canvas(dest);
		Paint mP = new Paint();
		for (int i = 0; i < number.length(); i++) {
			canvas.drawBitmap(
					src[Integer.parseInt(new StringBuilder().append(number.toCharArray()[i]).toString())],
					src[0].getWidth() * (i),
					0,
					mP);
		}
		return dest;
	}

	/**
	 * Strict comparisons exclude the rectangle's edges: a point with x equal to rx or rx+rw is
	 * outside.
	 */
	public static boolean containPiont(int x, int y, int rx, int ry, int rw, int rh) {
		return (x > rx && x < (rx + rw) && y > ry && y < (ry + rh));
	}
	
	/**
	 * Sorts the list in place by rank, highest first; Collections.sort is stable, so friends with
	 * equal rank keep their order.
	 */
	public static void sortFriendList(List<FriendInfo> friends) {
		Collections.sort(friends, new Comparator<FriendInfo>() {

			@Override
			public int compare(FriendInfo arg0, FriendInfo arg1) {
				// Returns -1 when the first rank is larger, which is what places higher ranks
				// earlier; equal ranks compare as 0.
				return arg0.getRank() == arg1.getRank() ? 0 : (arg0.getRank() > arg1.getRank() ? -1 : (arg0.getRank() < arg1.getRank() ? 1 :0));
			}
		});
	}
	
	/**
	 * Chooses the icon variant under itemicon/: levels 3-4 append "_1", 5-6 "_2", 7 and above
	 * "_3", and lower levels keep the base name. replace rewrites every ".png" in the name, not
	 * just the last one.
	 */
	public static final Bitmap getEquipIconByLevel(Context context,int equipLevel,String iconImg){
		Bitmap icon = null;
		String path = "itemicon/"+iconImg;
		if(equipLevel>=3&&equipLevel<=4){
			path = path.replace(".png", "_1.png");
		}else if(equipLevel>=5&&equipLevel<=6){
			path = path.replace(".png", "_2.png");
		}else if(equipLevel>=7){
			path = path.replace(".png", "_3.png");
		}
		try {
			BitmapFactory.Options opt = new BitmapFactory.Options();
			opt.inPreferredConfig = Bitmap.Config.ARGB_4444;
			opt.inPurgeable = true;
			opt.inInputShareable = true;
			icon = BitmapFactory.decodeStream(new SGFileInputStream(path), null,opt);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return icon;
	} 
	
/**
 * Same level-to-suffix mapping as getEquipIconByLevel, but applied to a caller-supplied full path
 * with no folder prefix; the context argument is unused.
 */
public static final Bitmap getQianghuaByLevel(Context context,String path,int equipLevel){
		
		Bitmap icon = null;
		if(equipLevel>=3&&equipLevel<=4){
			path = path.replace(".png", "_1.png");
		}else if(equipLevel>=5&&equipLevel<=6){
			path = path.replace(".png", "_2.png");
		}else if(equipLevel>=7){
			path = path.replace(".png", "_3.png");
		}
		try {
			BitmapFactory.Options opt = new BitmapFactory.Options();
			opt.inPreferredConfig = Bitmap.Config.ARGB_4444;
			opt.inPurgeable = true;
			opt.inInputShareable = true;
			icon = BitmapFactory.decodeStream(new SGFileInputStream(path), null,opt);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return icon;
	} 

	/**
	 * Rounds to the nearest multiple of mul: mround(23, 5) is 25 and mround(22, 5) is 20.
	 */
	public static float mround(float num, float mul) {
		return (float) (Math.round(num/mul)*mul);
	}

	/**
	 * Flat gem bonuses: row 0 serves ids 1208001-1208010, row 1 ids 1208011-1208020 and row 2 ids
	 * 1208021-1208030, each indexed by the id's offset within its range.
	 */
	public static int[][] GEM_COUNT_ARR = new int[][]
	{
		{ 5, 10, 15, 25, 35, 45, 55, 65, 75, 90 },
		{ 3, 6, 9, 15, 21, 27, 33, 39, 45, 54 },
		{ 10, 20, 30, 50, 70, 90, 120, 150, 180, 220 }
	};

	/**
	 * Percentage bonus by offset within a gem id range; all three ranges share this one row, so
	 * the first two offsets add no percentage.
	 */
	public static int[] GEM_PERCENT_ARR = new int[]
	{
		0, 0, 2, 5, 8, 12, 18, 26, 32, 40
	};
	
	// 装备的宝石加成描述
	public static StringBuffer getGemDescribeInfo(Equip equip,
			com.belrevex.sango.model.proto.UserInfo userInfo) {
		// Reads the item's plist string and splits it on "|": field 6 names the stat type and
		// fields 8, 9 and 10 hold the base attack, defence and life values. Too few fields or
		// non-numeric values throw rather than being skipped.
		int xmlId = equip.getXmlid();
		String strPlist = DownLoadPlist.getPlist().getItemStringByPlist(xmlId);
		String[] items = strPlist.split("\\|");
		String backSubType = items[6];
		StringBuffer sb = new StringBuffer();
		int type = getBackSubType(backSubType);
		// An unknown stat type or a technology list too short for its index gives an empty
		// description.
		if (type == -1 || userInfo.getTechnologylistCount() <= type) 
			return sb;
			
		int attackid = userInfo.getTechnologylist(type).getAttackid();
		int defenseid = userInfo.getTechnologylist(type).getDefenseid();
		int lifeid = userInfo.getTechnologylist(type).getLifeid();
		
		int attackValue = Integer.parseInt(items[8]); // 可能会报错
		int defenseValue = Integer.parseInt(items[9]);
		int lifeValue = Integer.parseInt(items[10]);
		
		// Each line is round(equipAdd(value, level) * percent / 100) plus the flat count: value
		// 100 at level 2 gives equipAdd 120, and gem id 1208004 adds 5% and 25, so (600 + 50) /
		// 100 + 25 = 31, shown as attack +31.
		int Value = equipAdd(attackValue,equip.getLevel());
		int gemCount = getGemCount(attackid);
		// Adding 50 before the integer division by 100 rounds half up instead of truncating.
		int count = (Value * getGemPercent(attackid) + 50) / 100 + gemCount;
		if(count>0){
			sb.append("攻击+"+count+" ");
		}
		
		Value = equipAdd(defenseValue,equip.getLevel());
		gemCount = getGemCount(defenseid);
		count = (Value * getGemPercent(defenseid) + 50) / 100 + gemCount;
		if(count>0){
			sb.append("防御+"+count+" ");
		}
		
		Value = equipAdd(lifeValue,equip.getLevel());
		gemCount = getGemCount(lifeid);
		count = (Value * getGemPercent(lifeid) + 50) / 100 + gemCount;
		if(count>0){
			sb.append("生命+"+count);
		}
		
		return sb ;
	}    

	
	/**
	 * Maps the plist stat name to the index used into the user's technology list: attack 0, hp 1,
	 * defense 2, captainShip 3, anything else -1; a null string throws.
	 */
	public static int getBackSubType(String string) {
		int rtn = -1;
		if (string.equals("attack"))
			rtn = 0;
		else if (string.equals("hp"))
			rtn = 1;
		else if (string.equals("defense"))
			rtn = 2;
		else if (string.equals("captainShip"))
			rtn = 3;
		return rtn;
	}

	/**
	 * Ids in any of the three gem ranges map to the same percentage by their offset, so 1208004,
	 * 1208014 and 1208024 all give 5; ids outside the ranges give 0.
	 */
	public static int getGemPercent(int xmlid) {
		if (xmlid >= 1208001 && xmlid <= 1208010) {
			return GEM_PERCENT_ARR[xmlid - 1208001];
		} else if (xmlid >= 1208011 && xmlid <= 1208020) {
			return GEM_PERCENT_ARR[xmlid - 1208011];
		} else if (xmlid >= 1208021 && xmlid <= 1208030) {
			return GEM_PERCENT_ARR[xmlid - 1208021];
		} else
			return 0;
	}

	/**
	 * Unlike getGemPercent, each id range has its own row, so 1208004 gives 25 while 1208014 gives
	 * 15.
	 */
	public static int getGemCount(int xmlid) {
		if (xmlid >= 1208001 && xmlid <= 1208010) {
			return (GEM_COUNT_ARR[0][xmlid - 1208001]);
		} else if (xmlid >= 1208011 && xmlid <= 1208020) {
			return (GEM_COUNT_ARR[1][xmlid - 1208011]);
		} else if (xmlid >= 1208021 && xmlid <= 1208030) {
			return (GEM_COUNT_ARR[2][xmlid - 1208021]);
		} else
			return 0;
	}
    /**
     * Starts from base attack times (1 + skill attack rate) and adds each equipped item in list
     * order. equipMap must hold, under the item's xml id as a String, a Map with "backSubType" and
     * "value" entries, or the lookups throw.
     */
    public static int ActtackOfOfficer(Officer officer,Map equipMap,com.belrevex.sango.model.proto.UserInfo userInfo){
		int t = officer.getAttack();
		int t1 = (int)(t * (1 + officer.getSkillenhance().getAttackenhancerate()));	             	
		Vector<Equip> temp = officer.getEquiplistVector();
		for (int i = 0; i < temp.size(); i++) {
			String backSubType = ((Map) equipMap.get(temp.get(i).getXmlid()
					+ "")).get("backSubType").toString();
			int baseValue = (Integer) ((Map) equipMap.get(temp.get(i)
					.getXmlid()
					+ "")).get("value");
			int level = temp.get(i).getLevel();
			if (backSubType.equals("attack")) {
				// Same level formula as equipAdd but kept as a float; value 50 at level 5 gives 50
				// * 1.75 + 5 = 92.5.
				float add = (float) (baseValue * (1 + 0.02 * level * level+ 0.05 * level) + level);				
				
				float add1 =0;
				float add2=0;
				// Each recognised enchant id adds 1% to 5% of t1 as it stands before this item's
				// own value is added, so earlier items in the list raise the base for later
				// enchants.
				for (int j = 0; j < temp.get(i).getEnchantingskillsCount(); j++) {
					int skillXml = temp.get(i).getEnchantingskills(j);
					// 将护符对应的攻击加成按攻击力提升
					add2 = 0;
					if (skillXml == 5770) {
						add2 = (float) (t1 * 0.01);
					} else if (skillXml == 5771) {
						add2 = (float) (t1 * 0.02);
					} else if (skillXml == 5772) {
						add2 = (float) (t1 * 0.03);
					} else if (skillXml == 5773) {
						add2 = (float) (t1 * 0.04);
					} else if (skillXml == 5774) {
						add2 = (float) (t1 * 0.05);
					}					
					add1+=add2;					
				}
				
				// An item with no durability left contributes a quarter of its boosted value; the
				// enchant sum in add1 is added afterwards at full size.
				if (temp.get(i).getDurability() <= 0)
					t1 = (int) ((float) (add * (1 + officer.getSkillenhance()
							.getEquipattackenhancerate()) * 0.25) + t1);
				else
					t1 = (int) (add * (1 + officer.getSkillenhance()
							.getEquipattackenhancerate()) + t1);
				t1=(int) (t1+add1);
			}
		
			// 需要判断该装备是否需要加入加成
			if(temp.get(i).getXmlid()==2000||temp.get(i).getXmlid()==2100||temp.get(i).getXmlid()==2200||temp.get(i).getXmlid()==2300){
			
			}else{
				int type = getBackSubType(backSubType);
				if (type == -1 || userInfo.getTechnologylistCount() <= type)
					continue;
				// The gem id comes from the technology entry matching this item's stat type, so
				// non-attack items can also add to attack here; the value is field 8 of the item's
				// plist string.
				int attackid = userInfo.getTechnologylist(type).getAttackid();
				int attackValue = Integer.parseInt(DownLoadPlist.getPlist().getItemStringByPlist(temp.get(i).getXmlid()).split("\\|")[8].toString()); // 可能会报错
				
				int t2=equipAdd(attackValue, level)*getGemPercent(attackid);	
				t1 += getGemCount(attackid);
				// Rounds the percentage part half up, as in getGemDescribeInfo.
				t1 += (t2+50)/100;
			}
		}
		return t1;
	}
    
    /**
	 * 每一级升级所需的经验
	 */	

	public static int  getNeedExperience(int level){
		// Experience needed to finish a level: round((L²/4 + 11L + 17) / base) * base, with base 5
		// up to level 30 and 10 above, and 0 for level 0. Level 30 needs 570 and level 31 needs
		// 600.
		int i = 0;
		int baseNum=0;
		if(level==0){
			i= 0;
		}else{
			if (level <= 30) {
				baseNum = 5;
			} else {
				baseNum = 10;
			}
			i = (int) (Math.round((Math.pow(level, 2) * 0.25 + level * 11 + 17) / baseNum) * baseNum);
		}
		return i;
	}
	
	/**
	 * Total experience to reach the given level from level 1, the sum of getNeedExperience for
	 * levels 1 to level-1: level 3 gives 30 + 40 = 70, and levels 1 and below give 0.
	 */
	public static int findGivenExperience(int level){
		int allExp=0;
		for(int i=1;i<level;i++){
			allExp+=getNeedExperience(i);
			
		}
		return allExp;
	}
	
	// 经验转等级
	public static int findGivenExperienceToLvl(int Experience,int lvl,int lvlexp){
		
		// Pools the new and carried-over experience, then climbs while the current level's
		// requirement fits. From level 1 with 75 points: 30 is spent to reach 2, 40 to reach 3,
		// and the 5 left is short of level 3's 50, so the result is 3.
		int level = lvl;
		int exp = Experience+lvlexp;
		
		// Starting at level 0 still works, since that level needs 0 and moves straight to 1
		// without spending anything.
		while(getNeedExperience(level)<=exp){
			level++;
			exp-= getNeedExperience(level-1);
		}
		return level;
	}
    
    // 护甲方法
 	public static int DefenceOfOfficer(Officer officer,Map equipMap,com.belrevex.sango.model.proto.UserInfo userInfo){
 		// Starts from base defence times (1 + skill defence rate); equipMap must supply
 		// "backSubType" and "value" for every equipped xml id as in ActtackOfOfficer.
 		int t = officer.getDefence();
 		int t1 = (int)(t * (1 + officer.getSkillenhance().getDefenceenhancerate()));
		Vector<Equip> temp = officer.getEquiplistVector();
		for (int i = 0; i < temp.size(); i++) {
			String backSubType = ((Map) equipMap.get(temp.get(i).getXmlid()+ "")).get("backSubType").toString();
			int baseValue = (Integer) ((Map) equipMap.get(temp.get(i).getXmlid()+ "")).get("value");
			int level = temp.get(i).getLevel();
			// Enchants on hp-type items raise defence here, each by 2% to 4% of the running total
			// at the time it is seen.
			if (backSubType.equals("hp")) {
				
				float hdadd1 =0;
				for (int j = 0; j < temp.get(i).getEnchantingskillsCount(); j++) {
					int skillXml = temp.get(i).getEnchantingskills(j);
					// 将护符对应的护甲加成按护甲提升
					float add2 = 0;
					if (skillXml == 5850) {
						add2 = (float) (t1 * 0.02);
					} else if (skillXml == 5851) {
						add2 = (float) (t1 * 0.03);
					} else if (skillXml == 5852) {
						add2 = (float) (t1 * 0.04);
					}
					hdadd1+=add2;
				}
				
				t1=(int) (t1  +hdadd1);
			}
			   
			if (backSubType.equals("defense")) {
				// Defence items add the equipAdd level formula times (1 + equipment defence rate),
				// quartered when durability is used up; the int cast truncates before the enchants
				// apply.
				float defenceAdd = (float) (baseValue * (1 + 0.02 * level * level + 0.05 * level) + level);
				if (temp.get(i).getDurability() <= 0)
					defenceAdd =(int) (defenceAdd * (1 + officer.getSkillenhance()
							.getEquipdefenceenhancerate()) * 0.25);
				else
					defenceAdd =(int) (defenceAdd * (1 + officer.getSkillenhance()
							.getEquipdefenceenhancerate()));
				
				// Enchants here compound: each recognised id multiplies the item's value by 1 plus
				// its percentage, so two 5% enchants give 1.1025 times, not 1.10.
				for (int j = 0; j < temp.get(i).getEnchantingskillsCount(); j++) {
					int skillXml = temp.get(i).getEnchantingskills(j);
					if (skillXml == 5790) {
						defenceAdd=(float) (defenceAdd+defenceAdd*0.01);
					} else if (skillXml == 5791) {
						defenceAdd=(float) (defenceAdd+defenceAdd*0.02);
					} else if (skillXml == 5792) {
						defenceAdd=(float) (defenceAdd+defenceAdd*0.03);
					} else if (skillXml == 5793) {
						defenceAdd=(float) (defenceAdd+defenceAdd*0.04);
					} else if (skillXml == 5794) {
						defenceAdd=(float) (defenceAdd+defenceAdd*0.05);
					}
				
				}
				t1 = (int) (defenceAdd + t1);
			}
			// 需要判断该装备是否需要加入加成
			if(temp.get(i).getXmlid()==2000||temp.get(i).getXmlid()==2100||temp.get(i).getXmlid()==2200||temp.get(i).getXmlid()==2300){
				
			}else{
				int type = getBackSubType(backSubType);
				if (type == -1 || userInfo.getTechnologylistCount() <= type) 
					continue;
				// Gem bonus as in ActtackOfOfficer but with the technology entry's defence id and
				// field 9 of the plist string.
				int defenseid = userInfo.getTechnologylist(type).getDefenseid();
				int defenseValue = Integer.parseInt(DownLoadPlist.getPlist().getItemStringByPlist(temp.get(i).getXmlid()).split("\\|")[9].toString());
				int t2=equipAdd(defenseValue, level)*getGemPercent(defenseid);
				t1 += getGemCount(defenseid);
				t1 += (t2+50)/100;
			}
		}
 		return t1;
 	}
 	
 	// 装备加成方法
 	public static int equipAdd(int value,int level){
 		// Level-scaled item value, truncated to int: value 50 at level 5 gives 50 * (1 + 0.5 +
 		// 0.25) + 5 = 92.5, returned as 92.
 		int Add = (int) ((value * (1 + 0.02 * level * level + 0.05 * level) + level));
 		return Add;
 	}
 	
 	// 血量方法
 	public static int hpOfOfficer(Officer officer,Map equipMap,com.belrevex.sango.model.proto.UserInfo userInfo) {
 		// Starts from base hp, applying the skill rate only when the skill data is present; the
 		// attack and defence methods read it without this check.
 		int t = officer.getHp();
 		if(officer.getSkillenhance()!=null){
 			t  = (int)(t  * (1 + officer.getSkillenhance().getHpenhancerate()));
 		}
 		Vector<Equip> temp = officer.getEquiplistVector();
		for (int i = 0; i < temp.size(); i++) {
			String backSubType = ((Map) equipMap.get(temp.get(i).getXmlid()
					+ "")).get("backSubType").toString();
			int baseValue = (Integer) ((Map) equipMap.get(temp.get(i)
					.getXmlid()
					+ "")).get("value");
			int level = temp.get(i).getLevel();
			// Enchants on defense-type items raise hp here, each by 2% to 4% of the running hp
			// total.
			if (backSubType.equals("defense")) {
				float hdadd1 =0;
				for (int j = 0; j < temp.get(i).getEnchantingskillsCount(); j++) {
					int skillXml = temp.get(i).getEnchantingskills(j);
					// 将护符对应的血量加成按血量提升
					float add2 = 0;
					if (skillXml == 5780) {
						add2 = (float) (t * 0.02);
					} else if (skillXml == 5781) {
						add2 = (float) (t * 0.03);
					} else if (skillXml == 5782) {
						add2 = (float) (t * 0.04);
					}
					hdadd1+=add2;
				}
				
				// Compound assignment narrows the float sum back to int, so fractions are dropped.
				t += hdadd1;
			}
			if (backSubType.equals("hp")) {
				// Unlike attack and defence, hp items get no equipment skill rate: just the
				// equipAdd formula, quartered when durability is used up, then compounded by any
				// enchants.
				float hpadd = (float) (baseValue
						* (1 + 0.02 * level * level + 0.05 * level) + level);
				if (temp.get(i).getDurability() <= 0)
					hpadd = (float) (hpadd * 0.25);				
				
				for (int j = 0; j < temp.get(i).getEnchantingskillsCount(); j++) {
					int skillXml = temp.get(i).getEnchantingskills(j);
					if (skillXml == 5860) {
						hpadd=(float) (hpadd+hpadd*0.01);
					} else if (skillXml == 5861) {
						hpadd=(float) (hpadd+hpadd*0.02);
					} else if (skillXml == 5862) {
						hpadd=(float) (hpadd+hpadd*0.03);
					} else if (skillXml == 5863) {
						hpadd=(float) (hpadd+hpadd*0.04);
					} else if (skillXml == 5864) {
						hpadd=(float) (hpadd+hpadd*0.05);
					}
				
				}
				t = (int) (hpadd + t);
			}
			
			// 需要判断该装备是否需要加入加成
			if(temp.get(i).getXmlid()==2000||temp.get(i).getXmlid()==2100||temp.get(i).getXmlid()==2200||temp.get(i).getXmlid()==2300){
			
			}else{
				int type = getBackSubType(backSubType);
				if (type == -1 || userInfo.getTechnologylistCount() <= type) 
					continue;
				
				// Gem bonus uses the technology entry's life id and field 10 of the plist string.
				int lifeid = userInfo.getTechnologylist(type).getLifeid();
				int lifeValue = Integer.parseInt(DownLoadPlist.getPlist().getItemStringByPlist(temp.get(i).getXmlid()).split("\\|")[10].toString());
				int t2=equipAdd(lifeValue, level)*getGemPercent(lifeid);
				t += getGemCount(lifeid);
				t += (t2+50)/100;
			}
		}
 		return t;
 	}

 	/**
 	 * xmlId 1 to 6 selects one of six pairs of name tables in Constants. Type 1 reads the surname
 	 * table at namePosition >> 4, any other type reads the given-name table at namePosition & 7;
 	 * namePosition 35 gives surname index 2 and name index 3. Other xmlIds return null.
 	 */
 	private static String getSurname(int xmlId,int namePosition,int type){
 		int xmlidPostion=xmlId-1;
 		String name_part=null;
 		if(xmlidPostion==0) {
 			name_part = ((type==1)? Constants.surNamesA:Constants.namesA)[(type==1?namePosition>>4:namePosition&7)];
 		} else if(xmlidPostion==1) {
 			name_part = ((type==1)?Constants.surNamesB:Constants.namesB)[(type==1?namePosition>>4:namePosition&7)];
 		} else if(xmlidPostion==2) {
 			name_part = ((type==1)?Constants.surNamesC:Constants.namesC)[(type==1?namePosition>>4:namePosition&7)];
 		} else if(xmlidPostion==3) {
 			name_part = ((type==1)?Constants.surNamesD:Constants.namesD)[(type==1?namePosition>>4:namePosition&7)];
 		} else if(xmlidPostion==4) {
 			name_part = ((type==1)?Constants.surNamesE:Constants.namesE)[(type==1?namePosition>>4:namePosition&7)];
 		} else if(xmlidPostion==5) {
 			name_part = ((type==1)?Constants.surNamesF:Constants.namesF)[(type==1?namePosition>>4:namePosition&7)];
 		} 	 
 	return name_part;
 }
 	
 /**
  * Joins surname and given name from the same namePosition; an xmlId outside 1 to 6 makes both
  * parts null, and string concatenation then yields "nullnull".
  */
 public static String getOfficerName(int xmlId,int namePosition){
 	return getSurname(xmlId,namePosition,1)+getSurname(xmlId,namePosition,2);
 }
    
   
 /**
  * Parses equips.plist on every call and returns 0 if parsing fails. The total is captainship
  * times (1 + skill rate) plus the first equipped captainShip-type item only, as the break below
  * stops at it; the float result is truncated to int.
  */
 public static int captionOfOfficer(Officer officer) {
	 float getCaptainship1 = officer.getCaptainship();
	 float t1 = getCaptainship1;
		AbstractDataProvider.printfortest("t==" + getCaptainship1);
		float t = getCaptainship1
				* (1 + officer.getSkillenhance().getCaptainshipenhancerate());
		AbstractDataProvider.printfortest("t111==" + t);
		AbstractDataProvider.printfortest("officerenhangceee=="
				+ officer.getSkillenhance().getCaptainshipenhancerate());
		Map equipPlist = null;
		try {
			equipPlist = (Map) BasePlistParser.parse("equips.plist");
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (equipPlist != null) {
			Log.i("Tool", " officer.getEquiplistCount() ===="+officer.getEquiplistCount());
			for (int i = 0; i < officer.getEquiplistCount(); i++) {
				
				Equip equip = officer.getEquiplist(i);
				int xmlId = equip.getXmlid();
				Map equipInfo = (Map) equipPlist.get("" + xmlId);
				// 找装备属性为统帅的
				if (((String) equipInfo.get("backSubType"))
						.equals("captainShip")) {
					// 基本属性
					float add=0;
					float add1 = 0;
					// The item's value is rounded to a multiple of 5 after the durability quarter
					// is applied: value 20 at level 3 gives 29.6, rounded to 30, or 7.4 rounded to
					// 5 when worn out.
					if (equip.getDurability() <= 0)
						add= mround((((Integer)equipInfo.get("value"))
								* (1 + 0.02f * equip.getLevel() * equip.getLevel() + 0.05f
										* equip.getLevel()) + equip.getLevel()) * 0.25f,5);
					else
						add= mround(((Integer)equipInfo.get("value"))
								* (1 + 0.02f * equip.getLevel() * equip.getLevel() + 0.05f
										* equip.getLevel()) + equip.getLevel(),5);

					AbstractDataProvider.printfortest("t22222==" + t);
					// Enchant percentages here are taken from the raw captainship t1, before the
					// skill rate, unlike the attack method's running total.
					for (int j = 0; j < equip.getEnchantingskillsCount(); j++) {
						int skillXml = equip.getEnchantingskills(j);
						float add2 = 0;
						if (skillXml == 5910) {
							add2 = (float) (t1 * 0.01);
						} else if (skillXml == 5911) {
							add2 = (float) (t1 * 0.02);
						} else if (skillXml == 5912) {
							add2 = (float) (t1 * 0.03);
						} else if (skillXml == 5913) {
							add2 = (float) (t1 * 0.04);
						} else if (skillXml == 5914) {
							add2 = (float) (t1 * 0.05);
						}
						
						add1+=add2;
						
					}
					
					t+=add;
					t+=add1;
					// Only the first captainShip item counts; any later ones are ignored.
					break;
				}
			}
			
			for (int i = 0; i < officer.getEquiplistCount(); i++) {

				 int xmlId = officer.getEquiplist(i).getXmlid();
			         String actor = (String)((Map)equipPlist.get(""+xmlId)).get("backSubType");
			         int type = getBackSubType(actor);
			}
			return (int)t;
		}

		return 0;
	}
 	// 绘制武将形象
 	public static void drawGeneralBody(Canvas canvas, int center_x,int center_y, OfficerBodyBitmap general_body) {
        
 	 	// Horse ids 2711-2716 and 2401-2409, 2501-2509, 2601-2609 lift the horse by 25 pixels on
 	 	// high-end devices or 15 otherwise; horseXmlID must be a numeric string or parseInt
 	 	// throws.
 	 	int horse_offset_y = 0;
 	 	int m_horseXmlID = Integer.parseInt(general_body.horseXmlID);
 	 	
 	 	if(m_horseXmlID >= 2711 && m_horseXmlID <= 2716)
 	 		horse_offset_y = sango.ishigh_end ? -25 : -15;
 	 	else if((m_horseXmlID >= 2401 && m_horseXmlID <= 2409)
 	 	     || (m_horseXmlID >= 2501 && m_horseXmlID <= 2509)
 	 	     || (m_horseXmlID >= 2601 && m_horseXmlID <= 2609))
 	 	{
 	 		horse_offset_y = sango.ishigh_end ? -25 : -15;
 	 	}

 	    Paint mPaint = new Paint();
 	   
 	    // Draws back to front, so later parts cover earlier ones: left arm, body, horse, right
 	    // leg, head, helmet, weapon, right arm. Every part except the horse is placed at center
 	    // plus its tx/ty offset minus its anchor.
 	    if(!sango.ishigh_end)
 	    {
 	        // Low-end layout shifts the figure 7 left and 5 down and divides anchors by 1.5, in
 	        // line with images shrunk to two thirds on such devices.
 	        int baseY = center_y + 5;
 	        int baseX = center_x - 7;
 	        canvas.drawBitmap(general_body.arm_left_bottom.getUnit_image(),
 	        		baseX + general_body.arm_left_bottom.tx - (general_body.arm_left_bottom.getAnchor()[0] / 1.5f),
 	        		baseY + general_body.arm_left_bottom.ty - (general_body.arm_left_bottom.getAnchor()[1] / 1.5f), mPaint);
 	       
 	        canvas.drawBitmap(general_body.arm_left_up.getUnit_image(),
 	        		baseX + general_body.arm_left_up.tx - (general_body.arm_left_up.getAnchor()[0] / 1.5f),
 	        		baseY + general_body.arm_left_up.ty - (general_body.arm_left_up.getAnchor()[1] / 1.5f), mPaint);
 	       
 	        canvas.drawBitmap(general_body.body.getUnit_image(),
 	        		baseX + general_body.body.tx - (general_body.body.getAnchor()[0] / 1.5f),
 	        		baseY + general_body.body.ty - (general_body.body.getAnchor()[1] / 1.5f), mPaint);
 	       
 	        // The horse ignores anchors and offsets: it is centered on the base point, shifted 23
 	        // left and 5 down here, 30 left and 15 down on high-end.
 	        canvas.drawBitmap(general_body.horse.getUnit_image(),
 	        		baseX - (general_body.horse.getUnit_image().getWidth() / 2) - 23,
 	        		baseY + 5 + horse_offset_y - (general_body.horse.getUnit_image().getHeight() / 2), mPaint);
 	    
 	        canvas.drawBitmap(general_body.leg_right.getUnit_image(),
 	        		baseX + general_body.leg_right.tx - (general_body.leg_right.getAnchor()[0] / 1.5f),
 	        		baseY + general_body.leg_right.ty - (general_body.leg_right.getAnchor()[1] / 1.5f), mPaint);
 	      
 	        canvas.drawBitmap(general_body.head.getUnit_image(),
 	        		baseX + general_body.head.tx - (general_body.head.getAnchor()[0] / 1.5f),
 	        		baseY + general_body.head.ty - (general_body.head.getAnchor()[1] / 1.5f), mPaint);
 	      
 	        canvas.drawBitmap(general_body.helmet.getUnit_image(),
 	        		baseX + general_body.helmet.tx - (general_body.helmet.getAnchor()[0] / 1.5f),
 	        		baseY + general_body.helmet.ty - (general_body.helmet.getAnchor()[1] / 1.5f), mPaint);
 	      
 	        canvas.drawBitmap(general_body.weapon.getUnit_image(),
 	        		baseX + general_body.weapon.tx - (general_body.weapon.getAnchor()[0] / 1.5f),
 	        		baseY + general_body.weapon.ty - (general_body.weapon.getAnchor()[1] / 1.5f), mPaint);
 	       
 	        canvas.drawBitmap(general_body.arm_right_bottom.getUnit_image(),
 	        		baseX + general_body.arm_right_bottom.tx - (general_body.arm_right_bottom.getAnchor()[0] / 1.5f),
 	        		baseY + general_body.arm_right_bottom.ty - (general_body.arm_right_bottom.getAnchor()[1] / 1.5f), mPaint);
 	     
 	        canvas.drawBitmap(general_body.arm_right_up.getUnit_image(),
 	        		baseX + general_body.arm_right_up.tx - (general_body.arm_right_up.getAnchor()[0] / 1.5f),
 	        		baseY + general_body.arm_right_up.ty - (general_body.arm_right_up.getAnchor()[1] / 1.5f), mPaint);
 	    }
 	    else
 	    {
 	        canvas.drawBitmap(general_body.arm_left_bottom.getUnit_image(),
 	        		center_x + general_body.arm_left_bottom.tx - (general_body.arm_left_bottom.getAnchor()[0]),
 	        		center_y + general_body.arm_left_bottom.ty - (general_body.arm_left_bottom.getAnchor()[1]), mPaint);
 	       
 	        canvas.drawBitmap(general_body.arm_left_up.getUnit_image(),
 	        		center_x + general_body.arm_left_up.tx - (general_body.arm_left_up.getAnchor()[0]),
 	        		center_y + general_body.arm_left_up.ty - (general_body.arm_left_up.getAnchor()[1]), mPaint);
 	       
 	        canvas.drawBitmap(general_body.body.getUnit_image(),
 	        		center_x + general_body.body.tx - (general_body.body.getAnchor()[0]),
 	        		center_y + general_body.body.ty - (general_body.body.getAnchor()[1]), mPaint);
 	       
 	        canvas.drawBitmap(general_body.horse.getUnit_image(),
 	        		center_x - (general_body.horse.getUnit_image().getWidth() / 2) - 30,
 	        		center_y + 15 + horse_offset_y - (general_body.horse.getUnit_image().getHeight() / 2), mPaint);
 	    
 	        canvas.drawBitmap(general_body.leg_right.getUnit_image(),
 	        		center_x + general_body.leg_right.tx - (general_body.leg_right.getAnchor()[0]),
 	        		center_y + general_body.leg_right.ty - (general_body.leg_right.getAnchor()[1]), mPaint);
 	      
 	        canvas.drawBitmap(general_body.head.getUnit_image(),
 	        		center_x + general_body.head.tx - (general_body.head.getAnchor()[0]),
 	        		center_y + general_body.head.ty - (general_body.head.getAnchor()[1]), mPaint);
 	      
 	        canvas.drawBitmap(general_body.helmet.getUnit_image(),
 	        		center_x + general_body.helmet.tx - (general_body.helmet.getAnchor()[0]),
 	        		center_y + general_body.helmet.ty - (general_body.helmet.getAnchor()[1]), mPaint);
 	      
 	        canvas.drawBitmap(general_body.weapon.getUnit_image(),
 	        		center_x + general_body.weapon.tx - (general_body.weapon.getAnchor()[0]),
 	        		center_y + general_body.weapon.ty - (general_body.weapon.getAnchor()[1]), mPaint);
 	       
 	        canvas.drawBitmap(general_body.arm_right_bottom.getUnit_image(),
 	        		center_x + general_body.arm_right_bottom.tx - (general_body.arm_right_bottom.getAnchor()[0]),
 	        		center_y + general_body.arm_right_bottom.ty - (general_body.arm_right_bottom.getAnchor()[1]), mPaint);
 	     
 	        canvas.drawBitmap(general_body.arm_right_up.getUnit_image(),
 	        		center_x + general_body.arm_right_up.tx - (general_body.arm_right_up.getAnchor()[0]),
 	        		center_y + general_body.arm_right_up.ty - (general_body.arm_right_up.getAnchor()[1]), mPaint);
 	    }
 	}
 	
 	
 	/**
     * 获取字符串资源，登录界面存在时优先使用登录界面的资源
     **/
    public String getResourceString(int resId){
    	// Uses the login screen's resources while that instance exists, otherwise the main game
    	// instance's; if neither is set this throws.
    	if(com.belrevex.sango.LoginActivity.Loadinginstance!=null){
    		return com.belrevex.sango.LoginActivity.Loadinginstance.getResources().getString(resId);
    	}else{
    		return sango.sangoinstance.getResources().getString(resId);	
    	}
		
    }
    
    /**
     * Same source choice as getResourceString, returning a string array.
     */
    public String[] getResourceStringArray(int resId){
    	if(com.belrevex.sango.LoginActivity.Loadinginstance!=null){
    		return com.belrevex.sango.LoginActivity.Loadinginstance.getResources().getStringArray(resId);
    	}else{
    		return sango.sangoinstance.getResources().getStringArray(resId);
    	}
    }
    
    
    /** 
     * 回收VIEW 里面的资源
     */
    public void unbindDrawables(View view) {   
        // Clearing the background callback stops the drawable holding a reference back to its
        // view.
        if (view.getBackground() != null) {      
           view.getBackground().setCallback(null);      
        }    
   
        // Children are unbound before removeAllViews so their own backgrounds are cleared too; the
        // recursion reaches every ViewGroup in the tree.
        if (view instanceof ViewGroup) {  
             for (int i = 0; i <((ViewGroup) view).getChildCount(); i++) {    
                 unbindDrawables(((ViewGroup) view).getChildAt(i));      
             }    
             ((ViewGroup) view).removeAllViews();    
        }
     
   }

    
    /**
   	 * 
   	 * @param key 统计的事件
   	 * 
   	 */
       public void sendRequest(final String key){
       	
       	// Builds a GET URL from the user id, the user's rank and the event key, and sends it on
       	// the shared pool with auth, version, device and resolution headers. The call is
       	// fire-and-forget: failures are only printed, and a busy pool may drop the task.
       	getNewWork();
   		final String userid = ""+NetWork.getUserIdNative();
   		final com.belrevex.sango.model.proto.UserInfo info = UserInfo.getUserInfo_OnlyReader();

   		final String userLevel =  ""+info.getUser().getUserproperty().getRank();
   		 
       	final String url = Constants.sangoURL+"trackService/trackCommonByUserId?"
       			+"p0="+userid+"&"
       			+"p1="+userLevel+"&"
       			+"p2="+key;
       	
       	// Written as height*width, in that order.
       	final String resolution = ""+Cocos2dxActivity.screenHeight + "*" + Cocos2dxActivity.screenWidth;
       	
   		GetTool().getThreadPool().execute(new Runnable() {
   			
   			@Override
   			public void run() {
   				HttpClient httpclient = new DefaultHttpClient();
   				HttpGet request = new HttpGet(url);
   				request.addHeader("authToken", NetWork.getAuthTokenNative());
   				request.addHeader("sangoversion", Constants.currentVersion);
   				request.addHeader("mobilemodel", android.os.Build.MODEL);
   				request.addHeader("mobileos", android.os.Build.VERSION.RELEASE);
   				request.addHeader("resolution", resolution);
   				
				try {
					// BasicResponseHandler reads the body and throws for status codes of 300 and
					// above; that exception is a ClientProtocolException, so it is printed like
					// any other failure.
					httpclient.execute(request, new BasicResponseHandler());
				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
   			}
   		});
   	}
   
       
       /**
        * Reports a login by POSTing the platform id, device model and resolution as a UTF-8 form,
        * using a new 20-thread executor for its one task.
        */
       public void sendRequest1(){
    	   ExecutorService executorService = Executors.newFixedThreadPool(20);


           String platformId = null;
           // On the three listed channels the id comes from the platform SDK once login has
           // succeeded; everywhere else, and before that login, sango.platformID is used.
           if(packForSango.channel.equals("qqHall") || packForSango.channel.equals("qqGame") || packForSango.channel.equals("qqQzone"))
           {
               if(LoginActivity.loginSucceed)
                   platformId = OpenApiSdk.getInstance_2().getUserId();
               else
                   platformId = sango.platformID;
           }
           else
           {
               platformId = sango.platformID;
           }


           final String resolution = ""+Cocos2dxActivity.screenHeight + "*" + Cocos2dxActivity.screenWidth;

       	// The URL is built as a query string only to be split back into form fields below; values
       	// are not escaped, so a value holding '&' or '=' would be split wrongly.
       	final String url = Constants.sangoURL+"mobileSpecialService/trackLoginCounter?"
       			+"p0="+platformId+"&"
       			+"p1="+android.os.Build.MODEL+"&"
       			+"p2="+resolution;

       	executorService.execute(new Runnable(){

   			@Override
   			public void run() {
                   List<NameValuePair> formparams = new ArrayList<NameValuePair>();
   				HttpClient httpclient = new DefaultHttpClient();
                   // Splits on '?', then '&', then '='; a pair with no value becomes an empty
                   // field, and only the text between the first and second '=' is kept as the
                   // value.
                   String[] result = url.split("\\?");
                   String url1 = result[0];
                   String parameters = result[1];
                   String[] parameters1 = parameters.split("&");
                   if(parameters1.length>1) {
                       for (int i = 0; i < parameters1.length; i++) {
                           if(parameters1[i].split("=").length>1) {
                               formparams.add(new BasicNameValuePair(parameters1[i].split("=")[0], parameters1[i].split("=")[1]));
                           }
                           else {
                               formparams.add(new BasicNameValuePair(parameters1[i].split("=")[0], ""));
                           }
                       }
                   }else {
                       formparams.add(new BasicNameValuePair(parameters.split("=")[0], parameters.split("=")[1]));
                   }

                   try {
                       UrlEncodedFormEntity entity = new UrlEncodedFormEntity(formparams, "UTF-8");
                       HttpPost httppost = new HttpPost(url1);
                       httppost.addHeader("sangoversion", Constants.currentVersion);
                       httppost.addHeader("mobilemodel", android.os.Build.MODEL);
                       httppost.addHeader("mobileos", android.os.Build.VERSION.RELEASE);
                       httppost.addHeader("resolution", resolution);
                       httppost.setEntity(entity);
                       httpclient.execute(httppost);
                   } catch (IOException e) {
                       e.printStackTrace();
                   }
   			}
   		});
       	// shutdown lets the submitted task finish and then ends the executor's threads; it does
       	// not wait for the request.
       	executorService.shutdown();
   	}
       
       
       // 程序退出时结束本进程
       public static void ActivityExit(Context mAct) {
    	   
   		// Finds this app's process id by running ps, taking the first output line that contains
   		// the package name and reading its second column, then sends it signal 15 through kill.
   		String packageName = mAct.getPackageName(); 
        StringTokenizer processInfoToknizer;
             String inline = "";
             String processId = "";
             BufferedReader br;
        try 
         { 
             Runtime runtime = Runtime.getRuntime();
             Process process = runtime.exec("ps");
             br = new BufferedReader(new InputStreamReader(process.getInputStream()));
              while((inline = br.readLine()) != null)
             { 
                 if(inline.contains(packageName))
                {
                	 AbstractDataProvider.printfortest("inline=="+inline);             
                    break;
                }
             } 
             br.close();
             processInfoToknizer = new StringTokenizer(inline); 
             // 取ps输出中的第二列作为进程号
             for(int i = 0; processInfoToknizer.hasMoreTokens(); i++) 
             { 
                 processId = processInfoToknizer.nextToken();
                 if(i == 1) { break; }                       
            } 
            	AbstractDataProvider.printfortest("processId=="+processId); 
             runtime.exec("kill -15 " + processId);              
         } 
         catch(IOException ex) 
         {
          
        	AbstractDataProvider.printfortest("getStackTrace=="+ex.getStackTrace());       
              
         } 
    }
	

	// 截取过长的字符串
	public String limitcontent(String text, int length){
		 // Text shorter than length comes back unchanged; otherwise the first length characters
		 // plus "..." are returned, so "abcd" with length 4 becomes "abcd...".
		 if(text.length()<length)
         	return text;
         else
         	return (text.substring(0, length) + "...");
	}

	/*
	 * 浮点型判断数是否相等
	 * */
	public static boolean equalsfloat(float a , float b){
		// Absolute tolerance of 0.000001 with strict bounds; for large values this is stricter
		// than float precision, so nearby floats can compare unequal.
		return	(a < b+0.000001f && a > b - 0.000001f);
	}


	// 判断动画是否播放
		public static boolean IsAnimation(JSONObject jo){
			// Decides from a battle result whether to play the animation: false for null input or
			// any JSONException, and a non-numeric count string throws NumberFormatException.
			if(jo!=null){
				try {
					JSONObject jsonObject = jo.getJSONObject("battleResult");
					if(!jsonObject.isNull("attackArmy")){
					JSONObject jo_battleResult_attackArmy = jsonObject.getJSONObject("attackArmy");

					// 初始化挑战并攻击条件
					// archerLostPoint
					int attack_archerLostPoint = Integer.parseInt(jo_battleResult_attackArmy.getString("archerLostPoint"));
					// footmanLostPoint
					int attack_footmanLostPoint = Integer.parseInt(jo_battleResult_attackArmy.getString("footmanLostPoint"));
					// riderLostPoint
					int attack_riderLostPoint = Integer.parseInt(jo_battleResult_attackArmy.getString("riderLostPoint"));
					// specialLostPoint
					int attack_specialLostPoint = Integer.parseInt(jo_battleResult_attackArmy.getString("specialLostPoint"));
					// revivalArcherNum
					int attack_revivalArcherNum = Integer.parseInt(jo_battleResult_attackArmy.getString("revivalArcherNum"));
					// revivalFootmanNum
					int attack_revivalFootmanNum = Integer.parseInt(jo_battleResult_attackArmy.getString("revivalFootmanNum"));
					// revivalRiderNum
					int attack_revivalRiderNum = Integer.parseInt(jo_battleResult_attackArmy.getString("revivalRiderNum"));
					// revivalSpecialNum
					int attack_revivalSpecialNum = Integer.parseInt(jo_battleResult_attackArmy.getString("revivalSpecialNum"));
					}

					// Attack size is the sum of the attack officer's four troop counts.
					JSONObject jo_attackOfficer = jsonObject.getJSONObject("attackOfficer");

					int attack_archerNum = Integer.parseInt(jo_attackOfficer.getString("archerNum"));
					int attack_FootmanNum = Integer.parseInt(jo_attackOfficer.getString("footmanNum"));
					int attack_riderNum = Integer.parseInt(jo_attackOfficer.getString("riderNum"));
					int attack_specialNum = Integer.parseInt(jo_attackOfficer.getString("specialNum"));
					int attack_Num = attack_FootmanNum+attack_archerNum+attack_riderNum+attack_specialNum;

					
					//defenceArmy
					int defense_archerNum = 0;
					int defense_FootmanNum = 0;
					int defense_riderNum = 0;
					int defense_specialNum = 0;
					int defence_archerNum1 = 0;
					
					// Defence losses are the sum of the four lost points in defenceArmy, or 0 when
					// that entry is absent or null.
					if(!jsonObject.isNull("defenceArmy")){
					JSONObject jo_battleResult_defenceArmy = jsonObject.getJSONObject("defenceArmy");
					// archerLostPoint
					defense_archerNum = Integer.parseInt(jo_battleResult_defenceArmy.getString("archerLostPoint"));
					// footmanLostPoint
					defense_FootmanNum = Integer.parseInt(jo_battleResult_defenceArmy.getString("footmanLostPoint"));
					// riderLostPoint
					defense_riderNum = Integer.parseInt(jo_battleResult_defenceArmy.getString("riderLostPoint"));
					// specialLostPoint
					defense_specialNum = Integer.parseInt(jo_battleResult_defenceArmy.getString("specialLostPoint"));
					// revivalArcherNum
					int defense_revivalArcherNum = Integer.parseInt(jo_battleResult_defenceArmy.getString("revivalArcherNum"));
					// revivalFootmanNum
					int defense_revivalFootmanNum = Integer.parseInt(jo_battleResult_defenceArmy.getString("revivalFootmanNum"));
					// revivalRiderNum
					int defense_revivalRiderNum = Integer.parseInt(jo_battleResult_defenceArmy.getString("revivalRiderNum"));
					// revivalSpecialNum
					int defense_revivalSpecialNum = Integer.parseInt(jo_battleResult_defenceArmy.getString("revivalSpecialNum"));

					}
					JSONObject jo_defenceOfficer = jsonObject.getJSONObject("defenceOfficer");
					int defence_archerNum = Integer.parseInt(jo_defenceOfficer.getString("archerNum"));
					int defence_FootmanNum = Integer.parseInt(jo_defenceOfficer.getString("footmanNum"));
					int defence_riderNum = Integer.parseInt(jo_defenceOfficer.getString("riderNum"));
					int defence_specialNum = Integer.parseInt(jo_defenceOfficer.getString("specialNum"));
					int defence_Num = defence_FootmanNum+defence_archerNum+defence_riderNum+defence_specialNum;
					 defence_archerNum1 = defense_archerNum + defense_FootmanNum + defense_riderNum + defense_specialNum;
					
					// Skips the animation only when defence lost under 10% of its troops and the
					// attack brought under 40% as many troops as the defence: 1000 defenders, 50
					// lost and 300 attackers gives false.
					if((defence_archerNum1 < (defence_Num * 0.1))&& (attack_Num < (defence_Num * 0.4))){
						
						return false;
					}
					return true;
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			return false;
		}


	    /**
	     * Adds the given items, equips, buildings and officers to the user data
	     */
	    public void refreshUserBagPropertyData(
	        ArrayList<Item> items,
	        ArrayList<Equip> equips,
	        ArrayList<GaoJiBuilding> buildings,
	        ArrayList<Officer> officers)
	    {
	        // Reloads the user data first so the merge applies to the current data rather than the
	        // copy taken at construction.
	        userInfo = UserInfo.getUserInfo_();


	        int i = 0;
	        if(items != null)
	        {
	            if(items.size() > 0)
	            {
	                for(i = 0; i < items.size(); ++i)
	                {
	                    boolean itemFlag = false;
	                    int itemXmlId = items.get(i).getXmlid();
	                    int itemNum = items.get(i).getNum();
	                    // A non-negative xml id is a bag item: its count is added to an existing
	                    // item with the same id, or the item is appended when none exists.
	                    if(itemXmlId >= 0){
	                        for(int j = 0; j < userInfo.getItemlistCount(); j++)
	                        {
	                            if(userInfo.getItemlist(j).getXmlid() == itemXmlId)
	                            {
	                                int num = userInfo.getItemlist(j).getNum();
	                                userInfo.getItemlist(j).setNum(num + itemNum);
	                                itemFlag = true;
	                                break;
	                            }
	                        }
	                        if(!itemFlag) userInfo.addItemlist(items.get(i));
	                    }else{
	                        switch(itemXmlId)
	                        {
	                        // Id -1 adds the count to gold directly; -2 passes it to
	                        // addUserFameNative; other negative ids are ignored.
	                        case -1:
	                            int gold = userInfo.getUser().getUserproperty().getGold();
	                            userInfo.getUser().getUserproperty().setGold(gold + itemNum);
	                            break;
	                        case -2:
	                            int fame = userInfo.getUser().getUserproperty().getFame();
	                            int rank = userInfo.getUser().getUserproperty().getRank();
	                            fame += itemNum;
	                            addUserFameNative(itemNum);
	                            break;
	                        default:
	                            break;
	                        }
	                    }

	                }
	            }
	        }

	        if(equips != null)
	        {
	            if(equips.size() > 0)
	            {
	                for(i = 0; i < equips.size(); ++i)
	                {
	                    // Equips and officers are appended as given, with no check for duplicates.
	                    userInfo.addEquiplist(equips.get(i));
	                }
	            }
	        }

	        if(buildings != null)
	        {
	            if(buildings.size() > 0)
	            {
	                for(i = 0; i < buildings.size(); ++i)
	                {
	                	// Buildings pair by position: the i-th incoming building is set on the
	                	// user's i-th existing building, so the two lists must be in the same
	                	// order.
	                	Building building = userInfo.getBuildinglist(i);
	                	building.setGaojibuilding(buildings.get(i));
	                }
	            }
	        }

	        if(officers != null)
	        {
	            if(officers.size() > 0)
	            {
	                for(i = 0; i < officers.size(); ++i)
	                {
	                    userInfo.addOfficerlist(officers.get(i));
	                }
	            }
	        }
	        
	    	// The notification is posted only after the merged data has been saved.
	    	UserInfo.saveUserInfo_(userInfo);
	        SGNotificationCenter.defaultCenter().postNotification("USER_PROPERTY_CHANGE_NOTIFY");
	    }


	    /**
	     * Scans the whole list and returns true if any item has the given xml id, false for an
	     * empty list.
	     */
	    private boolean isItemExit(int itemXmlId){
	   	 boolean itemFlag=false;
	        for(int i=0;i<userInfo.getItemlistCount();i++){
	            if(userInfo.getItemlist(i).getXmlid()==itemXmlId){
	                itemFlag=true;
	            }
	        }
	        return itemFlag;
	   }



	   	 /**
	   	  * Looks up the resource's own density and sets it as the target, so decodeResource does
	   	  * not rescale the image to the screen density.
	   	  */
	   	 public Bitmap getBitmapforDecodeStream(Context context,int id){
	      	 TypedValue value=new TypedValue();

	   		 context.getResources().getValue(id, value, true);
	   		 BitmapFactory.Options opts = new BitmapFactory.Options();
	   		 opts.inPreferredConfig = Bitmap.Config.ARGB_4444;
	   		 opts.inInputShareable = true;

	   		 opts.inPurgeable = true;

	   		 opts.inTargetDensity = value.density;
	   		 Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),id, opts);

	                 return bitmap;
	   	}

	   	/**
	   	 * Opening and closing the raw resource first makes a missing id throw before decoding
	   	 * starts; decodeResource then applies its usual density scaling, unlike
	   	 * getBitmapforDecodeStream.
	   	 */
	   	public Bitmap  getBitmapforDecodeStream2(Context context,int id){

	   		 try {
	   			 context.getResources().openRawResource(id).close();
	   		 } catch (IOException e) {
	   			 e.printStackTrace();
	   		 }
	   		 BitmapFactory.Options opts = new BitmapFactory.Options();
	   		 opts.inPreferredConfig = Bitmap.Config.ARGB_4444;
	   		 opts.inInputShareable = true;

	   		 opts.inPurgeable = true;

	   		 Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),id, opts);

	                 return bitmap;
	   	}



	   	/**
	   	 * Returns megabytes of external storage available to the app, rounded down, or 50 when
	   	 * storage is not mounted. Block counts are held as long so the product cannot overflow
	   	 * int: 1,000,000 blocks of 4096 bytes give 3906.
	   	 */
	   	public  long getAvailaleSize(){
	   		 long nSDFreeSize =50;
	   			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {  //判读手机是否插入了SD卡
	   	        File path =Environment.getExternalStorageDirectory();  // 取得SD卡文件路径
	   	        StatFs stat = new StatFs(path.getPath());
	   	        long nTotalBlocks = stat.getBlockCount();//SD卡的总扇区数量
	   	        long nBlocSize = stat.getBlockSize();//每扇区的大小
	   	        long nAvailaBlock = stat.getAvailableBlocks();//可供程序使用的扇区数量
	   	        long  nFreeBlock = stat.getFreeBlocks();// 还有多少扇区能用


	   	        long  nTotalSize =nTotalBlocks *nBlocSize / 1024 / 1024;  //计算SD卡的总大小M
	   	        nSDFreeSize = nAvailaBlock * nBlocSize / 1024 / 1024; //计算 SD卡剩余大小M
	   		}
	   		return nSDFreeSize;
	   	}

	    // 防止一秒内重复点击
	    public static boolean isFastDoubleClick() {
	        // Returns true for a click less than 1000 ms after the last accepted one; rejected
	        // clicks do not move the window, so clicks at 0, 600 and 1100 ms give false, true,
	        // false.
	        long time = System.currentTimeMillis();
	        long timeD = time - lastClickTime;
	        // A zero or negative gap, from the same millisecond or a clock set back, counts as a
	        // new accepted click.
	        if (0 < timeD && timeD < 1000) {
	            return true;
	        }
	        lastClickTime = time;
	        return false;
	    }

	    /**
	     * 根据Xmlid获取武将信息
	     * @param xmlId
	     * @return OfficerInfo
	     */
	    public static native Object getOfficerDataForXmlIdNative(int xmlId);

	    /**
	     * 根据Xmlid获取武将信息
	     * @param xmlId
	     */
	    public static native String getOfficerDataByXmlIdNative(int xmlId);
	    
	    public static native int [] getPlistDataNative();
	    /**
	     * refreshUserBagPropertyData routes fame rewards through this native call instead of
	     * setting the fame property on the user data.
	     */
	    public static native void addUserFameNative(int fame);

}
