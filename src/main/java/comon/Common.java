/*
 * Holds app-wide settings and working state as public static fields with no methods, so any class
 * reads and writes them directly, and a change made by one caller is seen by every other caller in
 * the process. Array sizes that use ScalpInfo constants are fixed when the class first loads.
 * BTScanitem passes DSP_NAME when it connects to a device automatically.
 */
package comon;

public class Common {

	public static String MCUString="ASP-110-31EQ-V";
	public static String MCUString_II="ASP-120-31EQ-V";
	public static String MCUString_III="ASP-130-31EQ-V";

	public static final String App_versions 	= "V1.0.0";
	public static final String Copyright 	= "Copyright© 2025 DSP.ALL Rights Reserved";

	public  static int saveLocalAllID;
	public  static String MusicAllID = "MusiccfT12MaxID";
	public  static String allID = "0";

	public static int EndFlag=238;

	public static int link_ff = 0xFF;
	public static  int Max_MAIN_VOL = 132;
	public static String DSP_NAME = "";
	public static String DSP_BLEAPP = "";
	public static String CurrentName = "";
	public static final int MAX_MIXER_VAL=100;
	public static String DeviceVerString="";
	/**
	 * The array is created at class load with all zeros. Like the other ScalpInfo-sized arrays
	 * here, its length cannot change afterwards.
	 */
	public static int[] remeberDelay  =new int[ScalpInfo.OUT_CH_MAX_USE];

	public static int IutputChannel 	= 0;
	public static int OutputChannel 	= 0;
	public static int InputChannel 	= 0;

	public static int currentInputVolume=0;

	/**
	 * Starts at 5, the last valid index of the six-entry inputSourceValTitle array.
	 */
	public static int currentInputSource=5;

	public static String About_Bt_version="";

	public static int[][] GainBuf =new int[ScalpInfo.OUT_CH_MAX_USE][ScalpInfo.MAX_OUT_EQ];
	
	public static boolean bool_OutChLink = false;
	public static int ChannelLinkCnt = 0;
	/**
	 * 16 rows of 12 entries; the 16 matches OutputLinkGroup and the lengths of ChannelNum and
	 * ChannelArray.
	 */
	public static int[][] ChannelLinkBuf =new int[16][12];

	
	/**
	 * String arrays start filled with nulls until something assigns names.
	 */
	public static String[] outputName =new String[ScalpInfo.OUT_CH_MAX_USE];
	public static String[] mixerName =new String[ScalpInfo.OUT_MIXER_USE];

	public static String[] inputSourceValTitle=new String[6];
	public static String[] inputEqTitle=new String[ScalpInfo.IN_CH_MAX_USE];

	public static int[] ChannelType=new int[ScalpInfo.OUT_CH_MAX_USE];

	public static boolean Encrypt = false;
	public static int DelayMAX = 960;
	public static int InputDelayMAX = 960;

	public static int MAX_OutPut_VOL = 600;
	
	public static boolean LTR=false;

	public static String folder_name_temp ="";
	public static String file_name_temp ="";
	
	public static int CurrentListID = 1;
	public static int inputsource_temp = 0x01;

	public static boolean reset_click=false;
	public static int CurrentID = 0;
	public static int reset_count=0;

	public static int main_vol_temp=1;
	public static int mute_vol_temp=1;


	public static int main_vol_count=0;
	public static boolean main_vol_click=false;

	public static int main_mute_count=0;
	public static boolean main_mute_click=false;

	public static boolean need_synchronous=false;
	public static boolean synchronousSign=false;
	public static int need_synchronous_type=0;

	public static int OutputLinkGroup=16;
	public static int name_count=0;

	public static int[]  ChannelNumList =new int[30];
	public static int[]  ChannelNum={0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0};
	/**
	 * typeArray and typeChildArray both have 12 entries, so an index valid in one is valid in the
	 * other; for example, index 2 holds 6 in typeArray and {1,2,3,4,5} in typeChildArray.
	 */
	public static int[]  typeArray={4,5,6,10,11,12,15,18,21,24,4,10};
	public static int[]  ChannelArray={0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0};
	public static int[][]  typeChildArray={{1,2},{2,3},{1,2,3,4,5},{7,8},{8,9},{7,8,9,10,11},{13,14},{16,17},{19,20},{22,23},{5},{11}};

	/**
	 * 251 equals ALL_Q_MAX_USE minus ALL_Q_Min_USE (255 − 4), the span between the usable bounds.
	 */
	public final static int ALL_Q_Seekbar = 251;
	public final static int MAX_OUT_EQ_BW = 241;
	public final static int ALL_Q_MAX_USE = 255;
	public final static int ALL_Q_Min_USE = 4;
	public static int SubPolarMax = 360;

	public static int  UserGroup=0;
	public static int MAX_UI_GROUP=6;
	public final static int EQ_LEVEL_MAX = 800;
	/**
	 * 600 sits midway between EQ_LEVEL_MIN 400 and EQ_LEVEL_MAX 800, 200 from each; EQ_Gain_MAX
	 * 400 equals the full 400 to 800 span.
	 */
	public final static int EQ_LEVEL_ZERO = 600;
	public final static int EQ_LEVEL_MIN = 400;
	public final static int EQ_Gain_MAX = 400;
	public final static int MAX_OUT_VOL = 600;
	public final static int EQ_BW_MAX = 291;
	/**
	 * 16 * 8 gives 128.
	 */
	public static int folderNameLength=16*8;
	public static String fileName;
	public static int EQ_Num =0;
	public static int exportStatus=0;

	public static int enterMode=0;

	public static int currentPlayScollY=0;
	public static int[] Encrypt_Pwd = new int[4];
	public static int LongClickMax=100;

	public static int Gain=33;
	public static int High_Freq=1;
	public static int Low_Freq=2;
	public static int EQ_Type=0;

	public static String soundFileType="Single";
	public static String soundFileUseName="";
	/**
	 * Starts at -1, which is not a valid array index.
	 */
	public static int soundFileUseIndex=-1;
}
