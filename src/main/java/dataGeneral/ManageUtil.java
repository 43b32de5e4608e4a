/*
 * Edits, formats and loads the app's global audio-channel model, the static arrays in Data
 * (receive_ouput, receive_input, receive_sys, the link_*_temp snapshots and receive_user) and the
 * shared fields in Common. The linking helpers work on deltas. A UI edit changes a source channel,
 * DataLink, InputDataLink or LinkDelay moves every linked channel by the source's change since the
 * last snapshot, and then the snapshot is retaken so the next edit starts from the new values.
 * Speaker-type helpers apply defaults for each output: they pair output channels by type, set
 * crossovers and set input mix volumes. FillSend flattens one channel into ScalpInfo.ChannelBuf.
 * parseJson loads a saved settings file under a lock on DataProcess.class, rolls the live model
 * back if anything throws, and only on success clears the send queue, compares data and broadcasts
 * a refresh.
 */
package dataGeneral;

import DataStructure.Data;
import DataStructure.Input_Data;
import DataStructure.Output_Data;
import DataStructure.System_Data;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.widget.Toast;

import bt.SendDataCommon;

import com.dsp.hy.R;
import com.google.gson.Gson;

import comon.Common;
import comon.CrossoverFlag;
import comon.EQflag;
import comon.JsonParser;
import comon.ScalpInfo;

import app.bundle.MiscUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * All members are static and read or write the shared fields of Data and Common directly; apart
 * from the block in parseJson, nothing here takes a lock.
 */
public class ManageUtil {
	/**
	 * Copies every EQ band (freq, level, bw, shf_db, type) plus mute, polar, gain,
	 * reduce_threshold and both crossover filters from output channel from to output channel to.
	 * Delay, the IN1..IN20 mix volumes and the link fields are not copied. The link_output_temp
	 * snapshot is not refreshed here.
	 */
	public static void ChannelDataReplication(int from, int to) {
		for (int j = 0; j < ScalpInfo.MAX_OUT_EQ; j++) {
			Data.receive_ouput[to].EQ[j].freq = Data.receive_ouput[from].EQ[j].freq;
			Data.receive_ouput[to].EQ[j].level = Data.receive_ouput[from].EQ[j].level;
			Data.receive_ouput[to].EQ[j].bw = Data.receive_ouput[from].EQ[j].bw;
			Data.receive_ouput[to].EQ[j].shf_db = Data.receive_ouput[from].EQ[j].shf_db;
			Data.receive_ouput[to].EQ[j].type = Data.receive_ouput[from].EQ[j].type;

		}
		Data.receive_ouput[to].mute = Data.receive_ouput[from].mute;
		Data.receive_ouput[to].polar = Data.receive_ouput[from].polar;
		Data.receive_ouput[to].gain = Data.receive_ouput[from].gain;
		Data.receive_ouput[to].reduce_threshold = Data.receive_ouput[from].reduce_threshold;
		Data.receive_ouput[to].h_freq = Data.receive_ouput[from].h_freq;
		Data.receive_ouput[to].h_filter = Data.receive_ouput[from].h_filter;
		Data.receive_ouput[to].h_level = Data.receive_ouput[from].h_level;
		Data.receive_ouput[to].l_freq = Data.receive_ouput[from].l_freq;
		Data.receive_ouput[to].l_filter = Data.receive_ouput[from].l_filter;
		Data.receive_ouput[to].l_level = Data.receive_ouput[from].l_level;

	}

	/**
	 * 查看输出通道的关系，是否可以联动
	 */
	public static int CheckChannelCanLink() {
		// The count is reset and every row of ChannelLinkBuf is filled with EndFlag before
		// scanning, so pairs from an earlier call cannot survive past the new count.
		Common.ChannelLinkCnt = 0;
		for (int i = 0; i < Common.OutputLinkGroup; i++) {
			for (int j = 0; j < 2; j++) {
				Common.ChannelLinkBuf[i][j] = Common.EndFlag;
			}
		}
		// n is both the number of pairs found and the next row of ChannelLinkBuf to write.
		int n = 0;
		for (int i = 0; i < ScalpInfo.OUT_CH_MAX_USE; i++) {
			// GetOutputSPK also refreshes Common.ChannelType from receive_sys, so the pairing
			// always uses the current stored types.
			int a = GetOutputSPK(i);
			// Only types 0 to 18, 22, 23, 25 and 26 may start a pair; every other type skips its
			// whole inner loop. Type 0 passes this filter but matches no branch below, so it never
			// pairs.
			if (!(a >= 0 && a <= 18
					|| a == 22 || a == 23 || a == 25 || a == 26)) {
				// 不是可成对联动的音箱，就不用操作了
				continue;
			}
			// The inner loop only looks at later channels, so each unordered pair of channels is
			// examined once. A channel can still appear in several rows, for example when two
			// other channels both carry its partner type.
			for (int j = i + 1; j < ScalpInfo.OUT_CH_MAX_USE; j++) {
				int b = GetOutputSPK(j);
				// Types 1 to 6 pair with the type exactly 6 higher. Example: channel 0 of type 4
				// and channel 1 of type 10 give 10 - 4 = 6, so the row becomes {0, 1}. The channel
				// with the lower type is always stored in column 0.
				if (a >= 1 && a <= 6
						&& b >= 7
						&& b <= 12)
				{
					if (b - a == 6) {
						Common.ChannelLinkBuf[n][0] = i;
						Common.ChannelLinkBuf[n][1] = j;
					} else {
						// Each continue skips the n++ at the bottom, so a non-matching pair leaves
						// the row unwritten and uncounted.
						continue;
					}
				} else if (a >= 7
						&& a <= 12
						&& b >= 1
						&& b <= 6)
				{
					// Same rule as above with the roles swapped: here j holds the lower type, so j
					// goes in column 0.
					if (a - b == 6) {
						Common.ChannelLinkBuf[n][0] = j;
						Common.ChannelLinkBuf[n][1] = i;
					} else {
						continue;
					}
				} else if (a >= 13 && a <= 15
						&& b >= 16
						&& b <= 18)
				{
					// Types 13 to 15 pair with the type exactly 3 higher, for example 14 with 17.
					if (b - a == 3) {
						Common.ChannelLinkBuf[n][0] = i;
						Common.ChannelLinkBuf[n][1] = j;
					} else {
						continue;
					}
				} else if (a >= 16
						&& a <= 18
						&& b >= 13
						&& b <= 15) {
					if (a - b == 3) {

						Common.ChannelLinkBuf[n][0] = j;
						Common.ChannelLinkBuf[n][1] = i;
					} else {
						continue;
					}
				} else if (a == 22 && b == 23) {
					Common.ChannelLinkBuf[n][0] = i;
					Common.ChannelLinkBuf[n][1] = j;
				} else if (a == 23 && b == 22) {
					Common.ChannelLinkBuf[n][0] = j;
					Common.ChannelLinkBuf[n][1] = i;
				} else if (a == 25
						&& b == 26) {
					Common.ChannelLinkBuf[n][0] = i;
					Common.ChannelLinkBuf[n][1] = j;
				} else if (a == 26
						&& b == 25) {
					Common.ChannelLinkBuf[n][0] = j;
					Common.ChannelLinkBuf[n][1] = i;
				} else if (a == 27 && b == 28) {
					Common.ChannelLinkBuf[n][0] = j;
					Common.ChannelLinkBuf[n][1] = i;
				} else {
					continue;
				}
				// This point is reached only when a branch has just written row n.
				n++;
			}
		}
		// getLinkChannel reads only the first ChannelLinkCnt rows, so the count must be published
		// together with the buffer.
		Common.ChannelLinkCnt = n;
		return n;
	}

	/**
	 * 厘米数
	 */
	public static String Cmconvert(int delay_put) {
		// No decimal places are shown: the value is rounded to whole centimetres below.
		DecimalFormat df = new DecimalFormat("0");
		// 温度采用室温25度
		double base = (25 * 0.6 + 331.0) / 1000.0;
		// base is the speed of sound at 25 degrees (346 m/s) divided by 1000, in metres per
		// millisecond, so delay_put / 48 is read as milliseconds.
		float time = (float) (delay_put / 48.0);
		float cm = (float) (base * time);
		// Metres are turned into tenths of a centimetre, so the last integer digit decides the
		// rounding. Example: delay_put 48 gives 1 ms, then 0.346 m, then 346. The last digit is 6,
		// which is 5 or more, so the result is 34 + 1 = "35".
		cm = cm * 100 * 10;
		int temp_ = (int) cm;
		// The cast on the line above has already dropped everything below a tenth; the remainder
		// modulo 10 gives round-half-up at whole centimetres.
		int temp1 = (temp_ % 10);
		if (temp1 >= 5) // 做个四舍五入
		{
			return df.format(temp_ / 10 + 1);
		} else {
			return df.format(temp_ / 10);
		}
	}

	/**
	 * data selects the unit: 1 gives centimetres, 2 milliseconds and 3 inches. Any other value
	 * returns "". data1 is only passed on to Inchconvert.
	 */
	public static String ConvertDelay(int data, int delay_put, int data1) {
		String delay_value_text = "";

		switch (data) {
		case 1: {
			delay_value_text = Cmconvert(delay_put);
		}
			break;
		case 2:
			delay_value_text = Msconvert(delay_put);
			break;
		case 3: {
			delay_value_text = Inchconvert(delay_put, data1);
		}
			break;
		default:
			break;
		}
		return delay_value_text;
	}

	/**
	 * data1 表示要联动的参数
	 */
	public static void DataLink(int data1) {
		// from is the selected output channel. A channel j follows it only when both share a
		// link_Type other than Common.link_ff and j is not from itself.
		int from = Common.OutputChannel;
		for (int j = 0; j < ScalpInfo.OUT_CH_MAX_USE; j++) // 找配置连接
		{
			// Without the from != j test, the source would apply its own delta to itself a second
			// time.
			if (Data.receive_ouput[from].link_Type == Data.receive_ouput[j].link_Type
					&& Data.receive_ouput[from].link_Type != Common.link_ff
					&& from != j) // 不能和自己做对比
			{

				// Codes 1, 2, 4 and 5 copy filter types and slopes as absolute values; the numeric
				// codes further down move the target by a delta.
				if (data1 == 1) {
					Data.receive_ouput[j].h_filter = Data.receive_ouput[from].h_filter;
				} else if (data1 == 2) {
					Data.receive_ouput[j].h_level = Data.receive_ouput[from].h_level;
				}

				else if (data1 == 3) {
					// change is the snapshot value minus the new source value, so subtracting it
					// moves the target by the same amount the source moved. Example: snapshot
					// h_freq 100, source now 120, so change is -20 and a target at 80 becomes 100.
					int change = Data.link_output_temp[from].h_freq
							- Data.receive_ouput[from].h_freq;
					Data.receive_ouput[j].h_freq = Data.receive_ouput[j].h_freq
							- change;
					// The high-pass point is capped at the target's own low-pass point and then
					// raised to at least 20. The floor is applied last, so it wins if l_freq is
					// below 20.
					if (Data.receive_ouput[j].h_freq > Data.receive_ouput[j].l_freq) {
						Data.receive_ouput[j].h_freq = Data.receive_ouput[j].l_freq;
					}
					if (Data.receive_ouput[j].h_freq < 20) {
						Data.receive_ouput[j].h_freq = 20;
					}
				} else if (data1 == 4) {
					Data.receive_ouput[j].l_filter = Data.receive_ouput[from].l_filter;
				} else if (data1 == 5) {
					Data.receive_ouput[j].l_level = Data.receive_ouput[from].l_level;
				} else if (data1 == 6) {
					int change = Data.link_output_temp[from].l_freq
							- Data.receive_ouput[from].l_freq;
					Data.receive_ouput[j].l_freq = Data.receive_ouput[j].l_freq
							- change;
					// The mirror of code 3: the low-pass point may not fall below the target's own
					// high-pass point and is capped at 20000, with the cap applied last.
					if (Data.receive_ouput[j].l_freq < Data.receive_ouput[j].h_freq) {
						Data.receive_ouput[j].l_freq = Data.receive_ouput[j].h_freq;
					}
					if (Data.receive_ouput[j].l_freq > 20000) {
						Data.receive_ouput[j].l_freq = 20000;
					}
				} else if (data1 == 7) {
					// Gain moves by the source's delta and is then held within
					// 0..Common.MAX_OUT_VOL.
					int change = Data.link_output_temp[from].gain
							- Data.receive_ouput[from].gain;
					Data.receive_ouput[j].gain = Data.receive_ouput[j].gain
							- change;
					if (Data.receive_ouput[j].gain < 0) {
						Data.receive_ouput[j].gain = 0;
					}
					if (Data.receive_ouput[j].gain > Common.MAX_OUT_VOL) {
						Data.receive_ouput[j].gain = Common.MAX_OUT_VOL;
					}

				}

				else if (data1 == 8) {
					// If the two channels were muted differently in the snapshot, the target takes
					// the inverse of the source's new state, so the opposition is kept. Example:
					// snapshot source 0 and target 1, source now 1, so the target becomes 0.
					// Otherwise the value is copied.
					if (Data.link_output_temp[from].mute != Data.link_output_temp[j].mute) {
						if (Data.receive_ouput[from].mute != 0) {
							Data.receive_ouput[j].mute = 0;
						} else {
							Data.receive_ouput[j].mute = 1;
						}
					} else {
						Data.receive_ouput[j].mute = Data.receive_ouput[from].mute;
					}
				} else if (data1 == 9) {
					// Polarity follows the same keep-the-opposition rule as mute.
					if (Data.link_output_temp[from].polar != Data.link_output_temp[j].polar) {
						if (Data.receive_ouput[from].polar != 0) {
							Data.receive_ouput[j].polar = 0;
						} else {
							Data.receive_ouput[j].polar = 1;
						}
					} else {
						Data.receive_ouput[j].polar = Data.receive_ouput[from].polar;
					}

				} else if (data1 == 10) {
					// Codes 10 to 12 change only band Common.EQ_Num, which must already name the
					// band being edited. Bandwidth moves by the delta and is held within
					// 4..Common.EQ_BW_MAX.
					int change = Data.link_output_temp[from].EQ[Common.EQ_Num].bw
							- Data.receive_ouput[from].EQ[Common.EQ_Num].bw;
					Data.receive_ouput[j].EQ[Common.EQ_Num].bw = Data.receive_ouput[j].EQ[Common.EQ_Num].bw
							- change;
					if (Data.receive_ouput[j].EQ[Common.EQ_Num].bw < 4) {
						Data.receive_ouput[j].EQ[Common.EQ_Num].bw = 4;
					}
					if (Data.receive_ouput[j].EQ[Common.EQ_Num].bw > Common.EQ_BW_MAX) {
						Data.receive_ouput[j].EQ[Common.EQ_Num].bw = Common.EQ_BW_MAX;
					}

				} else if (data1 == 11) {
					int change = Data.link_output_temp[from].EQ[Common.EQ_Num].freq
							- Data.receive_ouput[from].EQ[Common.EQ_Num].freq;
					// The band's centre frequency moves by the delta before the 20..20000 clamp
					// below.
					Data.receive_ouput[j].EQ[Common.EQ_Num].freq = Data.receive_ouput[j].EQ[Common.EQ_Num].freq
							- change;
					// 数据防越界处理
					if (Data.receive_ouput[j].EQ[Common.EQ_Num].freq < 20) {
						Data.receive_ouput[j].EQ[Common.EQ_Num].freq = 20;
					}
					if (Data.receive_ouput[j].EQ[Common.EQ_Num].freq > 20000) {
						Data.receive_ouput[j].EQ[Common.EQ_Num].freq = 20000;
					}
				} else if (data1 == 12) {
					int change = Data.link_output_temp[from].EQ[Common.EQ_Num].level
							- Data.receive_ouput[from].EQ[Common.EQ_Num].level;
					// The band's level moves by the delta and is held within
					// Common.EQ_LEVEL_MIN..Common.EQ_LEVEL_MAX.
					Data.receive_ouput[j].EQ[Common.EQ_Num].level = Data.receive_ouput[j].EQ[Common.EQ_Num].level
							- change;
					if (Data.receive_ouput[j].EQ[Common.EQ_Num].level < Common.EQ_LEVEL_MIN) {
						Data.receive_ouput[j].EQ[Common.EQ_Num].level = Common.EQ_LEVEL_MIN;
					}
					if (Data.receive_ouput[j].EQ[Common.EQ_Num].level > Common.EQ_LEVEL_MAX) {
						Data.receive_ouput[j].EQ[Common.EQ_Num].level = Common.EQ_LEVEL_MAX;
					}

				} else if (data1 == 13) {
					// Code 13 copies the whole EQ bank of the source over the target, with no
					// delta and no clamping.
					for (int i = 0; i < ScalpInfo.MAX_OUT_EQ; i++) {
						Data.receive_ouput[j].EQ[i].freq = Data.receive_ouput[from].EQ[i].freq;
						Data.receive_ouput[j].EQ[i].level = Data.receive_ouput[from].EQ[i].level;
						Data.receive_ouput[j].EQ[i].bw = Data.receive_ouput[from].EQ[i].bw;
						Data.receive_ouput[j].EQ[i].shf_db = Data.receive_ouput[from].EQ[i].shf_db;
						Data.receive_ouput[j].EQ[i].type = Data.receive_ouput[from].EQ[i].type;
					}
				}

			}
		}
		// The snapshot is retaken for every output, linked or not, so the next delta starts from
		// the current values. Without it, the next call would reapply the same change. Codes
		// outside 1..13 change nothing but still retake the snapshot.
		SaveAllOutputData();
	}

	/**
	 * flag is a boxed Boolean: a null value throws NullPointerException when the if unboxes it.
	 */
	public static void DefaultOrClearOutputChannel(Boolean flag) {
		if (flag) // 默认配置
		{
			// true writes a fixed speaker type code for each of the twelve outputs; false sets all
			// twelve to 0.
			Data.receive_sys.out1_spk_type = 4;
			Data.receive_sys.out2_spk_type = 10;
			Data.receive_sys.out3_spk_type = 3;
			Data.receive_sys.out4_spk_type = 9;
			
			Data.receive_sys.out5_spk_type = 15;
			Data.receive_sys.out6_spk_type = 18;
			Data.receive_sys.out7_spk_type = 21;
			Data.receive_sys.out8_spk_type = 0;
			
			Data.receive_sys.out9_spk_type = 0;
			Data.receive_sys.out10_spk_type = 0;
			Data.receive_sys.out11_spk_type = 22;
			Data.receive_sys.out12_spk_type = 23;
		} else {
			Data.receive_sys.out1_spk_type = 0;
			Data.receive_sys.out2_spk_type = 0;
			Data.receive_sys.out3_spk_type = 0;
			Data.receive_sys.out4_spk_type = 0;
			
			Data.receive_sys.out5_spk_type = 0;
			Data.receive_sys.out6_spk_type = 0;
			Data.receive_sys.out7_spk_type = 0;
			Data.receive_sys.out8_spk_type = 0;
			
			Data.receive_sys.out9_spk_type = 0;
			Data.receive_sys.out10_spk_type = 0;
			Data.receive_sys.out11_spk_type = 0;
			Data.receive_sys.out12_spk_type = 0;
		}
		// SetCrossover reads Common.ChannelType directly rather than through GetOutputSPK, so it
		// sees whatever ChannelType holds after CommonUtil.FillChannelType. SetOutputMixVol
		// refreshes that array itself. Both defaults are reapplied to every output in use.
		CommonUtil.FillChannelType();
		for (int i = 0; i < ScalpInfo.OUT_CH_MAX_USE; i++) {
			SetCrossover(i);
			SetOutputMixVol(i);
		}
	}

	/**
	 * type 2 = input 3 = output
	 */
	public static void FillSend(int type, int channel) {
		// j is the write cursor into ScalpInfo.ChannelBuf. A 16-bit field takes two slots, written
		// as value and then value >> 8; no & 0xff mask is applied here. The slot order is the
		// layout, so moving one line shifts every later offset. A type other than OUTPUT or INPUT
		// writes nothing, and the buffer is not cleared first.
		int j = 0;
		if (type == ScalpInfo.OUTPUT) {
			// Each output EQ band takes 8 slots: freq 2, level 2, bw 2, shf_db 1, type 1.
			for (int i = 0; i < ScalpInfo.MAX_OUT_EQ; i++) {
				ScalpInfo.ChannelBuf[j++] = Data.receive_ouput[channel].EQ[i].freq;
				ScalpInfo.ChannelBuf[j++] = Data.receive_ouput[channel].EQ[i].freq >> 8;
				ScalpInfo.ChannelBuf[j++] = Data.receive_ouput[channel].EQ[i].level;
				ScalpInfo.ChannelBuf[j++] = Data.receive_ouput[channel].EQ[i].level >> 8;

				ScalpInfo.ChannelBuf[j++] = Data.receive_ouput[channel].EQ[i].bw;
				ScalpInfo.ChannelBuf[j++] = Data.receive_ouput[channel].EQ[i].bw >> 8;
				ScalpInfo.ChannelBuf[j++] = Data.receive_ouput[channel].EQ[i].shf_db;
				ScalpInfo.ChannelBuf[j++] = Data.receive_ouput[channel].EQ[i].type;
			}
			// After the bands come 8 slots: mute, polar, gain (2), delay (2) and reduce_threshold
			// (2). Then 8 crossover slots, 20 mix volumes and 4 all-pass slots follow, so an
			// output uses MAX_OUT_EQ * 8 + 40 slots.
			ScalpInfo.ChannelBuf[j++] = Data.receive_ouput[channel].mute;
			ScalpInfo.ChannelBuf[j++] = Data.receive_ouput[channel].polar;
			ScalpInfo.ChannelBuf[j++] = Data.receive_ouput[channel].gain;
			ScalpInfo.ChannelBuf[j++] = Data.receive_ouput[channel].gain >> 8;
			ScalpInfo.ChannelBuf[j++] = Data.receive_ouput[channel].delay;
			ScalpInfo.ChannelBuf[j++] = Data.receive_ouput[channel].delay >> 8;
			ScalpInfo.ChannelBuf[j++] = Data.receive_ouput[channel].reduce_threshold;
			ScalpInfo.ChannelBuf[j++] = Data.receive_ouput[channel].reduce_threshold >> 8;

			ScalpInfo.ChannelBuf[j++] = Data.receive_ouput[channel].h_freq;
			ScalpInfo.ChannelBuf[j++] = Data.receive_ouput[channel].h_freq >> 8;
			ScalpInfo.ChannelBuf[j++] = Data.receive_ouput[channel].h_filter;
			ScalpInfo.ChannelBuf[j++] = Data.receive_ouput[channel].h_level;
			ScalpInfo.ChannelBuf[j++] = Data.receive_ouput[channel].l_freq;
			ScalpInfo.ChannelBuf[j++] = Data.receive_ouput[channel].l_freq >> 8;
			ScalpInfo.ChannelBuf[j++] = Data.receive_ouput[channel].l_filter;
			ScalpInfo.ChannelBuf[j++] = Data.receive_ouput[channel].l_level;
			// IN1_Vol to IN20_Vol go out as single slots, including any bit 7 flag set by
			// SetOutputMixVol.
			ScalpInfo.ChannelBuf[j++] = Data.receive_ouput[channel].IN1_Vol;
			ScalpInfo.ChannelBuf[j++] = Data.receive_ouput[channel].IN2_Vol;
			ScalpInfo.ChannelBuf[j++] = Data.receive_ouput[channel].IN3_Vol;
			ScalpInfo.ChannelBuf[j++] = Data.receive_ouput[channel].IN4_Vol;
			ScalpInfo.ChannelBuf[j++] = Data.receive_ouput[channel].IN5_Vol;
			ScalpInfo.ChannelBuf[j++] = Data.receive_ouput[channel].IN6_Vol;
			ScalpInfo.ChannelBuf[j++] = Data.receive_ouput[channel].IN7_Vol;
			ScalpInfo.ChannelBuf[j++] = Data.receive_ouput[channel].IN8_Vol;
			ScalpInfo.ChannelBuf[j++] = Data.receive_ouput[channel].IN9_Vol;
			ScalpInfo.ChannelBuf[j++] = Data.receive_ouput[channel].IN10_Vol;
			ScalpInfo.ChannelBuf[j++] = Data.receive_ouput[channel].IN11_Vol;
			ScalpInfo.ChannelBuf[j++] = Data.receive_ouput[channel].IN12_Vol;
			ScalpInfo.ChannelBuf[j++] = Data.receive_ouput[channel].IN13_Vol;
			ScalpInfo.ChannelBuf[j++] = Data.receive_ouput[channel].IN14_Vol;
			ScalpInfo.ChannelBuf[j++] = Data.receive_ouput[channel].IN15_Vol;
			ScalpInfo.ChannelBuf[j++] = Data.receive_ouput[channel].IN16_Vol;
			ScalpInfo.ChannelBuf[j++] = Data.receive_ouput[channel].IN17_Vol;
			ScalpInfo.ChannelBuf[j++] = Data.receive_ouput[channel].IN18_Vol;
			ScalpInfo.ChannelBuf[j++] = Data.receive_ouput[channel].IN19_Vol;
			ScalpInfo.ChannelBuf[j++] = Data.receive_ouput[channel].IN20_Vol;
			ScalpInfo.ChannelBuf[j++] = Data.receive_ouput[channel].All_Pass_Type;
			ScalpInfo.ChannelBuf[j++] = Data.receive_ouput[channel].All_Pass_Q;
			ScalpInfo.ChannelBuf[j++] = Data.receive_ouput[channel].All_Pass_Hz;
			ScalpInfo.ChannelBuf[j++] = Data.receive_ouput[channel].All_Pass_Hz >> 8;
		} else if (type == ScalpInfo.INPUT) {
			// Input bands use the same 8-slot layout. They are followed by 8 slots (feedback,
			// polar, mode, mute, delay 2, Valume 2) and 8 crossover slots, so an input uses
			// MAX_IN_EQ * 8 + 16 slots.
			for (int i = 0; i < ScalpInfo.MAX_IN_EQ; i++) {
				ScalpInfo.ChannelBuf[j++] = Data.receive_input[channel].EQ[i].freq;
				ScalpInfo.ChannelBuf[j++] = Data.receive_input[channel].EQ[i].freq >> 8;
				ScalpInfo.ChannelBuf[j++] = Data.receive_input[channel].EQ[i].level;
				ScalpInfo.ChannelBuf[j++] = Data.receive_input[channel].EQ[i].level >> 8;
				ScalpInfo.ChannelBuf[j++] = Data.receive_input[channel].EQ[i].bw;
				ScalpInfo.ChannelBuf[j++] = Data.receive_input[channel].EQ[i].bw >> 8;
				ScalpInfo.ChannelBuf[j++] = Data.receive_input[channel].EQ[i].shf_db;
				ScalpInfo.ChannelBuf[j++] = Data.receive_input[channel].EQ[i].type;
			}
			ScalpInfo.ChannelBuf[j++] = Data.receive_input[channel].feedback;
			ScalpInfo.ChannelBuf[j++] = Data.receive_input[channel].polar;
			ScalpInfo.ChannelBuf[j++] = Data.receive_input[channel].mode;
			ScalpInfo.ChannelBuf[j++] = Data.receive_input[channel].mute;
			ScalpInfo.ChannelBuf[j++] = Data.receive_input[channel].delay;
			ScalpInfo.ChannelBuf[j++] = Data.receive_input[channel].delay >> 8;
			ScalpInfo.ChannelBuf[j++] = Data.receive_input[channel].Valume;
			ScalpInfo.ChannelBuf[j++] = Data.receive_input[channel].Valume >> 8;

			ScalpInfo.ChannelBuf[j++] = Data.receive_input[channel].h_freq;
			ScalpInfo.ChannelBuf[j++] = Data.receive_input[channel].h_freq >> 8;
			ScalpInfo.ChannelBuf[j++] = Data.receive_input[channel].h_filter;
			ScalpInfo.ChannelBuf[j++] = Data.receive_input[channel].h_level;
			ScalpInfo.ChannelBuf[j++] = Data.receive_input[channel].l_freq;
			ScalpInfo.ChannelBuf[j++] = Data.receive_input[channel].l_freq >> 8;
			ScalpInfo.ChannelBuf[j++] = Data.receive_input[channel].l_filter;
			ScalpInfo.ChannelBuf[j++] = Data.receive_input[channel].l_level;
		}
	}

	public static String GetBW(int data) {
		// 保留3个小数点
		DecimalFormat df = new DecimalFormat("0.000");
		// Indices above Common.EQ_BW_MAX are clamped to it. A negative data is not guarded and
		// throws ArrayIndexOutOfBoundsException. The table is indexed here without the offset of 4
		// that setEQBW subtracts.
		return df.format(EQflag.EQ_BW[data > Common.EQ_BW_MAX ? Common.EQ_BW_MAX : data]);
	}

	public static double GetBWIndex(int data) {
		// Linear map: 0 gives 0.05, 100 gives 1.05, so each step adds 0.01.
		return (data * 0.01 + 0.05);
	}

	/**
	 * Maps a speaker type code to a delay id through a fixed table. Several types share an id, for
	 * example 10, 11 and 12 all give 4. Types 0, 1 and any unlisted code return 0.
	 */
	public static int GetDelayId(int data) {
		int delay_id = 0;
		switch (data) {
		case 2:
			delay_id = 19;
			break;
		case 3:
			delay_id = 2;
			break;
		case 4:
		case 5:
		case 6:
			delay_id = 1;
			break;
		case 7:
			delay_id = 3;
			break;
		case 8:
			delay_id = 20;
			break;
		case 9:
			delay_id = 5;
			break;
		case 10:
		case 11:
		case 12:
			delay_id = 4;
			break;
		case 13:
			delay_id = 6;
			break;
		case 14:
		case 15:
			delay_id = 7;
			break;
		case 16:
			delay_id = 8;
			break;
		case 17:
		case 18:
			delay_id = 9;
			break;
		case 19:
			delay_id = 10;
			break;
		case 20:
		case 21:
			delay_id = 11;
			break;
		case 22:
			delay_id = 12;
			break;
		case 23:
			delay_id = 13;
			break;
		case 24:
			delay_id = 14;
			break;
		case 25:
			delay_id = 21;
			break;
		case 26:
			delay_id = 22;
			break;
		case 27:
			delay_id = 23;
			break;
		case 28:
			delay_id = 24;
			break;
		default:
			break;
		}
		return delay_id;
	}

	/**
	 * Finds the first of 241 FREQ241 entries that is at least data, then returns that index or the
	 * one before it, whichever is closer. Example: neighbours 100 and 110 with data 104 give i -
	 * 1, because 4 < 6. data 105 gives i, because ties go to the higher entry. A value below entry
	 * 0 gives 0.
	 */
	public static int GetEQFreqIndex(double data) {
		for (int i = 0; i < 241; i++) {
			if (EQflag.FREQ241[i] >= data) {
				if (i > 0) {
					if (data - EQflag.FREQ241[i - 1] < EQflag.FREQ241[i] - data) {
						return i - 1;
					} else {
						return i;
					}
				} else {
					return i;
				}
			} else if (i == 240) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Scans the 240 intervals of FREQ241 and keeps i + 1 for the last interval that contains data,
	 * with both ends inclusive. A value exactly on entry k (k < 240) lies in two intervals, and
	 * the later one wins, giving k + 1. No match returns 0.
	 */
	public static int GetFreqIndex(int data) {
		int index = 0;
		for (int i = 0; i < 240; i++) {
			if (data >= EQflag.FREQ241[i] && data <= EQflag.FREQ241[i + 1]) {
				index = i + 1;
			}
		}
		return index;
	}

	public static String GetGain(int data) {
		// 保留1个小数点
		DecimalFormat df = new DecimalFormat("0.0");
		// data counts tenths of a dB, with 200 as 0 dB. Example: 180 gives a = 2.0 and "-2.0dB";
		// 215 gives a = -1.5 and "1.5dB". The 0.0 - a form turns the offset into the signed
		// display value.
		double a = (200 - data) / 10.0;
		return MiscUtil.concatTwo(df.format(0.0 - a), "dB");
	}

	/**
	 * Each type code 0..28 selects one string resource; any other code returns "". The code set
	 * matches the one used by CheckChannelCanLink, SetOutputMixVol and GetDelayId.
	 */
	public static String GetOutputName(Context context, int spkType) {
		switch (spkType) {
		case 0:
			return context.getResources().getString(R.string.NULL);
		case 1:
			return context.getResources().getString(R.string.FL_high);
		case 2:
			return context.getResources().getString(R.string.FL_mid);
		case 3:
			return context.getResources().getString(R.string.FL_sub);
		case 4:
			return context.getResources().getString(R.string.FL_mid_high);
		case 5:
			return context.getResources().getString(R.string.FL_sub_high);
		case 6:
			return context.getResources().getString(R.string.FL_all);
		case 7:
			return context.getResources().getString(R.string.FR_high);
		case 8:
			return context.getResources().getString(R.string.FR_mid);
		case 9:
			return context.getResources().getString(R.string.FR_sub);
		case 10:
			return context.getResources().getString(R.string.FR_mid_high);
		case 11:
			return context.getResources().getString(R.string.FR_sub_high);
		case 12:
			return context.getResources().getString(R.string.FR_all);
		case 13:
			return context.getResources().getString(R.string.RL_high);
		case 14:
			return context.getResources().getString(R.string.RL_sub);
		case 15:
			return context.getResources().getString(R.string.RL_all);
		case 16:
			return context.getResources().getString(R.string.RR_high);
		case 17:
			return context.getResources().getString(R.string.RR_sub);
		case 18:
			return context.getResources().getString(R.string.RR_all);
		case 19:
			return context.getResources().getString(R.string.Mid_high);
		case 20:
			return context.getResources().getString(R.string.Mid_sub);
		case 21:
			return context.getResources().getString(R.string.Mid_mid_high);
		case 22:
			return context.getResources().getString(R.string.L_Sub);
		case 23:
			return context.getResources().getString(R.string.R_Sub);
		case 24:
			return context.getResources().getString(R.string.Sub);
		case 25:
			return context.getResources().getString(R.string.L_surround);
		case 26:
			return context.getResources().getString(R.string.R_surround);
		case 27:
			return context.getResources().getString(R.string.L_sky);
		case 28:
			return context.getResources().getString(R.string.R_sky);
		}
		return "";
	}

	public static int GetOutputSPK(int data) {
		// ChannelType entries 0–11 are refreshed from the stored types on every call; data selects
		// the entry returned.
		Common.ChannelType[0] = Data.receive_sys.out1_spk_type;
		Common.ChannelType[1] = Data.receive_sys.out2_spk_type;
		Common.ChannelType[2] = Data.receive_sys.out3_spk_type;
		Common.ChannelType[3] = Data.receive_sys.out4_spk_type;
		Common.ChannelType[4] = Data.receive_sys.out5_spk_type;
		Common.ChannelType[5] = Data.receive_sys.out6_spk_type;
		Common.ChannelType[6] = Data.receive_sys.out7_spk_type;
		Common.ChannelType[7] = Data.receive_sys.out8_spk_type;
		Common.ChannelType[8] = Data.receive_sys.out9_spk_type;
		Common.ChannelType[9] = Data.receive_sys.out10_spk_type;
		Common.ChannelType[10] = Data.receive_sys.out11_spk_type;
		Common.ChannelType[11] = Data.receive_sys.out12_spk_type;
		return Common.ChannelType[data];
	}

	/**
	 * 英寸
	 */
	public static String Inchconvert(int delay_put, int data1) {
		// Same rounding scheme as Cmconvert, except the base speed is 331.4 instead of 331 when
		// delay_put equals data1.
		DecimalFormat df = new DecimalFormat("0");
		// 温度采用室温25度
		float base = delay_put == data1 ? 331.4f : 331f;
		double speed = (25 * 0.6 + base) / 1000.0;
		float time = (float) (delay_put / 48.0);
		float meter = (float) (speed * time);
		// 米转英寸
		float inch = (float) (meter * 3.2808 * 12.0) * 10;
		int temp_ = (int) inch;
		int temp1 = (temp_ % 10);
		if (temp1 >= 5) // 做个四舍五入
		{
			return df.format(temp_ / 10 + 1);
		} else {
			return df.format(temp_ / 10);
		}

	}

	public static void InputDataLink(int data1) {

		// Input counterpart of DataLink, using link_input_temp as the baseline and codes 14 to 18.
		// The link test is the same: a shared link_Type other than Common.link_ff, and never the
		// source itself.
		int from = Common.InputChannel;
		for (int j = 0; j < ScalpInfo.IN_CH_MAX_USE; j++) // 找配置连接
		{
			if (Data.receive_input[from].link_Type == Data.receive_input[j].link_Type
					&& Data.receive_input[from].link_Type != Common.link_ff
					&& from != j) // 不能和自己做对比
			{
				if (data1 == 14) {
					// Polarity keeps any opposition recorded in the snapshot: a differing pair
					// gets the inverse of the source's new state, and a matching pair gets a plain
					// copy.
					if (Data.link_input_temp[from].polar != Data.link_input_temp[j].polar) {
						if (Data.receive_input[from].polar == 0) {
							Data.receive_input[j].polar = 1;
						} else {
							Data.receive_input[j].polar = 0;
						}
					} else {
						Data.receive_input[j].polar = Data.receive_input[from].polar;
					}
				} else if (data1 == 15) {
					// Codes 15 to 17 move band Common.EQ_Num by the source's delta and clamp it:
					// bw to 4..Common.EQ_BW_MAX, freq to 20..20000, level to
					// Common.EQ_LEVEL_MIN..Common.EQ_LEVEL_MAX.
					int change = Data.link_input_temp[from].EQ[Common.EQ_Num].bw
							- Data.receive_input[from].EQ[Common.EQ_Num].bw;
					Data.receive_input[j].EQ[Common.EQ_Num].bw = Data.receive_input[j].EQ[Common.EQ_Num].bw
							- change;
					if (Data.receive_input[j].EQ[Common.EQ_Num].bw < 4) {
						Data.receive_input[j].EQ[Common.EQ_Num].bw = 4;
					}
					if (Data.receive_input[j].EQ[Common.EQ_Num].bw > Common.EQ_BW_MAX) {
						Data.receive_input[j].EQ[Common.EQ_Num].bw = Common.EQ_BW_MAX;
					}
				} else if (data1 == 16) {
					int change = Data.link_input_temp[from].EQ[Common.EQ_Num].freq
							- Data.receive_input[from].EQ[Common.EQ_Num].freq;
					Data.receive_input[j].EQ[Common.EQ_Num].freq = Data.receive_input[j].EQ[Common.EQ_Num].freq
							- change;
					// 数据防越界处理
					if (Data.receive_input[j].EQ[Common.EQ_Num].freq < 20) {
						Data.receive_input[j].EQ[Common.EQ_Num].freq = 20;
					}
					if (Data.receive_input[j].EQ[Common.EQ_Num].freq > 20000) {
						Data.receive_input[j].EQ[Common.EQ_Num].freq = 20000;
					}
				} else if (data1 == 17) {
					int change = Data.link_input_temp[from].EQ[Common.EQ_Num].level
							- Data.receive_input[from].EQ[Common.EQ_Num].level;
					Data.receive_input[j].EQ[Common.EQ_Num].level = Data.receive_input[j].EQ[Common.EQ_Num].level
							- change;
					if (Data.receive_input[j].EQ[Common.EQ_Num].level < Common.EQ_LEVEL_MIN) {
						Data.receive_input[j].EQ[Common.EQ_Num].level = Common.EQ_LEVEL_MIN;
					}
					if (Data.receive_input[j].EQ[Common.EQ_Num].level > Common.EQ_LEVEL_MAX) {
						Data.receive_input[j].EQ[Common.EQ_Num].level = Common.EQ_LEVEL_MAX;
					}
				} else if (data1 == 18) {
					// Code 18 copies the whole input EQ bank unchanged.
					for (int i = 0; i < ScalpInfo.MAX_IN_EQ; i++) {
						Data.receive_input[j].EQ[i].freq = Data.receive_input[from].EQ[i].freq;
						Data.receive_input[j].EQ[i].level = Data.receive_input[from].EQ[i].level;
						Data.receive_input[j].EQ[i].bw = Data.receive_input[from].EQ[i].bw;
						Data.receive_input[j].EQ[i].shf_db = Data.receive_input[from].EQ[i].shf_db;
						Data.receive_input[j].EQ[i].type = Data.receive_input[from].EQ[i].type;
					}
				}

			}
		}
		// The snapshot of every input is retaken so the next edit is measured from here.
		SaveAllInputData();
	}

	/**
	 * Moves every output that shares the selected channel's nonzero LinkFlag by the same delay
	 * delta. This uses LinkFlag, not the link_Type that DataLink uses. The check on the selected
	 * channel's LinkFlag does not depend on i, so a zero flag changes nothing, though SaveDelay
	 * still runs.
	 */
	public static void LinkDelay() {
		for (int i = 0; i < ScalpInfo.OUT_CH_MAX_USE; i++) {
			if (Data.receive_ouput[Common.OutputChannel].LinkFlag != 0) // 按住的是联动键，就要操作
			{
				if (Data.receive_ouput[i].LinkFlag == Data.receive_ouput[Common.OutputChannel].LinkFlag
						&& i != Common.OutputChannel) // 这里需要除自己 不然下面就属于自己减自己
				{
					// The delta comes from Common.remeberDelay, which is filled by SaveDelay.
					// Example: remembered 100 and now 130 give a difference of -30, so a linked
					// delay of 50 becomes 80, then held within 0..Common.DelayMAX.
					int difference = Common.remeberDelay[Common.OutputChannel]
							- Data.receive_ouput[Common.OutputChannel].delay;
					Data.receive_ouput[i].delay = Data.receive_ouput[i].delay
							- difference;
					if (Data.receive_ouput[i].delay > Common.DelayMAX) {
						Data.receive_ouput[i].delay = Common.DelayMAX;
					} else if (Data.receive_ouput[i].delay < 0) {
						Data.receive_ouput[i].delay = 0;
					}
				}
			}
		}
		// The baseline is retaken for all outputs so the next drag is not applied twice.
		SaveDelay();
	}

	/**
	 * 毫秒数
	 */
	public static String Msconvert(int output_delay) {
		// 保留3个小数点
		DecimalFormat df = new DecimalFormat("0.000");
		// 取3位小数
		int a = (10000 * output_delay) / 48;
		// a is the delay in tenths of a microsecond (delay_put / 48 ms * 10000), with the integer
		// division truncating. Its last digit rounds half up to whole microseconds. Example: 1
		// gives a = 208, then 20 rounded up to 21, then 0.021 ms, shown as "0.021". 10000 *
		// output_delay exceeds the int range once output_delay passes 214748.
		int temp1 = (a % 10);
		// a / 10 is integer division done before widening to double, so the fraction is dropped
		// before the rounding step.
		double temp = (a / 10);
		if (temp1 >= 5) // 做个四舍五入
		{
			temp++;
		}
		temp = temp / 1000.0;
		return df.format(temp);
	}

	public static void SaveAllInputData() {
		// Copies each input's EQ bands, mute, polar and both crossovers into link_input_temp, the
		// baseline InputDataLink subtracts from. Delay, Valume, feedback and mode are not
		// included.
		for (int k = 0; k < ScalpInfo.IN_CH_MAX_USE; k++) {
			for (int j = 0; j < ScalpInfo.MAX_IN_EQ; j++) {
				Data.link_input_temp[k].EQ[j].freq = Data.receive_input[k].EQ[j].freq;
				Data.link_input_temp[k].EQ[j].level = Data.receive_input[k].EQ[j].level;
				Data.link_input_temp[k].EQ[j].bw = Data.receive_input[k].EQ[j].bw;
				Data.link_input_temp[k].EQ[j].shf_db = Data.receive_input[k].EQ[j].shf_db;
				Data.link_input_temp[k].EQ[j].type = Data.receive_input[k].EQ[j].type;
			}
			Data.link_input_temp[k].mute = Data.receive_input[k].mute;
			Data.link_input_temp[k].polar = Data.receive_input[k].polar;
			Data.link_input_temp[k].h_freq = Data.receive_input[k].h_freq;
			Data.link_input_temp[k].h_filter = Data.receive_input[k].h_filter;
			Data.link_input_temp[k].h_level = Data.receive_input[k].h_level;
			Data.link_input_temp[k].l_freq = Data.receive_input[k].l_freq;
			Data.link_input_temp[k].l_filter = Data.receive_input[k].l_filter;
			Data.link_input_temp[k].l_level = Data.receive_input[k].l_level;
		}
	}

	public static void SaveAllOutputData() {
		// Output baseline for DataLink: EQ, mute, polar, gain, reduce_threshold and crossovers.
		// Delay has its own baseline in Common.remeberDelay; the mix volumes have none.
		for (int k = 0; k < ScalpInfo.OUT_CH_MAX_USE; k++) {
			for (int j = 0; j < ScalpInfo.MAX_OUT_EQ; j++) {
				Data.link_output_temp[k].EQ[j].freq = Data.receive_ouput[k].EQ[j].freq;
				Data.link_output_temp[k].EQ[j].level = Data.receive_ouput[k].EQ[j].level;
				Data.link_output_temp[k].EQ[j].bw = Data.receive_ouput[k].EQ[j].bw;
				Data.link_output_temp[k].EQ[j].shf_db = Data.receive_ouput[k].EQ[j].shf_db;
				Data.link_output_temp[k].EQ[j].type = Data.receive_ouput[k].EQ[j].type;
			}
			Data.link_output_temp[k].mute = Data.receive_ouput[k].mute;
			Data.link_output_temp[k].polar = Data.receive_ouput[k].polar;
			Data.link_output_temp[k].gain = Data.receive_ouput[k].gain;
			Data.link_output_temp[k].reduce_threshold = Data.receive_ouput[k].reduce_threshold;
			Data.link_output_temp[k].h_freq = Data.receive_ouput[k].h_freq;
			Data.link_output_temp[k].h_filter = Data.receive_ouput[k].h_filter;
			Data.link_output_temp[k].h_level = Data.receive_ouput[k].h_level;
			Data.link_output_temp[k].l_freq = Data.receive_ouput[k].l_freq;
			Data.link_output_temp[k].l_filter = Data.receive_ouput[k].l_filter;
			Data.link_output_temp[k].l_level = Data.receive_ouput[k].l_level;
		}
	}

	/**
	 * 给联动延时做记录的 算偏差
	 */
	public static void SaveDelay() {
		// Records each output's current delay as the reference LinkDelay measures the next change
		// against.
		for (int i = 0; i < ScalpInfo.OUT_CH_MAX_USE; i++) {
			Common.remeberDelay[i] = Data.receive_ouput[i].delay;
		}
	}

	/**
	 * 根据音箱类型设置输出通道的默认分频
	 */
	public static void SetCrossover(int i) {
		// Both filter types are reset to 2 for every type, even one that matches no table below.
		Data.receive_ouput[i].h_filter = 2;
		Data.receive_ouput[i].l_filter = 2;
		// Each CrossoverFlag table is checked in turn, and a match overwrites h_freq, l_freq and
		// both slopes, so if a type appears in more than one table the last match wins. Example: a
		// type in LowFreq gets 60..500 Hz with both slopes 3. A type in no table keeps its
		// previous frequencies and slopes.
		for (int j = 0; j < CrossoverFlag.HighFreq.length; j++) {
			if (Common.ChannelType[i] == CrossoverFlag.HighFreq[j]) {
				Data.receive_ouput[i].h_freq = 3000;
				Data.receive_ouput[i].l_freq = 20000;
				Data.receive_ouput[i].h_level = 3;
				Data.receive_ouput[i].l_level = 8;
			}
		}
		for (int j = 0; j < CrossoverFlag.MidFreq.length; j++) {
			if (Common.ChannelType[i] == CrossoverFlag.MidFreq[j]) {
				Data.receive_ouput[i].h_freq = 500;
				Data.receive_ouput[i].l_freq = 3000;
				Data.receive_ouput[i].h_level = 3;
				Data.receive_ouput[i].l_level = 3;
			}
		}
		for (int j = 0; j < CrossoverFlag.LowFreq.length; j++) {
			if (Common.ChannelType[i] == CrossoverFlag.LowFreq[j]) {
				Data.receive_ouput[i].h_freq = 60;
				Data.receive_ouput[i].l_freq = 500;
				Data.receive_ouput[i].h_level = 3;
				Data.receive_ouput[i].l_level = 3;
			}
		}
		for (int j = 0; j < CrossoverFlag.MidHighFreq.length; j++) {
			if (Common.ChannelType[i] == CrossoverFlag.MidHighFreq[j]) {
				Data.receive_ouput[i].h_freq = 500;
				Data.receive_ouput[i].l_freq = 20000;
				Data.receive_ouput[i].h_level = 3;
				Data.receive_ouput[i].l_level = 8;
			}
		}
		for (int j = 0; j < CrossoverFlag.MidLowFreq.length; j++) {
			if (Common.ChannelType[i] == CrossoverFlag.MidLowFreq[j]) {
				Data.receive_ouput[i].h_freq = 60;
				Data.receive_ouput[i].l_freq = 3000;
				Data.receive_ouput[i].h_level = 2;
				Data.receive_ouput[i].l_level = 1;
			}
		}
		for (int j = 0; j < CrossoverFlag.SupperLowFreq.length; j++) {
			if (Common.ChannelType[i] == CrossoverFlag.SupperLowFreq[j]) {
				Data.receive_ouput[i].h_freq = 20;
				Data.receive_ouput[i].l_freq = 60;
				Data.receive_ouput[i].h_level = 8;
				Data.receive_ouput[i].l_level = 3;
			}
		}
		for (int j = 0; j < CrossoverFlag.AllFreq.length; j++) {
			if (Common.ChannelType[i] == CrossoverFlag.AllFreq[j]) {
				Data.receive_ouput[i].h_freq = 20;
				Data.receive_ouput[i].l_freq = 20000;
				Data.receive_ouput[i].h_level = 8;
				Data.receive_ouput[i].l_level = 8;
			}
		}
		for (int j = 0; j < CrossoverFlag.SurroundFreq.length; j++) {
			if (Common.ChannelType[i] == CrossoverFlag.SurroundFreq[j]) {
				Data.receive_ouput[i].h_freq = 300;
				Data.receive_ouput[i].l_freq = 3000;
				Data.receive_ouput[i].h_level = 3;
				Data.receive_ouput[i].l_level = 3;
			}
		}
		for (int j = 0; j < CrossoverFlag.SkyFreq.length; j++) {
			if (Common.ChannelType[i] == CrossoverFlag.SkyFreq[j]) {
				Data.receive_ouput[i].h_freq = 300;
				Data.receive_ouput[i].l_freq = 3000;
				Data.receive_ouput[i].h_level = 3;
				Data.receive_ouput[i].l_level = 3;
			}
		}
		for (int j = 0; j < CrossoverFlag.MidMidHFreq.length; j++) {
			if (Common.ChannelType[i] == CrossoverFlag.MidMidHFreq[j]) {
				Data.receive_ouput[i].h_freq = 350;
				Data.receive_ouput[i].l_freq = 20000;
				Data.receive_ouput[i].h_level = 3;
				Data.receive_ouput[i].l_level = 8;
			}
		}
		for (int j = 0; j < CrossoverFlag.MidMidMFreq.length; j++) {
			if (Common.ChannelType[i] == CrossoverFlag.MidMidMFreq[j]) {
				Data.receive_ouput[i].h_freq = 300;
				Data.receive_ouput[i].l_freq = 3000;
				Data.receive_ouput[i].h_level = 3;
				Data.receive_ouput[i].l_level = 3;
			}
		}
		for (int j = 0; j < CrossoverFlag.SkyFreq.length; j++) {
			if (Common.ChannelType[i] == CrossoverFlag.SkyFreq[j]) {
				Data.receive_ouput[i].h_freq = 300;
				Data.receive_ouput[i].l_freq = 3000;
				Data.receive_ouput[i].h_level = 3;
				Data.receive_ouput[i].l_level = 3;
			}
		}
		for (int j = 0; j < CrossoverFlag.FAllFreq.length; j++) {
			if (Common.ChannelType[i] == CrossoverFlag.FAllFreq[j]) {
				Data.receive_ouput[i].h_freq = 70;
				Data.receive_ouput[i].l_freq = 20000;
				Data.receive_ouput[i].h_level = 3;
				Data.receive_ouput[i].l_level = 8;
			}
		}
		for (int j = 0; j < CrossoverFlag.RAllFreq.length; j++) {
			if (Common.ChannelType[i] == CrossoverFlag.RAllFreq[j]) {
				Data.receive_ouput[i].h_freq = 80;
				Data.receive_ouput[i].l_freq = 20000;
				Data.receive_ouput[i].h_level = 3;
				Data.receive_ouput[i].l_level = 8;
			}
		}
		// Checked last so that type 0 always ends full range (20..20000 Hz), whatever table holds
		// it; its slopes are left as they were.
		if (Common.ChannelType[i] == 0) {
			Data.receive_ouput[i].h_freq = 20;
			Data.receive_ouput[i].l_freq = 20000;
		}

	}

	/**
	 * 根据音箱类型设置输出通道的混音音量
	 */
	public static void SetOutputMixVol(int i) {
		// Picks the mix from the type through GetOutputSPK, which refreshes Common.ChannelType
		// first. Each case writes all twenty IN*_Vol values, with 100 meaning a full feed and 50
		// half in this table. A type code not listed leaves the volumes untouched.
		switch (GetOutputSPK(i)) {
		case 0:
			Data.receive_ouput[i].IN1_Vol = 0;
			Data.receive_ouput[i].IN2_Vol = 0;
			Data.receive_ouput[i].IN3_Vol = 0;
			Data.receive_ouput[i].IN4_Vol = 0;
			Data.receive_ouput[i].IN5_Vol = 0;
			Data.receive_ouput[i].IN6_Vol = 0;
			Data.receive_ouput[i].IN7_Vol = 0;
			Data.receive_ouput[i].IN8_Vol = 0;
			Data.receive_ouput[i].IN9_Vol = 0;
			Data.receive_ouput[i].IN10_Vol = 0;
			Data.receive_ouput[i].IN11_Vol = 0;
			Data.receive_ouput[i].IN12_Vol = 0;
			Data.receive_ouput[i].IN13_Vol = 0;
			Data.receive_ouput[i].IN14_Vol = 0;
			Data.receive_ouput[i].IN15_Vol = 0;
			Data.receive_ouput[i].IN16_Vol = 0;
			Data.receive_ouput[i].IN17_Vol = 0;
			Data.receive_ouput[i].IN18_Vol = 0;
			Data.receive_ouput[i].IN19_Vol = 0;
			Data.receive_ouput[i].IN20_Vol = 0;
			break;
		// These types take IN1 plus the odd inputs IN13 to IN19; the next group mirrors them on
		// IN2 plus the even inputs IN14 to IN20.
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
		case 13:
		case 14:
		case 22:
			Data.receive_ouput[i].IN1_Vol = 100;
			Data.receive_ouput[i].IN2_Vol = 0;
			Data.receive_ouput[i].IN3_Vol = 0;
			Data.receive_ouput[i].IN4_Vol = 0;
			Data.receive_ouput[i].IN5_Vol = 0;
			Data.receive_ouput[i].IN6_Vol = 0;
			Data.receive_ouput[i].IN7_Vol = 0;
			Data.receive_ouput[i].IN8_Vol = 0;
			Data.receive_ouput[i].IN9_Vol = 0;
			Data.receive_ouput[i].IN10_Vol = 0;
			Data.receive_ouput[i].IN11_Vol = 0;
			Data.receive_ouput[i].IN12_Vol = 0;
			Data.receive_ouput[i].IN13_Vol = 100;
			Data.receive_ouput[i].IN14_Vol = 0;
			Data.receive_ouput[i].IN15_Vol = 100;
			Data.receive_ouput[i].IN16_Vol = 0;
			Data.receive_ouput[i].IN17_Vol = 100;
			Data.receive_ouput[i].IN18_Vol = 0;
			Data.receive_ouput[i].IN19_Vol = 100;
			Data.receive_ouput[i].IN20_Vol = 0;
			break;
		case 7:
		case 8:
		case 9:
		case 10:
		case 11:
		case 12:
		case 16:
		case 17:
		case 23:
			Data.receive_ouput[i].IN1_Vol = 0;
			Data.receive_ouput[i].IN2_Vol = 100;
			Data.receive_ouput[i].IN3_Vol = 0;
			Data.receive_ouput[i].IN4_Vol = 0;
			Data.receive_ouput[i].IN5_Vol = 0;
			Data.receive_ouput[i].IN6_Vol = 0;
			Data.receive_ouput[i].IN7_Vol = 0;
			Data.receive_ouput[i].IN8_Vol = 0;
			Data.receive_ouput[i].IN9_Vol = 0;
			Data.receive_ouput[i].IN10_Vol = 0;
			Data.receive_ouput[i].IN11_Vol = 0;
			Data.receive_ouput[i].IN12_Vol = 0;
			Data.receive_ouput[i].IN13_Vol = 0;
			Data.receive_ouput[i].IN14_Vol = 100;
			Data.receive_ouput[i].IN15_Vol = 0;
			Data.receive_ouput[i].IN16_Vol = 100;
			Data.receive_ouput[i].IN17_Vol = 0;
			Data.receive_ouput[i].IN18_Vol = 100;
			Data.receive_ouput[i].IN19_Vol = 0;
			Data.receive_ouput[i].IN20_Vol = 100;
			break;
		// Type 15 takes IN3 with the odd 13..19 set, and type 18 takes IN4 with the even 14..20
		// set.
		case 15:
			Data.receive_ouput[i].IN1_Vol = 0;
			Data.receive_ouput[i].IN2_Vol = 0;
			Data.receive_ouput[i].IN3_Vol = 100;
			Data.receive_ouput[i].IN4_Vol = 0;
			Data.receive_ouput[i].IN5_Vol = 0;
			Data.receive_ouput[i].IN6_Vol = 0;
			Data.receive_ouput[i].IN7_Vol = 0;
			Data.receive_ouput[i].IN8_Vol = 0;
			Data.receive_ouput[i].IN9_Vol = 0;
			Data.receive_ouput[i].IN10_Vol = 0;
			Data.receive_ouput[i].IN11_Vol = 0;
			Data.receive_ouput[i].IN12_Vol = 0;
			Data.receive_ouput[i].IN13_Vol = 100;
			Data.receive_ouput[i].IN14_Vol = 0;
			Data.receive_ouput[i].IN15_Vol = 100;
			Data.receive_ouput[i].IN16_Vol = 0;
			Data.receive_ouput[i].IN17_Vol = 100;
			Data.receive_ouput[i].IN18_Vol = 0;
			Data.receive_ouput[i].IN19_Vol = 100;
			Data.receive_ouput[i].IN20_Vol = 0;
			break;
		case 18:
			Data.receive_ouput[i].IN1_Vol = 0;
			Data.receive_ouput[i].IN2_Vol = 0;
			Data.receive_ouput[i].IN3_Vol = 0;
			Data.receive_ouput[i].IN4_Vol = 100;
			Data.receive_ouput[i].IN5_Vol = 0;
			Data.receive_ouput[i].IN6_Vol = 0;
			Data.receive_ouput[i].IN7_Vol = 0;
			Data.receive_ouput[i].IN8_Vol = 0;
			Data.receive_ouput[i].IN9_Vol = 0;
			Data.receive_ouput[i].IN10_Vol = 0;
			Data.receive_ouput[i].IN11_Vol = 0;
			Data.receive_ouput[i].IN12_Vol = 0;
			Data.receive_ouput[i].IN13_Vol = 0;
			Data.receive_ouput[i].IN14_Vol = 100;
			Data.receive_ouput[i].IN15_Vol = 0;
			Data.receive_ouput[i].IN16_Vol = 100;
			Data.receive_ouput[i].IN17_Vol = 0;
			Data.receive_ouput[i].IN18_Vol = 100;
			Data.receive_ouput[i].IN19_Vol = 0;
			Data.receive_ouput[i].IN20_Vol = 100;
			break;
		// These types mix both sides at 50: IN1, IN2 and IN13 to IN20.
		case 19:
		case 20:
		case 21:
		case 24:
			Data.receive_ouput[i].IN1_Vol = 50;
			Data.receive_ouput[i].IN2_Vol = 50;
			Data.receive_ouput[i].IN3_Vol = 0;
			Data.receive_ouput[i].IN4_Vol = 0;
			Data.receive_ouput[i].IN5_Vol = 0;
			Data.receive_ouput[i].IN6_Vol = 0;
			Data.receive_ouput[i].IN7_Vol = 0;
			Data.receive_ouput[i].IN8_Vol = 0;
			Data.receive_ouput[i].IN9_Vol = 0;
			Data.receive_ouput[i].IN10_Vol = 0;
			Data.receive_ouput[i].IN11_Vol = 0;
			Data.receive_ouput[i].IN12_Vol = 0;
			Data.receive_ouput[i].IN13_Vol = 50;
			Data.receive_ouput[i].IN14_Vol = 50;
			Data.receive_ouput[i].IN15_Vol = 50;
			Data.receive_ouput[i].IN16_Vol = 50;
			Data.receive_ouput[i].IN17_Vol = 50;
			Data.receive_ouput[i].IN18_Vol = 50;
			Data.receive_ouput[i].IN19_Vol = 50;
			Data.receive_ouput[i].IN20_Vol = 50;
			break;
		case 25:
		case 27:
			Data.receive_ouput[i].IN1_Vol = 50;
			Data.receive_ouput[i].IN2_Vol = 50;
			Data.receive_ouput[i].IN3_Vol = 0;
			Data.receive_ouput[i].IN4_Vol = 0;
			Data.receive_ouput[i].IN5_Vol = 0;
			Data.receive_ouput[i].IN6_Vol = 0;
			Data.receive_ouput[i].IN7_Vol = 0;
			Data.receive_ouput[i].IN8_Vol = 0;
			Data.receive_ouput[i].IN9_Vol = 0;
			Data.receive_ouput[i].IN10_Vol = 0;
			Data.receive_ouput[i].IN11_Vol = 0;
			Data.receive_ouput[i].IN12_Vol = 0;
			Data.receive_ouput[i].IN13_Vol = 50;
			Data.receive_ouput[i].IN14_Vol = 50;
			Data.receive_ouput[i].IN15_Vol = 50;
			Data.receive_ouput[i].IN16_Vol = 50;
			Data.receive_ouput[i].IN17_Vol = 50;
			Data.receive_ouput[i].IN18_Vol = 50;
			Data.receive_ouput[i].IN19_Vol = 50;
			Data.receive_ouput[i].IN20_Vol = 50;
			// 先清除最高位，再给偶数输入置最高位
			Data.receive_ouput[i].IN1_Vol &= ~0x80;
			Data.receive_ouput[i].IN2_Vol &= ~0x80;
			Data.receive_ouput[i].IN11_Vol &= ~0x80;
			Data.receive_ouput[i].IN12_Vol &= ~0x80;
			Data.receive_ouput[i].IN13_Vol &= ~0x80;
			Data.receive_ouput[i].IN14_Vol &= ~0x80;
			Data.receive_ouput[i].IN15_Vol &= ~0x80;
			Data.receive_ouput[i].IN16_Vol &= ~0x80;
			Data.receive_ouput[i].IN17_Vol &= ~0x80;
			Data.receive_ouput[i].IN18_Vol &= ~0x80;
			Data.receive_ouput[i].IN19_Vol &= ~0x80;
			Data.receive_ouput[i].IN20_Vol &= ~0x80;
			Data.receive_ouput[i].IN2_Vol |= 0x80;
			Data.receive_ouput[i].IN12_Vol |= 0x80;
			Data.receive_ouput[i].IN14_Vol |= 0x80;
			Data.receive_ouput[i].IN16_Vol |= 0x80;
			Data.receive_ouput[i].IN18_Vol |= 0x80;
			Data.receive_ouput[i].IN20_Vol |= 0x80;
			break;
		case 26:
		case 28:
			Data.receive_ouput[i].IN1_Vol = 50;
			Data.receive_ouput[i].IN2_Vol = 50;
			Data.receive_ouput[i].IN3_Vol = 0;
			Data.receive_ouput[i].IN4_Vol = 0;
			Data.receive_ouput[i].IN5_Vol = 0;
			Data.receive_ouput[i].IN6_Vol = 0;
			Data.receive_ouput[i].IN7_Vol = 0;
			Data.receive_ouput[i].IN8_Vol = 0;
			Data.receive_ouput[i].IN9_Vol = 0;
			Data.receive_ouput[i].IN10_Vol = 0;
			Data.receive_ouput[i].IN11_Vol = 0;
			Data.receive_ouput[i].IN12_Vol = 0;
			Data.receive_ouput[i].IN13_Vol = 50;
			Data.receive_ouput[i].IN14_Vol = 50;
			Data.receive_ouput[i].IN15_Vol = 50;
			Data.receive_ouput[i].IN16_Vol = 50;
			Data.receive_ouput[i].IN17_Vol = 50;
			Data.receive_ouput[i].IN18_Vol = 50;
			Data.receive_ouput[i].IN19_Vol = 50;
			Data.receive_ouput[i].IN20_Vol = 50;
			// 先清除最高位，再给奇数输入置最高位
			Data.receive_ouput[i].IN1_Vol &= ~0x80;
			Data.receive_ouput[i].IN2_Vol &= ~0x80;
			Data.receive_ouput[i].IN11_Vol &= ~0x80;
			Data.receive_ouput[i].IN12_Vol &= ~0x80;
			Data.receive_ouput[i].IN13_Vol &= ~0x80;
			Data.receive_ouput[i].IN14_Vol &= ~0x80;
			Data.receive_ouput[i].IN15_Vol &= ~0x80;
			Data.receive_ouput[i].IN16_Vol &= ~0x80;
			Data.receive_ouput[i].IN17_Vol &= ~0x80;
			Data.receive_ouput[i].IN18_Vol &= ~0x80;
			Data.receive_ouput[i].IN19_Vol &= ~0x80;
			Data.receive_ouput[i].IN20_Vol &= ~0x80;
			Data.receive_ouput[i].IN1_Vol |= 0x80;
			Data.receive_ouput[i].IN11_Vol |= 0x80;
			Data.receive_ouput[i].IN13_Vol |= 0x80;
			Data.receive_ouput[i].IN15_Vol |= 0x80;
			Data.receive_ouput[i].IN17_Vol |= 0x80;
			Data.receive_ouput[i].IN19_Vol |= 0x80;
			break;
		default:
			break;
		}
	}
	
	/**
	 * 检查用户组数据前15个中是否有非0值，有则返回true
	 */
	public static boolean checkUserGroupByteNull(int[] data){
		// Only the first 15 entries (30 / 2) are checked, so data must hold at least 15 ints or
		// the loop throws. It returns true as soon as one is nonzero, and false when all 15 are
		// zero.
		for (int i = 0; i < 30/2; i++) {
			if (data[i] != 0) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * 获取数据的低7位的10进制值
	 */
	public static int decimalValueOfLowest7Bits(int data){
		// Masks off bit 7 and above. Example: 178 gives 50, undoing the flag SetOutputMixVol sets.
		return data & 0x7f;
	}
	
	public static String getFilePathFromUri(Context context, Uri uri) {
		// 检查 URI 的 scheme
		if ("content".equals(uri.getScheme())) {
			// A content URI is copied into a file named after its display name in the app cache
			// directory, and that file's path is returned. An existing cache file with the same
			// name is overwritten. Any exception is printed and the method falls through to return
			// null.
			try {
				// 使用 ContentResolver 查询文件名
				Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
				// A null cursor or an empty result skips the copy and returns null.
				if (cursor != null) {
					try {
						if (cursor.moveToFirst()) {
							// 只取文件名部分，防止路径穿越
							String fileName = new File(cursor.getString(cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME))).getName();
							// 创建一个临时文件到缓存目录
							File tempFile = new File(context.getCacheDir(), fileName);
							// Both streams close at the end of this block, even if the copy
							// throws, before the path is returned.
							try (InputStream inputStream = context.getContentResolver().openInputStream(uri);
								 FileOutputStream outputStream = new FileOutputStream(tempFile)) {
								byte[] buffer = new byte[1024];
								int bytesRead;
								while ((bytesRead = inputStream.read(buffer)) != -1) {
									outputStream.write(buffer, 0, bytesRead);
								}
							}
							return tempFile.getAbsolutePath();
						}
					} finally {
						// The cursor is closed on every path out of the inner try, including the
						// return above.
						cursor.close();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if ("file".equals(uri.getScheme())) {
			// 如果 URI 的 scheme 是 file，直接获取路径
			return uri.getPath();
		}
		return null;
	}

	/**
	 * 将GBK编码的数组转为String
	 */
	public static String getGBKString(int[] nameArray) {
		// nameArray must hold at least 16 entries. b starts zeroed, so any unused slots are 0.
		byte b[] = new byte[16];
		for (int i = 0; i < 16; i++) {
			b[i] = 0;
		}
		String str = null;
		int len = 0;
		// Nonzero entries keep their position in b, and len counts them. The first len bytes of b
		// are then decoded, so a name packed at the front and padded with zeros loses its padding.
		for (int i = 0; i < 16; i++) {
			if (nameArray[i] != 0) {
				b[i] = (byte) nameArray[i];
				len++;
			}
		}
		try {
			byte[] out = new byte[len];
			for (int i = 0; i < len; i++) {
				out[i] = b[i];
			}
			// str stays null only if GBK is unsupported, in which case the exception is printed
			// and null is returned.
			str = new String(out, "GBK");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return str;
	}

	public static int getLinkChannel()
	{
		// 0xff means the selected output has no partner. Only the first ChannelLinkCnt rows are
		// read, so CheckChannelCanLink must have run since the types last changed. If the channel
		// appears in several rows, the last matching row decides.
		int re = 0xff;
		for(int i =0;i< Common.ChannelLinkCnt;i++)
		{
			if(Common.ChannelLinkBuf[i][0] == Common.OutputChannel)
			{
				re = Common.ChannelLinkBuf[i][1];
			}
			else if(Common.ChannelLinkBuf[i][1]==Common.OutputChannel)
			{
				re = Common.ChannelLinkBuf[i][0];
			}
		}
		return re;
	}
	
	public static void parseJson(Context context, String jsonString, String filePath) {
		// The send loop's CompareData waits until the model is parsed and compared here.
		synchronized (DataProcess.class) {
		// A file that fails part way is undone from these copies, so nothing half-read is sent.
		Gson gson = new Gson();
		// The three live models are snapshotted as JSON strings before anything is parsed; the
		// catch block rebuilds them from these strings.
		String sys = gson.toJson(Data.receive_sys), outs = gson.toJson(Data.receive_ouput), ins = gson.toJson(Data.receive_input);
		// org.json throws JSONException when a required key such as system, UserGropName or
		// outPuts is missing or has the wrong type, which sends the whole load to the rollback
		// below.
		try {
			// 创建一个 JSONObject 对象，该对象表示了 JSON 结构
			JSONObject jsonObject = new JSONObject(jsonString);

			// 通过 key 获取子 JSONObject
			JSONObject systemObject = jsonObject.getJSONObject("system");

			// 通过 key 获取 JSONArray
			JSONArray myJSONArray = systemObject.getJSONArray("UserGropName");

			System.out.println("debug >>>>>>" + myJSONArray.toString());
			// Entry 0 of UserGropName is skipped; entry i fills row i of UserGroup with its name
			// codes.
			for (int i = 1; i < myJSONArray.length(); i++) {
				JSONObject jsonObject2 = myJSONArray.getJSONObject(i);
				JSONArray jArray = jsonObject2.getJSONArray("name");
				for (int j = 0; j < jArray.length(); j++) {
					Data.receive_sys.UserGroup[i][j] = jArray.getInt(j);
				}
			}


			// 调用通用的解析方法来解析 system 对象的属性
			JsonParser.populateData(systemObject, Data.receive_sys);

			// 通过 key 获取 output 的值（可能是 JSONObject 或 JSONArray）
			Object outputValue = jsonObject.get("outPuts");
			// outPuts has two shapes. An object holding an outPut array fills only the live
			// outputs. An array of groups also fills the presets, and only that form triggers
			// SaveAllEffect below.
			if (outputValue instanceof JSONObject) {
				// 直接处理 JSONObject
				JSONObject outPutsObject = jsonObject.getJSONObject("outPuts");
				JSONArray outPutArray = outPutsObject.getJSONArray("outPut");
				for (int i = 0; i < outPutArray.length(); i++) {
					// 检查 i 是否在 Data.receive_ouput 的有效范围内
					if (i >= Data.receive_ouput.length) {
						System.out.println("索引越界：i=" + i);
						break;
					}
					JSONObject outPut = outPutArray.getJSONObject(i);
					JSONArray eqArray = outPut.getJSONArray("EQ");
					for (int j = 0; j < eqArray.length(); j++) {
						// 检查 j 是否在 Data.receive_ouput[i].EQ 的有效范围内
						if (j >= Data.receive_ouput[i].EQ.length) {
							System.out.println("EQ索引越界：i=" + i + ", j=" + j);
							break;
						}
						JsonParser.populateData(eqArray.getJSONObject(j), Data.receive_ouput[i].EQ[j]);
					}
					JsonParser.populateData(outPut, Data.receive_ouput[i]);
				}
			} else if (outputValue instanceof JSONArray) {
				// 直接处理 JSONArray
				JSONArray outPutsArray = jsonObject.getJSONArray("outPuts");
				// In this form the outer index counts groups: group 0 is the live setting and
				// groups 1..6 go to the presets in Data.receive_user.
				for (int i = 0; i < outPutsArray.length(); i++) {
					// 检查 i 是否在 Data.receive_ouput 的有效范围内
					if (i >= Data.receive_ouput.length) {
						System.out.println("索引越界：i=" + i);
						break;
					}
					JSONObject outPutGroup = outPutsArray.getJSONObject(i);
					JSONArray outPutArray = outPutGroup.getJSONArray("outPut");
					// group is the array the inner loop writes: the live outputs for i == 0,
					// otherwise the preset at Data.receive_user[i].
					Output_Data[] group = i == 0 ? Data.receive_ouput : Data.receive_user[i].receive_output;
					for (int j = 0; j < outPutArray.length(); j++) {
						// 检查 j 是否在 Data.receive_ouput 的有效范围内
						if (j >= Data.receive_ouput.length) {
							System.out.println("outPut索引越界：j=" + j);
							break;
						}
						JSONObject outPut = outPutArray.getJSONObject(j);
						JSONArray eqArray = outPut.getJSONArray("EQ");
						for (int k = 0; k < eqArray.length(); k++) {
							// 检查 k 是否在 Data.receive_ouput[j].EQ 的有效范围内
							if (k >= group[j].EQ.length) {
								System.out.println("EQ索引越界：j=" + j + ", k=" + k);
								break;
							}
							JSONObject eq = eqArray.getJSONObject(k);
							JsonParser.populateData(eq, group[j].EQ[k]);
						}
						JsonParser.populateData(outPut, group[j]);
					}
				}
			}

			// 通过 key 获取 input 的值（可能是 JSONObject 或 JSONArray）
			if (jsonObject.has("inPuts")) {
				Object inputValue = jsonObject.get("inPuts");
				if (inputValue instanceof JSONObject) {
					// 处理 JSONObject
					JSONObject inPutsObject = jsonObject.getJSONObject("inPuts");
					JSONArray inPutArray = inPutsObject.getJSONArray("InPut");
					for (int i = 0; i < inPutArray.length(); i++) {
						// 检查 i 是否在 Data.receive_input 的有效范围内
						if (i >= Data.receive_input.length) {
							System.out.println("索引越界：i=" + i);
							break;
						}
						JSONObject inPut = inPutArray.getJSONObject(i);
						JSONArray eqArray = inPut.getJSONArray("EQ");
						for (int j = 0; j < eqArray.length(); j++) {
							// 检查 j 是否在 Data.receive_input[i].EQ 的有效范围内
							if (j >= Data.receive_input[i].EQ.length) {
								System.out.println("EQ索引越界：i=" + i + ", j=" + j);
								break;
							}
							JsonParser.populateData(eqArray.getJSONObject(j), Data.receive_input[i].EQ[j]);
						}
						JsonParser.populateData(inPut, Data.receive_input[i]);
					}
				} else if (inputValue instanceof JSONArray) {
					// 处理 JSONArray
					JSONArray inPutsArray = jsonObject.getJSONArray("inPuts");
					// As with outputs, group 0 is the live setting and groups 1..6 the presets.
					for (int i = 0; i < inPutsArray.length(); i++) {
						// 检查 i 是否在 Data.receive_input 的有效范围内
						if (i >= Data.receive_input.length) {
							System.out.println("索引越界：i=" + i);
							break;
						}
						JSONObject inPutGroup = inPutsArray.getJSONObject(i);
						JSONArray inPutArray = inPutGroup.getJSONArray("InPut");
						Input_Data[] group = i == 0 ? Data.receive_input : Data.receive_user[i].receive_input;
						for (int j = 0; j < inPutArray.length(); j++) {
							// 检查 j 是否在 Data.receive_input 的有效范围内
							if (j >= Data.receive_input.length) {
								System.out.println("outPut索引越界：j=" + j);
								break;
							}
							JSONObject inPut = inPutArray.getJSONObject(j);
							JSONArray eqArray = inPut.getJSONArray("EQ");
							for (int k = 0; k < eqArray.length(); k++) {
								// 检查 k 是否在 Data.receive_input[j].EQ 的有效范围内
								if (k >= group[j].EQ.length) {
									System.out.println("EQ索引越界：j=" + j + ", k=" + k);
									break;
								}
								JSONObject eq = eqArray.getJSONObject(k);
								JsonParser.populateData(eq, group[j].EQ[k]);
							}
							JsonParser.populateData(inPut, group[j]);
						}
					}
				}
			} else {
				System.out.println("JSON 数据中没有 'inPuts' 键");
			}

			// Reached only when the whole parse succeeded. Only an All file holds presets 1..6.
			if (outputValue instanceof JSONArray) {
				DataProcess.SaveAllEffect(context);
			}

		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("出现异常" + e);
			// receive_sys is replaced with a new object, while the output and input arrays are
			// refilled element by element, so references other code holds to those arrays stay
			// valid. The early return skips the queue clear, the compare and both broadcasts.
			Data.receive_sys = gson.fromJson(sys, System_Data.class);
			System.arraycopy(gson.fromJson(outs, Output_Data[].class), 0, Data.receive_ouput, 0, Data.receive_ouput.length);
			System.arraycopy(gson.fromJson(ins, Input_Data[].class), 0, Data.receive_input, 0, Data.receive_input.length);
			Toast.makeText(context, context.getResources().getString(R.string.load_local_no_error), Toast.LENGTH_SHORT).show();
			return;
		}
		// Runs after a whole parse. The send queue is cleared, CompareData runs and both
		// refresh broadcasts go out, notify 0 then 1.
		SendDataCommon.sendList.clear();
		DataProcess.CompareData(true);
		}
		Intent update = new Intent();
		update.setAction("freshen_BroadcastReceiver");
		update.putExtra("notify", 0);
		context.sendBroadcast(update);
		Intent update2 = new Intent();
		update2.setAction("freshen_BroadcastReceiver");
		update2.putExtra("notify", 1);
		context.sendBroadcast(update2);
	}
	
	/**
	 * A missing file shows a toast and returns "". Lines are joined with no separator, which
	 * leaves JSON valid. A read error is printed, and whatever was read before it is returned.
	 */
	public static String readFile(Context context, String filePath) {
		StringBuilder content = new StringBuilder();
		File file = new File(filePath);

		// Check if the file exists
		if (!file.exists()) {
			Toast.makeText(context, context.getResources().getString(R.string.load_local_no_error), Toast.LENGTH_SHORT).show();
			return "";
		}

		try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
			String line;
			while ((line = reader.readLine()) != null) {
				content.append(line);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return content.toString();
	}
	
	/**
	 * All Pass Q带宽换算，换算对象为index
	 */
	public static String setAllPassQBW(int index){
		// 保留3个小数点
		DecimalFormat df = new DecimalFormat("0.000");
		// index goes straight into EQ_BW with no clamp and no offset, unlike setEQBW.
		return df.format(EQflag.EQ_BW[index]);
	}
	
	public static String setEQBW(int data)
	{
		// data is clamped to 4..295 and shifted down by 4 before indexing. Example: 4 reads
		// EQ_BW[0] and 295 reads EQ_BW[291].
		if (data > 295) {
			data = 295;
		} else if (data < 4) {
			data = 4;
		}
		// 保留3个小数点
		DecimalFormat df = new DecimalFormat("0.000");
		return df.format(EQflag.EQ_BW[data - 4]);
	}

	public static String setEQGain(int data)
	{
		// 保留1个小数点
		DecimalFormat df = new DecimalFormat("0.0");
		// Same scale as GetGain: 200 gives "0.0dB" and 120 gives "-8.0dB".
		double a = (200 - data) / 10.0;
		return MiscUtil.concatTwo(df.format(0.0 - a), "dB");
	}
	
	public static void setOutputSpk(int data, int spk) {
		// Output indices 0..11 map to out1..out12; any other index stores nothing, but
		// CommonUtil.FillChannelType still runs. Only the type is stored; crossover and mix
		// defaults are not reapplied here.
		switch (data) {
			case 0:
				Data.receive_sys.out1_spk_type = spk;
				break;
			case 1:
				Data.receive_sys.out2_spk_type = spk;
				break;
			case 2:
				Data.receive_sys.out3_spk_type = spk;
				break;
			case 3:
				Data.receive_sys.out4_spk_type = spk;
				break;
			case 4:
				Data.receive_sys.out5_spk_type = spk;
				break;
			case 5:
				Data.receive_sys.out6_spk_type = spk;
				break;
			case 6:
				Data.receive_sys.out7_spk_type = spk;
				break;
			case 7:
				Data.receive_sys.out8_spk_type = spk;
				break;
			case 8:
				Data.receive_sys.out9_spk_type = spk;
				break;
			case 9:
				Data.receive_sys.out10_spk_type = spk;
				break;
			case 10:
				Data.receive_sys.out11_spk_type = spk;
				break;
			case 11:
				Data.receive_sys.out12_spk_type = spk;
				break;
			default:
				break;
		}
		CommonUtil.FillChannelType();
	}
	
}
