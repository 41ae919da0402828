package com.tencent.android.sdk;

public final class R {
    public static final class drawable {
        public static final int wenzibaoshixuanze=0x7f020624;
        public static final int wenzibaoxiangjianglitupian=0x7f020625;
        public static final int wenzibaoxiangjianglitupian2=0x7f020626;
        public static final int wenzibingying=0x7f020627;
        public static final int wenzichuangjianlianmong=0x7f020628;
        public static final int wenzichuangong=0x7f020629;
        public static final int wenzidalibaojaingli=0x7f02062a;
        public static final int wenzidangqian=0x7f02062b;
        public static final int wenzidianjiqianghuazhuangbei=0x7f02062c;
        public static final int wenzidianjitouxiangchakanwangyou=0x7f02062d;
        public static final int wenzifuchengshengji=0x7f02062e;
        public static final int wenzifuchengshengjitiaojian=0x7f02062f;
        public static final int wenzigaoqinghdmoshi=0x7f020630;
        public static final int wenzigoumai=0x7f020631;
        public static final int wenziguobie=0x7f020632;
        public static final int wenzihoolaidazhuanpan=0x7f020633;
        public static final int wenzihuodonglibaotupian=0x7f020634;
        public static final int wenzijiangli=0x7f020635;
        public static final int wenzijiangling=0x7f020636;
        public static final int wenzijianglingxinxi=0x7f020637;
        public static final int wenzijianshedu=0x7f020638;
        public static final int wenzijiasudaojucishu=0x7f020639;
        public static final int wenzijineng=0x7f02063a;
        public static final int wenzijiu=0x7f02063b;
        public static final int wenzijunduibubing=0x7f02063c;
        public static final int wenzijunduigongjianbing=0x7f02063d;
        public static final int wenzijunduihubenyong=0x7f02063e;
        public static final int wenzijunduiqibing=0x7f02063f;
        public static final int wenzijunduiqingzhouqi=0x7f020640;
        public static final int wenzijunduiyulinwei=0x7f020641;
        public static final int wenzijunzhu=0x7f020642;
        public static final int wenzijunzhudengji=0x7f020643;
        public static final int wenzikezhan=0x7f020644;
        public static final int wenzikuang=0x7f020645;
        public static final int wenzilianmong=0x7f020646;
        public static final int wenzilianmongdengji=0x7f020647;
        public static final int wenzilianmonggonggao=0x7f020648;
        public static final int wenzilianmongjingjie=0x7f020649;
        public static final int wenzilianmongrenshu=0x7f02064a;
        public static final int wenzilianmongxinxi=0x7f02064b;
        public static final int wenzimuqianjifen=0x7f02064c;
        public static final int wenzineirongkuang=0x7f02064d;
        public static final int wenzininhuodeleyixiajaingli=0x7f02064e;
        public static final int wenzipofuchenzhou=0x7f02064f;
        public static final int wenziputongliuchangban=0x7f020650;
        public static final int wenziqianghuacailiao=0x7f020651;
        public static final int wenziqianghuashibai=0x7f020652;
        public static final int wenziqianghuatongyujieguo=0x7f020653;
        public static final int wenziqianghuazhuangbei=0x7f020654;
        public static final int wenziqianghuazhuangbeichenggong=0x7f020655;
        public static final int wenziqingxuanzeninyaoxiangqian=0x7f020656;
        public static final int wenziqingxuanzeyaofumodezhuangbei=0x7f020657;
        public static final int wenziquanlichuji=0x7f020658;
        public static final int wenzirichangxunlianjieguo=0x7f020659;
        public static final int wenzishang=0x7f02065a;
        public static final int wenzishangcheng=0x7f02065b;
        public static final int wenzishengjilatupian1=0x7f02065c;
        public static final int wenzishengjilatupian2=0x7f02065d;
        public static final int wenzishenglizi=0x7f02065e;
        public static final int wenzishengyushengming=0x7f02065f;
        public static final int wenzishibai=0x7f020660;
        public static final int wenzishibingshangwang=0x7f020661;
        public static final int wenzishuangdan=0x7f020662;
        public static final int wenzishuguo=0x7f020663;
        public static final int wenzishuishou=0x7f020664;
        public static final int wenzishuishoujiange=0x7f020665;
        public static final int wenzishuruanquanmima=0x7f020666;
        public static final int wenzisuoxuanzhuangbei=0x7f020667;
        public static final int wenzisuoxucailiao=0x7f020668;
        public static final int wenzitaofahuangjinjun=0x7f020669;
        public static final int wenzitaofahuangjinjunxinxi=0x7f02066a;
        public static final int wenzitenwu=0x7f02066b;
        public static final int wenzitoumingkuang=0x7f02066c;
        public static final int wenzitoumingkuang2=0x7f02066d;
        public static final int wenziweiguo=0x7f02066e;
        public static final int wenziwenzhongqiusheng=0x7f02066f;
        public static final int wenziwuguo=0x7f020670;
        public static final int wenziwujiang=0x7f020671;
        public static final int wenzixinshoulibaotupian=0x7f020672;
        public static final int wenzixinshoulibaotupian2=0x7f020673;
        public static final int wenzixiuzhengzhong=0x7f020674;
        public static final int wenzixuanzefuwuqi=0x7f020675;
        public static final int wenzixunlian=0x7f020676;
        public static final int wenzixunlian1=0x7f020677;
        public static final int wenzixunlianhuafei=0x7f020678;
        public static final int wenzixunlianjieguo=0x7f020679;
        public static final int wenzixuyaodengji6=0x7f02067a;
        public static final int wenzizanshiwurenruzhu=0x7f02067b;
        public static final int wenzizhandoucelue=0x7f02067c;
        public static final int wenzizhandoujianglitupian=0x7f02067d;
        public static final int wenzizhandoujianglitupian2=0x7f02067e;
        public static final int wenzizhandouwujiangjingyan=0x7f02067f;
        public static final int wenzizhankuang=0x7f020680;
        public static final int wenzizhaomujianglingshu=0x7f020681;
        public static final int wenzizhendong=0x7f020682;
        public static final int wenzizhengcheng=0x7f020683;
        public static final int wenzizhuangbei=0x7f020684;
        public static final int wenzizongbingli=0x7f020685;
        public static final int wenzizuanyanwuji=0x7f020686;
        public static final int wenzizuanyanwujijieguo=0x7f020687;
        public static final int wodepaihangtbn=0x7f020688;
        public static final int wu=0x7f020689;
        public static final int wuguo=0x7f02068a;
        public static final int wumianbankuang=0x7f02068b;
        public static final int wupinkuang=0x7f02068c;
        public static final int wuqi=0x7f02068d;
        public static final int wuqi_1=0x7f02068e;
        public static final int wushang=0x7f02068f;
        public static final int wushanghui=0x7f020690;
        public static final int wuxia=0x7f020691;
        public static final int wuxiahui=0x7f020692;
        public static final int wuzhong=0x7f020693;
        public static final int wuzhonghui=0x7f020694;
        public static final int xia=0x7f020695;
        public static final int xia2=0x7f020696;
        public static final int xian=0x7f020697;
        public static final int xiangqian=0x7f020698;
        public static final int xiangqian_1=0x7f020699;
        public static final int xiangqingjilu=0x7f02069a;
        public static final int xiangqingjilu_1=0x7f02069b;
        public static final int xiangxidi=0x7f02069c;
        public static final int xianshibiaoqian=0x7f02069d;
        public static final int xianshihuanlegoumianban=0x7f02069e;
        public static final int xianwanhoufu=0x7f02069f;
        public static final int xianwanhoufu1=0x7f0206a0;
        public static final int xianzaigoumaibutton=0x7f0206a1;
        public static final int xianzaigoumaibutton2=0x7f0206a2;
        public static final int xianzhuang=0x7f0206a3;
        public static final int xianzhuang2=0x7f0206a4;
        public static final int xianzhuang_button=0x7f0206a5;
        public static final int xiaofei=0x7f0206a6;
        public static final int xiaofei2=0x7f0206a7;
        public static final int xiaofei_lingqujiangli=0x7f0206a8;
        public static final int xiaofei_lingqujianglidown=0x7f0206a9;
        public static final int xiaofei_lingqujianglih=0x7f0206aa;
        public static final int xiaofeidahuikuizi=0x7f0206ab;
        public static final int xiaofeisong_bg_lingqu=0x7f0206ac;
        public static final int xiaofeisongjineng=0x7f0206ad;
        public static final int xiaofeisongjineng_1=0x7f0206ae;
        public static final int xiaofeisongjinengmianban=0x7f0206af;
        public static final int xiaokuang=0x7f0206b0;
        public static final int xiaoxi=0x7f0206b1;
        public static final int xiaoxidi=0x7f0206b2;
        public static final int xiaoxijilubutton=0x7f0206b3;
        public static final int xiaoxijilubutton2=0x7f0206b4;
        public static final int xiaoxijilubutton2_hk=0x7f0206b5;
        public static final int xiaoxijilubutton_hk=0x7f0206b6;
        public static final int xiazaiziyuanbaobutton=0x7f0206b7;
        public static final int xing=0x7f0206b8;
        public static final int xingxing=0x7f0206b9;
        public static final int xingxinghuang=0x7f0206ba;
        public static final int xingyunzhidikuang=0x7f0206bb;
        public static final int xingzhuang=0x7f0206bc;
        public static final int xinmima=0x7f0206bd;
        public static final int xinshoulibaotupian=0x7f0206be;
        public static final int xinxing=0x7f0206bf;
        public static final int xiufubutton=0x7f0206c0;
        public static final int xiufubutton2=0x7f0206c1;
        public static final int xiufuzhuangbeichenggong=0x7f0206c2;
        public static final int xuanzeceluedi=0x7f0206c3;
        public static final int xuanzejiangling_wenzi=0x7f0206c4;
        public static final int xuanzekuang=0x7f0206c5;
        public static final int xuanzhekuang=0x7f0206c6;
        public static final int xuanzheqizhi=0x7f0206c7;
        public static final int xuanzhongkuang=0x7f0206c8;
        public static final int xulianbutton=0x7f0206c9;
        public static final int xulianbutton2=0x7f0206ca;
        public static final int xunliancaogenjianglingkuang=0x7f0206cb;
        public static final int xunlianhuafei=0x7f0206cc;
        public static final int xunlianjianglingmuban=0x7f0206cd;
        public static final int xunlianjieguodi=0x7f0206ce;
        public static final int xunlianmingjiangjianglingkuang=0x7f0206cf;
        public static final int xuyaodengji4=0x7f0206d0;
        public static final int yanwuchang=0x7f0206d1;
        public static final int yaoji=0x7f0206d2;
        public static final int yaoqingfriendsbutton=0x7f0206d3;
        public static final int yaoqinghaoyoubutton=0x7f0206d4;
        public static final int yaoqinghaoyoubutton2=0x7f0206d5;
        public static final int yellow0=0x7f0206d6;
        public static final int yellow1=0x7f0206d7;
        public static final int yellow2=0x7f0206d8;
        public static final int yellow3=0x7f0206d9;
        public static final int yellow4=0x7f0206da;
        public static final int yellow5=0x7f0206db;
        public static final int yellow6=0x7f0206dc;
        public static final int yellow7=0x7f0206dd;
        public static final int yellow8=0x7f0206de;
        public static final int yellow9=0x7f0206df;
        public static final int yihouzaishuobutton=0x7f0206e0;
        public static final int yihouzaishuobutton2=0x7f0206e1;
        public static final int yijianshouqu=0x7f0206e2;
        public static final int yijianshouqu2=0x7f0206e3;
        public static final int yijiansousuo=0x7f0206e4;
        public static final int yijiupaybutton=0x7f0206e5;
        public static final int yijiupaybutton2=0x7f0206e6;
        public static final int yilingqu1=0x7f0206e7;
        public static final int yilingqu2=0x7f0206e8;
        public static final int yincangfuben_bar=0x7f0206e9;
        public static final int yincangfuben_bg=0x7f0206ea;
        public static final int yincangfubenrukou=0x7f0206eb;
        public static final int yincangfubenrukou_1=0x7f0206ec;
        public static final int yingxinfu=0x7f0206ed;
        public static final int yingxinfu_1=0x7f0206ee;
        public static final int yingxinfusongdalimianban=0x7f0206ef;
        public static final int yingyongbutton=0x7f0206f0;
        public static final int yingyongbutton2=0x7f0206f1;
        public static final int yinlianbutton=0x7f0206f2;
        public static final int yinlianbutton2=0x7f0206f3;
        public static final int yinxiang=0x7f0206f4;
        public static final int yinyue=0x7f0206f5;
        public static final int yiqiandaobutton=0x7f0206f6;
        public static final int yixingshu=0x7f0206f7;
        public static final int yixingshu2=0x7f0206f8;
        public static final int yixingshu_lock=0x7f0206f9;
        public static final int you=0x7f0206fa;
        public static final int youbutton=0x7f0206fb;
        public static final int youbutton2=0x7f0206fc;
        public static final int youjilvhuodezi=0x7f0206fd;
        public static final int youmupai1=0x7f0206fe;
        public static final int youmupai2=0x7f0206ff;
        public static final int youmupai3=0x7f020700;
        public static final int youxibangzhu=0x7f020701;
        public static final int youxibangzhubutton=0x7f020702;
        public static final int youxibangzhubutton2=0x7f020703;
        public static final int youxishezhemianbankuang=0x7f020704;
        public static final int yuanbao=0x7f020705;
        public static final int yuanmima=0x7f020706;
        public static final int yuanshang=0x7f020707;
        public static final int yuanshanghui=0x7f020708;
        public static final int yuanxia=0x7f020709;
        public static final int yuanxiahui=0x7f02070a;
        public static final int yulinwei=0x7f02070b;
        public static final int yulinweizi=0x7f02070c;
        public static final int yunliangbutton=0x7f02070d;
        public static final int yunliangbutton2=0x7f02070e;
        public static final int zajindan0001=0x7f02070f;
        public static final int zajindan0002=0x7f020710;
        public static final int zajindan0003=0x7f020711;
        public static final int zajindan0004=0x7f020712;
        public static final int zajindan0005=0x7f020713;
        public static final int zajindan0006=0x7f020714;
        public static final int zajindan0007=0x7f020715;
        public static final int zajindan0008=0x7f020716;
        public static final int zajindan0009=0x7f020717;
        public static final int zajindan0010=0x7f020718;
        public static final int zajindan0011=0x7f020719;
        public static final int zajindan0012=0x7f02071a;
        public static final int zajindan0013=0x7f02071b;
        public static final int zajindan0014=0x7f02071c;
        public static final int zajindan0015=0x7f02071d;
        public static final int zajindan0016=0x7f02071e;
        public static final int zajindan0017=0x7f02071f;
        public static final int zajindan0018=0x7f020720;
        public static final int zajindan0019=0x7f020721;
        public static final int zajindan0020=0x7f020722;
        public static final int zd_bottom=0x7f020723;
        public static final int zd_line=0x7f020724;
        public static final int zd_tips_bg=0x7f020725;
        public static final int zengjiabutton=0x7f020726;
        public static final int zengjiabutton1=0x7f020727;
        public static final int zengjiabutton2=0x7f020728;
        public static final int zengjiabuttonxml=0x7f020729;
        public static final int zengsongdiban=0x7f02072a;
        public static final int zengsongliwubutton=0x7f02072b;
        public static final int zengsongliwubutton2=0x7f02072c;
        public static final int zengsongmeiguibtn=0x7f02072d;
        public static final int zengsongmeiguibutton=0x7f02072e;
        public static final int zengsongmeiguibutton2=0x7f02072f;
        public static final int zhanchangzi=0x7f020730;
        public static final int zhandougongxuntubiao=0x7f020731;
        public static final int zhandoujianglitupian=0x7f020732;
        public static final int zhandoujieguomianbankuang=0x7f020733;
        public static final int zhandoujingyantubiao=0x7f020734;
        public static final int zhang=0x7f020735;
        public static final int zhang2=0x7f020736;
        public static final int zhanghao=0x7f020737;
        public static final int zhankuangbaogao=0x7f020738;
        public static final int zhanlingbutton=0x7f020739;
        public static final int zhanlingbutton2=0x7f02073a;
        public static final int zhanshi=0x7f02073b;
        public static final int zhanshi2=0x7f02073c;
        public static final int zhaomubutton=0x7f02073d;
        public static final int zhaomubutton2=0x7f02073e;
        public static final int zhaomubuttonxml=0x7f02073f;
        public static final int zhaunpang=0x7f020740;
        public static final int zhenbaogekongzi=0x7f020741;
        public static final int zhenbaogewenzianniu=0x7f020742;
        public static final int zhenbaogewenzianniu2=0x7f020743;
        public static final int zhenchashu=0x7f020744;
        public static final int zhendong=0x7f020745;
        public static final int zhengzhantianxiatu=0x7f020746;
        public static final int zhengzhantianxiatu2=0x7f020747;
        public static final int zhenzhanguidebg=0x7f020748;
        public static final int zhifu_bg=0x7f020749;
        public static final int zhifubaobutton=0x7f02074a;
        public static final int zhifubaobutton2=0x7f02074b;
        public static final int zhijieguoguanbutton=0x7f02074c;
        public static final int zhijieguoguanbutton2=0x7f02074d;
        public static final int zhizhen=0x7f02074e;
        public static final int zhongqiumianban=0x7f02074f;
        public static final int zhongshang=0x7f020750;
        public static final int zhuan1=0x7f020751;
        public static final int zhuan2=0x7f020752;
        public static final int zhuan3=0x7f020753;
        public static final int zhuangbei=0x7f020754;
        public static final int zhuangbei_1=0x7f020755;
        public static final int zhuangbeibutton=0x7f020756;
        public static final int zhuangbeibutton2=0x7f020757;
        public static final int zhuangbeibutton3=0x7f020758;
        public static final int zhuangbeifumoabutton=0x7f020759;
        public static final int zhuangbeifumoabutton2=0x7f02075a;
        public static final int zhuangbeifumomianban=0x7f02075b;
        public static final int zhuangbeihejinengxinxitip=0x7f02075c;
        public static final int zhuangbeihejinengxinxitip1=0x7f02075d;
        public static final int zhuangbeijinglian=0x7f02075e;
        public static final int zhuangbeijinglian_1=0x7f02075f;
        public static final int zhuangbeipolie=0x7f020760;
        public static final int zhuangbeiqianghuabutton=0x7f020761;
        public static final int zhuangbeiqianghuabutton2=0x7f020762;
        public static final int zhuanpan=0x7f020763;
        public static final int zhuanpan2=0x7f020764;
        public static final int zhuanpan3=0x7f020765;
        public static final int zhuanpanzhizhendi=0x7f020766;
        public static final int zhuanranglianmongbutton=0x7f020767;
        public static final int zhuanranglianmongbutton2=0x7f020768;
        public static final int zhuanshenggefujiang=0x7f020769;
        public static final int zhuanshenggehuangsekuang=0x7f02076a;
        public static final int zhuanshenggeinnhallbtn=0x7f02076b;
        public static final int zhuanshenggeinnhallbtn_press=0x7f02076c;
        public static final int zhuanshengshibeijing=0x7f02076d;
        public static final int zhuansrebornofficerbg=0x7f02076e;
        public static final int zhuanszhujiang=0x7f02076f;
        public static final int zhuce_button=0x7f020770;
        public static final int zhuce_button2=0x7f020771;
        public static final int zhucebuttonxml=0x7f020772;
        public static final int zhuceyouxiang=0x7f020773;
        public static final int zhuchulianmongbutton=0x7f020774;
        public static final int zhuchulianmongbutton2=0x7f020775;
        public static final int zhufangjianglingbutton=0x7f020776;
        public static final int zhufangjianglingbutton2=0x7f020777;
        public static final int zhuxian=0x7f020778;
        public static final int zhuxian2=0x7f020779;
        public static final int zizhongying=0x7f02077a;
        public static final int zizhongyingmianban=0x7f02077b;
        public static final int zongsetezhongbingtubiao=0x7f02077c;
        public static final int zuanshi=0x7f02077d;
        public static final int zuidabutton=0x7f02077e;
        public static final int zuidabutton2=0x7f02077f;
        public static final int zuigaodengji=0x7f020780;
        public static final int zuo=0x7f020781;
        public static final int zuobutton=0x7f020782;
        public static final int zuobutton2=0x7f020783;
        public static final int zuoqi=0x7f020784;
        public static final int zuoqi_1=0x7f020785;
    }
    public static final class id {
        public static final int id=0x7f0c0050;
        public static final int AppRootLayout=0x7f0c011e;
        public static final int HeaderLayout=0x7f0c011f;
        
        /** 内容显示视图（以WebView完成）
         */
		public static final int SubWebView = 0x7f0c0a0b;
		public static final int BackButton = 0x7f0c0a09;
		public static final int CloseButton = 0x7f0c0a0a;
		
		/** 加载视图
		*/
		public static final int LoadingProgress = 0x7f0c0a0c;
		
		/**
		 * 启动视图
		 */
		public static final int SplashImage = 0x7f0c065e;

        public static final int ScrollLayoutTest=0x7f0c01b6;
        
        public static final int Spinner=0x7f0c002b;
        public static final int GridView=0x7f0c0005;
        
        public static final int TextView=0x7f0c0056;
        public static final int EditText=0x7f0c0057;
        
        public static final int Gallery01=0x7f0c0674;
        
        //点击添加武将
        public static final int ChoiceMainGeneralsButton=0x7f0c0435;
        
    
        public static final int again_pass=0x7f0c05cb;
        
        
        
        public static final int amount=0x7f0c001d;
        
        
        public static final int apiOutput=0x7f0c0712;
        public static final int apiOutputLabel=0x7f0c0710;
        
        
        public static final int ange_laoyeye=0x7f0c0353;
        //玩家称谓
        public static final int angelaoren_text=0x7f0c0355;
        
        public static final int MyListView=0x7f0c048d;
        public static final int MyListView_dt=0x7f0c048e;
        public static final int MyListView_hy=0x7f0c048f;
        public static final int MyListView_xf=0x7f0c0490;
     
        public static final int LinearLayout01=0x7f0c0148;
        public static final int LinearLayout02=0x7f0c0150;
        public static final int LinearLayout03=0x7f0c0156;
        public static final int LinearLayout04=0x7f0c03ad;
        public static final int LinearLayout05=0x7f0c03af;
        public static final int LinearLayout06=0x7f0c03ae;
        public static final int LinearLayo=0x7f0c038e;
        
        public static final int active_ly1=0x7f0c00a5;
        public static final int active_ly2=0x7f0c00ab;
        public static final int activity_detail=0x7f0c0013;
        
        public static final int LieutenantImage=0x7f0c044b;
        public static final int LieutenantNameId=0x7f0c044a;
        public static final int LieutenantProgress=0x7f0c044c;
        public static final int LieutenantChioseId=0x7f0c045a;
        public static final int ItemOfficer1=0x7f0c02dc;
        public static final int ItemOfficer2=0x7f0c02dd;
        public static final int ItemOfficer3=0x7f0c02de;
        public static final int ItemOfficer4=0x7f0c02df;
        public static final int ScrollView01=0x7f0c0711;
        
        
        public static final int LinearLayout01_fumo=0x7f0c016b;
		
        public static final int RelativeLayout01=0x7f0c023d;
        
        public static final int ScrollLayoutmalltext=0x7f0c045f;
        
        public static final int Lieutenant_kill_id1=0x7f0c044e;
        public static final int Lieutenant_kill_id2=0x7f0c044f;
        public static final int Lieutenant_kill_id3=0x7f0c0450;
        public static final int Lieutenant_kill_id4=0x7f0c0451;
        public static final int Lieutenant_kill_id5=0x7f0c0452;
        //武将杀气能量HP文字
        public static final int Lieutenant_kill_defense_layouts=0x7f0c0453;
        public static final int Lieutenant_power_id=0x7f0c0454;
        public static final int Lieutenant_kill_defense_id=0x7f0c0455;
        public static final int Lieutenant_life_hp_layouts=0x7f0c0456;
        public static final int Lieutenant_hp_id=0x7f0c0457;
        
        public static final int Lieutenant_left_id =0x7f0c0458;
        
        public static final int Lieutenant_kill_layout_id =0x7f0c044d;
        
        
        
        
        
    }

}
