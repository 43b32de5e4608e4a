/*
 * Music player screen that mirrors the shared Data.receive_player record and sends player commands
 * through DataProcess.SendOperation. onCreateView inflates the layout, initView binds the views
 * and calls initClick to attach handlers, then FlashPageUI paints the song name, file extension,
 * track counter, times, play state, play mode and the Hi-Res label. Handlers that change a
 * displayed state first update receive_player locally, then send the operation code, then repaint
 * only the affected view. FlashPageUI and setFlashSeekbar both return immediately until the views
 * are bound. getFlac and getRateType are public lookups from numeric codes to format and
 * sample-rate labels.
 */
package viewFragment;

import DataStructure.Data;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dsp.hy.R;

import comon.Common;
import comon.ScalpInfo;

import dataGeneral.DataProcess;

import tool.LongClickButton;
import tool.MusicSeekBar;

public class musicInfoFragment extends Fragment {
    private Context mcontext;
    private TextView txt_mode;
    private TextView txt_hi_rex;
    private TextView txt_singer_name;
    private TextView txt_singer;//歌手
    private TextView txt_song_num;//在列表里的序号
    private TextView txt_song_name;//歌曲名
    private TextView txt_current_time;//音乐当前播放的时长
    private TextView txt_all_time;//音乐的总时长
    private LongClickButton img_last;
    private LongClickButton img_next;

    private ImageView img_play_mode;//播放模式
    private ImageView img_play_pause;//音乐的播放暂停切换按钮
    private int SYNC_INCSUB = 0;

    /**
     * Shared by the previous and next buttons. A long-press repeat sets it, and the next click on
     * either button only clears it instead of sending a skip, so the click that ends a seek does
     * not also change tracks.
     */
    private boolean longpress_flag = false;

    private MusicSeekBar music_seekBar;

    /**
     * These hold the zero-padded hour, minute and second texts, and setFlashSeekbar rebuilds them
     * on every call.
     */
    private String current_progress_hour_time = "";
    private String current_progress_minute_time = "";
    private String current_progress_second_time = "";

    private String total_progress_hour_time = "";
    private String total_progress_minute_time = "";
    private String total_progress_second_time = "";

    /**
     * Static entry point so other code holding this fragment can repaint the mode icon.
     */
    public static void updatePlayMode(musicInfoFragment musicInfo) {
        musicInfo.setPlayMode();
    }

    private void initClick() {
        img_play_mode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //循环切换播放模式 1 -> 2 -> 3 -> 4 -> 1
                switch (Data.receive_player.play_mode) {
                    case 1:
                        Data.receive_player.play_mode = 2;
                        break;
                    case 2:
                        Data.receive_player.play_mode = 3;
                        break;
                    case 3:
                        Data.receive_player.play_mode = 4;
                        break;
                    case 4:
                        Data.receive_player.play_mode = 1;
                        break;
                }
                // The mode cycles from 1 through 4 and back to 1. A value outside 1..4 is left
                // unchanged but is still sent with operation_CMD_A3 before the icon is refreshed.
                DataProcess.SendOperation(ScalpInfo.operation_CMD_A3, Data.receive_player.play_mode);//播放模式
                updatePlayMode(musicInfoFragment.this);
            }
        });


        img_play_pause.setOnClickListener(v -> {
            // The local state flips at once (0 becomes 1, any non-zero becomes 0) so the icon
            // updates immediately. The command always sends 2, whatever the state; for example,
            // going from playing (1) shows the play icon.
            Data.receive_player.play_state = (Data.receive_player.play_state == 0 ? 1 : 0);
            DataProcess.SendOperation(ScalpInfo.operation_CMD_A2, 2);//播放暂停
            setPlaytext();
        });


        // Sends operation code 1 unless a long press just ended.
        img_last.setOnClickListener(v -> {
            if(longpress_flag){
                longpress_flag=false;
            }else {
                DataProcess.SendOperation(ScalpInfo.operation_CMD, 1);//上一首
            }
        });
        img_last.setOnClickListener(v -> {
            if(longpress_flag){
                longpress_flag=false;
            }else {
                DataProcess.SendOperation(ScalpInfo.operation_CMD, 1);//上一首
            }
        });
        // Each repeat sets the shared flag and sends 6.
        img_last.setLongClickRepeatListener(() -> {
            longpress_flag=true;
            DataProcess.SendOperation(ScalpInfo.operation_CMD, 6);//快退
        }, Common.LongClickMax);

        img_next.setOnClickListener(v -> {
            if(longpress_flag){
                longpress_flag=false;
            }else {
                DataProcess.SendOperation(ScalpInfo.operation_CMD, 2);//下一首
            }
        });
        // Each repeat sets the shared flag and sends 5.
        img_next.setLongClickRepeatListener(() -> {
            longpress_flag=true;
            DataProcess.SendOperation(ScalpInfo.operation_CMD, 5);//快进
        }, Common.LongClickMax);

    }

    private void initView(View v) {
        txt_song_name =  v.findViewById(R.id.id_txt_song_name);
        txt_singer = v.findViewById(R.id.id_txt_singer);
        txt_singer_name =  v.findViewById(R.id.id_txt_singer_name);
        txt_hi_rex =  v.findViewById(R.id.id_txt_hi_rex);
        txt_mode =  v.findViewById(R.id.id_txt_mode);

        txt_current_time =  v.findViewById(R.id.id_txt_song_start);
        txt_all_time =  v.findViewById(R.id.id_txt_song_end);

        img_last =  v.findViewById(R.id.id_img_last_song);
        img_next = v.findViewById(R.id.id_img_next_song);
        img_play_mode =  v.findViewById(R.id.id_play_mode);
        img_play_pause = v.findViewById(R.id.id_img_play_mode);
        txt_song_num = v.findViewById(R.id.id_txt_song_schedule);
        music_seekBar = v.findViewById(R.id.id_time_sb_val);

        initClick();
    }

    private void isHies() {
        // Only an isHiRes value of 1 gets the pressed style and the Hi-Res text; every other value
        // gets the normal style and Hi-Fi.
        if (Data.receive_player.isHiRes == 1) {
            txt_hi_rex.setBackgroundResource(R.drawable.btn_music_press);
            txt_hi_rex.setTextColor(getResources().getColor(R.color.system_button_press));
            txt_hi_rex.setText("Hi-Res");
        } else {
            txt_hi_rex.setBackgroundResource(R.drawable.btn_output_bg_normal);
            txt_hi_rex.setTextColor(getResources().getColor(R.color.white));
            txt_hi_rex.setText("Hi-Fi");
        }

    }


    private void setPlayMode() {
        // Maps modes 1 to 4 to their icons. Any other value leaves the current icon in place.
        switch (Data.receive_player.play_mode) {
            case 1:
                img_play_mode.setImageResource(R.mipmap.clb_play_mode_xunhuan);
                break;
            case 4:
                img_play_mode.setImageResource(R.mipmap.clb_play_mode_suiji);
                break;
            case 3:
                img_play_mode.setImageResource(R.mipmap.clb_play_mode_foldersunxu);
                break;
            case 2:
                img_play_mode.setImageResource(R.mipmap.clb_play_mode_danqu);
                break;
        }
    }

    private void setPlaytext() {//设置播放暂停按钮切换
        // A play_state of 1 shows the stop icon; every other value shows the play icon.
        if (Data.receive_player.play_state == 1) {//处于播放放状态
            img_play_pause.setImageResource(R.mipmap.clb_music_stop);
        } else {
            img_play_pause.setImageResource(R.mipmap.clb_music_play);
        }
    }


    public void FlashPageUI() {//需要更新 音乐名字
        if(txt_song_name==null){
            return;
        }

        // Names as long as Common.folderNameLength or longer are replaced with a fixed placeholder
        // in the shared record itself, so later readers see the placeholder too.
        if (Data.receive_player.current_song_name.length() >= Common.folderNameLength) {
            Data.receive_player.current_song_name = "未知";
        }
        txt_song_name.setText(String.valueOf(Data.receive_player.current_song_name));
        // The format badge is the text after the last dot, in upper case; for example song.flac
        // gives FLAC, and a name with no dot gives an empty badge.
        String musicMode = Data.receive_player.current_song_name.contains(".") ? Data.receive_player.current_song_name.substring(Data.receive_player.current_song_name.lastIndexOf(".") + 1) : "";
        txt_mode.setText(String.valueOf(musicMode.toUpperCase()));
        //更新歌曲
        String currentID = String.valueOf(Data.receive_player.current_ID);
        int temp = Data.receive_player.current_ID;
        if ((temp < 10)
                || (temp >= 10 && temp < 100)
                || (temp >= 100 && temp < 1000)
                || (temp >= 1000 && temp < 10000)
                || (temp >= 10000)) {
            currentID = String.valueOf(temp);
        }
        String currentList = String.valueOf(Data.receive_player.current_list_ID);
        temp = Data.receive_player.current_list_ID;
        if ((temp < 10)
                || (temp >= 10 && temp < 100)
                || (temp >= 100 && temp < 1000)
                || (temp >= 1000 && temp < 10000)
                || (temp >= 10000)) {
            currentList = String.valueOf(temp);
        }
        // Shows the track position as current/total, for example 3/120.
        txt_song_num.setText(new StringBuilder().append(Data.receive_player.current_ID).append("/").append(Data.receive_player.all_ID).toString());
        setFlashSeekbar();
        setPlaytext();
        setPlayMode();
        isHies();

        music_seekBar.setProgressMax(Data.receive_player.total_duration);
    }

    public String getFlac(int index) {
        // Codes with no case return this default placeholder; for example 8 gives FLAC and 16
        // falls through to the default.
        String flac = "未知";
        switch (index) {
            case 0:
                flac = "WAV";
                break;
            case 8:
                flac = "FLAC";
                break;
            case 1:
                flac = "APE";
                break;
            case 5:
                flac = "MP3";
                break;
            case 10:
                flac = "AMP3";
                break;
            case 12:
                flac = "AC3";
                break;
            case 4:
                flac = "OGG";
                break;
            case 3:
                flac = "DSD";
                break;
            case 9:
                flac = "DTS";
                break;
            case 2:
                flac = "WAM";
                break;
            case 7:
                flac = "AIF";
                break;
            case 11:
                flac = "AIFF";
                break;
            case 6:
                flac = "ALAC";
                break;
            case 13:
                flac = "M4A";
                break;
            case 14:
                flac = "AAC";
                break;
            case 15:
                flac = "WAV2";
                break;
            case 255:
                flac = "NC";
                break;

        }
        return flac;
    }


    public String getRateType(int index) {
        // Codes with no case return an empty string. For example, 1 gives 44.1K, and 9 to 13 give
        // the DSD rates.
        String Rate_type = "";
        switch (index) {
            case 0:
                Rate_type = "22.05K";
                break;
            case 1:
                Rate_type = "44.1K";
                break;
            case 2:
                Rate_type = "88.2K";
                break;
            case 4:
                Rate_type = "176.4K";
                break;
            case 5:
                Rate_type = "352.8K";
                break;
            case 6:
                Rate_type = "48K";
                break;
            case 7:
                Rate_type = "96K";
                break;
            case 8:
                Rate_type = "192K";
                break;
            case 3:
                Rate_type = "16K";
                break;
            case 15:
                Rate_type = "11.025K";
                break;
            case 9:
                Rate_type = "DSD64";
                break;
            case 10:
                Rate_type = "DSD128";
                break;
            case 11:
                Rate_type = "DSD256";
                break;
            case 12:
                Rate_type = "DSD512";
                break;
            case 13:
                Rate_type = "DSD1024";
                break;
            case 14:
                Rate_type = "8K";
                break;
        }
        return Rate_type;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The application context is kept in mcontext before the layout is inflated.
        mcontext = getActivity().getApplicationContext();
        View view = inflater.inflate(R.layout.fragment_music_info, container, false);
        initView(view);
        // Runs after initView so that the guard checks pass and the screen starts out matching
        // receive_player.
        FlashPageUI();
        return view;
    }

    public void setFlashSeekbar() {
        // Returns while the views are unbound; it is public, so it can be called before
        // onCreateView.
        if(txt_song_name==null){
            return;
        }

        // The maximum is set first so that the position set at the end is measured against this
        // track's total.
        music_seekBar.setProgressMax(Data.receive_player.total_duration);//拖动条最大值
        int temp = 0;

        //时间模块
        int hour = 0;//小时
        int minute = 0;//分钟
        int second = 0;//秒

        /***
         * 当前进度时间轴设计
         */
        temp = Data.receive_player.current_duration;
        // Splits seconds into hours, minutes and seconds; for example 3725 gives 1, 2 and 5, shown
        // as 01:02:05.
        hour = temp / 60 / 60;
        minute = (temp / 60) % 60;
        second = temp % 60;

        // Values of 9 or less get a leading zero. Hours of 100 or more print in full, such as
        // 100:00:00.
        current_progress_hour_time = hour <= 9 ? new StringBuilder().append("0").append(String.valueOf(hour)).toString() : String.valueOf(hour);
        current_progress_minute_time =minute <= 9 ? new StringBuilder().append("0").append(String.valueOf(minute)).toString() : String.valueOf(minute);
        current_progress_second_time = second <= 9 ? new StringBuilder().append("0").append(String.valueOf(second)).toString() : String.valueOf(second);
        txt_current_time.setText(current_progress_hour_time + ":" + current_progress_minute_time + ":" + current_progress_second_time);


        /***
         * 总时长时间轴设计
         */
        temp = Data.receive_player.total_duration;
        // The total duration is formatted with the same split and padding as the current position.
        hour = temp / 60 / 60;
        minute = (temp / 60) % 60;
        second = temp % 60;
        total_progress_hour_time = hour <= 9 ? new StringBuilder().append("0").append(String.valueOf(hour)).toString() : String.valueOf(hour);
        total_progress_minute_time = minute <= 9 ? new StringBuilder().append("0").append(String.valueOf(minute)).toString() : String.valueOf(minute);
        total_progress_second_time = second <= 9 ? new StringBuilder().append("0").append(String.valueOf(second)).toString() : String.valueOf(second);
        txt_all_time.setText(total_progress_hour_time + ":" + total_progress_minute_time + ":" + total_progress_second_time);


        /***
         *更新seekbar
         */
        music_seekBar.setProgress(Data.receive_player.current_duration);


    }
}
