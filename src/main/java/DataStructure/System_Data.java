/*
 * Flat record of system settings held as public ints, all zero by default except UserGroup, the
 * per-output speaker types and SourBit.
 */
package DataStructure;

import comon.Common;

public class System_Data {
    public int Waitmode ;
    public  int	SourceDefine;
    public  int	BootSource;
    public 	int	Autosource;
    public 	int	noisegate_t;
    public 	int	Noise    ;
    public 	int	Plawbackmoder;
    public 	int	attenuation;
    public 	int	none1;

    public 	int	input_source;
    public 	int	CEffect;
    public 	int	SEffect;
    public 	int	Pawss;
    public 	int	none2;
    public 	int	Shutdowndelay;
    public 	int	none3;
    public 	int	UsbAudioVol;
    public 	int	none4;
    public 	int	none5;

    public 	int	PlayerVol;
    public 	int	BluetoothVol;
    public 	int	Reverse    ;
    public 	int	DigitVol;
    public 	int	language;
    public 	int	MainvolMuteFlg;
    public 	int	SYS_CH_modle;
    public 	int	DynamicEQHz;
    public 	int	DynamicEQdb;

    public 	int	DynamicEQHolder;
    public 	int	DynamicEQQ;
    public 	int	none11;
    public 	int	none10;
    public 	int	main_vol;
    public 	int	HighLevelVol;
    public 	int	LowlevelVol;
    /**
     * One row of 16 ints per user group, with MAX_UI_GROUP+1 rows to match the user arrays in
     * Data.
     */
    public int[][] UserGroup = new int[Common.MAX_UI_GROUP+1][16];
    /**
     * Speaker type codes preset for outputs 1 to 12; outputs 8 to 10 start at 0.
     */
    public int out1_spk_type  = 4;
    public int out2_spk_type  = 10;
    public int out3_spk_type  = 3;
    public int out4_spk_type  = 9;
    public int out5_spk_type  = 15;
    public int out6_spk_type  = 18;
    public int out7_spk_type  = 21;
    public int out8_spk_type   = 0;
    public int out9_spk_type   = 0;
    public int out10_spk_type  = 0;
    public int out11_spk_type  = 22;
    public int out12_spk_type  = 23;
    /**
     * All of the low seven bits set, 127 in decimal.
     */
    public int SourBit = 0x7F;	//64+32+16+8+4+2+1
}
