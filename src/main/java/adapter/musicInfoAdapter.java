/*
 * Shows music_info names in music_item rows with the sandong image always hidden. A tap on either
 * the name text or the ly_music_item layout goes to one listener, together with the position from
 * the last bind. setmList swaps the backing list without notifying the adapter, so the caller must
 * call a notify method afterwards for the rows to redraw.
 */
package adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dsp.hy.R;

import comon.bean.music_info;

import java.util.List;

public class musicInfoAdapter extends RecyclerView.Adapter<musicInfoAdapter.ViewHolder> {

    private List<music_info> mList;
    private OnItemClickListener mOnItemClickListener;
    public interface OnItemClickListener {
        void onItemClick(View view,int position);
    }

    public musicInfoAdapter(List<music_info> list) {
        mList = list;
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }

    public static OnItemClickListener getOnItemClickListener(musicInfoAdapter adapter) {
        return adapter.mOnItemClickListener;
    }

    @Override
    public void onBindViewHolder( @NonNull final ViewHolder holder,  @SuppressLint("RecyclerView") final int position) {

        music_info music_Info = mList.get(position);
        holder.nameView.setText(music_Info.music_name);
        holder.sandongView.setVisibility(View.INVISIBLE);
        holder.nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is not null-checked, so it must be set before any tap or this call
                // throws a NullPointerException.
                musicInfoAdapter.getOnItemClickListener(musicInfoAdapter.this).onItemClick(holder.nameView,position);
            }
        });
        // Both views are wired, and the view passed to the listener tells the caller whether the
        // name or the row layout was tapped.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                musicInfoAdapter.getOnItemClickListener(musicInfoAdapter.this).onItemClick(holder.itemLayout,position);
            }
        });
    }

    @Override
    public @NonNull ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.music_item, parent, false);
        return new ViewHolder(view);
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.mOnItemClickListener = listener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public LinearLayout itemLayout;
        public ImageView sandongView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ImageView iconView = itemView.findViewById(R.id.id_icon);
            nameView = itemView.findViewById(R.id.tv_name);
            itemLayout = itemView.findViewById(R.id.ly_music_item);
            sandongView = itemView.findViewById(R.id.id_sandong);
        }
    }

    /**
     * These accessors share one field with setOnItemClickListener, so whichever setter ran last
     * wins.
     */
    public OnItemClickListener getmOnItemClickListener() {
        return mOnItemClickListener;
    }

    public void setmOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public List<music_info> getmList() {
        return mList;
    }

    public void setmList(List<music_info> mList) {
        this.mList = mList;
    }
}
