package cn.uc.gamesdk;

/** The UC SDK screens' resources: the same table as cn.ralnevan.g13000255.R (same names, same values). */
public final class R {
	public static final class anim {
		public static final int uc_progressani=0x7f040024;
	}
	public static final class array {
		public static final int cmwap_selectvalue=0x7f0d0010;
		public static final int cmwap_showvalue=0x7f0d0011;
		public static final int login_user_accounttype=0x7f0d0012;
	}
	public static final class drawable {
		public static final int uc_btnselector=0x7f020789;
		public static final int uc_charge_button=0x7f02078a;
		public static final int uc_inputbg=0x7f02078b;
		public static final int uc_notification=0x7f02078c;
	}
	public static final class id {
		public static final int agreementCheckBox=0x7f0c0a3a;
		public static final int agreementDetailTextView=0x7f0c0a3b;
		public static final int agreementLayout=0x7f0c0a3c;
		public static final int btn1=0x7f0c0a3d;
		public static final int btn2=0x7f0c0a3e;
		public static final int btnContinueCharge=0x7f0c0a3f;
		public static final int btnReturn=0x7f0c0a40;
		public static final int buttonAgree=0x7f0c0a41;
		public static final int buttonBack1=0x7f0c0a42;
		public static final int buttonCancel1=0x7f0c0a43;
		public static final int buttonCharge=0x7f0c0a44;
		public static final int buttonDisagree=0x7f0c0a45;
		public static final int buttonLogin=0x7f0c0a46;
		public static final int buttonRegister=0x7f0c0a47;
		public static final int buttonReturn=0x7f0c0a48;
		public static final int channelChargeListBtn=0x7f0c0a49;
		public static final int chargeChannelClickArea=0x7f0c0a4a;
		public static final int chargeFailRelativeLayout=0x7f0c0a4b;
		public static final int chargeHistoryTextView=0x7f0c0a4c;
		public static final int chargeHistoryTextViewFail=0x7f0c0a4d;
		public static final int chargeSuccessRelativeLayout=0x7f0c0a4e;
		public static final int checkBoxAutoLogin=0x7f0c0a4f;
		public static final int cmwaphintresulttext=0x7f0c0a50;
		public static final int delbtnevent=0x7f0c0a51;
		public static final int detailCardNoEditText=0x7f0c0a52;
		public static final int detailCardPwdEditText=0x7f0c0a53;
		public static final int detailFootHintTextView=0x7f0c0a54;
		public static final int detailHeadHintTextView=0x7f0c0a55;
		public static final int detailSpinner=0x7f0c0a56;
		public static final int detailSpinnerTextView=0x7f0c0a57;
		public static final int hinttext=0x7f0c0a58;
		public static final int imageDelView1=0x7f0c0a59;
		public static final int imageView1=0x7f0c032f;
		public static final int introtext=0x7f0c0a5a;
		public static final int loadingimage=0x7f0c0a5b;
		public static final int nickEditText=0x7f0c0a5c;
		public static final int pwdEditText=0x7f0c0a5d;
		public static final int registerLayout=0x7f0c0a5e;
		public static final int text=0x7f0c01bd;
		public static final int textTitle=0x7f0c0a5f;
		public static final int textView1=0x7f0c0250;
		public static final int textViewErrorDesc=0x7f0c0a60;
		public static final int textViewGame=0x7f0c0a61;
		public static final int textViewGameAmount=0x7f0c0a62;
		public static final int textViewGameChannel=0x7f0c0a63;
		public static final int textViewLostPWD=0x7f0c0a64;
		public static final int textViewUid=0x7f0c0a65;
		public static final int titletext=0x7f0c0a66;
		public static final int toCardChargeBtn=0x7f0c0a67;
		public static final int txtViewFootHint=0x7f0c0a68;
		public static final int txtViewHeadHint=0x7f0c0a69;
		public static final int typeSpinner=0x7f0c0a6a;
		public static final int userLoginText=0x7f0c0a6b;
		public static final int userPwdText=0x7f0c0a6c;
		public static final int webViewAgreement=0x7f0c0a6d;
	}
	public static final class layout {
		public static final int uc_alertdialoglayout=0x7f030156;
		public static final int uc_charegechannellist=0x7f030157;
		public static final int uc_charge_cmwapitem=0x7f030158;
		public static final int uc_chargeitem=0x7f030159;
		public static final int uc_chargemenu=0x7f03015a;
		public static final int uc_chargeresult=0x7f03015b;
		public static final int uc_listview_chargechannel=0x7f03015c;
		public static final int uc_listview_username=0x7f03015d;
		public static final int uc_login=0x7f03015e;
		public static final int uc_progresslayout=0x7f03015f;
		public static final int uc_register=0x7f030160;
		public static final int uc_spinner_dropdown_item=0x7f030161;
		public static final int uc_spinner_item=0x7f030162;
		public static final int uc_spinner_usertype_item=0x7f030163;
		public static final int uc_toast_welcome=0x7f030164;
	}
}
