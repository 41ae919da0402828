/*
 * Shows a full-screen dialog for one of two new-server reward screens and lets the player claim
 * rewards from it. The "type" extra of the passed Intent picks the screen. The constructor builds
 * the screen through initView, which also sends a status query. Each claim button sets a request
 * code and calls getRequestData, which runs the matching service call on a pool thread.
 * judgeparseJsonResult turns the JSON reply into a Message for myHandler, which updates buttons
 * and images and, after a claim succeeds, calls showDialog to list the rewards and add them to the
 * saved user data.
 */
package com.belrevex.sango.act;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralnevan.g13000255.R;

import com.belrevex.network.NetWork;
import com.belrevex.sango.apis.AbstractDataProvider;
import com.belrevex.sango.model.UserInfo;
import com.belrevex.sango.model.proto.Item;
import com.belrevex.sango.packForSango;
import com.belrevex.sango.sango;
import com.belrevex.sango.service.SangoHkeeDataService;
import com.belrevex.sango.service.impl.SangoHkeeDataServiceImpl;
import com.belrevex.util.SGNotificationCenter;
import com.belrevex.util.Tool;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

//新服活动
public class NewServiceActivities
{
	/**
	 * Owning activity. It is passed to AbstractDataProvider before each request and used as the
	 * context for the reward dialogs.
	 */
	private Activity activty;
	
	private Intent intent;
	
	/**
	 * Request code shared by the click listener, getRequestData and the handler. Codes 1 and 6 are
	 * status queries for the two screens; codes 2 to 5 and 7 are claims. The same number comes
	 * back as the Message what code.
	 */
	private int request=1;
	
	/**
	 * Filled from NetWork in initView and sent as parameter p0 in every service query.
	 */
	public int userId;
	
	private SangoHkeeDataService service;
	
	/**
	 * Main event dialog. It stays null when the constructor gets a null context, and removeDialog
	 * sets it back to null after dismissing it.
	 */
	private Dialog activityDialog = null;
	
	private LayoutInflater mLayoutInflater = null;
	
	/**
	 * Screen selector read from the Intent. The value 1 gives the rush-level screen with four
	 * buttons; any other value gives the screen with seven images and one button.
	 */
	private int type;

	/**
	 * Cached player data loaded in initView. The handler reads it, and showDialog changes it and
	 * saves it.
	 */
	com.belrevex.sango.model.proto.UserInfo userInfo;

	/**
	 * Replaced in showDialog by the user's item list before rewards are merged in. Within this
	 * class, the empty list made in initView is not read before that.
	 */
	public List<Item> m_ItemList;
	//等级冲刺入口
	private Button gifibag_button1;
	private Button gifibag_button2;
	private Button gifibag_button3;
	private Button gifibag_button4;
	
	//超级礼包入口
	private ImageView biggift_image1;
	private ImageView biggift_image2;
	private ImageView biggift_image3;
	private ImageView biggift_image4;
	private ImageView biggift_image5;
	private ImageView biggift_image6;
	private ImageView biggift_image7;
	private ImageButton biggifibag_button;
	/**
	 * Number of images already shown on the opening-gift screen, set from the status reply. A
	 * claim then shows the image at this index, and showDialog picks the reward tier by it. For
	 * example, current 2 shows biggift_image3 and grants the tier-2 items.
	 */
	private int current;
	

	/**
	 * Builds and shows the dialog at once. With a null context, only the field initializers take
	 * effect and nothing is shown.
	 */
	public NewServiceActivities(sango mcontext,Intent intent)
	{
		if(mcontext!=null)
		{
			activty=mcontext;
			resultCode=resultCode;
			this.intent=intent;
			if(activityDialog==null){
				activityDialog = new Dialog(mcontext, R.style.FullScreenDialog);
			}

			// initView adds its content to activityDialog and inflates through this inflater, so
			// both must be set before it runs.
			mLayoutInflater = (LayoutInflater) mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			// Field initializers run before this constructor body, so mylistener and myHandler
			// already exist when initView wires the buttons and queues the first request.
			initView();
			try
			{
				// Any exception from show is only printed, and the key listener below is still
				// installed.
				activityDialog.show();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			// Consumes the Back key on both press and release, so Back never closes this dialog.
			// Only the release opens the exit dialog on the shared sango instance.
			activityDialog.setOnKeyListener(new DialogInterface.OnKeyListener()
			{
	            @Override
	            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
	            {
	                boolean flag = false;

	                if (keyCode == KeyEvent.KEYCODE_BACK)
	                {
	                	if (event.getAction() == KeyEvent.ACTION_UP)
	                	{
	                		sango.sangoinstance.showExitDialog(sango.sangoinstance);
	                	}
	                    flag = true;
	                }
	                return flag;
	            }
	        });
		}
	}

	//创建
	public static NewServiceActivities create(sango mcontext,Intent intent)
	{
		// Same as calling the constructor; the dialog is already showing when this returns.
		NewServiceActivities b=new NewServiceActivities(mcontext,intent);
		return b;
	}

	//移除
	public void removeDialog()
	{
		// A second call finds the field null and does nothing.
		if(activityDialog!=null)
		{
			activityDialog.dismiss();
			activityDialog = null;
		}
	}

	/**
	 * Shared by all five claim buttons. It is created as a field initializer, so it exists before
	 * initView runs.
	 */
	MyButtonListener mylistener = new MyButtonListener();
	
	private int resultCode;
	
	//按钮点击事件
	class MyButtonListener implements View.OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			// Maps each button to its claim request. Button 1 sends the first-charge claim (2).
			// Buttons 2 to 4 send rush-level exchange keys 0 to 2 (codes 3 to 5). The big button
			// sends the opening-gift claim (7). Any other id sends nothing.
			switch(v.getId())
			{
			case R.id.gifibag_button1:
				request=2;
				getRequestData();
				break;
			case R.id.gifibag_button2:
				request=3;
				getRequestData();
				break;
			case R.id.gifibag_button3:
				request=4;
				getRequestData();
				break;
			case R.id.gifibag_button4:
				request=5;
				getRequestData();
				break;
			case R.id.biggifibag_button:
				request=7;
				getRequestData();
				break;
				default:
					break;
			}
		}
		
	}
	
	protected void initView()
	{
		// Defaults to 1 when the Intent has no "type" extra.
		type = intent.getIntExtra("type", 1);
		
		//1号入口,等级冲刺
		if(type==1){
			
			//当前对话框加载并显示
			View reNameView = mLayoutInflater.inflate(R.layout.giftbag,null);
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// The buttons below are looked up through the dialog, so the layout must be added
			// first; findViewById finds nothing before that.
			activityDialog.addContentView(reNameView, params);
			gifibag_button1 = (Button) activityDialog.findViewById(R.id.gifibag_button1);
			LinearLayout linearLayout=(LinearLayout)activityDialog.findViewById(R.id.giftbag_back);
			// For these four channel strings, the first-charge button is hidden and the panel gets
			// a different background. The button still gets its listener and state updates, but as
			// an invisible view it takes no taps.
			if(packForSango.channel.equals("communityGame")||packForSango.channel.equals("sango_hk")||packForSango.channel.equals("sangoGameForUc")||packForSango.channel.equals("sangoGameFor360")){
				gifibag_button1.setVisibility(View.INVISIBLE);
				linearLayout.setBackgroundResource(R.drawable.libaodafangsongmianban1);
			}
			gifibag_button2 = (Button) activityDialog.findViewById(R.id.gifibag_button2);
			gifibag_button3 = (Button) activityDialog.findViewById(R.id.gifibag_button3);
			gifibag_button4 = (Button) activityDialog.findViewById(R.id.gifibag_button4);
			gifibag_button1.setOnClickListener(mylistener);
			gifibag_button2.setOnClickListener(mylistener);
			gifibag_button3.setOnClickListener(mylistener);
			gifibag_button4.setOnClickListener(mylistener);
			
			//关闭按钮
			Button button = (Button) activityDialog.findViewById(R.id.debutton);
			button.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					//移除对话框
					sango.sangoinstance.removeNewServiceActivities();
				}
			});
			// Initial status query for this screen. Request 1 asks for the RUSHLEVEL event state,
			// which decides which buttons are enabled.
			request=1;
		}else{
			
			//当前对话框加载并显示
			View reNameView = mLayoutInflater.inflate(R.layout.biggiftbag,null);
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			activityDialog.addContentView(reNameView, params);
			biggift_image1 = (ImageView) activityDialog.findViewById(R.id.biggift_image1);
			biggift_image2 = (ImageView) activityDialog.findViewById(R.id.biggift_image2);
			biggift_image3 = (ImageView) activityDialog.findViewById(R.id.biggift_image3);
			biggift_image4 = (ImageView) activityDialog.findViewById(R.id.biggift_image4);
			biggift_image5 = (ImageView) activityDialog.findViewById(R.id.biggift_image5);
			biggift_image6 = (ImageView) activityDialog.findViewById(R.id.biggift_image6);
			biggift_image7 = (ImageView) activityDialog.findViewById(R.id.biggift_image7);
			// The seven images are looked up here, but the handler later reaches them by adding an
			// offset to the id of biggift_image1.
			biggifibag_button = (ImageButton) activityDialog.findViewById(R.id.biggifibag_button);
			biggifibag_button.setOnClickListener(mylistener);
			
			//关闭按钮
			Button button = (Button) activityDialog.findViewById(R.id.debutton);
			button.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					//移除对话框
					sango.sangoinstance.removeNewServiceActivities();
				}
			});
			// Initial status query for this screen. Request 6 asks for the NEW_SERVER_OPENING_GIFT
			// event state, which gives current and the isDraw flag.
			request=6;
		}
	
		
	
		// getRequestData calls this service from pool threads, so it must exist before the request
		// below is queued.
		service=new SangoHkeeDataServiceImpl();
		Tool.GetTool().getNewWork();
		// userId and userInfo must be set before getRequestData below. The worker puts userId in
		// the query, and the handler reads userInfo when the reply arrives.
		userId = NetWork.getUserIdNative();
		userInfo = UserInfo.getUserInfo_();
		
		getRequestData();
		
		// Made after the request is queued. The handler does not use this list, and showDialog
		// replaces it.
		m_ItemList=new ArrayList<com.belrevex.sango.model.proto.Item>();
		

	}
	/**
	 * Queues one service call on the shared thread pool and passes the reply to
	 * judgeparseJsonResult on that same worker thread. Every call sends userId as p0 and an event
	 * key as p1; rush-level claims also send p2 with an exchangeKey. An unknown request value
	 * leaves jsonObj null, which the parser ignores.
	 */
	private void getRequestData()
	{
		final int request = this.request;
		// Sets the data provider's context to the owning activity before the worker starts.
		AbstractDataProvider.setContext(activty);			
		Tool.GetTool().getThreadPool().execute(new Runnable(){
			public void run()
			{
				JSONObject jsonObj=null;
				// The branch is chosen by request as it read when the task was queued, not when
				// the worker runs.
				if(request==1)
				{
					// Request 1: event status for RUSHLEVEL. The reply carries canDraw0 to
					// canDraw2.
					jsonObj = service.getPrivateData("eventsService",
							"getEvents", "?p0=" + userId + "&p1="
									+ "RUSHLEVEL");
				}
				else if(request==2){
					// Request 2: claims the NEW_SERVER_FIRST_CHARGE gift bag.
					jsonObj = service.getPrivateData("eventsService",
							"getGiftBag", "?p0=" + userId + "&p1="
									+ "NEW_SERVER_FIRST_CHARGE");
				}else if(request==3){
					// Requests 3, 4 and 5 claim the RUSHLEVEL gift with exchangeKey 0, 1 and 2.
					// These match canDraw0 to canDraw2 in the status reply.
					jsonObj = service.getPrivateData("eventsService",
							"getGiftBag", "?p0=" + userId + "&p1="
									+ "RUSHLEVEL"+"&p2={\"exchangeKey\":\"0\"}");
				}else if(request==4){
					jsonObj = service.getPrivateData("eventsService",
							"getGiftBag", "?p0=" + userId + "&p1="
									+ "RUSHLEVEL"+"&p2={\"exchangeKey\":\"1\"}");
				}else if(request==5){
					jsonObj = service.getPrivateData("eventsService",
							"getGiftBag", "?p0=" + userId + "&p1="
									+ "RUSHLEVEL"+"&p2={\"exchangeKey\":\"2\"}");
				}else if(request==6){
					// Request 6: event status for NEW_SERVER_OPENING_GIFT.
					jsonObj = service.getPrivateData("eventsService",
							"getEvents", "?p0=" + userId + "&p1="
									+ "NEW_SERVER_OPENING_GIFT");
				}
				else if(request==7){
					// Request 7 claims the opening gift through mobileSpecialService instead of
					// eventsService.
					jsonObj = service.getPrivateData("mobileSpecialService",
							"getGiftBag", "?p0=" + userId + "&p1="
									+ "NEW_SERVER_OPENING_GIFT");
				}
				// Runs on the worker thread, so the parser only builds Messages; all view changes
				// wait for myHandler.
				judgeparseJsonResult(jsonObj, request);
			}
		});
		
	}
	
	/**
	 * Parses using the current value of the request field, which may have changed since the data
	 * was fetched. getRequestData uses the private overload with its own copy instead.
	 */
	public void judgeparseJsonResult(JSONObject jsonObj)
	{
		judgeparseJsonResult(jsonObj, request);
	}

	/**
	 * Ignores a null reply and any reply whose status is not "2". Status queries (1 and 6) also
	 * need isBetweenDate to be "true", so outside the event window nothing changes on screen. JSON
	 * errors are printed and dropped. A NumberFormatException from a non-numeric canDraw or
	 * current is not caught by this method.
	 */
	private void judgeparseJsonResult(JSONObject jsonObj, int request)
	{		
		try
		{
			if(jsonObj == null)
			{
				return;
			}
			if (jsonObj.has("status"))
			{
				String status = jsonObj.getString("status").toString();
				// getString also returns a numeric status as text, so a status sent as the number
				// 2 matches here too.
				if(status.equals("2"))
				{
					if(request==1)
					{
						if (jsonObj.has("isBetweenDate"))
						{
							String isBetweenDate=jsonObj.getString("isBetweenDate");
							if(isBetweenDate.equals("true"))
							{
								// The three flags are parsed from strings and sent together in the
								// Message bundle under the same keys.
								int canDraw0 = Integer.parseInt(jsonObj.getString("canDraw0"));
								int canDraw1 = Integer.parseInt(jsonObj.getString("canDraw1"));
								int canDraw2 = Integer.parseInt(jsonObj.getString("canDraw2"));
								Message msg=new Message();
								msg.what=1;
								msg.getData().putInt("canDraw0",canDraw0);
								msg.getData().putInt("canDraw1",canDraw1);
								msg.getData().putInt("canDraw2",canDraw2);
								myHandler.sendMessage(msg);
							}
						}
					}else if(request==2){
						// Claim replies carry no data. The what code alone tells the handler which
						// button to mark and which reward list to show.
						myHandler.sendEmptyMessage(2);
					}else if(request==3){
						myHandler.sendEmptyMessage(3);
					}else if(request==4){
						myHandler.sendEmptyMessage(4);
					}else if(request==5){
						myHandler.sendEmptyMessage(5);
					}else if(request==6){
						if (jsonObj.has("isBetweenDate"))
						{
							String isBetweenDate=jsonObj.getString("isBetweenDate");
							if(isBetweenDate.equals("true"))
							{
								// current goes to the handler as an int. isDraw stays a string and
								// is compared with "false" there.
								int current = Integer.parseInt(jsonObj.getString("current"));
								String isDraw = jsonObj.getString("isDraw");
								Message msg=new Message();
								msg.what=6;
								msg.getData().putInt("current",current);
								msg.getData().putString("isDraw",isDraw);
								myHandler.sendMessage(msg);
							}
						}
					}else if(request==7){
						myHandler.sendEmptyMessage(7);
					}
				}
			}
		}catch (JSONException e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Created as a field initializer, so the no-argument Handler binds to the Looper of the thread
	 * that constructs this object. handleMessage changes views, so that thread must be the one
	 * that owns them.
	 */
	Handler myHandler = new Handler(){
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			
			switch(msg.what)
			{
				case 1:
				{
					// Each flag drives one button. 0 disables the button with the lingqubutton2
					// background, 1 enables it, and 2 disables it with the giftbagyilingqu
					// background; any other value leaves the button unchanged. canDraw0 to
					// canDraw2 drive buttons 2 to 4.
					int canDraw0 = msg.getData().getInt("canDraw0");
					int canDraw1 = msg.getData().getInt("canDraw1");
					int canDraw2 = msg.getData().getInt("canDraw2");
					
					if(canDraw0==0){
						gifibag_button2.setEnabled(false);
						gifibag_button2.setBackgroundResource(R.drawable.lingqubutton2);
					}else if(canDraw0==1){
						gifibag_button2.setEnabled(true);
					}else if(canDraw0==2){
						gifibag_button2.setEnabled(false);
						gifibag_button2.setBackgroundResource(R.drawable.giftbagyilingqu);
					}
					if(canDraw1==0){
						gifibag_button3.setEnabled(false);
						gifibag_button3.setBackgroundResource(R.drawable.lingqubutton2);
					}else if(canDraw1==1){
						gifibag_button3.setEnabled(true);
					}else if(canDraw1==2){
						gifibag_button3.setEnabled(false);
						gifibag_button3.setBackgroundResource(R.drawable.giftbagyilingqu);
					}
					if(canDraw2==0){
						gifibag_button4.setEnabled(false);
						gifibag_button4.setBackgroundResource(R.drawable.lingqubutton2);
					}else if(canDraw2==1){
						gifibag_button4.setEnabled(true);
					}else if(canDraw2==2){
						gifibag_button4.setEnabled(false);
						gifibag_button4.setBackgroundResource(R.drawable.giftbagyilingqu);
					}
					// Button 1's state comes from the cached user data, not from this reply. Its
					// other field holds the text "null", "canDraw" or "already". A missing
					// first-charge record disables the button.
					if(userInfo.getEvents().getNewserverfirstcharge()!=null){
						String other=userInfo.getEvents().getNewserverfirstcharge().getOther();
						AbstractDataProvider.printfortest("other==="+other);
						if(other.equals("null")){
							gifibag_button1.setEnabled(false);
							gifibag_button1.setBackgroundResource(R.drawable.lingqubutton2);
						}else if(other.equals("canDraw")){
							gifibag_button1.setEnabled(true);
						}else if(other.equals("already")){
							gifibag_button1.setEnabled(false);
							gifibag_button1.setBackgroundResource(R.drawable.giftbagyilingqu);
						}
					}else{
						gifibag_button1.setEnabled(false);
						gifibag_button1.setBackgroundResource(R.drawable.lingqubutton2);
					}
					}
					break;
				case 2:
					gifibag_button1.setEnabled(false);
					gifibag_button1.setBackgroundResource(R.drawable.giftbagyilingqu);
					// Writes "already" into the cached record and saves it, so the case 1 check on
					// the next status reply keeps button 1 disabled.
					userInfo.getEvents().getNewserverfirstcharge().setOther("already");
					UserInfo.saveUserInfo_(userInfo);
					// Messages 2 to 5 open reward lists 2 to 5, and message 7 opens list 6.
					showDialog(activty, 2);
					break;
				case 3:
					gifibag_button2.setEnabled(false);
					gifibag_button2.setBackgroundResource(R.drawable.giftbagyilingqu);
					showDialog(activty, 3);
					break;
				case 4:
					gifibag_button3.setEnabled(false);
					gifibag_button3.setBackgroundResource(R.drawable.giftbagyilingqu);
					showDialog(activty, 4);
					break;
				case 5:
					gifibag_button4.setEnabled(false);
					gifibag_button4.setBackgroundResource(R.drawable.giftbagyilingqu);
					showDialog(activty, 5);
					break;
				case 6:
					// Stores current in the field so a later claim (message 7) and showDialog both
					// use the same index.
					current = msg.getData().getInt("current");
					String isDraw = msg.getData().getString("isDraw");
					if(isDraw.equals("false")){
						biggifibag_button.setEnabled(true);
					}else{
						biggifibag_button.setEnabled(false);
						biggifibag_button.setBackgroundResource(R.drawable.jinriyilingqulibaobutton);
					}
					// Shows the first current images by adding i to the id of biggift_image1,
					// which needs the seven image ids to be consecutive. For example, current 3
					// shows images 1 to 3.
					for(int i=0;i<current;i++){
						ImageView image1 = (ImageView) activityDialog.findViewById(R.id.biggift_image1+i);
						image1.setVisibility(View.VISIBLE);
					}
					break;
				case 7:		
					// Shows the image at index current, the one after those already shown. current
					// itself is not advanced, so showDialog below picks its reward tier from the
					// same value.
					ImageView image = (ImageView) activityDialog.findViewById(R.id.biggift_image1+current);
					image.setVisibility(View.VISIBLE);
					biggifibag_button.setEnabled(false);
					biggifibag_button.setBackgroundResource(R.drawable.jinriyilingqulibaobutton);
					showDialog(activty, 6);
					break;
				default:
					break;
			}
		}
	};
	
	//领取奖励对话框
	private void showDialog(Context mcontext,int type){
		// Opens a second dialog over the event dialog and fills three text lines with the reward
		// names. It also adds the same rewards to the cached user data, then saves it and posts a
		// notification.
		Dialog reNameDialog = new Dialog(mcontext, R.style.FullScreenDialog);
		LayoutInflater mLayoutInflater = (LayoutInflater)mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View reNameView = mLayoutInflater.inflate(R.layout.newservice_activity,null);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		reNameDialog.addContentView(reNameView, params);
		reNameDialog.show();
		
		TextView content = (TextView)reNameView.findViewById(R.id.text);
		TextView content1 = (TextView)reNameView.findViewById(R.id.text1);
		TextView content2 = (TextView)reNameView.findViewById(R.id.text2);
		boolean ifNew=true;
		// Rewards are merged into this list. Entries are read here by index and written back
		// through userInfo.getItemlistVector() at the same index.
		m_ItemList = userInfo.getItemlistVector();
		
		// Types 2 to 5 match the claim messages of the same number. Type 6 is the opening-gift
		// claim, with its tier taken from current.
		if(type==2){
			content.setText("蓝田玉*10"+"                "+"高级讨伐令*2");
			content1.setText("金角木牛流马*2"+"        "+"群雄令*5");
			content2.setText("招贤榜*5"+"                                         ");
			Item item = new Item();
			item.setNum(10);
			item.setXmlid(770);
			Item item1 = new Item();
			item1.setNum(2);
			item1.setXmlid(6);
			Item item2 = new Item();
			item2.setNum(2);
			item2.setXmlid(13);
			Item item3 = new Item();
			item3.setNum(5);
			item3.setXmlid(3001);
			Item item4 = new Item();
			item4.setNum(5);
			item4.setXmlid(752);
			
			// Every reward below uses the same merge. The count is added to each entry whose xmlid
			// matches, and the prepared Item is appended only when none matched. For example, an
			// entry of xmlid 770 holding 4 becomes 14; with no match, a new entry of 10 is added.
			// ifNew must be true before each item, so it is reset between items.
			for (int i = 0; i < m_ItemList.size(); i++)
			{
				if(m_ItemList.get(i).getXmlid()==770)
				{
					userInfo.getItemlistVector().get(i).setNum(m_ItemList.get(i).getNum()+10);
					ifNew=false;										
				}
			}
			if(ifNew)
			{
				userInfo.addItemlist(item);						
			}
			
			ifNew=true;	
			for (int i = 0; i < m_ItemList.size(); i++)
			{
				if(m_ItemList.get(i).getXmlid()==6)
				{
					userInfo.getItemlistVector().get(i).setNum(m_ItemList.get(i).getNum()+2);
					ifNew=false;										
				}
			}
			if(ifNew)
			{
				userInfo.addItemlist(item1);						
			}
			
			ifNew=true;	
			for (int i = 0; i < m_ItemList.size(); i++)
			{
				if(m_ItemList.get(i).getXmlid()==13)
				{
					userInfo.getItemlistVector().get(i).setNum(m_ItemList.get(i).getNum()+2);
					ifNew=false;										
				}
			}
			if(ifNew)
			{
				userInfo.addItemlist(item2);						
			}
			
			ifNew=true;	
			for (int i = 0; i < m_ItemList.size(); i++)
			{
				if(m_ItemList.get(i).getXmlid()==3001)
				{
					userInfo.getItemlistVector().get(i).setNum(m_ItemList.get(i).getNum()+5);
					ifNew=false;										
				}
			}
			if(ifNew)
			{
				userInfo.addItemlist(item3);						
			}
			
			ifNew=true;	
			for (int i = 0; i < m_ItemList.size(); i++)
			{
				if(m_ItemList.get(i).getXmlid()==752)
				{
					userInfo.getItemlistVector().get(i).setNum(m_ItemList.get(i).getNum()+5);
					ifNew=false;										
				}
			}
			if(ifNew)
			{
				userInfo.addItemlist(item4);						
			}
		}else if(type==3){
			content.setText("黄金*30000"+"         "+"银角木牛流马*1");
			content1.setText("蓝田玉*5"+"               ");
			content2.setText("               ");
			// Gold rewards go straight into the user property, with no item entry.
			userInfo.getUser().getUserproperty().setGold(userInfo.getUser().getUserproperty().getGold() + 30000);
			Item item = new Item();
			item.setNum(1);
			item.setXmlid(12);
			Item item1 = new Item();
			item1.setNum(5);
			item1.setXmlid(770);
			
			for (int i = 0; i < m_ItemList.size(); i++)
			{
				if(m_ItemList.get(i).getXmlid()==12)
				{
					userInfo.getItemlistVector().get(i).setNum(m_ItemList.get(i).getNum()+1);
					ifNew=false;										
				}
			}
			if(ifNew)
			{
				userInfo.addItemlist(item);						
			}
			
			ifNew=true;
			for (int i = 0; i < m_ItemList.size(); i++)
			{
				if(m_ItemList.get(i).getXmlid()==770)
				{
					userInfo.getItemlistVector().get(i).setNum(m_ItemList.get(i).getNum()+5);
					ifNew=false;										
				}
			}
			if(ifNew)
			{
				userInfo.addItemlist(item1);						
			}
		}else if(type==4){
			content.setText("黄金*50000"+"          "+"银角木牛流马*3");
			content1.setText("蓝田玉*10"+"                ");
			content2.setText("               ");
			Item item = new Item();
			item.setNum(3);
			item.setXmlid(12);
			Item item1 = new Item();
			item1.setNum(10);
			item1.setXmlid(770);
			userInfo.getUser().getUserproperty().setGold(userInfo.getUser().getUserproperty().getGold() + 50000);
			
			for (int i = 0; i < m_ItemList.size(); i++)
			{
				if(m_ItemList.get(i).getXmlid()==12)
				{
					userInfo.getItemlistVector().get(i).setNum(m_ItemList.get(i).getNum()+3);
					ifNew=false;										
				}
			}
			if(ifNew)
			{
				userInfo.addItemlist(item);						
			}
			
			ifNew=true;
			for (int i = 0; i < m_ItemList.size(); i++)
			{
				if(m_ItemList.get(i).getXmlid()==770)
				{
					userInfo.getItemlistVector().get(i).setNum(m_ItemList.get(i).getNum()+10);
					ifNew=false;										
				}
			}
			if(ifNew)
			{
				userInfo.addItemlist(item1);						
			}
		}else if(type==5){
			content.setText("黄金*80000"+"         "+"金角木牛流马*3");
			content1.setText("蓝田玉*15"+"               "+"大还丹*5");
			content2.setText("                   ");
			userInfo.getUser().getUserproperty().setGold(userInfo.getUser().getUserproperty().getGold() + 80000);
			Item item = new Item();
			item.setNum(3);
			item.setXmlid(13);
			Item item1 = new Item();
			item1.setNum(15);
			item1.setXmlid(770);
			Item item2 = new Item();
			item2.setNum(5);
			item2.setXmlid(751);
			
			for (int i = 0; i < m_ItemList.size(); i++)
			{
				if(m_ItemList.get(i).getXmlid()==13)
				{
					userInfo.getItemlistVector().get(i).setNum(m_ItemList.get(i).getNum()+3);
					ifNew=false;										
				}
			}
			if(ifNew)
			{
				userInfo.addItemlist(item);						
			}
			
			ifNew=true;		
			for (int i = 0; i < m_ItemList.size(); i++)
			{
				if(m_ItemList.get(i).getXmlid()==770)
				{
					userInfo.getItemlistVector().get(i).setNum(m_ItemList.get(i).getNum()+15);
					ifNew=false;										
				}
			}
			if(ifNew)
			{
				userInfo.addItemlist(item1);						
			}
			
			ifNew=true;
			for (int i = 0; i < m_ItemList.size(); i++)
			{
				if(m_ItemList.get(i).getXmlid()==751)
				{
					userInfo.getItemlistVector().get(i).setNum(m_ItemList.get(i).getNum()+5);
					ifNew=false;										
				}
			}
			if(ifNew)
			{
				userInfo.addItemlist(item2);						
			}
		}else if(type==6){
			// List 6 picks one of seven tiers by current, 0 to 6. For any other value, no reward
			// is added, but the dialog still shows and the data is still saved.
			if(current==0){
				content.setText("黄金*5000"+"                   "+"蓝田玉*3");
				content1.setText("                  ");
				content2.setText("                ");
				userInfo.getUser().getUserproperty().setGold(userInfo.getUser().getUserproperty().getGold() + 5000);
				Item item = new Item();
				item.setNum(3);
				item.setXmlid(770);
				for (int i = 0; i < m_ItemList.size(); i++)
				{
					if(m_ItemList.get(i).getXmlid()==770)
					{
						userInfo.getItemlistVector().get(i).setNum(m_ItemList.get(i).getNum()+3);
						ifNew=false;										
					}
				}
				if(ifNew)
				{
					userInfo.addItemlist(item);						
				}
			}else if(current==1){
				content.setText("招贤榜*5"+"             "+"黄金*10000");
				content1.setText("                   ");
				content2.setText("                   ");
				userInfo.getUser().getUserproperty().setGold(userInfo.getUser().getUserproperty().getGold() + 10000);
				Item item = new Item();
				item.setNum(5);
				item.setXmlid(752);
				for (int i = 0; i < m_ItemList.size(); i++)
				{
					if(m_ItemList.get(i).getXmlid()==752)
					{
						userInfo.getItemlistVector().get(i).setNum(m_ItemList.get(i).getNum()+5);
						ifNew=false;					
					}
				}
				if(ifNew)
				{
					userInfo.addItemlist(item);						
				}
			}else if(current==2){
				content.setText("侦察术*3"+"              "+"铜角木牛流马*11");
				content1.setText("                  ");
				content2.setText("               ");
				Item item = new Item();
				item.setNum(3);
				item.setXmlid(3);
				Item item1 = new Item();
				item1.setNum(3);
				item1.setXmlid(11);
				
				for (int i = 0; i < m_ItemList.size(); i++)
				{
					if(m_ItemList.get(i).getXmlid()==3)
					{
						userInfo.getItemlistVector().get(i).setNum(m_ItemList.get(i).getNum()+3);
						ifNew=false;										
					}
				}
				if(ifNew)
				{
					userInfo.addItemlist(item);						
				}
				
				ifNew=true;		
				for (int i = 0; i < m_ItemList.size(); i++)
				{
					if(m_ItemList.get(i).getXmlid()==11)
					{
						userInfo.getItemlistVector().get(i).setNum(m_ItemList.get(i).getNum()+3);
						ifNew=false;										
					}
				}
				if(ifNew)
				{
					userInfo.addItemlist(item1);						
				}
			}else if(current==3){
				content.setText("大还丹*3"+"                      "+"墨家残卷*3");
				content1.setText("                  ");
				content2.setText("               ");
				Item item = new Item();
				item.setNum(3);
				item.setXmlid(751);
				Item item1 = new Item();
				item1.setNum(3);
				item1.setXmlid(102);
				
				for (int i = 0; i < m_ItemList.size(); i++)
				{
					if(m_ItemList.get(i).getXmlid()==751)
					{
						userInfo.getItemlistVector().get(i).setNum(m_ItemList.get(i).getNum()+3);
						ifNew=false;										
					}
				}
				if(ifNew)
				{
					userInfo.addItemlist(item);						
				}
				
				ifNew=true;		
				for (int i = 0; i < m_ItemList.size(); i++)
				{
					if(m_ItemList.get(i).getXmlid()==102)
					{
						userInfo.getItemlistVector().get(i).setNum(m_ItemList.get(i).getNum()+3);
						ifNew=false;										
					}
				}
				if(ifNew)
				{
					userInfo.addItemlist(item1);						
				}
			}else if(current==4){
				content.setText("墨家秘籍*3"+"                  "+"蓝田玉*5");
				content1.setText("铸铁钥匙*3"+"                  "+"铸铁宝箱 *6");
				content2.setText("               ");
				Item item = new Item();
				item.setNum(3);
				item.setXmlid(103);
				Item item1 = new Item();
				item1.setNum(5);
				item1.setXmlid(770);
				Item item2 = new Item();
				item2.setNum(3);
				item2.setXmlid(755);
				Item item3 = new Item();
				item3.setNum(6);
				item3.setXmlid(760);
				
				for (int i = 0; i < m_ItemList.size(); i++)
				{
					if(m_ItemList.get(i).getXmlid()==103)
					{
						userInfo.getItemlistVector().get(i).setNum(m_ItemList.get(i).getNum()+3);
						ifNew=false;										
					}
				}
				if(ifNew)
				{
					userInfo.addItemlist(item);						
				}
				
				ifNew=true;		
				for (int i = 0; i < m_ItemList.size(); i++)
				{
					if(m_ItemList.get(i).getXmlid()==770)
					{
						userInfo.getItemlistVector().get(i).setNum(m_ItemList.get(i).getNum()+5);
						ifNew=false;										
					}
				}
				if(ifNew)
				{
					userInfo.addItemlist(item1);						
				}
				
				ifNew=true;
				for (int i = 0; i < m_ItemList.size(); i++)
				{
					if(m_ItemList.get(i).getXmlid()==755)
					{
						userInfo.getItemlistVector().get(i).setNum(m_ItemList.get(i).getNum()+3);
						ifNew=false;										
					}
				}
				if(ifNew)
				{
					userInfo.addItemlist(item2);						
				}
				
				ifNew=true;
				for (int i = 0; i < m_ItemList.size(); i++)
				{
					if(m_ItemList.get(i).getXmlid()==760)
					{
						userInfo.getItemlistVector().get(i).setNum(m_ItemList.get(i).getNum()+6);
						ifNew=false;										
					}
				}
				if(ifNew)
				{
					userInfo.addItemlist(item3);						
				}
			}else if(current==5){
				content.setText("群雄令*2"+"                  "+"忘忧散*2");
				content1.setText("青铜钥匙*3"+"               "+"青铜宝箱*6");
				content2.setText("               ");
				Item item = new Item();
				item.setNum(2);
				item.setXmlid(3001);
				Item item1 = new Item();
				item1.setNum(2);
				item1.setXmlid(3002);
				Item item2 = new Item();
				item2.setNum(3);
				item2.setXmlid(756);
				Item item3 = new Item();
				item3.setNum(6);
				item3.setXmlid(761);
				
				for (int i = 0; i < m_ItemList.size(); i++)
				{
					if(m_ItemList.get(i).getXmlid()==3001)
					{
						userInfo.getItemlistVector().get(i).setNum(m_ItemList.get(i).getNum()+2);
						ifNew=false;										
					}
				}
				if(ifNew)
				{
					userInfo.addItemlist(item);						
				}
				
				ifNew=true;		
				for (int i = 0; i < m_ItemList.size(); i++)
				{
					if(m_ItemList.get(i).getXmlid()==3002)
					{
						userInfo.getItemlistVector().get(i).setNum(m_ItemList.get(i).getNum()+2);
						ifNew=false;										
					}
				}
				if(ifNew)
				{
					userInfo.addItemlist(item1);						
				}
				
				ifNew=true;
				for (int i = 0; i < m_ItemList.size(); i++)
				{
					if(m_ItemList.get(i).getXmlid()==756)
					{
						userInfo.getItemlistVector().get(i).setNum(m_ItemList.get(i).getNum()+3);
						ifNew=false;										
					}
				}
				if(ifNew)
				{
					userInfo.addItemlist(item2);						
				}
				
				ifNew=true;
				for (int i = 0; i < m_ItemList.size(); i++)
				{
					if(m_ItemList.get(i).getXmlid()==761)
					{
						userInfo.getItemlistVector().get(i).setNum(m_ItemList.get(i).getNum()+6);
						ifNew=false;										
					}
				}
				if(ifNew)
				{
					userInfo.addItemlist(item3);						
				}
			}else if(current==6){
				content.setText("群雄令*3"+"               "+"银角木牛流马*12");
				content1.setText("白银钥匙*3"+"             "+"白银宝箱*6");
				content2.setText("               ");
				Item item = new Item();
				item.setNum(3);
				item.setXmlid(3001);
				Item item1 = new Item();
				item1.setNum(3);
				item1.setXmlid(12);
				Item item2 = new Item();
				item2.setNum(3);
				item2.setXmlid(757);
				Item item3 = new Item();
				item3.setNum(6);
				item3.setXmlid(762);
				
				for (int i = 0; i < m_ItemList.size(); i++)
				{
					if(m_ItemList.get(i).getXmlid()==3001)
					{
						userInfo.getItemlistVector().get(i).setNum(m_ItemList.get(i).getNum()+3);
						ifNew=false;										
					}
				}
				if(ifNew)
				{
					userInfo.addItemlist(item);						
				}
				
				ifNew=true;		
				for (int i = 0; i < m_ItemList.size(); i++)
				{
					if(m_ItemList.get(i).getXmlid()==12)
					{
						userInfo.getItemlistVector().get(i).setNum(m_ItemList.get(i).getNum()+3);
						ifNew=false;										
					}
				}
				if(ifNew)
				{
					userInfo.addItemlist(item1);						
				}
				
				ifNew=true;
				for (int i = 0; i < m_ItemList.size(); i++)
				{
					if(m_ItemList.get(i).getXmlid()==757)
					{
						userInfo.getItemlistVector().get(i).setNum(m_ItemList.get(i).getNum()+3);
						ifNew=false;										
					}
				}
				if(ifNew)
				{
					userInfo.addItemlist(item2);						
				}
				
				ifNew=true;
				for (int i = 0; i < m_ItemList.size(); i++)
				{
					if(m_ItemList.get(i).getXmlid()==762)
					{
						userInfo.getItemlistVector().get(i).setNum(m_ItemList.get(i).getNum()+6);
						ifNew=false;										
					}
				}
				if(ifNew)
				{
					userInfo.addItemlist(item3);						
				}
			}
		}
		// Runs for every type, even when nothing was added, then posts USER_PROPERTY_CHANGE_NOTIFY
		// for any code observing that name.
		UserInfo.saveUserInfo_(userInfo);
		SGNotificationCenter.defaultCenter().postNotification("USER_PROPERTY_CHANGE_NOTIFY");
		ImageButton sure_statement=(ImageButton)reNameView.findViewById(R.id.tishikuang_bg);
		// Tapping the tishikuang_bg button closes only this reward dialog; the event dialog stays
		// open.
		sure_statement.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				reNameDialog.dismiss();
			}
		});
	}
	
}
