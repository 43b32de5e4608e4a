/*
 * Lists file_info entries as music rows. The entry whose current_music_Id equals Common.CurrentID
 * gets a green name and a visible sandong image loaded through Glide. A tap on the first child of
 * the row's LinearLayout is sent to the listener with the entry's id and the holder's current
 * layout position. The listener is read through the static getOnItemClickListener accessor.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dsp.hy.R;

import comon.Common;
import comon.bean.file_info;

import java.util.List;

public class fileInfoAdapter extends RecyclerView.Adapter<fileInfoAdapter.ViewHolder> {

    private OnItemClickListener mOnItemClickListener;
    private List<file_info> mList;
    private Context mContext;
    public interface OnItemClickListener {
        void onItemClick(View view,int id,int position);
    }

    public fileInfoAdapter(Context context, List<file_info> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getItemCount() {
        // mList must be non-null, because there is no null guard here.
        return mList.size();
    }

    public static OnItemClickListener getOnItemClickListener(fileInfoAdapter fileInfoAdapter) {
        return fileInfoAdapter.mOnItemClickListener;
    }

    @Override
    public void onBindViewHolder( @NonNull final ViewHolder holder,  int position) {

        file_info fileInfo = mList.get(position);
        holder.nameView.setText(fileInfo.file_name);
        holder.iconView.setImageResource(R.mipmap.music_normal);
        // The else branch resets color and visibility for recycled holders that last showed the
        // current entry.
        if(fileInfo.current_music_Id == Common.CurrentID){
            holder.nameView.setTextColor(mContext.getResources().getColor(R.color.color_38DE4E));
            holder.sandongView.setVisibility(View.VISIBLE);
            Glide.with(mContext)
                    .load(R.mipmap.sandong)
                    .into(holder.sandongView);
        }else {
            holder.nameView.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.sandongView.setVisibility(View.INVISIBLE);
        }
        // The root of music_item must be a LinearLayout or this cast throws. Only its first child
        // takes the tap, not the whole row.
        LinearLayout layout = ( LinearLayout) holder.itemView;
        View ll_view_tap = layout.getChildAt(0);
        // The listener is checked at bind time. Rows bound before setOnItemClickListener have no
        // click handler until they are rebound.
        if (mOnItemClickListener!=null){
            ll_view_tap.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so it reflects moves since binding. The
                    // id comes from the file_info captured at bind.
                    int layoutPosition = holder.getLayoutPosition();
                    System.out.println("BUG "+"这个的值委委---->"+layoutPosition);
                    fileInfoAdapter.getOnItemClickListener(fileInfoAdapter.this).onItemClick(holder.itemView,fileInfo.current_music_Id,layoutPosition);
                }
            });
        }
   }

    @Override
    public @NonNull
    ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.music_item, parent, false);
        return new ViewHolder(view);
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.mOnItemClickListener = listener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public TextView nameView;
        public ImageView sandongView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.id_icon);
            nameView = itemView.findViewById(R.id.tv_name);
            sandongView = itemView.findViewById(R.id.id_sandong);
        }
    }
}
