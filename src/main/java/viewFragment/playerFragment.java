package viewFragment;

import adapter.fileInfoAdapter;
import adapter.musicInfoAdapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dsp.hy.R;

import dataGeneral.ReceiveData;

/**
 * Player tab: now playing (musicInfoFragment) above the amplifier's folder list (ReceiveData.list)
 * and the tracks of the folder tapped. Both lists grow while ReceiveData walks the device's list.
 */
public class playerFragment extends Fragment {
    private musicInfoFragment musicInfo = new musicInfoFragment();
    private RecyclerView folder_list;
    private RecyclerView file_list;
    private musicInfoAdapter folderAdapter;
    private fileInfoAdapter fileAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_player, container, false);
        getChildFragmentManager().beginTransaction().replace(R.id.id_player_info, musicInfo).commit();
        folder_list = view.findViewById(R.id.id_folder_list);
        file_list = view.findViewById(R.id.id_file_list);
        folder_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        file_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        folderAdapter = new musicInfoAdapter(ReceiveData.list);
        folderAdapter.setOnItemClickListener((v, position) -> {
            fileAdapter = new fileInfoAdapter(getActivity(), ReceiveData.list.get(position).file_info_name);
            file_list.setAdapter(fileAdapter);
        });
        folder_list.setAdapter(folderAdapter);
        return view;
    }

    /**
     * Now playing and the open track list (its highlight follows Common.CurrentID); safe before
     * the view exists.
     */
    public void FlashPageUI() {
        musicInfo.FlashPageUI();
        flashfolderFragmentUI();
        if (fileAdapter != null) {
            fileAdapter.notifyDataSetChanged();
        }
    }

    public void flashfolderFragmentUI() {
        if (folderAdapter != null) {
            folderAdapter.notifyDataSetChanged();
        }
    }
}
