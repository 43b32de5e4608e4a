/*
 * Shared constants for talking to the device: channel counts, frame bytes, acknowledgement codes,
 * version bytes, EQ band counts, buffer sizes and command codes. Fields declared without final are
 * plain static state that any code can reassign at runtime.
 */
package comon;

public class ScalpInfo {

    public static int IN_CH_MAX_USE = 12;//输入通道已使用
    public static int OUT_CH_MAX_USE = 12;//输出通道已使用
    /**
     * Evaluates to 20.
     */
    public static int OUT_MIXER_USE = 18 + 2;//第18个是链接 main . 第20个 是linkR MAIN

    public static int FrameEnd = 0xaa;
    public static int FF = 0xFF;

    public static boolean load_complete =false;

    /**
     * The three acknowledgement codes are consecutive, from 100 to 102.
     */
    public final static int RIGHT_ACK = 100;////执行命令正确
    public final static int ERROR_ACK = 101;////执行命令错误
    public final static int DATA_ACK = 102;//收到 软件 发的数据包

    public final static int SOFT_VERSION =0x88; //主版本
    public final static int BT_SOFT_VERSION =0x30; //蓝牙


    public final static int Light_Data = 3;//发送固件 版本号和默认配置给 APP

    public final static int MAX_IN_EQ =7;
    /**
     * Evaluates to 31 bands in total.
     */
    public final static int MAX_OUT_EQ =3*10+1;//输出EQ一共加起来多少段
    /**
     * IN_LEN and OUT_LEN are not final, so other code can change these lengths at runtime.
     */
    public static int IN_LEN =80;
    public static int OUT_LEN =296;


    /**
     * Sized 0x330, which is 816 ints, and allocated once when the class loads, so every user
     * shares this one buffer.
     */
    public static int[] ChannelBuf =new int[0x330];//通道数据缓冲区

    public final static int U0DataLen = 800;

    //==============================================================================//整理通道buf的标号=============
    public final static int INPUT = 2;// 0x80
    public final static int OUTPUT = 3;//0xC0

    public final static int SYSTEM = 4;// 0x100   +2=0x102
    public final static int PLAYER = 5;// 0x140   +3=0x143

    //交互指令
    public final static int READ = 0xB4;
    public final static int WRITE = 0xB3;
    public final static int operation_CMD = 0xA0;  //操作指令
    public final static int operation_CMD_A1 = 0xA1;
    public final static int operation_CMD_A2 = 0xA2;
    public final static int operation_CMD_A3 = 0xA3;

    public final static int current_list = 0x83;//当前列表歌曲 切歌的时候才会发
    public final static int operation_command = 0x84;// 当前音乐时间
    public final static int current_music_info = 0x85;//当前音乐 信息
    public final static int SYSTEM_Group = 0x86;

    public final static int SYSTEM_DATA = 0x90;
    public final static int SYSTEM_DATA_TYPE_1 = 0x91;

    public final static int SYSTEM_INPUT_VOL = 0x92;
    public final static int SYSTEM_NOISE = 0x96;
    public final static int SYSTEM_DATA_Mixer = 0x97;

    public final static int output_gain = 0x1F;
    public final static int output_freq = 0x20;
    public final static int output_mixer = 0x21;
    public final static int output_mixer_in = 0x22;
    public final static int output_mixer_tt = 0x23;

    public final static int input_gain = 0x07;
    public final static int input_sensitivity = 0x08;//0x90的情况


}
