package DataStructure;

import comon.Common;
import comon.ScalpInfo;

/**
 * One input channel, fields in the order of its 72-byte record. link_Type is kept by the app only.
 */
public class Input_Data {
	public Input_Data()
	{
		for(int i = 0;i < EQ.length;i++)
			EQ[i] = new EQ_Data();
	}

	public EQ_Data[] EQ = new EQ_Data[ScalpInfo.MAX_IN_EQ];
	public int feedback;
	public int polar;
	public int mode;
	public int mute;
	public int delay;
	public int Valume;
	public int h_freq;
	public int h_filter;
	public int h_level;
	public int l_freq;
	public int l_filter;
	public int l_level;
	public int link_Type = Common.link_ff;
}
