/*
 * Loads and labels the shared DSP state kept in the static arrays of Data and Common.
 * FillDefaultOutputData decodes a flat int array into one input or output channel record.
 * initDefault runs it over every used channel with the Mac_hy templates, then snapshots the
 * resulting EQ bands into the default and bypass copies. The other methods copy speaker types out
 * of receive_sys or fill Common's title arrays from the string resources of a given Context.
 * Nothing is returned; every method works only by writing this global state.
 */
package dataGeneral;

import DataStructure.Data;

import android.content.Context;

import com.dsp.hy.R;

import comon.Common;
import comon.ScalpInfo;

import mac.Mac_hy;

public class CommonUtil {
    /**
     * Copies the twelve per-output speaker types into ChannelType slots 0 to 11 in order, so that
     * array must hold at least twelve entries. Values are copied unchecked.
     */
    public static void FillChannelType() {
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
    }

    //装原始数据到全局
    public static void FillDefaultOutputData(int udtype, int ch, int[] data) //udtype 2为输入，3为输出
    {
        // i is one read cursor shared by the whole record. Each field consumes entries in a fixed
        // order, so data must follow this layout exactly. A udtype that is neither OUTPUT nor
        // INPUT leaves everything untouched.
        int i = 0, k = 0;
        if (udtype == ScalpInfo.OUTPUT) {
            for (k = 0; k < ScalpInfo.MAX_OUT_EQ; k++) {
                // Java evaluates operands left to right, so the first entry of each pair is the
                // low byte and the second the high byte. For example, entries 0x10, 0x02 give 16 +
                // 2*256 = 528. Each band consumes eight entries: three pairs plus one each for
                // shf_db and type.
                Data.receive_ouput[ch].EQ[k].freq = data[i++] + data[i++] * 256;
                Data.receive_ouput[ch].EQ[k].level = data[i++] + data[i++] * 256;
                Data.receive_ouput[ch].EQ[k].bw = data[i++] + data[i++] * 256;
                Data.receive_ouput[ch].EQ[k].shf_db = data[i++];
                Data.receive_ouput[ch].EQ[k].type = data[i++];
            }

            // After the bands the cursor sits at MAX_OUT_EQ*8, and the output tail takes 40 more
            // entries. A shorter array throws ArrayIndexOutOfBoundsException partway, leaving the
            // fields before that point already overwritten.
            Data.receive_ouput[ch].mute = data[i++];

            Data.receive_ouput[ch].polar = data[i++];

            Data.receive_ouput[ch].gain = data[i++] + data[i++] * 256;
            Data.receive_ouput[ch].delay = data[i++] + data[i++] * 256;
            Data.receive_ouput[ch].reduce_threshold = data[i++] + data[i++] * 256;
            Data.receive_ouput[ch].h_freq = data[i++] + data[i++] * 256;
            Data.receive_ouput[ch].h_filter = data[i++];
            Data.receive_ouput[ch].h_level = data[i++];
            Data.receive_ouput[ch].l_freq = data[i++] + data[i++] * 256;
            Data.receive_ouput[ch].l_filter = data[i++];
            Data.receive_ouput[ch].l_level = data[i++];
            //source mixer
            Data.receive_ouput[ch].IN1_Vol = data[i++];
            Data.receive_ouput[ch].IN2_Vol = data[i++];
            Data.receive_ouput[ch].IN3_Vol = data[i++];
            Data.receive_ouput[ch].IN4_Vol = data[i++];
            Data.receive_ouput[ch].IN5_Vol = data[i++];
            Data.receive_ouput[ch].IN6_Vol = data[i++];
            Data.receive_ouput[ch].IN7_Vol = data[i++];
            Data.receive_ouput[ch].IN8_Vol = data[i++];
            Data.receive_ouput[ch].IN9_Vol = data[i++];
            Data.receive_ouput[ch].IN10_Vol = data[i++];
            Data.receive_ouput[ch].IN11_Vol = data[i++];
            Data.receive_ouput[ch].IN12_Vol = data[i++];
            Data.receive_ouput[ch].IN13_Vol = data[i++];
            Data.receive_ouput[ch].IN14_Vol = data[i++];
            Data.receive_ouput[ch].IN15_Vol = data[i++];
            Data.receive_ouput[ch].IN16_Vol = data[i++];
            Data.receive_ouput[ch].IN17_Vol = data[i++];
            Data.receive_ouput[ch].IN18_Vol = data[i++];
            Data.receive_ouput[ch].IN19_Vol = data[i++];
            Data.receive_ouput[ch].IN20_Vol = data[i++];
            // The all-pass fields follow the twenty mixer levels, and only All_Pass_Hz spans two
            // entries.
            Data.receive_ouput[ch].All_Pass_Type = data[i++];
            Data.receive_ouput[ch].All_Pass_Q = data[i++];
            Data.receive_ouput[ch].All_Pass_Hz = data[i++] + data[i++] * 256;
        } else if (udtype == ScalpInfo.INPUT) {
            for (k = 0; k < ScalpInfo.MAX_IN_EQ; k++) {
                // Input bands use the same eight-entry layout as output bands.
                Data.receive_input[ch].EQ[k].freq = data[i++] + data[i++] * 256;
                Data.receive_input[ch].EQ[k].level = data[i++] + data[i++] * 256;
                Data.receive_input[ch].EQ[k].bw = data[i++] + data[i++] * 256;
                Data.receive_input[ch].EQ[k].shf_db = data[i++];
                Data.receive_input[ch].EQ[k].type = data[i++];
            }
            // The input tail differs from the output one: mute comes after mode, and there are no
            // gain, threshold or mixer fields. It takes 16 entries, so data needs at least
            // MAX_IN_EQ*8+16 elements.
            Data.receive_input[ch].feedback = data[i++];
            Data.receive_input[ch].polar = data[i++];
            Data.receive_input[ch].mode = data[i++];
            System.out.println("BUG 休息>>>>");
            Data.receive_input[ch].mute = data[i++];
            Data.receive_input[ch].delay = data[i++] + data[i++] * 256;
            Data.receive_input[ch].Valume = data[i++] + data[i++] * 256;
            Data.receive_input[ch].h_freq = data[i++] + data[i++] * 256;
            Data.receive_input[ch].h_filter = data[i++];
            Data.receive_input[ch].h_level = data[i++];
            Data.receive_input[ch].l_freq = data[i++] + data[i++] * 256;
            Data.receive_input[ch].l_filter = data[i++];
            Data.receive_input[ch].l_level = data[i++];
        }
    }

    public static void initDefault() {
        Data.receive_sys.MainvolMuteFlg = 0x01;
        Data.receive_sys.main_vol = 66;
        // Every used output channel is loaded from the same template, so all outputs start
        // identical. Channels at or above OUT_CH_MAX_USE keep whatever they held. The two
        // ManageUtil calls for a channel run right after that channel is filled.
        for (int ci = 0; ci < ScalpInfo.OUT_CH_MAX_USE; ci++) {
            FillDefaultOutputData(ScalpInfo.OUTPUT, ci, Mac_hy.hy_Output1_data);
            ManageUtil.SetCrossover(ci);
            ManageUtil.SetOutputMixVol(ci);
        }

        // Inputs are loaded the same way from their own template, with no follow-up calls.
        for (int ci = 0; ci < ScalpInfo.IN_CH_MAX_USE; ci++) {
            FillDefaultOutputData(ScalpInfo.INPUT, ci, Mac_hy.hy_input1_data);
        }

        // These snapshot loops must come after both fill loops, or the default and bypass copies
        // would capture earlier receive values. Fields are copied one by one, so later edits to
        // the receive bands leave these copies unchanged.
        for (int ci = 0; ci < ScalpInfo.OUT_CH_MAX_USE; ci++) {
            for (int i = 0; i < ScalpInfo.MAX_OUT_EQ; i++) {
                Data.default_ouput[ci].EQ[i].freq = Data.receive_ouput[ci].EQ[i].freq;
                Data.default_ouput[ci].EQ[i].level = Data.receive_ouput[ci].EQ[i].level;
                Data.default_ouput[ci].EQ[i].bw = Data.receive_ouput[ci].EQ[i].bw;
                Data.default_ouput[ci].EQ[i].shf_db = Data.receive_ouput[ci].EQ[i].shf_db;
                Data.default_ouput[ci].EQ[i].type = Data.receive_ouput[ci].EQ[i].type;
                Data.bypass_ouput[ci].EQ[i].freq = Data.receive_ouput[ci].EQ[i].freq;
                Data.bypass_ouput[ci].EQ[i].level = Data.receive_ouput[ci].EQ[i].level;
                Data.bypass_ouput[ci].EQ[i].bw = Data.receive_ouput[ci].EQ[i].bw;
                Data.bypass_ouput[ci].EQ[i].shf_db = Data.receive_ouput[ci].EQ[i].shf_db;
                Data.bypass_ouput[ci].EQ[i].type = Data.receive_ouput[ci].EQ[i].type;
                // 600: no gain stashed by a band's reset toggle.
                Common.GainBuf[ci][i] = Common.EQ_LEVEL_ZERO;
            }
        }
        // Input bands get the same default and bypass snapshot, but GainBuf is reset only for
        // output bands above.
        for (int ci = 0; ci < ScalpInfo.IN_CH_MAX_USE; ci++) {
            for (int i = 0; i < ScalpInfo.MAX_IN_EQ; i++) {
                Data.default_input[ci].EQ[i].freq = Data.receive_input[ci].EQ[i].freq;
                Data.default_input[ci].EQ[i].level = Data.receive_input[ci].EQ[i].level;
                Data.default_input[ci].EQ[i].bw = Data.receive_input[ci].EQ[i].bw;
                Data.default_input[ci].EQ[i].shf_db = Data.receive_input[ci].EQ[i].shf_db;
                Data.default_input[ci].EQ[i].type = Data.receive_input[ci].EQ[i].type;
                Data.bypass_input[ci].EQ[i].freq = Data.receive_input[ci].EQ[i].freq;
                Data.bypass_input[ci].EQ[i].level = Data.receive_input[ci].EQ[i].level;
                Data.bypass_input[ci].EQ[i].bw = Data.receive_input[ci].EQ[i].bw;
                Data.bypass_input[ci].EQ[i].shf_db = Data.receive_input[ci].EQ[i].shf_db;
                Data.bypass_input[ci].EQ[i].type = Data.receive_input[ci].EQ[i].type;
            }
        }
    }

    /**
     * Resolves twelve labels through the Context's resources at call time, so calling again with
     * another Context relabels them. inputEqTitle must have at least twelve slots.
     */
    public static void setInputEQ(Context context) {
        Common.inputEqTitle[0] = context.getResources().getString(R.string.IN1);
        Common.inputEqTitle[1] = context.getResources().getString(R.string.IN2);
        Common.inputEqTitle[2] = context.getResources().getString(R.string.IN3);
        Common.inputEqTitle[3] = context.getResources().getString(R.string.IN4);
        Common.inputEqTitle[4] = context.getResources().getString(R.string.IN5);
        Common.inputEqTitle[5] = context.getResources().getString(R.string.IN6);
        Common.inputEqTitle[6] = context.getResources().getString(R.string.IN7);
        Common.inputEqTitle[7] = context.getResources().getString(R.string.IN8);
        Common.inputEqTitle[8] = context.getResources().getString(R.string.IN9);
        Common.inputEqTitle[9] = context.getResources().getString(R.string.IN10);
        Common.inputEqTitle[10] = context.getResources().getString(R.string.IN11);
        Common.inputEqTitle[11] = context.getResources().getString(R.string.IN12);
    }

    /**
     * Only the array index links a title to its source, so reordering these lines changes which
     * label each index shows.
     */
    public static void setInputSourceValTitle(Context context) {
        Common.inputSourceValTitle[0] = context.getResources().getString(R.string.hi_level);
        Common.inputSourceValTitle[1] = context.getResources().getString(R.string.aux);
        Common.inputSourceValTitle[2] = context.getResources().getString(R.string.bluetooth);
        Common.inputSourceValTitle[3] = context.getResources().getString(R.string.digit);
        Common.inputSourceValTitle[4] = context.getResources().getString(R.string.player);
        Common.inputSourceValTitle[5] = context.getResources().getString(R.string.usb_dac);
    }

    /**
     * Both branches fill exactly slots 0 to 19 and rely on substring matching. MCUString is tested
     * first, so a version string containing both MCUString and MCUString_III takes this branch.
     * Here there are ten IN labels, so slot 10 reads auxl. The other branch has twelve, so slot 10
     * reads IN11, and aux and bluetooth move up two slots.
     */
    public static void setMixerName1(Context context) {
        if (Common.DeviceVerString.contains(Common.MCUString)) {
            Common.mixerName[0] = context.getResources().getString(R.string.IN1);
            Common.mixerName[1] = context.getResources().getString(R.string.IN2);
            Common.mixerName[2] = context.getResources().getString(R.string.IN3);
            Common.mixerName[3] = context.getResources().getString(R.string.IN4);
            Common.mixerName[4] = context.getResources().getString(R.string.IN5);
            Common.mixerName[5] = context.getResources().getString(R.string.IN6);
            Common.mixerName[6] = context.getResources().getString(R.string.IN7);
            Common.mixerName[7] = context.getResources().getString(R.string.IN8);
            Common.mixerName[8] = context.getResources().getString(R.string.IN9);
            Common.mixerName[9] = context.getResources().getString(R.string.IN10);
            Common.mixerName[10] = context.getResources().getString(R.string.auxl);
            Common.mixerName[11] = context.getResources().getString(R.string.auxr);
            Common.mixerName[12] = context.getResources().getString(R.string.bluetooh1);
            Common.mixerName[13] = context.getResources().getString(R.string.bluetooh2);
            Common.mixerName[14] = context.getResources().getString(R.string.digitl);
            Common.mixerName[15] = context.getResources().getString(R.string.digitr);
            Common.mixerName[16] = context.getResources().getString(R.string.player1);
            Common.mixerName[17] = context.getResources().getString(R.string.player2);
            Common.mixerName[18] = context.getResources().getString(R.string.otgl);
            Common.mixerName[19] = context.getResources().getString(R.string.otgr);
        } else {
            Common.mixerName[0] = context.getResources().getString(R.string.IN1);
            Common.mixerName[1] = context.getResources().getString(R.string.IN2);
            Common.mixerName[2] = context.getResources().getString(R.string.IN3);
            Common.mixerName[3] = context.getResources().getString(R.string.IN4);
            Common.mixerName[4] = context.getResources().getString(R.string.IN5);
            Common.mixerName[5] = context.getResources().getString(R.string.IN6);
            Common.mixerName[6] = context.getResources().getString(R.string.IN7);
            Common.mixerName[7] = context.getResources().getString(R.string.IN8);
            Common.mixerName[8] = context.getResources().getString(R.string.IN9);
            Common.mixerName[9] = context.getResources().getString(R.string.IN10);
            Common.mixerName[10] = context.getResources().getString(R.string.IN11);
            Common.mixerName[11] = context.getResources().getString(R.string.IN12);
            Common.mixerName[12] = context.getResources().getString(R.string.auxl);
            Common.mixerName[13] = context.getResources().getString(R.string.auxr);
            Common.mixerName[14] = context.getResources().getString(R.string.bluetooh1);
            Common.mixerName[15] = context.getResources().getString(R.string.bluetooh2);
            // Only the pair in slots 16 and 17 depends on MCUString_III. Every other slot in this
            // branch is the same either way.
            if (Common.DeviceVerString.contains(Common.MCUString_III)) {
                Common.mixerName[16] = context.getResources().getString(R.string.player1);
                Common.mixerName[17] = context.getResources().getString(R.string.player2);
            } else {
                Common.mixerName[16] = context.getResources().getString(R.string.playerdigitl);
                Common.mixerName[17] = context.getResources().getString(R.string.playerdigitr);
            }

            Common.mixerName[18] = context.getResources().getString(R.string.otgl);
            Common.mixerName[19] = context.getResources().getString(R.string.otgr);
        }
    }

    /**
     * Labels are built in code, not from resources, and numbered from one: index 0 gets "CH1" and
     * index 7 gets "CH8". The count follows outputName's length.
     */
    public static void setOutputName1(Context context) {
        for (int i = 0; i < Common.outputName.length; i++) {
            Common.outputName[i] = "CH" + (i + 1);
        }
    }
}
