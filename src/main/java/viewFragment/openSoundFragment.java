/*
 * Lists sound preset files kept on external storage, switches between the Single and All
 * categories, and hands a tapped file to ManageUtil for parsing. onCreateView runs setup in a
 * fixed order: context, views, then createDSPStructure, which makes the folders and loads the list
 * for the category held in Common.soundFileType. loadFilesFromFolder stores the chosen category in
 * that shared static field and rebuilds the list from two folders under dspDirectory. The click
 * handler reads the field again to build each file's path.
 */
package viewFragment;

import adapter.FileInfoStringAdapter;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dsp.hy.R;

import comon.Common;

import dataGeneral.ManageUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class openSoundFragment extends Fragment {

    private Button btn_Single;
    private Button btn_All;

    private Context mcontext;
    private RecyclerView recyclerView;
    private FileInfoStringAdapter fileInfoStringAdapter;
    private File dspDirectory;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        // This must run first, because the calls after it read mcontext for the layout manager,
        // folder names and toasts.
        initActivity();
        View layout = inflater.inflate(R.layout.load_local_sound_group, container, false);
        initUI(layout);
        FlashPageUI();
        initClick();
        return layout;
    }

    private void initActivity(){
                mcontext = getActivity();
    }

    private void createDSPStructure() {
        // 先检查外部存储是否可用
        String state = Environment.getExternalStorageState();
        // When storage is not mounted the method returns before dspDirectory is assigned, and no
        // list is loaded.
        if (!Environment.MEDIA_MOUNTED.equals(state)) {
            Toast.makeText(mcontext, "外部存储不可用", Toast.LENGTH_SHORT).show();
            return;
        }

        File storageRoot = Environment.getExternalStorageDirectory();
        // dspDirectory is assigned only here; the item click handler and getFilteredFileNames both
        // resolve paths against it.
        dspDirectory = new File(storageRoot, "DSP_Sound");

        String appName = mcontext.getString(R.string.app_name);

        File dspFolder = new File(dspDirectory, appName);

        // 创建子文件夹
        new File(dspFolder, "Single").mkdirs();
        new File(dspFolder, "All").mkdirs();

        // The extension is built from the current category, so a soundFileType of "All" gives
        // ".dspAll", which matches what the All button passes.
        loadFilesFromFolder(Common.soundFileType, new StringBuilder().append(".dsp").append(Common.soundFileType).toString());
    }

    private void initUI(View layout){

        recyclerView = layout.findViewById(R.id.sound_list);
        btn_Single = layout.findViewById(R.id.id_ols_0);
        btn_All = layout.findViewById(R.id.id_ols_1);

        // 设置RecyclerView的布局管理器
        recyclerView.setLayoutManager(new LinearLayoutManager(mcontext));
    }

    public void FlashPageUI(){
        createDSPStructure();
    }

    private void initClick() {
        btn_Single.setOnClickListener(v -> loadFilesFromFolder("Single", ".dspSingle"));
        btn_All.setOnClickListener(v -> loadFilesFromFolder("All", ".dspAll"));
    }

    private void updateRecyclerView(List<String> fileNames) {
        // Each load creates a new adapter and click listener, so the listener always captures the
        // fileNames list that is being shown.
        fileInfoStringAdapter = new FileInfoStringAdapter(mcontext, fileNames);

        recyclerView.setAdapter(fileInfoStringAdapter);
        fileInfoStringAdapter.setOnItemClickListener((view, position) -> {// item点击事件
            String appName = mcontext.getString(R.string.app_name);

            // loadFilesFromFolder set Common.soundFileType before building this adapter, so the
            // path is, for example, "Single/name.dspSingle".
            String relativePath = Common.soundFileType + "/" + fileNames.get(position);

            File newfile = new File(dspDirectory, appName + "/" + relativePath);

            File  oldfile = new File(dspDirectory, "T12Max/" + relativePath);

            Uri fileUri ;

            // The app-name copy is preferred. The T12Max path is used otherwise, even when that
            // file does not exist either.
            if(newfile.exists()){
                fileUri = Uri.fromFile(newfile);
            }else{
                fileUri =  Uri.fromFile(oldfile);
            }

            String filePath = ManageUtil.getFilePathFromUri(mcontext, fileUri);
            System.out.println("debug 文件路径："+ filePath);
            String jsonData = ManageUtil.readFile(mcontext, filePath);
            // The check is case-insensitive, so ".DSPSingle" is parsed as Single; every other name
            // is parsed as All.
            if(filePath.trim().toLowerCase().endsWith(".dspsingle")){
                ManageUtil.parseJson(mcontext, jsonData, "Single");
            }else {
                ManageUtil.parseJson(mcontext, jsonData, "All");
            }
        });
    }

    private void loadFilesFromFolder(String folderName, String extension) {
        // This writes a shared static field, which later item clicks and the next
        // createDSPStructure read.
        Common.soundFileType = folderName;
        // Any folder name other than "Single" highlights the All button.
        if (folderName == "Single"){
            btn_Single.setBackgroundDrawable(mcontext.getResources().getDrawable(R.drawable.btn_switch_press));
            btn_All.setBackgroundDrawable(mcontext.getResources().getDrawable(R.drawable.btn_switch));
        }else {
            btn_Single.setBackgroundDrawable(mcontext.getResources().getDrawable(R.drawable.btn_switch));
            btn_All.setBackgroundDrawable(mcontext.getResources().getDrawable(R.drawable.btn_switch_press));
        }

        List<String> fileNames = getFilteredFileNames(folderName, extension);
        updateRecyclerView(fileNames);
    }

    /**
     * Scans the app-name folder first and then the T12Max folder, and returns an empty list when
     * neither exists.
     */
    private List<String> getFilteredFileNames(String folderName, String fileType) {
        List<String> result = new ArrayList<>();
        HashSet<String> uniqueNames = new HashSet<>(); // 用来检查是否有重复的文件名

        // 先遍历应用名文件夹
        File folder1 = new File(dspDirectory, mcontext.getString(R.string.app_name)+"/" + folderName);
        if (folder1.exists() && folder1.isDirectory()) {
            File[] files = folder1.listFiles();
            if (files != null) {
                for (File file : files) {
                    // HashSet.add returns false for a name already seen, so a file present in both
                    // folders is listed once, from the first folder. The endsWith match is
                    // case-sensitive.
                    if (file.isFile() && file.getName().endsWith(fileType) && uniqueNames.add(file.getName())) {
                        result.add(file.getName());
                    }
                }
            }
        }

        // 再遍历T12Max文件夹
        File folder2 = new File(dspDirectory, "T12Max/" + folderName);
        if (folder2.exists() && folder2.isDirectory()) {
            File[] filesInFolder2 = folder2.listFiles();
            if (filesInFolder2 != null) {
                for (File file : filesInFolder2) {
                    // Names already taken from the app-name folder are skipped here, which keeps
                    // the first folder's copy the one that is opened.
                    if (file.isFile() && file.getName().endsWith(fileType) && uniqueNames.add(file.getName())) {
                        result.add(file.getName());
                    }
                }
            }
        }

        return result;
    }
}
