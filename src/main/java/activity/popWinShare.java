/*
 * Builds a popup menu from the ly_menu layout with seventeen text entries, all wired to the one
 * click listener the caller passes in. That listener must therefore tell the entries apart by view
 * id. The popup uses the AnimTools animation style and a transparent background. A separate
 * paramClickListener can also be stored through OnSetOnClickDialogListener.
 */
package activity;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dsp.hy.R;

public class popWinShare extends PopupWindow {
    private View mainView;
    //底部弹出菜单添加项目
    private TextView[] layoutShare =new TextView[17];
    public popWinShare(Activity context,View.OnClickListener itemsOnClick, int dismissFlag, int setMode) {
        super(context);
        mainView = LayoutInflater.from(context).inflate(R.layout.ly_menu, null);
        layoutShare[0]= mainView.findViewById(R.id.expect_dynamic_bass) ;
        layoutShare[1]=mainView.findViewById(R.id.expect_model);
        layoutShare[2]=mainView.findViewById(R.id.expect_restory);
        layoutShare[3]=mainView.findViewById(R.id.expect_About);
        layoutShare[4]=mainView.findViewById(R.id.expect_exit);
        layoutShare[5]=mainView.findViewById(R.id.expect_notise);
        layoutShare[6]=mainView.findViewById(R.id.expect_inputsource_volume);
        layoutShare[7]=mainView.findViewById(R.id.expect_encrypt);
        layoutShare[8]=mainView.findViewById(R.id.expect_css);
        layoutShare[9]=mainView.findViewById(R.id.expect_boot);
        layoutShare[10]=mainView.findViewById(R.id.expect_main_src) ;
        layoutShare[11]=mainView.findViewById(R.id.expect_mode_sel);
        layoutShare[12]=mainView.findViewById(R.id.expect_ble_change);
        layoutShare[13]=mainView.findViewById(R.id.expect_save_effect);
        layoutShare[14]=mainView.findViewById(R.id.expect_open_local_sound);
        layoutShare[15]=mainView.findViewById(R.id.expect_save_local_sound);

        layoutShare[16]=mainView.findViewById(R.id.expect_asv);


            // 设置按钮监听
            for(int i=0;i<layoutShare.length;i++)
            {
                layoutShare[i].setOnClickListener(itemsOnClick);
            }


        // 设置弹出窗体的View
        this.setContentView(mainView);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimTools);
        // 实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

    }
    private paramClickListener mSetOnClickDialogListener;
    public interface paramClickListener {
        void onClickDialogListener(int setwhere, boolean checked);
    }
    /**
     * Replaces any listener stored earlier; passing null clears it.
     */
    public void OnSetOnClickDialogListener(paramClickListener onClickListener) {
        mSetOnClickDialogListener = onClickListener;
    }

}
