/*
 * Runs the main screen of an app that talks to a device over Bluetooth. A five-tab bottom bar
 * switches between page fragments that share one container and are shown or hidden rather than
 * replaced. A drop-down menu opens setting dialogs that read or write the shared Data.receive_sys
 * record. onCreate sets the order: views and click handlers, a permission request whose grant
 * leads to Bluetooth enabling or the device list, service binding and receiver registration, then
 * the fragments. The receiver turns integer "notify" codes into page refreshes, connection-state
 * changes and dialogs. The shared flag SendDataCommon.connect decides what the connect button,
 * file opening and the loading dialog do.
 */
package activity.main;

import DataStructure.Data;
import DataStructure.JsonData;

import Valritix.ValriTix;

import activity.InputEQActivity;
import activity.btlistactivity;
import activity.popWinShare;

import android.Manifest;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import bt.SendDataCommon;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dsp.hy.R;
import com.google.gson.Gson;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;

import comon.Common;

import dataGeneral.CommonUtil;
import dataGeneral.DataProcess;
import dataGeneral.ManageUtil;

import dialogFragment.BlechangeFragment;
import dialogFragment.aboutDialogFragment;
import dialogFragment.alertDialogFragment;
import dialogFragment.bootInputsourceDialogFragment;
import dialogFragment.csssourceSelectDialogfragment;
import dialogFragment.encryptDialogFragment;
import dialogFragment.loadingDialogFragment;
import dialogFragment.localSoundDialogFragment;
import dialogFragment.localSoundSaveDialogFragment;
import dialogFragment.modechangeDialogFragment;
import dialogFragment.noiseSelectDialogFragment;
import dialogFragment.setASVDialogFragment;
import dialogFragment.setInputSourceVolumeDialogFragment;
import dialogFragment.setSrcLevelDialogFragment;
import dialogFragment.set_dynamic_bassDialogfragment;

import java.util.ArrayList;
import java.util.List;

import util.fileUtils;

import viewFragment.EQManageFragment;
import viewFragment.channelDelayFragment;
import viewFragment.homePageFragment;
import viewFragment.openSoundFragment;
import viewFragment.outputViewPageFragment;
import viewFragment.playerFragment;

public class homeScreenActivity extends FragmentActivity implements OnClickListener
{
    private Context mContext;
    /**
     * Request code passed to startActivityForResult when asking the user to turn Bluetooth on.
     * onActivityResult passes every result straight to super.
     */
    private static final int BT_ON = 2007;
    /**
     * Sizes the three bottom-bar arrays. initview fills indices 0 to 4 one by one, and bottom and
     * flashBgBottom switch on the same five positions, so a change here needs matching changes in
     * all three places.
     */
    private int MaxPage = 5;//菜单数量
    /**
     * Each layout carries its own index as its view tag. The click lambda reads that tag back to
     * choose the tab.
     */
    private LinearLayout[] ly_bottom_tag = new LinearLayout[MaxPage];
    private ImageView[] imageViews = new ImageView[MaxPage];
    private TextView[] txtViews = new TextView[MaxPage];
    private Button btn_conected;
    private Button btn_menu;
    @BindView(R.id.id_input_eq)
    public Button btn_input_eq;
    /**
     * 加载提示View
     */
    private loadingDialogFragment mLoadingDialogFragment = null;
    private BluetoothAdapter mBluetoothAdapter = null;
    /**
     * 初始化标识
     */
    public static final int initialFlag = 0;

    // 声明 FragmentManager 对象
    private FragmentManager fragmentManager;
    // 声明 FragmentTransaction 对象
    private FragmentTransaction fragmentTransaction;
    /**
     * Set only by initbindServiceAndBorReceiver. onDestroy treats a non-null value as proof that
     * both the receiver registration and the service binding happened.
     */
    private Freshen_BroadcastReceiver mFreshenContent_BroadcastReceiver;

    // 声明 Fragment 对象
    private homePageFragment homepageFragment;
    /**
     * The page fragments are all added to one container in setDefaultFragment and then switched by
     * show/hide, so each keeps its views and state while hidden.
     */
    private channelDelayFragment channelDelayFragment;
    private outputViewPageFragment outputViewPageFragment = null;
    private EQManageFragment eqManageFragment = null;
    private playerFragment playerFragment;
    private openSoundFragment openSoundFragment;

    //***************设置***************
    private modechangeDialogFragment modechangeDialogFragment;       //模式
    /**
     * Dialog fields are created on first use and kept. The isAdded checks before show stop the
     * same instance from being shown twice when a menu item is tapped again.
     */
    private setInputSourceVolumeDialogFragment setInputSourceVolumeFragment;    //模拟输入独立音量
    private noiseSelectDialogFragment noiseSelectDialogFragment;    //高级-音效模式
    private alertDialogFragment alertDialogFragment;                //提示框
    private setSrcLevelDialogFragment setSrcLevelDialogFragment;//等打开关闭 系统电平模块
    private bootInputsourceDialogFragment boot_inputsourceDialogFragment;//Boot时切换的输入源
    private BlechangeFragment blechangeFragment;
    private localSoundSaveDialogFragment localSoundSaveDialogFragment;//本地音乐保存界面
    private localSoundDialogFragment localSoundDialogFragment_2;//加载界面

    /**
     * Built on the first menu tap and reused afterwards.
     */
    private popWinShare popWinShare;
    /**
     * Time in milliseconds of the last BACK press, 0 until the first one. onKeyDown compares
     * against it for the exit-on-double-press rule.
     */
    private long firstTime = 0;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // 避免从桌面启动程序后，会重新实例化入口类的activity
        if (!isTaskRoot())
        {
            // Returning before any setup leaves the receiver field and fragmentManager null, which
            // is what the null checks in onDestroy rely on.
            finish();
            return;
        }
        // requestWindowFeature must run before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.clb_layout_homescreen);
        mContext = this;
        // Must follow setContentView so the view bound to R.id.id_input_eq already exists.
        ButterKnife.bind(this);
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // Loads the stored counter into Common.saveLocalAllID, defaulting to 0 when nothing has
        // been saved yet.
        SharedPreferences sharedPref = getSharedPreferences(Common.MusicAllID, Context.MODE_PRIVATE);
        Common.saveLocalAllID = sharedPref.getInt(Common.allID, 0);
        initview();
        // The permission request runs at launch. Once it is granted, Connect runs, so startup goes
        // straight to the Bluetooth enable prompt or the device list.
        setPermission();  //获取PHONE开机即获取权限
        initbindServiceAndBorReceiver();
        // Must come after initview, because it ends with flashBgBottom, which writes into the
        // imageViews and txtViews arrays that initview fills.
        setDefaultFragment();//初始化view
    }

    /**
     * Receives intents with the action "freshen_BroadcastReceiver". Each intent carries an integer
     * extra "notify" that picks the reaction.
     */
    public class Freshen_BroadcastReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // The cast and unboxing expect "notify" to be an Integer. Codes with no case below,
            // such as 3, do nothing.
            switch ((Integer) (intent.getExtras().get("notify")))
            {
                case 0: //连接成功-要FLASH
                    // The loading dialog appears only when the shared flag already reports a
                    // connection.
                    if (SendDataCommon.connect)
                    {
                        showLoadingDialog();
                    }
                    break;

                case 1: //收到所有数据-FLASH
                    // Code 1 follows a full data receive and refreshes the four settings pages
                    // together.
                    FlashAllUI();
                    break;

                case 2: //连接与断开-FLASH
                    // A missing "state" extra reads as false and is treated as a disconnect. The
                    // shared flag is updated before the button is redrawn.
                    SendDataCommon.connect = intent.getBooleanExtra("state", false);
                    setConect(SendDataCommon.connect);
                    break;

                case 4://输入源FLASH
                    if (homepageFragment != null)
                    {
                        homepageFragment.flashInputSource();
                    }
                    break;

                case 5://音效刷新
                    if (homepageFragment != null)
                    {
                        homepageFragment.FlashPageUI();
                    }
                    break;
                case 6://收到本地文件命名后保存命名——刷新界面
                    if (playerFragment != null)
                    {
                        playerFragment.FlashPageUI();
                    }
                    break;
                case 7: //密码开关静音

                    // Code 7 opens the password dialog, the same one the menu's encrypt item
                    // opens.
                    setEncrypt();
                    break;
                case 8:
                    if (playerFragment != null)
                    {
                        playerFragment.flashfolderFragmentUI();
                    }
                    break;
            }
        }
    }

    private void initbindServiceAndBorReceiver()
    {
        // BIND_AUTO_CREATE starts the ValriTix service if it is not running. serviceConnection
        // only logs, so this activity keeps no binder reference.
        Intent intent = new Intent(this, ValriTix.class);
        bindService(intent, serviceConnection, Service.BIND_AUTO_CREATE);

        mFreshenContent_BroadcastReceiver = new Freshen_BroadcastReceiver();
        IntentFilter mintent = new IntentFilter();
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from this app. The registration
        // and the binding are both undone in onDestroy.
        mintent.addAction("freshen_BroadcastReceiver");
        //注册
        ContextCompat.registerReceiver(this, mFreshenContent_BroadcastReceiver, mintent, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * 初始化view
     */
    private void initview()
    {
        btn_conected = findViewById(R.id.id_btn_conected);
        btn_menu = findViewById(R.id.id_menu);
        ly_bottom_tag[0] = findViewById(R.id.id_rlyout_0);
        ly_bottom_tag[1] = findViewById(R.id.id_rlyout_1);
        ly_bottom_tag[2] = findViewById(R.id.id_rlyout_2);
        ly_bottom_tag[3] = findViewById(R.id.id_rlyout_3);
        ly_bottom_tag[4] = findViewById(R.id.id_rlyout_4);
        imageViews[0] = findViewById(R.id.id_iv_item_img_0);
        imageViews[1] = findViewById(R.id.id_iv_item_img_1);
        imageViews[2] = findViewById(R.id.id_iv_item_img_2);
        imageViews[3] = findViewById(R.id.id_iv_item_img_3);
        imageViews[4] = findViewById(R.id.id_iv_item_img_4);

        txtViews[0] = findViewById(R.id.id_tv_item_name_0);
        txtViews[1] = findViewById(R.id.id_tv_item_name_1);
        txtViews[2] = findViewById(R.id.id_tv_item_name_2);
        txtViews[3] = findViewById(R.id.id_tv_item_name_3);
        txtViews[4] = findViewById(R.id.id_tv_item_name_4);
        // Tags hold the boxed index 0 to 4, which initClick unboxes into the tab position.
        for (int i = 0; i < ly_bottom_tag.length; i++)
        {
            ly_bottom_tag[i].setTag(i);
        }
        initClick();
    }

    /**
     * 底部按钮的监听函数
     */
    private void initClick()
    {
        for (int i = 0; i < ly_bottom_tag.length; i++)
        {
            // Tapping layout 3, for example, calls bottom(3) and opens the EQ page.
            ly_bottom_tag[i].setOnClickListener(v -> bottom((int) v.getTag()));
        }
        btn_menu.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Each menu tap first serializes the current settings to the log files, before the
                // popup appears.
                GsonData();
                if (popWinShare == null)
                {
                    // The popup and its focus listener are built once and reused on later taps.
                    //创建并显示popWindow
                    popWinShare = new popWinShare(homeScreenActivity.this, new OnClickLintener(), 400, 700);
                    popWinShare.getContentView().setOnFocusChangeListener(new OnFocusChangeListener()
                    {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus)
                        {
                            if (!hasFocus) {
                                popWinShare.dismiss();
                            }
                        }
                    });
                }
                // Making the popup focusable lets it take focus, so the content view's focus
                // listener can dismiss it when focus leaves. The drop-down sits 20 px right of
                // btn_menu's left edge.
                popWinShare.setFocusable(true);
                popWinShare.showAsDropDown(btn_menu, 20, 0);
                popWinShare.update();
            }
        });

        // 点击链接
        btn_conected.setOnClickListener(v -> {
            // While disconnected, the button reruns the permission flow, which reaches Connect on
            // grant. While connected, it disconnects and redraws the button at once without
            // waiting for broadcast code 2.
            if (!SendDataCommon.connect) {
                //判断并请求权限
                setPermission();

            } else {
                ValriTix.disconnect();//断开连接
                setConect(false);

            }
        });
    }

    //数据转成json数据
    private void GsonData()
    {
        // Builds a JsonData from fixed info strings plus the shared system and output records. It
        // serializes this with Gson, writes the text to APP_LOG under "JSONTEXT", parses it back
        // and writes the same text under "JSONTEXTTemp".
        Gson gson = new Gson();
        JsonData json = new JsonData();
        json.info.DeviceName="T12Max";
        json.info.McuVersion ="T12Max";
        json.info.FileType = "Single";
        json.system = Data.receive_sys;
        json.outPuts = Data.receive_ouput;
        String jsonText = gson.toJson(json);
        fileUtils.writeString2File(fileUtils.APP_LOG, "JSONTEXT", jsonText);
        JsonData readBack = gson.fromJson(jsonText, JsonData.class);
        fileUtils.writeString2File(fileUtils.APP_LOG, "JSONTEXTTemp", jsonText);
    }

    private void setDefaultFragment()
    {
        // 初始化
        // 初始化 Fragment、并添加到 FragmentManager
        homepageFragment = new homePageFragment();
        channelDelayFragment = new channelDelayFragment();
        eqManageFragment = new EQManageFragment();
        playerFragment = new playerFragment();
        outputViewPageFragment = new outputViewPageFragment();
        openSoundFragment = new openSoundFragment();

        // Any fragments the manager already holds, such as ones restored from savedInstanceState,
        // are removed in the same transaction. That way the container ends up with only the six
        // new instances.
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        List<Fragment> list = fragmentManager.getFragments();
        for (Fragment fragmetn : list)
        {
            fragmentTransaction.remove(fragmetn);
        }
        // 添加Fragment到容器
        fragmentTransaction.add(R.id.id_viewpage_fragment, homepageFragment);
        // Add order differs from tab order: tab 1 is outputViewPageFragment, tab 2 is
        // channelDelayFragment, tab 3 is eqManageFragment and tab 4 is playerFragment.
        fragmentTransaction.add(R.id.id_viewpage_fragment, channelDelayFragment);
        fragmentTransaction.add(R.id.id_viewpage_fragment, eqManageFragment);
        fragmentTransaction.add(R.id.id_viewpage_fragment, outputViewPageFragment);
        fragmentTransaction.add(R.id.id_viewpage_fragment, playerFragment);
        fragmentTransaction.add(R.id.id_viewpage_fragment, openSoundFragment);
        //除主页外其余Fragment隐藏
        fragmentTransaction.hide(channelDelayFragment);
        fragmentTransaction.hide(outputViewPageFragment);
        fragmentTransaction.hide(eqManageFragment);
        fragmentTransaction.hide(playerFragment);
        fragmentTransaction.hide(openSoundFragment);

        // 提交事务
        fragmentTransaction.commit();
        // 更新底部
        flashBgBottom(0);
    }

    /**
     * Refreshes the home, delay, output and EQ pages. The player and local-sound pages have their
     * own refresh codes or menu paths. Each fragment is null-checked because this can run from the
     * receiver at any time after registration.
     */
    private void FlashAllUI()
    {
        // 所有的界面都刷新
        if (homepageFragment != null)
        {
            homepageFragment.FlashPageUI();
        }
        if (channelDelayFragment != null)
        {
            channelDelayFragment.FlashPageUI();
        }

        if (outputViewPageFragment != null)
        {
            outputViewPageFragment.FlashPageUI();
        }
        if (eqManageFragment != null)
        {
            eqManageFragment.FlashPageUI();
        }
        // Runs after the page refreshes, so the channel types are rebuilt from the newly received
        // data.
        CommonUtil.FillChannelType();//重新填充通道类型
    }

    /**
     * 底部按钮的监听函数
     */
    private void bottom(int position)
    {
        //选中状态时：底部Btn变色,FrameLayout内容切换, 切图
        flashBgBottom(position);
        // The local-sound page is hidden in its own transaction because none of the per-tab
        // transactions below list it. It is opened only from the menu, and this is what closes it.
        getSupportFragmentManager().beginTransaction().hide(openSoundFragment).commit();
        // 更新底部布局
        switch (position)
        {
            // For example, tapping tab 0 highlights the home icon, refreshes homepageFragment,
            // shows it and hides the four other tab pages. Each case below follows the same
            // pattern: refresh, then show.
            case 0://输入源内容
                if (homepageFragment == null)
                {
                    homepageFragment = new homePageFragment();
                }
                //他又不是异步，直接在fregment里处理显示和隐藏，这里只做显示
                homepageFragment.FlashPageUI();
                // 页面切换
                getSupportFragmentManager().beginTransaction().show(homepageFragment)
                        .hide(channelDelayFragment)
                        .hide(outputViewPageFragment)
                        .hide(eqManageFragment)
                        .hide(playerFragment)
                        .commit();
                break;
            case 1:
                if (outputViewPageFragment == null)
                {
                    outputViewPageFragment = new outputViewPageFragment();
                }
                //他又不是异步，直接在fregment里处理显示和隐藏，这里只做显示
                outputViewPageFragment.FlashPageUI();
                getSupportFragmentManager().beginTransaction().show(outputViewPageFragment)
                        .hide(homepageFragment)
                        .hide(channelDelayFragment)
                        .hide(eqManageFragment)
                        .hide(playerFragment)
                        .commit();
                break;
            case 2:
                // 更新延时
                if (channelDelayFragment == null)
                {
                    channelDelayFragment = new channelDelayFragment();
                }
                //他又不是异步，直接在fregment里处理显示和隐藏，这里只做显示
                channelDelayFragment.FlashPageUI();
                getSupportFragmentManager().beginTransaction().show(channelDelayFragment)
                        .hide(homepageFragment)
                        .hide(outputViewPageFragment)
                        .hide(eqManageFragment)
                        .hide(playerFragment)
                        .commit();
                break;
            case 3:
                // 更新音效
                if (eqManageFragment == null)
                {
                    eqManageFragment = new EQManageFragment();
                }
                eqManageFragment.FlashPageUI();
                getSupportFragmentManager().beginTransaction().show(eqManageFragment)
                        .hide(homepageFragment)
                        .hide(channelDelayFragment)
                        .hide(outputViewPageFragment)
                        .hide(playerFragment)
                        .commit();
                break;
            case 4:
                // 更新播放器
                if (playerFragment == null)
                {
                    playerFragment = new playerFragment();
                }

                playerFragment.FlashPageUI();
                getSupportFragmentManager().beginTransaction().show(playerFragment)
                        .hide(homepageFragment)
                        .hide(channelDelayFragment)
                        .hide(outputViewPageFragment)
                        .hide(eqManageFragment)
                        .commit();
                break;
        }
    }

    /**
     * 刷新底部按钮的选中状态
     */
    private void flashBgBottom(int pos)
    {
        // All five icons are first reset to their normal images, so only the case below leaves a
        // pressed image. A pos outside 0 to 4 leaves every icon normal.
        imageViews[0].setImageResource(R.mipmap.home_normal);
        imageViews[1].setImageResource(R.mipmap.output_norma);
        imageViews[2].setImageResource(R.mipmap.delay_normal);
        imageViews[3].setImageResource(R.mipmap.eq_nomal);
        imageViews[4].setImageResource(R.mipmap.music_normal);
        // The loop runs over imageViews.length but indexes txtViews. Both arrays have MaxPage
        // entries. Every label ends in main_bottom_txt_normal, so only the icon marks the selected
        // tab.
        for(int i=0; i<imageViews.length; i++)
        {
            txtViews[i].setTextColor(getResources().getColor(R.color.white));
            txtViews[i].setTextColor(getResources().getColor(R.color.main_bottom_txt_normal));
        }

        switch (pos)
        {
            case 0:
                imageViews[0].setImageResource(R.mipmap.home_press);
                break;
            case 1:
                imageViews[1].setImageResource(R.mipmap.output_press);
                break;
            case 2:
                imageViews[2].setImageResource(R.mipmap.delay_press);
                break;
            case 3:
                imageViews[3].setImageResource(R.mipmap.eq_press);
                break;
            case 4:
                imageViews[4].setImageResource(R.mipmap.music_press);
                break;
        }
    }

    /**
     * Changes only the button's background and text. Callers set SendDataCommon.connect themselves
     * before calling this.
     */
    private void setConect(boolean conect)
    {
        if (conect)
        {
            btn_conected.setBackgroundResource(R.drawable.btn_connect_press);
            btn_conected.setText(String.valueOf(getResources().getString(R.string.app_connected)));
        }
        else
        {
            btn_conected.setBackgroundResource(R.drawable.btn_connect_normal);
            btn_conected.setText(String.valueOf(getResources().getString(R.string.app_disconnected)));
        }
    }

    /**
     * 显示提示View
     */
    private void showLoadingDialog()
    {
        // Uses the platform getFragmentManager, not the support manager that holds the pages. The
        // isAdded check stops repeated code-0 broadcasts from stacking dialogs.
        if (mLoadingDialogFragment == null)
        {
            mLoadingDialogFragment = new loadingDialogFragment();
        }
        if (!mLoadingDialogFragment.isAdded())
        {
            mLoadingDialogFragment.show(getFragmentManager(), "mLoadingDialogFragment");
        }
    }

    /**
     * Handles a file opened into the already running activity. setIntent makes getIntent return
     * this newer intent.
     */
    @Override
    public void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        setIntent(intent);
        // Opening a file needs a live connection. Otherwise only the load_local_bt_error toast
        // shows.
        if (SendDataCommon.connect)
        {
            if (!Intent.ACTION_VIEW.equals(intent.getAction()))
            {
                return;
            }
            Uri uri = intent.getData();
            if (uri == null)
            {
                return;
            }
            // A null path from the URI, like a null URI or a non-VIEW action, ends the method
            // silently.
            String filePath = ManageUtil.getFilePathFromUri(mContext, uri);
            if (filePath == null)
            {
                return;
            }

            // The lowercased copy is used only for the extension test, and the untouched filePath
            // is passed on. For example, "Preset.DSPall" becomes "preset.dspall" and matches,
            // while "preset.json" gets the load_local_file_error toast.
            String filename = filePath.trim().toLowerCase();

            System.out.println("文件uri：" + filePath);
            if (filename.endsWith(".dspsingle") || filename.endsWith(".dspall"))
            {
                // A new dialog is made for each opened file, and the path travels in its arguments
                // under ST_DataOPT.
                localSoundDialogFragment_2 = new localSoundDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putString(localSoundDialogFragment.ST_DataOPT, filePath);
                localSoundDialogFragment_2.setArguments(bundle);//生成橙子一个Fragment实例
                localSoundDialogFragment_2.show(getFragmentManager(), "localSoundDialogFragment");
            }
            else
            {
                Toast.makeText(this, mContext.getResources().getString(R.string.load_local_file_error), Toast.LENGTH_SHORT).show();
            }

        }
        else
        {
            Toast.makeText(this, mContext.getResources().getString(R.string.load_local_bt_error), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Routes taps on the popup menu items by view id. Every item that returns normally ends with
     * the popup being dismissed.
     */
    public class OnClickLintener implements OnClickListener
    {
        @Override
        public void onClick(View view)
        {
            switch (view.getId())
            {
                case R.id.expect_boot:
                    setBoot();//  BOOT
                    break;
                case R.id.expect_mode_sel:
                    setModeChange();//模式选择
                    break;
                case R.id.expect_inputsource_volume:
                    setInputSourceVolume();
                    break;
                case R.id.expect_open_local_sound:
                    onOpenLocalSound();
                    break;
                case R.id.expect_save_local_sound:
                    onSaveLocalSound();
                    break;
                case R.id.expect_notise:
                    setNoise();
                    break;
                case R.id.expect_main_src:
                    setSrcLevel();
                    break;
                case R.id.expect_css:
                    setCss();
                    break;
                case R.id.expect_restory:
                    setFactory();
                    break;
                case R.id.expect_encrypt:
                    setEncrypt();
                    break;
                case R.id.expect_dynamic_bass:
                    setPassShow();
                    break;
                case R.id.expect_save_effect:
                    GsonData();//保存效果
                    break;
                case R.id.expect_asv:
                    setASV();
                    break;
                case R.id.expect_ble_change:
                    setBle();
                    break;
                case R.id.expect_exit:
                    // Ends the process at once, so the dismiss call after the switch does not run
                    // for this item.
                    System.exit(0);
                    break;
                case R.id.expect_About:
                    aboutDialogFragment setAbout = new aboutDialogFragment();
                    setAbout.show(getFragmentManager(), "AboutDialogFragment");
                    setAbout.OnSetOnClickDialogListener(new aboutDialogFragment.SetOnClickDialogListener()
                    {
                        @Override
                        public void onClickDialogListener(int position, boolean falg)
                        {

                        }
                    });
                    break;
                default:
                    break;
            }
            popWinShare.dismiss();
        }
    }

    private void onSaveLocalSound()
    {
        // The bundle is empty, and arguments are attached only when the dialog is not already
        // showing. setArguments on an added fragment would throw.
        Bundle bundle = new Bundle();
        if (localSoundSaveDialogFragment == null)
        {
            localSoundSaveDialogFragment = new localSoundSaveDialogFragment();
        }
        if (!localSoundSaveDialogFragment.isAdded())
        {
            localSoundSaveDialogFragment.setArguments(bundle);//生成橙子一个Fragment实例
            localSoundSaveDialogFragment.show(getFragmentManager(), "boot_inputsourceDialogFragment");
            // The listener is attached only when the dialog is freshly shown. On a positive result
            // it refreshes the local-sound page without showing it.
            localSoundSaveDialogFragment.OnSetOnClickDialogListener(new localSoundSaveDialogFragment.SetOnClickDialogListener()
            {
                @Override
                public void onClickDialogListener(boolean flag)
                {
                    if (flag)
                    {
                        if (openSoundFragment == null)
                        {
                            openSoundFragment = new openSoundFragment();
                        }
                        openSoundFragment.FlashPageUI();
                    }
                }
            });
        }
    }

    /**
     * Puts the local-sound page over every tab page without changing the bottom-bar highlight. The
     * next tab tap hides it again in bottom.
     */
    private void onOpenLocalSound()
    {
        if (openSoundFragment == null)
        {
            openSoundFragment = new openSoundFragment();
        }
        openSoundFragment.FlashPageUI();
        getSupportFragmentManager().beginTransaction().show(openSoundFragment)
                .hide(homepageFragment)
                .hide(channelDelayFragment)
                .hide(outputViewPageFragment)
                .hide(eqManageFragment)
                .hide(playerFragment)
                .commit();
    }

    private void setASV()
    {
        // A new instance is shown on each tap, with no isAdded guard.
        setASVDialogFragment setASV = new setASVDialogFragment();
        setASV.show(getFragmentManager(), "setWaitmodeDialogFragment");
    }

    private void setBle()
    {
        if (blechangeFragment == null)
        {
            blechangeFragment = new BlechangeFragment();
        }
        if (!blechangeFragment.isAdded())
        {
            blechangeFragment.show(getFragmentManager(), "blechangeFragment");
        }
        // The listener is attached on every call, even when the dialog was already showing, and it
        // ignores the result.
        blechangeFragment.OnSetOnClickDialogListener((position, flag) -> {
        });
    }

    private void setBoot()
    {
        // Passes the current BootSource to the dialog under "ST_DataOPT" so it can preselect it.
        // The arguments are replaced only while the dialog is not added.
        Bundle bundle = new Bundle();
        bundle.putInt("ST_DataOPT", Data.receive_sys.BootSource);
        if (boot_inputsourceDialogFragment == null)
        {
            boot_inputsourceDialogFragment = new bootInputsourceDialogFragment();
        }
        if (!boot_inputsourceDialogFragment.isAdded())
        {
            boot_inputsourceDialogFragment.setArguments(bundle);//生成橙子一个Fragment实例
            boot_inputsourceDialogFragment.show(getFragmentManager(), "boot_inputsourceDialogFragment");
        }
        boot_inputsourceDialogFragment.OnSetOnClickDialogListener(new bootInputsourceDialogFragment.SetOnClickDialogListener()
        {
            @Override
            public void onClickDialogListener(int position, boolean falg)
            {
                // Stores the chosen position in the shared system record only. This method sends
                // nothing to the device itself.
                Data.receive_sys.BootSource = position;
            }
        });
    }

    private void setModeChange()
    {
        if (modechangeDialogFragment == null)
        {
            modechangeDialogFragment = new modechangeDialogFragment();
        }
        if (!modechangeDialogFragment.isAdded())
        {
            modechangeDialogFragment.show(getFragmentManager(), "modechangeFragment");
        }
    }

    private void setInputSourceVolume()
    {
        if (setInputSourceVolumeFragment == null)
        {
            setInputSourceVolumeFragment = new setInputSourceVolumeDialogFragment();
        }
        if (!setInputSourceVolumeFragment.isAdded())
        {
            setInputSourceVolumeFragment.show(getFragmentManager(), "alertDialogFragment");
        }
    }

    private void setNoise()
    {
        if (noiseSelectDialogFragment == null)
        {
            noiseSelectDialogFragment = new noiseSelectDialogFragment();
        }
        if (!noiseSelectDialogFragment.isAdded())
        {
            noiseSelectDialogFragment.show(getFragmentManager(), "alertDialogFragment");
        }
        noiseSelectDialogFragment.OnSetOnClickDialogListener(new noiseSelectDialogFragment.SetOnClickDialogListener()
        {
            @Override
            public void onClickDialogListener(int position, boolean falg)
            {
                // Stores the chosen position as the shared Noise value. The listener is
                // re-attached on every call.
                Data.receive_sys.Noise = position;
            }
        });
    }

    private void setSrcLevel()
    {
        if (setSrcLevelDialogFragment == null)
        {
            setSrcLevelDialogFragment = new setSrcLevelDialogFragment();
        }
        if (!setSrcLevelDialogFragment.isAdded())
        {
            setSrcLevelDialogFragment.show(getFragmentManager(), "alertDialogFragment");
        }
        setSrcLevelDialogFragment.OnNoiseDialogFragmentChangeListener(new setSrcLevelDialogFragment.OnNoiseDialogFragmentChangeListener()
        {
            @Override
            public void onNoiseSelect(int noise)
            {
                // Stores the value given to onNoiseSelect as the shared attenuation.
                Data.receive_sys.attenuation = noise;
            }
        });
    }

    private void setCss()
    {
        // A new selection dialog is shown on each call. On confirm, the output page is refreshed
        // if it exists.
        csssourceSelectDialogfragment css = new csssourceSelectDialogfragment();
        css.show(getFragmentManager(), "alertDialogFragment");
        css.OnSetOnClickDialogListener(new csssourceSelectDialogfragment.SetOnClickDialogListener()
        {

            @Override
            public void onClickDialogListener()
            {
                if (outputViewPageFragment != null)
                {
                    System.out.println("BUG 进来了");

                    outputViewPageFragment.FlashPageUI();
                }
            }
        });
    }

    private void setFactory()
    {
        // ST_DataOPT 0 and the factory-reset message set up the shared alert dialog for this use.
        Bundle bundle = new Bundle();
        bundle.putInt("ST_DataOPT", 0);
        bundle.putString("ST_SetMessage", getResources().getString(R.string.Factoty));
        if (alertDialogFragment == null)
        {
            alertDialogFragment = new alertDialogFragment();
        }
        if (!alertDialogFragment.isAdded())
        {
            alertDialogFragment.setArguments(bundle);//生成橙子一个Fragment实例
            alertDialogFragment.show(getFragmentManager(), "alertDialogFragment");
        }
        alertDialogFragment.OnSetOnClickDialogListener(new alertDialogFragment.SetOnClickDialogListener()
        {
            @Override
            public void onClickDialogListener(int position, boolean falg)
            {
                // Only a positive confirmation resets. DataProcess.Factoty is called twice in a
                // row, as the inline note says.
                if (falg)
                {
                    DataProcess.Factoty();
                    //恢复出厂设置通知
                    DataProcess.Factoty();//再发一次
                    // Marks the link as down and redraws the button on the main thread, whichever
                    // thread invokes the listener.
                    runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            SendDataCommon.connect = false;
                            setConect(SendDataCommon.connect);
                        }
                    });
                }
            }
        });
    }

    private void setEncrypt()
    {
        // A new password dialog is made on each call, from the menu or from broadcast code 7.
        encryptDialogFragment ency = new encryptDialogFragment();
        ency.show(getFragmentManager(), "encrypt_dialogFragment");
        ency.onEncryptDialogFragmentClickListener(new encryptDialogFragment.OnEncryptDialogFragmentClickListener()
        {
            @Override
            public void onEncrypt(int flag, boolean falg)
            {
                // Reset takes two steps: a confirmed result with flag 1 here opens the
                // factory-reset confirmation, and only that second dialog resets.
                if (falg)
                {
                    if (flag == 1)
                    {
                        setFactory();//恢复出厂设置-再跳一套提示框出来
                    }
                }
            }
        });
    }

    private void setPassShow()
    {
        set_dynamic_bassDialogfragment dynamic_bass = new set_dynamic_bassDialogfragment();
        // Shows a new dynamic-bass dialog each time, with no listener attached.
        dynamic_bass.show(getFragmentManager(), "encrypt_dialogFragment");

    }

    /**
     * Public and held as a field so onDestroy can pass the same instance to unbindService. Both
     * callbacks only log.
     */
    public ServiceConnection serviceConnection = new ServiceConnection()
    {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service)
        {
            Log.i("activity---->", "已绑定到Service");
        }

        @Override
        public void onServiceDisconnected(ComponentName name)
        {
            Log.i("activity---->", "已断开Service");
        }
    };

    @OnClick({R.id.id_input_eq})
    public void onInputEQClick()
    {
        System.out.println("BUG sisis");
        // Starts InputEQActivity through the context stored in onCreate, which is this activity.
        Intent  alsa_inputEQ_intent = new Intent();
        alsa_inputEQ_intent.setClass(mContext, InputEQActivity.class);
        mContext.startActivity(alsa_inputEQ_intent);
    }

    @Override
    public void onClick(View view)
    {
        // This activity's own click handler matches no ids. Menu clicks go to OnClickLintener, and
        // tabs and buttons use lambdas.
        switch (view.getId())
        {
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int key, KeyEvent event) {
        switch (key) {

            case KeyEvent.KEYCODE_HOME:
                //手势返回主页
                Log.i("BUG 返回", "KeyEvent.KEYCODE_HOME");
                break;
            case KeyEvent.KEYCODE_APP_SWITCH:
                Log.i("BUG 返回", "KeyEvent.KEYCODE_APP_SWITCH");
                //手势切换backgroud
                break;
            case KeyEvent.KEYCODE_MENU:
                Log.i("BUG 返回", "KeyEvent.KEYCODE_MENU");
                break;
            case KeyEvent.KEYCODE_BACK:
                System.out.println("BUG ZJIDAD...>>>>>");
                // On the first press firstTime is 0, so the gap is large and the toast shows. With
                // presses at 10000 and 11500 ms the gap is 1500, under 2000, so the process exits.
                // A second press at 12500 instead shows the toast again and restarts the window.
                int time = 2000; // 如果两次按键时间间隔大于2000毫秒，则不退出
                if (System.currentTimeMillis() - firstTime < time) {
                    System.exit(0);
                } else {
                    Toast.makeText(this, mContext.getResources().getString(R.string.press_again), Toast.LENGTH_SHORT).show();
                }
                firstTime = System.currentTimeMillis();
                // BACK is consumed here, so the default back handling does not close the activity.
                return true;

            case KeyEvent.KEYCODE_VOLUME_UP:
                // Main volume is kept within 0 to Common.Max_MAIN_VOL. At the maximum, the
                // increment goes one over and is clamped back. Only the shared value and the home
                // page's volume display change here.
                if (++Data.receive_sys.main_vol > Common.Max_MAIN_VOL) {
                    Data.receive_sys.main_vol = Common.Max_MAIN_VOL;
                }
                if (homepageFragment != null) {
                    homepageFragment.flashMainVol();
                }
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                // At 0, the decrement goes to -1 and is reset to 0.
                if (--Data.receive_sys.main_vol < 0) {
                    Data.receive_sys.main_vol = 0;
                }
                if (homepageFragment != null) {
                    homepageFragment.flashMainVol();
                }
                break;
        }
        // Every key but BACK, including those handled above, still goes on to the default handling.
        return super.onKeyDown(key, event);

    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // An instance that finished at once (not the task root) registered and bound nothing.
        if (mFreshenContent_BroadcastReceiver != null)
        {
            // The unbind sits inside the same check because initbindServiceAndBorReceiver does
            // both together. An early-finished instance did neither.
            unregisterReceiver(mFreshenContent_BroadcastReceiver);
            unbindService(serviceConnection);
        }
        if (fragmentManager != null)
        {
            List<Fragment> list = fragmentManager.getFragments();
            for (Fragment fragmetn : list)
            {
                fragmentTransaction.remove(fragmetn);
            }
        }
    }

    @Override
    public void onRestart()
    {
        super.onRestart();
    }

    private void setPermission()
    {
        // Storage permissions are requested on every Android version. The Bluetooth set depends on
        // the API level.
        List<String> permissionList = new ArrayList<>();//强制权限
        permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);//强制权限
        permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);//强制权限
        // From API 31, Bluetooth needs the runtime CONNECT, ADVERTISE and SCAN permissions. Older
        // levels use the legacy Bluetooth permissions plus location, which those versions need for
        // scanning.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S)//android12以上
        {
            permissionList.add(Manifest.permission.BLUETOOTH_CONNECT);
            permissionList.add(Manifest.permission.BLUETOOTH_ADVERTISE);//强制权限
            permissionList.add(Manifest.permission.BLUETOOTH_SCAN);
        }
        else
        {
            permissionList.add(Manifest.permission.BLUETOOTH_ADMIN);//强制权限
            permissionList.add(Manifest.permission.BLUETOOTH);//强制权限
            permissionList.add(Manifest.permission.ACCESS_COARSE_LOCATION);//强制权限
            permissionList.add(Manifest.permission.ACCESS_FINE_LOCATION);//强制权限
        }

        XXPermissions.with(this)
                .constantRequest()
                .permission(permissionList)
                .request(new OnPermission()
                {
                    @Override
                    public void hasPermission(List<String> granted, boolean isAll)
                    {
                        // Connect runs whenever this callback fires, whether or not isAll is true.
                        // A denial does nothing, and the user can retry from the connect button.
                        Connect();
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick)
                    {
                    }
                });
    }

    private void Connect()
    {
        try
        {
            // getDefaultAdapter returns null on hardware without Bluetooth. The resulting
            // exception is caught below and printed.
            if (!mBluetoothAdapter.isEnabled())
            {
                // 开启蓝牙
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                // With Bluetooth off, the system enable prompt opens under request code BT_ON.
                // With it on, the device list opens instead, where the connection is made.
                startActivityForResult(enableBtIntent, BT_ON);
            }
            else
            {
                startActivity(new Intent(mContext, btlistactivity.class));     //打开蓝牙设备列表
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
