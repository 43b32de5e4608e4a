/*
 * Turns the device's serial byte stream into application state. ReceiveDataProcess collects one
 * frame at a time after a header of three 162 bytes and FrameStar, checks the frame's end marker
 * and XOR checksum, and hands it to ProcessRcvData. ProcessRcvData branches on the frame type,
 * data type and channel held in SDataBuf. It unpacks little-endian payload fields from
 * Data.DataBuf into the static Data, Common and SendDataCommon state and broadcasts refresh
 * intents. Some branches start the next device read through DataProcess, walking the player's file
 * list one entry at a time into the music list, and setContent must run before frames arrive
 * because the handlers broadcast and read preferences through the stored Context.
 */
package dataGeneral;

import DataStructure.Data;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import bt.SendDataCommon;

import com.google.gson.Gson;

import comon.Common;
import comon.JsonExporter;
import comon.ScalpInfo;
import comon.bean.file_info;
import comon.bean.music_info;

import dataGeneral.Bean.SDataBuf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import util.fileUtils;

/**
 * All members are static and work on state shared with SendDataCommon, Data and Common, so every
 * caller sees and changes the same frame in progress and the same decoded values.
 */
public class ReceiveData {
    /**
     * Context used for broadcasts and SharedPreferences; it is null until setContent is called,
     * and ProcessRcvData calls sendBroadcast on it directly, so setContent has to come first.
     */
    private static Context mContext;
    /**
     * Folder entries collected while walking the player's list: a new music_info is appended
     * whenever the reported folder name differs from Common.folder_name_temp. Nothing in this
     * class removes entries from it.
     */
    public static List<music_info> list=new ArrayList<>();
    public static List<file_info> file_infos = new ArrayList<>();

    /**
     * Copies one live channel block from a received frame into Data.receive_ouput or
     * Data.receive_input, chosen by datatype; userID is the channel index, and ProcessRcvData
     * passes the frame's ChannelID as that index. The payload starts at rcvbuff[10], after the ten
     * header bytes, and 16-bit values arrive low byte first, so the pair 0xE8, 0x03 gives 232 +
     * 3*256 = 1000. Any other datatype leaves everything untouched.
     */
    public static void FillOutputData(int datatype, int userID, int[] rcvbuff) {
        if (datatype == ScalpInfo.OUTPUT) {
            // An out-of-range channel index returns silently and leaves the stored channel as it
            // was.
            if (userID < 0 || userID >= Data.receive_ouput.length) {
                return;
            }
            // Each output EQ band takes 8 bytes: freq, level and bw as 16-bit pairs, then single
            // bytes for shf_db and type. Band 2, for instance, reads freq from rcvbuff[26] and
            // rcvbuff[27].
            for (int j = 0; j < ScalpInfo.MAX_OUT_EQ; j++) {
                Data.receive_ouput[userID].EQ[j].freq = rcvbuff[10 + j * 8 + 0] + rcvbuff[10 + j * 8 + 1] * 256;
                Data.receive_ouput[userID].EQ[j].level = rcvbuff[10 + j * 8 + 2] + rcvbuff[10 + j * 8 + 3] * 256;
                Data.receive_ouput[userID].EQ[j].bw = rcvbuff[10 + j * 8 + 4] + rcvbuff[10 + j * 8 + 5] * 256;
                Data.receive_ouput[userID].EQ[j].shf_db = rcvbuff[10 + j * 8 + 6];
                Data.receive_ouput[userID].EQ[j].type = rcvbuff[10 + j * 8 + 7];
            }
            // The per-channel fields follow at payload byte 248 (rcvbuff[258]), a fixed position
            // that does not move with MAX_OUT_EQ. The twenty IN*_Vol mix levels are single bytes
            // at payload 264 to 283, and All_Pass_Hz ends the block at 286 and 287.
            Data.receive_ouput[userID].mute = rcvbuff[10 + 248];
            Data.receive_ouput[userID].polar = rcvbuff[10 + 248 + 1];
            Data.receive_ouput[userID].gain = rcvbuff[10 + 248 + 2] + rcvbuff[10 + 248 + 3] * 256;
            Data.receive_ouput[userID].delay = rcvbuff[10 + 248 + 4] + rcvbuff[10 + 248 + 5] * 256;
            Data.receive_ouput[userID].reduce_threshold = rcvbuff[10 + 248 + 6] + rcvbuff[10 + 248 + 7] * 256;
            Data.receive_ouput[userID].h_freq = rcvbuff[10 + 248 + 8] + rcvbuff[10 + 248 + 9] * 256;
            Data.receive_ouput[userID].h_filter = rcvbuff[10 + 248 + 10];
            Data.receive_ouput[userID].h_level = rcvbuff[10 + 248 + 11];
            Data.receive_ouput[userID].l_freq = rcvbuff[10 + 248 + 12] + rcvbuff[10 + 248 + 13] * 256;
            Data.receive_ouput[userID].l_filter = rcvbuff[10 + 248 + 14];
            Data.receive_ouput[userID].l_level = rcvbuff[10 + 248 + 15];
            Data.receive_ouput[userID].IN1_Vol = rcvbuff[10 + 248 + 16];
            Data.receive_ouput[userID].IN2_Vol = rcvbuff[10 + 248 + 17];
            Data.receive_ouput[userID].IN3_Vol = rcvbuff[10 + 248 + 18];
            Data.receive_ouput[userID].IN4_Vol = rcvbuff[10 + 248 + 19];
            Data.receive_ouput[userID].IN5_Vol = rcvbuff[10 + 248 + 20];
            Data.receive_ouput[userID].IN6_Vol = rcvbuff[10 + 248 + 21];
            Data.receive_ouput[userID].IN7_Vol = rcvbuff[10 + 248 + 22];
            Data.receive_ouput[userID].IN8_Vol = rcvbuff[10 + 248 + 23];
            Data.receive_ouput[userID].IN9_Vol = rcvbuff[10 + 248 + 24];
            Data.receive_ouput[userID].IN10_Vol = rcvbuff[10 + 248 + 25];
            Data.receive_ouput[userID].IN11_Vol = rcvbuff[10 + 248 + 26];
            Data.receive_ouput[userID].IN12_Vol = rcvbuff[10 + 248 + 27];
            Data.receive_ouput[userID].IN13_Vol = rcvbuff[10 + 248 + 28];
            Data.receive_ouput[userID].IN14_Vol = rcvbuff[10 + 248 + 29];
            Data.receive_ouput[userID].IN15_Vol = rcvbuff[10 + 248 + 30];
            Data.receive_ouput[userID].IN16_Vol = rcvbuff[10 + 248 + 31];
            Data.receive_ouput[userID].IN17_Vol = rcvbuff[10 + 248 + 32];
            Data.receive_ouput[userID].IN18_Vol = rcvbuff[10 + 248 + 33];
            Data.receive_ouput[userID].IN19_Vol = rcvbuff[10 + 248 + 34];
            Data.receive_ouput[userID].IN20_Vol = rcvbuff[10 + 248 + 35];
            Data.receive_ouput[userID].All_Pass_Type = rcvbuff[10 + 248 + 36];
            Data.receive_ouput[userID].All_Pass_Q = rcvbuff[10 + 248 + 37];
            Data.receive_ouput[userID].All_Pass_Hz = rcvbuff[10 + 248 + 38] + rcvbuff[10 + 248 + 39] * 256;

        } else if (datatype == ScalpInfo.INPUT) {
            // Same silent return for an input channel index outside Data.receive_input.
            if (userID < 0 || userID >= Data.receive_input.length) {
                return;
            }
            // Input bands use the same 8-byte layout as output bands.
            for (int j = 0; j < ScalpInfo.MAX_IN_EQ; j++) {
                Data.receive_input[userID].EQ[j].freq = rcvbuff[10 + j * 8 + 0] + rcvbuff[10 + j * 8 + 1] * 256;
                Data.receive_input[userID].EQ[j].level = rcvbuff[10 + j * 8 + 2] + rcvbuff[10 + j * 8 + 3] * 256;
                Data.receive_input[userID].EQ[j].bw = rcvbuff[10 + j * 8 + 4] + rcvbuff[10 + j * 8 + 5] * 256;
                Data.receive_input[userID].EQ[j].shf_db = rcvbuff[10 + j * 8 + 6];
                Data.receive_input[userID].EQ[j].type = rcvbuff[10 + j * 8 + 7];
            }
            // Input channel fields start at payload byte 56, right after room for seven 8-byte
            // bands. Delay, Valume, h_freq and l_freq are 16-bit pairs; the rest are single bytes.
            Data.receive_input[userID].feedback = rcvbuff[10 + 56];
            Data.receive_input[userID].polar = rcvbuff[10 + 57];
            Data.receive_input[userID].mode = rcvbuff[10 + 58];
            Data.receive_input[userID].mute = rcvbuff[10 + 59];
            Data.receive_input[userID].delay = rcvbuff[10 + 60] + rcvbuff[10 + 61] * 256;
            Data.receive_input[userID].Valume = rcvbuff[10 + 62] + rcvbuff[10 + 63] * 256;
            Data.receive_input[userID].h_freq = rcvbuff[10 + 64] + rcvbuff[10 + 65] * 256;
            Data.receive_input[userID].h_filter = rcvbuff[10 + 66];
            Data.receive_input[userID].h_level = rcvbuff[10 + 67];
            Data.receive_input[userID].l_freq = rcvbuff[10 + 68] + rcvbuff[10 + 69] * 256;
            Data.receive_input[userID].l_filter = rcvbuff[10 + 70];
            Data.receive_input[userID].l_level = rcvbuff[10 + 71];
        }
    }
    /**
     * Stores one channel of a stored user preset during an export. userID picks the entry in
     * Data.receive_user and groupID the channel inside it; ProcessRcvData passes the frame's
     * UserID and ChannelID. Both indexes are range-checked against the arrays before anything is
     * written, and a failed check returns without change.
     */
    public static void FillUserData(int datatype, int userID, int groupID, int[] rcvbuff) {
        if (datatype == ScalpInfo.OUTPUT) {
            if (userID < 0 || userID >= Data.receive_user.length
                    || groupID < 0 || groupID >= Data.receive_user[userID].receive_output.length) {
                return;
            }
            // user group output EQ entries carry no level field: 6 bytes each
            for (int j = 0; j < ScalpInfo.MAX_OUT_EQ; j++) {
                // With 6-byte bands, band 1 reads freq from rcvbuff[16] and rcvbuff[17]; the level
                // field of these bands is not written here.
                Data.receive_user[userID].receive_output[groupID].EQ[j].freq = rcvbuff[10 + j * 6 + 0] + rcvbuff[10 + j * 6 + 1] * 256;
                Data.receive_user[userID].receive_output[groupID].EQ[j].bw = rcvbuff[10 + j * 6 + 2] + rcvbuff[10 + j * 6 + 3] * 256;
                Data.receive_user[userID].receive_output[groupID].EQ[j].shf_db = rcvbuff[10 + j * 6 + 4];
                Data.receive_user[userID].receive_output[groupID].EQ[j].type = rcvbuff[10 + j * 6 + 5];
            }
            // The fixed output fields start at payload byte 186, written as 196 - 10: mute 186,
            // polar 187, gain 188-189, delay 190-191, reduce_threshold 192-193, h_freq 194-195,
            // then h_filter at 196 onward.
            Data.receive_user[userID].receive_output[groupID].mute = rcvbuff[10 + 196 -10];
            Data.receive_user[userID].receive_output[groupID].polar = rcvbuff[10 + 196 -9];
            Data.receive_user[userID].receive_output[groupID].gain = rcvbuff[10 + 196 -8] + rcvbuff[10 + 196 -7] * 256;
            Data.receive_user[userID].receive_output[groupID].delay = rcvbuff[10 + 196 -6] + rcvbuff[10 + 196 -5] * 256;
            Data.receive_user[userID].receive_output[groupID].reduce_threshold = rcvbuff[10 + 196 -4] + rcvbuff[10 + 196 -3] * 256;
            Data.receive_user[userID].receive_output[groupID].h_freq = rcvbuff[10 + 196 -2] + rcvbuff[10 + 196 -1] * 256;
            Data.receive_user[userID].receive_output[groupID].h_filter = rcvbuff[10 + 196];
            Data.receive_user[userID].receive_output[groupID].h_level = rcvbuff[10 + 196 + 1];
            Data.receive_user[userID].receive_output[groupID].l_freq = rcvbuff[10 + 196 + 2] + rcvbuff[10 + 196 + 3] * 256;
            Data.receive_user[userID].receive_output[groupID].l_filter = rcvbuff[10 + 196 + 4];
            Data.receive_user[userID].receive_output[groupID].l_level = rcvbuff[10 + 196 + 5];

            // The twenty IN*_Vol bytes sit at payload 202 to 221, followed by All_Pass_Type at
            // 222, All_Pass_Q at 223 and All_Pass_Hz as a pair at 224-225.
            Data.receive_user[userID].receive_output[groupID].IN1_Vol = rcvbuff[10 + 196 + 6];
            Data.receive_user[userID].receive_output[groupID].IN2_Vol = rcvbuff[10 + 196 + 7];
            Data.receive_user[userID].receive_output[groupID].IN3_Vol = rcvbuff[10 + 196 + 8];
            Data.receive_user[userID].receive_output[groupID].IN4_Vol = rcvbuff[10 + 196 + 9];
            Data.receive_user[userID].receive_output[groupID].IN5_Vol = rcvbuff[10 + 196 + 10];
            Data.receive_user[userID].receive_output[groupID].IN6_Vol = rcvbuff[10 + 196 + 11];
            Data.receive_user[userID].receive_output[groupID].IN7_Vol = rcvbuff[10 + 196 + 12];
            Data.receive_user[userID].receive_output[groupID].IN8_Vol = rcvbuff[10 + 196 + 13];
            Data.receive_user[userID].receive_output[groupID].IN9_Vol = rcvbuff[10 + 196 + 14];
            Data.receive_user[userID].receive_output[groupID].IN10_Vol = rcvbuff[10 + 196 + 15];
            Data.receive_user[userID].receive_output[groupID].IN11_Vol = rcvbuff[10 + 196 + 16];
            Data.receive_user[userID].receive_output[groupID].IN12_Vol = rcvbuff[10 + 196 + 17];
            Data.receive_user[userID].receive_output[groupID].IN13_Vol = rcvbuff[10 + 196 + 18];
            Data.receive_user[userID].receive_output[groupID].IN14_Vol = rcvbuff[10 + 196 + 19];
            Data.receive_user[userID].receive_output[groupID].IN15_Vol = rcvbuff[10 + 196 + 20];
            Data.receive_user[userID].receive_output[groupID].IN16_Vol = rcvbuff[10 + 196 + 21];
            Data.receive_user[userID].receive_output[groupID].IN17_Vol = rcvbuff[10 + 196 + 22];
            Data.receive_user[userID].receive_output[groupID].IN18_Vol = rcvbuff[10 + 196 + 23];
            Data.receive_user[userID].receive_output[groupID].IN19_Vol = rcvbuff[10 + 196 + 24];
            Data.receive_user[userID].receive_output[groupID].IN20_Vol = rcvbuff[10 + 196 + 25];
            Data.receive_user[userID].receive_output[groupID].All_Pass_Type = rcvbuff[10 + 196 + 26];
            Data.receive_user[userID].receive_output[groupID].All_Pass_Q = rcvbuff[10 + 196 + 27];
            Data.receive_user[userID].receive_output[groupID].All_Pass_Hz = rcvbuff[10 + 196 + 28] + rcvbuff[10 + 196 + 29] * 256;

        } else if (datatype == ScalpInfo.INPUT) {
            if (userID < 0 || userID >= Data.receive_user.length
                    || groupID < 0 || groupID >= Data.receive_user[userID].receive_input.length) {
                return;
            }
            // The input branch decodes exactly like the input branch of FillOutputData, only into
            // the user's receive_input[groupID].
            for (int j = 0; j < ScalpInfo.MAX_IN_EQ; j++) {
                Data.receive_user[userID].receive_input[groupID].EQ[j].freq = rcvbuff[10 + j * 8 + 0] + rcvbuff[10 + j * 8 + 1] * 256;
                Data.receive_user[userID].receive_input[groupID].EQ[j].level = rcvbuff[10 + j * 8 + 2] + rcvbuff[10 + j * 8 + 3] * 256;
                Data.receive_user[userID].receive_input[groupID].EQ[j].bw = rcvbuff[10 + j * 8 + 4] + rcvbuff[10 + j * 8 + 5] * 256;
                Data.receive_user[userID].receive_input[groupID].EQ[j].shf_db = rcvbuff[10 + j * 8 + 6];
                Data.receive_user[userID].receive_input[groupID].EQ[j].type = rcvbuff[10 + j * 8 + 7];
            }
            Data.receive_user[userID].receive_input[groupID].feedback = rcvbuff[10 + 56];
            Data.receive_user[userID].receive_input[groupID].polar = rcvbuff[10 + 57];
            Data.receive_user[userID].receive_input[groupID].mode = rcvbuff[10 + 58];
            Data.receive_user[userID].receive_input[groupID].mute = rcvbuff[10 + 59];
            Data.receive_user[userID].receive_input[groupID].delay = rcvbuff[10 + 60] + rcvbuff[10 + 61] * 256;
            Data.receive_user[userID].receive_input[groupID].Valume = rcvbuff[10 + 62] + rcvbuff[10 + 63] * 256;
            Data.receive_user[userID].receive_input[groupID].h_freq = rcvbuff[10 + 64] + rcvbuff[10 + 65] * 256;
            Data.receive_user[userID].receive_input[groupID].h_filter = rcvbuff[10 + 66];
            Data.receive_user[userID].receive_input[groupID].h_level = rcvbuff[10 + 67];
            Data.receive_user[userID].receive_input[groupID].l_freq = rcvbuff[10 + 68] + rcvbuff[10 + 69] * 256;
            Data.receive_user[userID].receive_input[groupID].l_filter = rcvbuff[10 + 70];
            Data.receive_user[userID].receive_input[groupID].l_level = rcvbuff[10 + 71];
        }
    }

    /**
     * Acts on the frame that ReceiveDataProcess just verified, using the header fields in SDataBuf
     * and the payload from Data.DataBuf[10]. A DATA_ACK is decoded and then marks the exchange as
     * answered through SendDataCommon.RcvFlg = 1. A RIGHT_ACK only sets that flag, and an
     * ERROR_ACK asks for a resend and clears it. Any other frame type changes nothing.
     */
    public static void ProcessRcvData() {
        if (SDataBuf.FrameType == ScalpInfo.DATA_ACK) {
            switch (SDataBuf.DataType) {
                case ScalpInfo.PLAYER:
                    switch (SDataBuf.ChannelID) {
                        // Answer to a list read: it carries play position and counts plus the
                        // folder and file names of one list entry, and it drives the walk over the
                        // whole list by requesting the next entry.
                        case ScalpInfo.current_list:
                            // While reset_click is set the frame is not parsed; the else branch
                            // re-requests the current entry instead.
                            if (!Common.reset_click) {
                                // Payload layout: current and total duration, fileId, all_ID and
                                // current_list_ID as 16-bit pairs at 0 to 9, play_state at 11,
                                // device_online at 12, and the folder name length at 13. Byte 10
                                // is not read here.
                                Data.receive_player.current_duration = Data.DataBuf[10] + Data.DataBuf[10 + 1] * 256;
                                Data.receive_player.total_duration = Data.DataBuf[10 + 2] + Data.DataBuf[10 + 3] * 256;
                                Data.receive_player.fileId = Data.DataBuf[10 + 4] + Data.DataBuf[10 + 5] * 256;
                                Data.receive_player.all_ID = Data.DataBuf[10 + 6] + Data.DataBuf[10 + 7] * 256;

                                // Common.CurrentListID takes the entry number the device reports,
                                // so the walk continues from the device's position rather than
                                // from a local counter.
                                Data.receive_player.current_list_ID = Data.DataBuf[10 + 8] + Data.DataBuf[10 + 9] * 256;
                                Common.CurrentListID = Data.receive_player.current_list_ID;
                                // This flag is set to 0 on every frame here, so the CurrentListID
                                // increment further down runs whenever that code is reached.
                                Data.receive_player.device_busyFlag = 0;
                                Data.receive_player.play_state = Data.DataBuf[10 + 11];
                                Data.receive_player.device_online = Data.DataBuf[10 + 12];
                                // The folder name bytes start at payload 14, followed by the file
                                // name length byte and then the file name bytes. Both lengths are
                                // clamped by boundedLength before copying.
                                Data.receive_player.bt_foldername_length = boundedLength(Data.DataBuf[10 + 13], Data.receive_player.bt_foldername_buf, 10 + 15);
                                for (int i = 0; i < Data.receive_player.bt_foldername_length; i++) {
                                    Data.receive_player.bt_foldername_buf[i] = Data.DataBuf[10 + 14 + i];
                                }
                                Data.receive_player.bt_foldername = getName(Data.receive_player.bt_foldername_length, Data.receive_player.bt_foldername_buf);
                                // With a folder name of 6 bytes, the file name length is read at
                                // DataBuf[30] and its bytes start at DataBuf[31].
                                Data.receive_player.bt_document_length = boundedLength(Data.DataBuf[10 + 14 + Data.receive_player.bt_foldername_length],
                                        Data.receive_player.bt_document_buf, 10 + 15 + Data.receive_player.bt_foldername_length);
                                for (int i = 0; i < Data.receive_player.bt_document_length; i++) {
                                    Data.receive_player.bt_document_buf[i] = Data.DataBuf[10 + 15 + i + Data.receive_player.bt_foldername_length];
                                }
                                Data.receive_player.bt_document = getName(Data.receive_player.bt_document_length, Data.receive_player.bt_document_buf);

                                // The test uses the raw length byte, not the clamped one. A length
                                // of 0 or less re-requests the same entry in the else branch. A
                                // positive length while device_online is not 1 issues no further
                                // read from this frame.
                                if (Data.DataBuf[10 + 13] > 0) {
                                    if (Data.receive_player.device_online == 1) {
                                        // name_count is shared with the Light_Data branch. Only
                                        // when the count passes 3 is fileId compared, and the
                                        // current song name is requested only if the ID changed.
                                        Common.name_count++;
                                        if (Common.name_count > 3) {    //读取音乐名
                                            Common.name_count = 0;
                                            if (Common.CurrentID != Data.receive_player.fileId) {
                                                Common.CurrentID = Data.receive_player.fileId;
                                                Data.receive_player.current_ID = Common.CurrentID;
                                                DataProcess.ReadCurrentMusic();
                                            }

                                        }

                                        // An entry number above all_ID means the walk has run past
                                        // the end, so pending requests in SendDataCommon.sendList
                                        // are dropped and nothing is recorded.
                                        if (Common.CurrentListID > Data.receive_player.all_ID) {
                                            SendDataCommon.sendList.clear();
                                        } else {
                                            // A folder name that differs from the last one starts
                                            // a new music_info. The previous folder's entry, if
                                            // there is one, is first written out by writeSD.
                                            // file_name_temp is reset so the new folder's first
                                            // file is not compared with the old folder's last one.
                                            if (!Common.folder_name_temp.equals(Data.receive_player.bt_foldername)) {
                                                Common.folder_name_temp = Data.receive_player.bt_foldername;
                                                Common.file_name_temp = "";
                                                if (music!=null){
                                                    writeSD(music);
                                                }
                                                music = new music_info();
                                                music.music_name=Data.receive_player.bt_foldername;
                                                list.add(music);
                                            }
                                            // Files are recorded only once a folder entry exists
                                            // in music.
                                            if (music!=null){
                                                // A file name is added only when it differs from the
                                                // previous one of its folder. A name that repeats later,
                                                // after a different one, is added again.
                                                if (!Common.file_name_temp.equals(Data.receive_player.bt_document)) {
                                                    file_info file_info = new file_info();
                                                    Common.file_name_temp = Data.receive_player.bt_document;
                                                    file_info.file_name = Data.receive_player.bt_document;
                                                    file_info.current_music_Id = Data.receive_player.current_list_ID;
                                                    music.file_info_name.add(file_info);
                                                    // Reaching entry all_ID finishes the walk: the last
                                                    // folder is written out and all_ID is saved to the
                                                    // MusicAllID preferences under the allID key. With
                                                    // all_ID 3, the save happens on the frame that
                                                    // reports entry 3.
                                                    if (Common.CurrentListID==Data.receive_player.all_ID){
                                                        writeSD(music);
                                                        Common.saveLocalAllID=Data.receive_player.all_ID;
                                                        SharedPreferences sharedPre = mContext.getSharedPreferences(Common.MusicAllID, Context.MODE_PRIVATE);
                                                        SharedPreferences.Editor editor = sharedPre.edit();
                                                        editor.putInt(Common.allID, Data.receive_player.all_ID);
                                                        editor.apply();
                                                    }
                                                }

                                            }

                                            // Advances past the entry just handled and asks for
                                            // the next one while it is within all_ID. For all_ID 3
                                            // and entry 3, CurrentListID becomes 4 and no further
                                            // read is sent.
                                            if (Data.receive_player.device_busyFlag == 0) {
                                                Common.CurrentListID++;
                                            }
                                            if (Common.CurrentListID <= Data.receive_player.all_ID) {
                                                DataProcess.ReadListInfo(Common.CurrentListID);
                                            }

                                            // notify 6 is broadcast for every entry handled in
                                            // this branch, including the last one.
                                            Intent intent = new Intent();
                                            intent.setAction("freshen_BroadcastReceiver");
                                            intent.putExtra("notify", 6);
                                            mContext.sendBroadcast(intent);
                                        }
                                    }
                                } else {
                                    // A zero-length folder name asks for the same entry again.
                                    DataProcess.ReadListInfo(Common.CurrentListID);
                                }
                            } else {
                                // Counts frames answered while reset_click is set, and each of
                                // them re-requests the current entry. The flag is dropped on the
                                // fourth such frame, when the count passes 3.
                                Common.reset_count++;
                                DataProcess.ReadListInfo(Common.CurrentListID);
                                if (Common.reset_count > 3) {
                                    Common.reset_click = false;
                                    Common.reset_count = 0;
                                }
                            }
                            break;

                        case ScalpInfo.BT_SOFT_VERSION:
                            // The three payload bytes are joined with dots, e.g. 1, 4, 2 gives
                            // "1.4.2".
                            Common.About_Bt_version = String.valueOf(Data.DataBuf[10]) + "." +
                                    String.valueOf(Data.DataBuf[10 + 1]) + "." + String.valueOf(Data.DataBuf[10 + 2]);
                            break;

                        case ScalpInfo.current_music_info:
                            // The name length sits at payload 0 and the name bytes start at
                            // payload 1, two bytes per character for getName.
                            Data.receive_player.current_song_name_length = boundedLength(Data.DataBuf[10], Data.receive_player.current_song_buf, 10 + 1);
                            for (int i = 0; i < Data.receive_player.current_song_name_length; i++) {
                                Data.receive_player.current_song_buf[i] = Data.DataBuf[10 + 1 + i];
                            }
                            Data.receive_player.current_song_name = getName(Data.receive_player.current_song_name_length, Data.receive_player.current_song_buf);
                            if (Common.CurrentName != Data.receive_player.current_song_name) {
                                Common.CurrentName = Data.receive_player.current_song_name;
                            }
                            break;
                    }
                    break;

                case ScalpInfo.SYSTEM:
                    switch (SDataBuf.ChannelID) {
                        case ScalpInfo.Light_Data:
                            // This frame carries the input source at payload 0, the main volume at
                            // 1-2, mute at 3 and player state from 4 on. Each changed value is
                            // copied into both receive_sys and send_sys so the two copies stay
                            // equal, and an input source change broadcasts notify 4.
                            if (Common.inputsource_temp != Data.DataBuf[10]) {
                                Common.inputsource_temp = Data.DataBuf[10];
                                Data.receive_sys.input_source = Common.inputsource_temp;
                                Data.send_sys.input_source = Common.inputsource_temp;
                                Intent intent = new Intent();
                                intent.setAction("freshen_BroadcastReceiver");
                                intent.putExtra("notify", 4);
                                mContext.sendBroadcast(intent);
                            }

                            // while a volume change from the app is pending, the device value is taken only after several frames
                            if (Common.main_vol_click) {
                                Common.main_vol_count++;
                                if (Common.main_vol_count >= 5) {
                                    Common.main_vol_count = 0;
                                    Common.main_vol_click = false;
                                    if (Common.main_vol_temp != Data.DataBuf[10 + 1] + Data.DataBuf[10 + 2] * 256) {
                                        Common.main_vol_temp = Data.DataBuf[10 + 1] + Data.DataBuf[10 + 2] * 256;
                                        Data.receive_sys.main_vol = Common.main_vol_temp;
                                        Data.send_sys.main_vol = Common.main_vol_temp;
                                        Intent intent = new Intent();
                                        intent.setAction("freshen_BroadcastReceiver");
                                        intent.putExtra("notify", 5);
                                        mContext.sendBroadcast(intent);
                                    }
                                }
                            } else if (Common.main_vol_temp != Data.DataBuf[10 + 1] + Data.DataBuf[10 + 2] * 256) {
                                Common.main_vol_temp = Data.DataBuf[10 + 1] + Data.DataBuf[10 + 2] * 256;
                                Data.receive_sys.main_vol = Common.main_vol_temp;
                                Data.send_sys.main_vol = Common.main_vol_temp;
                                Intent intent = new Intent();
                                intent.setAction("freshen_BroadcastReceiver");
                                intent.putExtra("notify", 5);
                                mContext.sendBroadcast(intent);
                            }

                            // Mute at payload 3 follows the same five-frame hold-off as the
                            // volume, with its own click flag and counter, and also broadcasts
                            // notify 5.
                            if (Common.main_mute_click) {
                                Common.main_mute_count++;
                                if (Common.main_mute_count >= 5) {
                                    Common.main_mute_count = 0;
                                    Common.main_mute_click = false;
                                    if (Common.mute_vol_temp != Data.DataBuf[10 + 3]) {
                                        Common.mute_vol_temp = Data.DataBuf[10 + 3];
                                        Data.receive_sys.MainvolMuteFlg = Common.mute_vol_temp;
                                        Data.send_sys.MainvolMuteFlg = Common.mute_vol_temp;
                                        Intent intent = new Intent();
                                        intent.setAction("freshen_BroadcastReceiver");
                                        intent.putExtra("notify", 5);
                                        mContext.sendBroadcast(intent);
                                    }
                                }
                            } else if (Common.mute_vol_temp != Data.DataBuf[10 + 3]) {
                                Common.mute_vol_temp = Data.DataBuf[10 + 3];
                                Data.receive_sys.MainvolMuteFlg = Common.mute_vol_temp;
                                Data.send_sys.MainvolMuteFlg = Common.mute_vol_temp;
                                Intent intent = new Intent();
                                intent.setAction("freshen_BroadcastReceiver");
                                intent.putExtra("notify", 5);
                                mContext.sendBroadcast(intent);
                            }

                            // The player fields in this frame use a different layout from the
                            // current_list answer: current_ID at 4-5, all_ID at 6-7, durations at
                            // 8-11, device_online at 12, play_mode at 13 and play_state at 14.
                            Data.receive_player.current_ID = Data.DataBuf[10 + 4] + Data.DataBuf[10 + 5] * 256;
                            Data.receive_player.all_ID = Data.DataBuf[10 + 6] + Data.DataBuf[10 + 7] * 256;
                            Data.receive_player.current_duration = Data.DataBuf[10 + 8] + Data.DataBuf[10 + 9] * 256;
                            Data.receive_player.total_duration = Data.DataBuf[10 + 10] + Data.DataBuf[10 + 11] * 256;
                            Data.receive_player.device_online = Data.DataBuf[10 + 12];
                            Data.receive_player.play_mode = Data.DataBuf[10 + 13];
                            Data.receive_player.play_state = Data.DataBuf[10 + 14];
                            // Shares name_count with the current_list branch. A song name is
                            // requested only when the ID changed, the device is online and the
                            // selected input source equals Common.currentInputSource.
                            Common.name_count++;
                            if (Common.name_count > 3) {
                                Common.name_count = 0;
                                if (Common.CurrentID != Data.receive_player.current_ID
                                        && Data.receive_player.device_online == 1
                                        && Data.receive_sys.input_source == Common.currentInputSource) {
                                    Common.CurrentID = Data.receive_player.current_ID;
                                    DataProcess.ReadCurrentMusic();
                                }
                            }
                            // A list read is issued on every status frame, whatever the input
                            // source.
                            DataProcess.ReadList();
                            if (Data.receive_sys.input_source == Common.currentInputSource) {
                                Intent intent = new Intent();
                                intent.setAction("freshen_BroadcastReceiver");
                                intent.putExtra("notify", 6);
                                mContext.sendBroadcast(intent);
                            }
                            break;

                        case ScalpInfo.SOFT_VERSION: {
                            // Seventeen payload characters form the device version string. It is
                            // accepted if it contains any of the three MCU strings in Common.
                            char[] arychar = new char[17];
                            arychar[16] = 0;
                            for (int i = 0; i < 17; i++) {
                                arychar[i] = (char) Data.DataBuf[10 + i];
                            }
                            Common.DeviceVerString = String.valueOf(arychar);

                            System.out.println("BUG 这里的额值为>>>"+ Common.DeviceVerString);
                            if ((Common.DeviceVerString.contains(Common.MCUString))||
                                    (Common.DeviceVerString.contains(Common.MCUString_II))||(Common.DeviceVerString.contains(Common.MCUString_III))){
                                SendDataCommon.DeviceCorrect=true;
                            }else {
                                SendDataCommon.DeviceCorrect=false;
                                // Returning here skips the RcvFlg = 1 at the end of ProcessRcvData
                                // as well as the synchronisation request below.
                                return;
                            }
                            // An accepted device sets need_synchronous and broadcasts notify 0.
                            Common.need_synchronous = true;
                            Intent intent = new Intent();
                            intent.setAction("freshen_BroadcastReceiver");
                            intent.putExtra("notify", 0);
                            mContext.sendBroadcast(intent);
                        }
                        break;

                        case ScalpInfo.SYSTEM_DATA:
                            // Each payload byte maps to one receive_sys field, with main_vol as
                            // the only 16-bit pair; nothing is broadcast for these frames.
                            Data.receive_sys.input_source = Data.DataBuf[10];
                            Data.receive_sys.SourceDefine = Data.DataBuf[10 + 1];
                            Data.receive_sys.main_vol = Data.DataBuf[10 + 2] + Data.DataBuf[10 + 3] * 256;
                            Data.receive_sys.noisegate_t = Data.DataBuf[10 + 4];
                            Data.receive_sys.MainvolMuteFlg = Data.DataBuf[10 + 5];
                            Data.receive_sys.SYS_CH_modle = Data.DataBuf[10 + 6];
                            Data.receive_sys.none1 = Data.DataBuf[10 + 7];
                            break;

                        case ScalpInfo.SYSTEM_DATA_TYPE_1:
                            // Twelve speaker types come at payload 0 to 11, then four single
                            // bytes, then four 16-bit dynamic EQ values at 16 to 23.
                            Data.receive_sys.out1_spk_type = Data.DataBuf[10];
                            Data.receive_sys.out2_spk_type = Data.DataBuf[10 + 1];
                            Data.receive_sys.out3_spk_type = Data.DataBuf[10 + 2];
                            Data.receive_sys.out4_spk_type = Data.DataBuf[10 + 3];
                            Data.receive_sys.out5_spk_type = Data.DataBuf[10 + 4];
                            Data.receive_sys.out6_spk_type = Data.DataBuf[10 + 5];
                            Data.receive_sys.out7_spk_type = Data.DataBuf[10 + 6];
                            Data.receive_sys.out8_spk_type = Data.DataBuf[10 + 7];
                            Data.receive_sys.out9_spk_type = Data.DataBuf[10 + 8];
                            Data.receive_sys.out10_spk_type = Data.DataBuf[10 + 9];
                            Data.receive_sys.out11_spk_type = Data.DataBuf[10 + 10];
                            Data.receive_sys.out12_spk_type = Data.DataBuf[10 + 11];
                            Data.receive_sys.none2 = Data.DataBuf[10 + 12];
                            Data.receive_sys.none3 = Data.DataBuf[10 + 13];
                            Data.receive_sys.none4 = Data.DataBuf[10 + 14];
                            Data.receive_sys.none5 = Data.DataBuf[10 + 15];
                            Data.receive_sys.DynamicEQHolder = Data.DataBuf[10 + 16] + Data.DataBuf[10 + 17] * 256;
                            Data.receive_sys.DynamicEQQ = Data.DataBuf[10 + 18] + Data.DataBuf[10 + 19] * 256;
                            Data.receive_sys.DynamicEQHz = Data.DataBuf[10 + 20] + Data.DataBuf[10 + 21] * 256;
                            Data.receive_sys.DynamicEQdb = Data.DataBuf[10 + 22] + Data.DataBuf[10 + 23] * 256;
                            break;

                        case ScalpInfo.SYSTEM_INPUT_VOL:
                            Data.receive_sys.HighLevelVol = Data.DataBuf[10];
                            Data.receive_sys.LowlevelVol = Data.DataBuf[10 + 1];
                            Data.receive_sys.BluetoothVol = Data.DataBuf[10 + 2];
                            Data.receive_sys.DigitVol = Data.DataBuf[10 + 3];
                            Data.receive_sys.PlayerVol = Data.DataBuf[10 + 4];
                            Data.receive_sys.UsbAudioVol = Data.DataBuf[10 + 5];
                            Data.receive_sys.none10 = Data.DataBuf[10 + 6];
                            Data.receive_sys.none11 = Data.DataBuf[10 + 7];
                            break;
                        case ScalpInfo.SYSTEM_DATA_Mixer:
                            Data.receive_sys.Autosource = Data.DataBuf[10];
                            Data.receive_sys.attenuation = Data.DataBuf[10 + 1];
                            Data.receive_sys.BootSource = Data.DataBuf[10 + 2];
                            Data.receive_sys.SourBit = Data.DataBuf[10 + 3];
                            // Pawss is a 32-bit value, lowest byte first: bytes 1, 0, 0, 0 give 1.
                            // A top byte of 128 or more wraps the int to a negative value, which
                            // still counts as non-zero below.
                            Data.receive_sys.Pawss = Data.DataBuf[10 + 4] +
                                    Data.DataBuf[10 + 5] * 256 +
                                    Data.DataBuf[10 + 6] * 256 * 256 +
                                    Data.DataBuf[10 + 7] * 256 * 256 * 256;
                            // Any non-zero value turns Common.Encrypt on; zero turns it off.
                            if (Data.receive_sys.Pawss != 0) {
                                Common.Encrypt = true;
                            } else {
                                Common.Encrypt = false;
                            }
                            break;
                        case ScalpInfo.SYSTEM_NOISE:
                            Data.receive_sys.Plawbackmoder = Data.DataBuf[10];
                            Data.receive_sys.Shutdowndelay = Data.DataBuf[10 + 1];
                            Data.receive_sys.Waitmode = Data.DataBuf[10 + 2];
                            Data.receive_sys.Noise = Data.DataBuf[10 + 3];
                            Data.receive_sys.language = Data.DataBuf[10 + 4];
                            Data.receive_sys.Reverse = Data.DataBuf[10 + 5];
                            Data.receive_sys.CEffect = Data.DataBuf[10 + 6];
                            Data.receive_sys.SEffect = Data.DataBuf[10 + 7];

                            break;
                        case ScalpInfo.SYSTEM_Group:
                            // UserID indexes the group row, and an out-of-range value skips the
                            // frame. At most 16 characters are copied, fewer if the row is
                            // shorter.
                            if (SDataBuf.UserID < 0 || SDataBuf.UserID >= Data.receive_sys.UserGroup.length) {
                                break;
                            }
                            for (int i=0;i<16 && i<Data.receive_sys.UserGroup[SDataBuf.UserID].length;i++){
                                Data.receive_sys.UserGroup[SDataBuf.UserID][i] = (char) Data.DataBuf[10 + i];
                            }
                            System.out.println("BUG 音效组的值为>>>"+SDataBuf.UserID+"===="+ Arrays.toString(Data.receive_sys.UserGroup[SDataBuf.UserID]));
                            break;
                    }
                    break;

                case ScalpInfo.INPUT:
                    // A non-zero exportStatus routes channel frames into the per-user preset
                    // store, with UserID and ChannelID as user and channel, instead of the live
                    // channel data.
                    if (Common.exportStatus!= 0) {
                        System.out.println("数组 i 开始填充INPUT"+SDataBuf.UserID);
                        FillUserData(ScalpInfo.INPUT, SDataBuf.UserID, SDataBuf.ChannelID, Data.DataBuf);
                        // The last frame asked for (user 6, last input) ends the export.
                        if (SDataBuf.UserID==6 && SDataBuf.ChannelID==ScalpInfo.IN_CH_MAX_USE-1){
                            // Status 2 is set while saveToJson runs and returns to 0 afterward, so
                            // later INPUT frames fill live data again. Only an INPUT frame can end
                            // the export; the OUTPUT branch never changes exportStatus.
                            Common.exportStatus = 2;
                            System.out.println("数组 i 通讯完毕开始导入");
                            JsonExporter.saveToJson(mContext,Common.fileName,"All");
                            Common.exportStatus = 0;
                        }
                    } else {
                        // Outside an export, ChannelID is the live channel index passed to
                        // FillOutputData.
                        FillOutputData(ScalpInfo.INPUT, SDataBuf.ChannelID, Data.DataBuf);
                    }
                    break;
                case ScalpInfo.OUTPUT:
                    if (Common.exportStatus!= 0) {
                        System.out.println("数组 i 开始填充OUTPUT"+SDataBuf.UserID);
                        FillUserData(ScalpInfo.OUTPUT, SDataBuf.UserID, SDataBuf.ChannelID, Data.DataBuf);
                    } else {
                        FillOutputData(ScalpInfo.OUTPUT, SDataBuf.ChannelID, Data.DataBuf);
                    }
                    break;
            }
            // Set for every DATA_ACK that gets this far, including data types with no case above;
            // the SOFT_VERSION rejection returns before it.
            SendDataCommon.RcvFlg = 1;
        } else if (SDataBuf.FrameType == ScalpInfo.RIGHT_ACK) {
            SendDataCommon.RcvFlg = 1;
        } else if (SDataBuf.FrameType == ScalpInfo.ERROR_ACK) {
            // An error answer asks the sender to repeat the request and marks it as unanswered.
            SendDataCommon.again_send = true;
            SendDataCommon.RcvFlg = 0;
        }
    }
    public static String decode(String string) {
        if (string == null) {
            return null;
        }
        StringBuffer unicode = new StringBuffer();
        int length = string.length();
        for (int i = 0; i < length; i++) {
            char c = string.charAt(i);
            // The test i < length - 5 keeps substring(i + 2, i + 6) inside the string.
            if (c == '\\' && i < length - 5) {
                char c1 = string.charAt(i + 1);
                if (c1 == 'u' || c1 == 'U') {
                    try {
                        int a = Integer.parseInt(string.substring(i + 2, i + 6), 16);
                        unicode.append((char) a);
                        // Skips the u and the four digits; the loop's own i++ then moves past the
                        // last one.
                        i += 5;
                    } catch (NumberFormatException ex) {
                        // For non-hex digits only the backslash is copied here; the u and the
                        // digits are copied by the following iterations.
                        unicode.append(c);
                    }
                } else {
                    unicode.append(c);
                }
            } else {
                unicode.append(c);
            }
        }
        return unicode.toString();
    }

    /**
     * Clamps a length byte from the frame to what fits both the destination array and the frame
     * buffer after offset, and to no less than 0. With a 32-entry dest, a 100-entry DataBuf and
     * offset 25, a length of 40 gives 32 and a length of -3 gives 0.
     */
    private static int boundedLength(int length, int[] dest, int offset) {
        return Math.max(0, Math.min(length, Math.min(dest.length, Data.DataBuf.length - offset)));
    }

    // turns little-endian 16-bit character pairs into \\uXXXX escapes and decodes them
    private static String getName(int mybuf_len, int[] mybuf) {
        String string = "";
        String my = "";
        // Characters come in pairs with the low byte first; an odd trailing byte is dropped by
        // mybuf_len / 2.
        for (int i = 0; i < mybuf_len / 2; i++) {
            string += "\\u";
            if (mybuf[i * 2 + 1] == 0) {
                string += "00";
            }
            my = intToHex(mybuf[i * 2 + 1]);
            string += my;
            my = intToHex(mybuf[i * 2]);
            string += my;
            if (mybuf[i * 2] == 0) {
                string += "00";
            }
        }

        // decode parses the built escapes back into characters.
        return decode(string);
    }


	 /*
     * 10进制转化为16进制
	 */

    private static String intToHex(int n) {
        // Builds hex digits from the lowest up and reverses them. For n = 0 the loop does not run
        // and an empty string comes back.
        StringBuffer s = new StringBuffer();
        String a;
        char[] b = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A',
                'B', 'C', 'D', 'E', 'F'};
        while (n != 0) {
            s = s.append(b[n % 16]);
            n = n / 16;
        }
        a = s.reverse().toString();
        // A single digit is padded to two, so 10 gives "0A" and 255 gives "FF".
        if (!a.equals("") && a.length() < 2) a = "0" + a;
        return a;
    }

    /**
     * Stores the Context that ProcessRcvData uses for broadcasts and preferences.
     */
    public static void setContent(Context context) {
        mContext = context;
    }

    /**
     * The folder entry being filled during the list walk. It is replaced when the folder name
     * changes, after writeSD has written the old one out.
     */
    public static music_info music;
    /**
     * Serializes one folder entry with Gson, prints it, and passes it to
     * fileUtils.writeString2File for the APP_LOG file, framed by "-------" and ">>>>>>" markers.
     */
    public static void writeSD(music_info musicInfo){

        Gson gson=new Gson();
        String json=gson.toJson(musicInfo);
        System.out.println("序列化："+json.toString());
        fileUtils.writeString2File(fileUtils.APP_LOG, fileUtils.fileName, "-------"+json+">>>>>>");
    }

    // frame header is three 162 bytes followed by FrameStar; the bytes after it are collected until the frame is complete
    public static void ReceiveDataProcess(int q) {

        // Until the header is matched, bytes are only counted. Each 162 adds one, FrameStar passes
        // the header when the count is exactly 3, and any other byte starts the count over.
        if (!SendDataCommon.Baotou_Pass) {
            if (q == 162) {
                SendDataCommon.BaotouCnt++;
            } else if ((q == SDataBuf.FrameStar) && (SendDataCommon.BaotouCnt == 3)) {
                SendDataCommon.Baotou_Pass = true;
            } else {
                SendDataCommon.BaotouCnt = 0;
            }
            // DataCnt stays 0 during the header search, so the first byte after FrameStar lands in
            // DataBuf[0].
            SendDataCommon.DataCnt = 0;
        } else {
            SendDataCommon.BaotouCnt = 0;
            // A frame longer than DataBuf is dropped: the parser goes back to the header search
            // and a resend is requested.
            if (SendDataCommon.DataCnt >= Data.DataBuf.length) {
                SendDataCommon.Baotou_Pass = false;
                SendDataCommon.DataCnt = 0;
                SendDataCommon.again_send = true;
                return;
            }
            Data.DataBuf[SendDataCommon.DataCnt] = q;
            SendDataCommon.DataCnt++;
            // The frame is complete after DataLen + 12 bytes: ten header bytes, DataLen payload
            // bytes, the checksum and the end marker. For DataLen 8 that is 20 bytes, with the
            // payload in DataBuf[10..17], the checksum at 18 and the end marker at 19.
            if (SendDataCommon.DataCnt >= (Data.DataBuf[8] + Data.DataBuf[9] * 256 + 16 - 4)) {
                {
                    // Header byte order: frame type, device, user, data type, channel, data ID,
                    // two flag bytes, and the payload length as a low/high pair in bytes 8 and 9.
                    SDataBuf.FrameType = Data.DataBuf[0];
                    SDataBuf.DeviceID = Data.DataBuf[1];
                    SDataBuf.UserID = Data.DataBuf[2];
                    SDataBuf.DataType = Data.DataBuf[3];
                    SDataBuf.ChannelID = Data.DataBuf[4];
                    SDataBuf.DataID = Data.DataBuf[5];
                    SDataBuf.PCFadeInFadeOutFlg = Data.DataBuf[6];
                    SDataBuf.PcCustom = Data.DataBuf[7];
                    SDataBuf.DataLen = Data.DataBuf[8] + Data.DataBuf[9] * 256;
                    // A negative length abandons the frame and asks for a resend.
                    if (SDataBuf.DataLen < 0) {
                        SendDataCommon.Baotou_Pass = false;
                        SendDataCommon.again_send = true;
                        return;
                    }
                    SDataBuf.CheckSum = Data.DataBuf[SDataBuf.DataLen + 16 - 6];
                    SDataBuf.FrameEnd = Data.DataBuf[SDataBuf.DataLen + 16 - 5];
                    // The header search restarts before validation, so the next byte is treated as
                    // a possible header byte whatever the outcome.
                    SendDataCommon.Baotou_Pass = false;
                    int temp = 0;
                    // The checksum is the XOR of every byte from the header through the last
                    // payload byte, DataBuf[0] to DataBuf[DataLen + 9].
                    for (int k = 0; k < (SDataBuf.DataLen + 16 - 6); k++) {
                        temp ^= Data.DataBuf[k];
                    }
                    // Both the end marker and the checksum must match. Otherwise the frame is
                    // ignored and a resend is requested, leaving RcvFlg unchanged.
                    if ((SDataBuf.FrameEnd == ScalpInfo.FrameEnd) && (temp == SDataBuf.CheckSum)) {
                        ProcessRcvData();
                    } else {
                        SendDataCommon.again_send = true;
                    }
                }
            }
        }
    }
}
