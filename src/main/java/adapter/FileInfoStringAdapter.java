/*
 * Shows sound-file names in a RecyclerView and highlights the row whose index and name both match
 * the selection stored in Common. Tapping a row while SendDataCommon.connect is true records that
 * row as the selection, calls the item listener and redraws every row. While disconnected, a tap
 * only shows a toast. The delete button opens a confirmation dialog, and a callback with deleteId
 * -1 deletes the file from external storage and removes its row. The list passed to the
 * constructor is changed in place, so the caller's list shrinks too.
 */
package adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import bt.SendDataCommon;

import com.dsp.hy.R;

import comon.Common;

import dialogFragment.deleteEffectDialogFragment;

import java.io.File;
import java.util.List;
import java.util.Objects;

public class FileInfoStringAdapter extends RecyclerView.Adapter<FileInfoStringAdapter.ViewHolder> {

    private deleteEffectDialogFragment deleteEffectDialogFragment;
    private final Context mContext;
    private final List<String> mFileNames;
    private OnItemClickListener mOnItemClickListener;
    private OnParentLayoutRefreshListener mRefreshListener; // Listener for the refresh event

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnParentLayoutRefreshListener {
        void refreshParentLayout();
    }

    public FileInfoStringAdapter(Context context, List<String> fileNames) {
        this.mContext = context;
        this.mFileNames = fileNames;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are bound.
        return mFileNames != null ? mFileNames.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final String file_name = mFileNames.get(position);
        holder.nameView.setText(file_name);

        // Color and icon are reset before the highlight check because holders are recycled, so a
        // reused holder does not keep a previous row's green.
        holder.nameView.setTextColor(mContext.getResources().getColor(R.color.white));
        holder.iconView.setImageResource(R.mipmap.sound_nomal);

        // Both index and name must match, and -1 means no selection. With index 2 and name
        // "a.wav", a row 2 now holding "b.wav" stays white.
        if (Common.soundFileUseIndex!= -1 && position == Common.soundFileUseIndex
                && Objects.equals(file_name, Common.soundFileUseName)) {
            holder.nameView.setTextColor(mContext.getResources().getColor(R.color.color_05C81F));
            holder.iconView.setImageResource(R.mipmap.sound_press);
        }

        holder.deleteButton.setOnClickListener(v -> {
            // Get the file to be deleted
            File sdCardRoot = Environment.getExternalStorageDirectory();
            File fileToDelete = new File(sdCardRoot, "DSP_Sound/" + mContext.getString(R.string.app_name)
                    + "/" + Common.soundFileType + "/" + file_name);

            deleteEffectDialogFragment = new deleteEffectDialogFragment();
            Bundle bundle_del = new Bundle();
            bundle_del.putString(deleteEffectDialogFragment.mg_Del, "del");
            deleteEffectDialogFragment.setArguments(bundle_del);
            deleteEffectDialogFragment.show(((Activity) mContext).getFragmentManager(), "deleteEffectDialogFragment");
            // The dialog is shown before this listener is set. Only deleteId -1 leads to deletion,
            // and confirmKeyIsPress is not checked.
            deleteEffectDialogFragment.OnSetUserGroupDeleteDialogFragmentChangeListener((deleteId, confirmKeyIsPress) -> {
                if (deleteId == -1) {
                    // The row is removed only when the file is actually deleted, so a failed
                    // delete leaves the list matching the disk.
                    if (fileToDelete.delete()) {
                        // Remove the item from the list and notify the adapter
                        mFileNames.remove(position);
                        // The selection below the removed row moves up with its file.
                        if (position < Common.soundFileUseIndex) Common.soundFileUseIndex--;
                        notifyItemRemoved(position);
                        // Rows from position onward are rebound so that their click lambdas
                        // capture their new positions.
                        notifyItemRangeChanged(position, mFileNames.size());
                    }
                }
            });
        });

        holder.itemView.setOnClickListener(v -> {

            // With no connection the selection in Common is left unchanged.
            if (SendDataCommon.connect == false){

                Toast.makeText(mContext,mContext.getResources().getString(R.string.
                        load_local_bt_error), Toast.LENGTH_SHORT).show();

            }else {
                // The selection is recorded only when a listener is set, so without one a tap does
                // nothing.
                if (mOnItemClickListener != null) {
                    Common.soundFileUseName = file_name;
                    Common.soundFileUseIndex = position;

                    mOnItemClickListener.onItemClick(v, position);
                    // A full refresh clears the old highlight and applies the new one. Refreshing
                    // one row would leave the previous selection green.
                    notifyDataSetChanged();
                }
            }

        });
    }

    @Override
    public @NonNull ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.sound_item, parent, false);
        return new ViewHolder(view);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public void setOnParentLayoutRefreshListener(OnParentLayoutRefreshListener listener) {
        this.mRefreshListener = listener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public TextView nameView;
        public Button deleteButton;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            deleteButton = itemView.findViewById(R.id.id_del);
            iconView = itemView.findViewById(R.id.id_icon);
        }
    }
}
