/*
 * Plain record of one output channel's settings: EQ bands, mute, polarity, gain, delay, threshold,
 * high and low filters, twenty per-input levels and all-pass fields. The constructor fills every
 * EQ slot, so band fields can be written without null checks.
 */
package DataStructure;

import comon.Common;
import comon.ScalpInfo;

/**
 * One output channel, fields in the order of its 288-byte record. link_Type and LinkFlag are
 * kept by the app only.
 */
public class Output_Data {
	public Output_Data()
	{
		for(int i = 0;i < EQ.length;i++)
			EQ[i] = new EQ_Data();
	}

	/**
	 * Field initializers run before the constructor body, so the loop there sees an array of
	 * ScalpInfo.MAX_OUT_EQ empty slots.
	 */
	public EQ_Data[] EQ = new EQ_Data[ScalpInfo.MAX_OUT_EQ];
	public int mute;
	public int polar;
	public int gain;
	public int delay;
	public int reduce_threshold;
	public int h_freq;
	public int h_filter;
	public int h_level;
	public int l_freq;
	public int l_filter;
	public int l_level;
	public int IN1_Vol;
	public int IN2_Vol;
	public int IN3_Vol;
	public int IN4_Vol;
	public int IN5_Vol;
	public int IN6_Vol;
	public int IN7_Vol;
	public int IN8_Vol;
	public int IN9_Vol;
	public int IN10_Vol;
	public int IN11_Vol;
	public int IN12_Vol;
	public int IN13_Vol;
	public int IN14_Vol;
	public int IN15_Vol;
	public int IN16_Vol;
	public int IN17_Vol;
	public int IN18_Vol;
	public int IN19_Vol;
	public int IN20_Vol;
	public int All_Pass_Type;
	public int All_Pass_Q;
	public int All_Pass_Hz;
	public int link_Type = Common.link_ff;
	public int LinkFlag = 0;
}
